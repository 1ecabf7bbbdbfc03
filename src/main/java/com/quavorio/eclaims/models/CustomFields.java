/*
 * Describes one configurable field by a data type code, two names (fieldName and name), and
 * whether it is enabled and mandatory. The boolean fields carry an is prefix, so their setters are
 * setEnabled and setMandatory, which matters to tools that match accessors to fields by name.
 */
package com.quavorio.eclaims.models;

public class CustomFields {
    private int dataType;
    private String fieldName;
    private boolean isEnabled;
    private boolean isMandatory;
    private String name;

    public int getDataType() {
        return dataType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getName() {
        return name;
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    public boolean isMandatory() {
        return isMandatory;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setMandatory(boolean mandatory) {
        isMandatory = mandatory;
    }

    public void setName(String name) {
        this.name = name;
    }


}
