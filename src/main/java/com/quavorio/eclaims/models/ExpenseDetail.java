/*
 * Holds the full record of a single expense as parsed from JSON, including taxes, attachments,
 * history, mileage details, policy violations and a Report. Most fields are bound through Gson's
 * @SerializedName, a few under keys that differ from their Java names, while currencyCode and
 * categoryName have no annotation. Both constructors create an empty Report, so getReport is
 * non-null unless something replaces it. List getters return the stored list itself, so edits by a
 * caller change this object. A nested comparator sorts details newest date first.
 */
package com.quavorio.eclaims.models;

import com.quavorio.eclaims.utilities.tool.DateUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ExpenseDetail implements Serializable {

    @SerializedName("expenseId")
    private String expenseId;
    @SerializedName("amount")
    private double amount;
    @SerializedName("date")
    private String date;

    @SerializedName("currencyId")
    private String currencyId;
    /**
     * With no annotation, its value comes only from setCurrencyCode or from a JSON key spelled
     * exactly currencyCode.
     */
    private String currencyCode;
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("description")
    private String description;


    /**
     * Read from the key exchange, not exchangeRate; changing the annotation value would stop the
     * rate being parsed and leave it at 0.0.
     */
    @SerializedName("exchange")
    private double exchangeRate;

    private String categoryName;
    @SerializedName("referenceNumber")
    private String referenceNumber;
    @SerializedName("taxes")
    private List<Tax> taxes;
    /**
     * Boxed Double, unlike amount, so it is null when the key is absent and callers must check
     * before unboxing.
     */
    @SerializedName("amountBeforeTax")
    private Double amountBeforeTax;
    @SerializedName("notes")
    private String notes;
    @SerializedName("merchantName")
    private String merchantName;
    @SerializedName("paymentMode")
    private String paymentMode;
    @SerializedName("location")
    private String location;
    @SerializedName("hasAttachment")
    private boolean hasAttachment;
    /**
     * Bound to the key attachmentsv2; a payload using a plain attachments key would leave this
     * list null.
     */
    @SerializedName("attachmentsv2")
    private List<Attachment> attachments;
    @SerializedName("history")
    private List<ExpenseHistory> history;

    @SerializedName("status")
    private int status;

    @SerializedName("IsMileage")
    private boolean isMileage;
    @SerializedName("mileage")
    private Mileage mileage;
    @SerializedName("hasPolicyViolation")
    private boolean hasPolicyViolation;
    /**
     * Null, not empty, when the key is absent; hasPolicyViolation is a separate field and is not
     * derived from this list.
     */
    @SerializedName("policyViolations")
    private List<String> policyViolations;


    @SerializedName("report")
    private Report report;

    /**
     * Creating the Report here keeps getReport non-null for instances built by this constructor,
     * including those Gson builds when the payload has no report key.
     */
    public ExpenseDetail() {
        report = new Report();
    }

    /**
     * amount arrives as an int and is widened to double; taxes, attachments and the other fields
     * stay null.
     */
    public ExpenseDetail(String expenseId, int amount, String date) {
        this.expenseId = expenseId;
        this.amount = amount;
        this.date = date;
        report = new Report();
    }

    public double getAmount() {
        return amount;
    }

    public Double getAmountBeforeTax() {
        return amountBeforeTax;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public String getExpenseId() {
        return expenseId;
    }

    public List<ExpenseHistory> getHistory() {
        return history;
    }

    public String getLocation() {
        return location;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public Mileage getMileage() {
        return mileage;
    }

    public String getNotes() {
        return notes;
    }

    public String getPaymentMode() {
        return paymentMode;
    }

    public List<String> getPolicyViolations() {
        return policyViolations;
    }

    public String getReferenceNumber() {
        return referenceNumber;
    }

    public Report getReport() {
        return report;
    }

    public int getStatus() {
        return status;
    }

    public List<Tax> getTaxes() {
        return taxes;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public boolean isHasPolicyViolation() {
        return hasPolicyViolation;
    }

    /**
     * Returns the mileage flag, while getMileage returns the Mileage details; the two are
     * independent and either may be set without the other.
     */
    public boolean isMileage() {
        return isMileage;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountBeforeTax(Double amountBeforeTax) {
        this.amountBeforeTax = amountBeforeTax;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public void setExpenseId(String expenseId) {
        this.expenseId = expenseId;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setHasPolicyViolation(boolean hasPolicyViolation) {
        this.hasPolicyViolation = hasPolicyViolation;
    }

    public void setHistory(List<ExpenseHistory> history) {
        this.history = history;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMileage(Mileage mileage) {
        this.mileage = mileage;
    }

    /**
     * Overloads setMileage: a boolean sets the isMileage flag, a Mileage sets the details object,
     * and a null argument can only match the Mileage overload because boolean is primitive.
     */
    public void setMileage(boolean mileage) {
        isMileage = mileage;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPolicyViolations(List<String> policyViolations) {
        this.policyViolations = policyViolations;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setReport(Report report) {
        this.report = report;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTaxes(List<Tax> taxes) {
        this.taxes = taxes;
    }

    public static class SortbyDate implements Comparator<ExpenseDetail> {
        public int compare(ExpenseDetail a, ExpenseDetail b) {

            // The nested class reads the private date field directly; it must be yyyy-MM-dd, and a
            // null parse result would make compareTo throw.
            Date date = DateUtils.parseDate(a.date,
                    "yyyy-MM-dd",
                    java.util.Locale.getDefault());

            Date date2 = DateUtils.parseDate(b.date,
                    "yyyy-MM-dd",
                    java.util.Locale.getDefault());

            // Reversed comparison, so when a has the later date the result is negative and a sorts
            // first.
            return date2.compareTo(date);
        }
    }
}
