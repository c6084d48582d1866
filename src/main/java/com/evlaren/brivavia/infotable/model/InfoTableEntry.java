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

        public InfoTableEntry withField(String fieldName, Object value) {
	        return (InfoTableEntry) super.set(fieldName, value);
	        }

        /**
         * The overrides only narrow the return type. withField and copy() must keep calling super,
         * since these overrides forward to them.
         */
        @Override
        public GenericJson set(String fieldName, Object value) {
            return withField(fieldName, value);
            }
 
        public InfoTableEntry copy() {
	        return (InfoTableEntry) super.clone();
	        }

        @Override
        public GenericJson clone() {
            return copy();
            }

}
