package com.quavorio.eclaims.models;

import com.quavorio.eclaims.utilities.tool.DateUtils;

import e.b.b.x.c_2;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class Expense implements Serializable
{

    public String categoryName;
    @c_2("expenseId")
    public String expenseId;
    @c_2("date")
    public String date;
    @c_2("amount")
    public double amount;
    @c_2("status")
    public int status;
    @c_2("categoryId")
    public String categoryId;
    @c_2("currencyId")
    public String currencyId;
    @c_2("hasPolicyViolation")
    public boolean hasPolicyViolation;
    @c_2("hasAttachment")
    public boolean hasAttachment;
    /**
     * This tag starts with a capital I, unlike the other tags.
     */
    @c_2("IsMileage")
    public boolean isMileage;

    public Expense(){

    }


    public Expense(String expenseId, String date, double amount, int status, String categoryId, String currencyId, boolean hasPolicyViolatio, boolean hasAttachment, boolean isMileage) {

        this.expenseId = expenseId;
        this.date = date;
        this.amount = amount;
        this.status = status;
        this.categoryId = categoryId;
        this.currencyId = currencyId;
        this.hasPolicyViolation = hasPolicyViolatio;
        this.hasAttachment = hasAttachment;
        this.isMileage = isMileage;
    }

    // Newest date first
    public static class SortbyDate implements Comparator<Expense> {
        /**
         * Both dates are re-parsed on every comparison, so sorting n items parses about 2·n·log n
         * strings. The reversed operands give descending order: when a is earlier than b the
         * result is positive and a goes after b.
         */
        public int compare(Expense a, Expense b) {
            Date date = DateUtils.parseDate(a.date, "yyyy-MM-dd", Locale.getDefault());
            Date date2 = DateUtils.parseDate(b.date, "yyyy-MM-dd", Locale.getDefault());
            return date2.compareTo(date);
        }
    }




}
