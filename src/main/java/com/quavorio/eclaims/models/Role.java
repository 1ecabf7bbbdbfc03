/*
 * Holds a role's name, id, description, default flag and access privileges, bound to JSON keys by
 * Gson's @SerializedName so that each key matches its field name.
 */
package com.quavorio.eclaims.models;

import com.google.gson.annotations.SerializedName;

public class Role {
    @SerializedName("accessPrivileges")
    private AccessPrivileges accessPrivileges;
    @SerializedName("description")
    private String description;
    /**
     * The JSON key is "isDefault" while the bean accessors are isDefault() and setDefault(); a
     * missing key leaves the value false.
     */
    @SerializedName("isDefault")
    private boolean isDefault;
    @SerializedName("name")
    private String name;
    @SerializedName("roleId")
    private String roleId;

    public AccessPrivileges getAccessPrivileges() {
        return this.accessPrivileges;
    }

    public String getDescription() {
        return this.description;
    }

    public String getName() {
        return this.name;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public boolean isDefault() {
        return this.isDefault;
    }

    public void setAccessPrivileges(AccessPrivileges accessPrivileges) {
        this.accessPrivileges = accessPrivileges;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
