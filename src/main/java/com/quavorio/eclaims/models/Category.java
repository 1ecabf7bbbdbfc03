package com.quavorio.eclaims.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An expense category of the organization. logo is the index of the icon picked in the icon grid
 * (see ImageUtils.getCategoryImage).
 */
public class Category implements Serializable {
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("name")
    private String name;
    @SerializedName("accountCode")
    private String accountCode;
    @SerializedName("isActive")
    private boolean isActive;
    /**
     * A category sent without this flag counts as visible.
     */
    @SerializedName("isVisible")
    private boolean isVisible = true;
    @SerializedName("logo")
    private int logo;

    public String getCategoryId() {
        return categoryId;
    }

    public String getName() {
        return name;
    }

    public String getAccountCode() {
        return accountCode;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public int getLogo() {
        return logo;
    }
}
