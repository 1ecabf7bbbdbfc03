/*
 * Gson wrapper that unpacks the expenses array into a list of Expense models.
 */
package com.quavorio.eclaims.network.responses;

import com.quavorio.eclaims.models.Expense;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ExpenseResponse {
    @SerializedName("expenses")
    public List<Expense> expenseList;
}
