/*
 * Holds one expense in list form, with public fields bound to JSON keys through Gson's
 * @SerializedName and a comparator that orders expenses by date. The flag isMileage is read from
 * the capitalised key IsMileage, and categoryName carries no annotation.
 */
package com.quavorio.eclaims.models;

import com.quavorio.eclaims.utilities.tool.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class Expense implements Serializable
{

    public String categoryName;
    @SerializedName("expenseId")
    public String expenseId;
    @SerializedName("date")
    public String date;
    @SerializedName("amount")
    public double amount;
    @SerializedName("status")
    public int status;
    @SerializedName("categoryId")
    public String categoryId;
    @SerializedName("currencyId")
    public String currencyId;
    @SerializedName("hasPolicyViolation")
    public boolean hasPolicyViolation;
    @SerializedName("hasAttachment")
    public boolean hasAttachment;
    @SerializedName("IsMileage")
    public boolean isMileage;

    public Expense(){

    }


    public Expense(String expenseId, String date, double amount, int status, String categoryId, String currencyId, boolean hasPolicyViolation, boolean hasAttachment, boolean isMileage) {

        this.expenseId = expenseId;
        this.date = date;
        this.amount = amount;
        this.status = status;
        this.categoryId = categoryId;
        this.currencyId = currencyId;
        this.hasPolicyViolation = hasPolicyViolation;
        this.hasAttachment = hasAttachment;
        this.isMileage = isMileage;
    }

    // Newest date first
    public static class SortbyDate implements Comparator<Expense> {
        public int compare(Expense a, Expense b) {
            // Both dates must be in yyyy-MM-dd form; DateUtils parses them with the default
            // locale, and a null result for either would make the compareTo call throw
            // NullPointerException.
            Date date = DateUtils.parseDate(a.date, "yyyy-MM-dd", Locale.getDefault());
            Date date2 = DateUtils.parseDate(b.date, "yyyy-MM-dd", Locale.getDefault());
            // Comparing b's date to a's reverses natural order: if a is one day earlier than b,
            // the result is positive and b sorts first.
            return date2.compareTo(date);
        }
    }




}
