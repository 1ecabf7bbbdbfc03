package com.quavorio.eclaims.network.responses;

import com.quavorio.eclaims.models.Category;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories of one organization. The list is empty, not null, when the server sends none.
 */
public class CategoriesResponse {

    @SerializedName("categories")
    private List<Category> categories = new ArrayList<>();

    public List<Category> getCategories() {
        return categories;
    }
}
