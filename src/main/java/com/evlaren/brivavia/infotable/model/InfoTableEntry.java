package com.evlaren.brivavia.infotable.model;

import com.google.a.a.d.b_2;
import com.google.a.a.f.y;

public final class InfoTableEntry extends b_2 {

    @y
    private String name;

    @y
    private String value;
    
    /**
     * Both getters return null until their field is set.
     */
    public String getName() {
        return name;
        }
    
    public String getValue() {
        return value;
        }

        public InfoTableEntry withParam(String p, Object q) {
	        return (InfoTableEntry) super.b(p, q);
	        }

        /**
         * The overrides only narrow the return type. withParam and self() must keep calling super,
         * since these overrides forward to them.
         */
        @Override
        public b_2 b(String p, Object q) {
            return withParam(p, q);
            }
 
        public InfoTableEntry self() {
	        return (InfoTableEntry) super.c();
	        }

        @Override
        public b_2 c() {
            return self();
            }

}
