package com.evlaren.brivavia.infotable.model;

import com.google.api.client.json.GenericJson;
import com.google.api.client.util.Key;

public final class InfoTableEntry extends GenericJson {

    @Key
    private String name;

    @Key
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
	        return (InfoTableEntry) super.set(p, q);
	        }

        /**
         * The overrides only narrow the return type. withParam and self() must keep calling super,
         * since these overrides forward to them.
         */
        @Override
        public GenericJson set(String p, Object q) {
            return withParam(p, q);
            }
 
        public InfoTableEntry self() {
	        return (InfoTableEntry) super.clone();
	        }

        @Override
        public GenericJson clone() {
            return self();
            }

}
