/*
 * The outer class only groups ServiceForm, a name/value pair describing one form field.
 */
package com.torvero.shaoerzhibo.bean;

import java.io.Serializable;

public class ChoiceBean {

    /**
     * Static nested, so it needs no enclosing instance; being Serializable, a whole list of these
     * can be passed along as one value.
     */
    public static class ServiceForm implements Serializable {
        private String field_value;
        private String field_name;

        public String getField_value() {
            return field_value;
        }

        public void setField_value(String field_value) {
            this.field_value = field_value;
        }

        public String getField_name() {
            return field_name;
        }

        public void setField_name(String field_name) {
            this.field_name = field_name;
        }
    }
}
