/*
 * Holds the full detail of one expense report as Gson decodes it, with each field bound to a JSON
 * key through @SerializedName and nested objects mapped to the three static nested classes. Report
 * totals, status, dates and people sit on the outer object. The expenses list carries the line
 * items and the history list the report's audit entries, while all four people fields share the
 * CommonEntity shape. Nothing is validated or converted, so dates stay as the server's strings and
 * absent keys leave defaults of 0, false or null.
 */
package com.quavorio.eclaims.network.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Neither this class nor ExpensesEntity or CommonEntity implements Serializable, while
 * HistoryEntity does, so only history entries can go through Java serialization on their own.
 */
public class ReportDetailResponse {

    /**
     * A primitive double, so a missing "amount" key leaves 0.0 and a zero total can't be told
     * apart from an absent one; amountBeforeTax below is a boxed Double and stays null instead.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("reimbursableAmount")
    private double reimbursableAmount;
    /**
     * Dates are kept as the raw JSON strings, and nothing here parses them, so their format is
     * whatever the server sends.
     */
    @SerializedName("startDate")
    private String startDate;
    @SerializedName("endDate")
    private String endDate;
    @SerializedName("createdByDate")
    private String createdByDate;
    /**
     * The numeric status is held as an int, so an absent key reads as 0, which can't be told apart
     * from a real status of 0.
     */
    @SerializedName("status")
    private int status;
    @SerializedName("reportId")
    private String reportId;
    @SerializedName("reportNumber")
    private String reportNumber;
    @SerializedName("title")
    private String title;
    @SerializedName("businessPurpose")
    private String businessPurpose;
    /**
     * The four people fields share CommonEntity, each with a name, a member id and a date, and any
     * of them is null when its key is missing from the JSON.
     */
    @SerializedName("submitter")
    private CommonEntity submitter;
    @SerializedName("approver")
    private CommonEntity approver;
    @SerializedName("submittedTo")
    private CommonEntity submittedTo;
    @SerializedName("reimburse")
    private CommonEntity reimburse;
    /**
     * This flag is decoded separately from the policyViolations list, nothing here keeps the two
     * consistent, and a missing key reads as false.
     */
    @SerializedName("hasPolicyViolation")
    private boolean hasPolicyViolation;

    @SerializedName("policyViolations")
    private List<String> policyViolations;

    /**
     * These are the report's line items, and the field is null rather than an empty list when the
     * key is absent, so check for null before iterating.
     */
    @SerializedName("expenses")
    private List<ExpensesEntity> expenses;
    /**
     * Audit entries keep the order the server sends them in, because this class neither sorts nor
     * filters them.
     */
    @SerializedName("history")
    private List<HistoryEntity> history;

    /**
     * This public boxed field has no accessors and is read and written directly; null means the
     * server sent no pre-tax amount.
     */
    @SerializedName("amountBeforeTax")
    public Double amountBeforeTax;

    /**
     * The per-tax breakdown is decoded into TaxResponse items; like amountBeforeTax, the field is
     * public and is null when absent.
     */
    @SerializedName("taxes")
    public List<TaxResponse> taxes;


    /**
     * One history record with who acted, the reason, a description and when, all as plain strings.
     * Since it implements Serializable and every field is a String, it can go through Java
     * serialization as is.
     */
    public static class HistoryEntity implements Serializable {
        /**
         * createdBy : String
         * reason : String
         * description : String
         * createdDate : String
         */

        @SerializedName("createdBy")
        private String createdBy;
        @SerializedName("reason")
        private String reason;
        @SerializedName("description")
        private String description;
        @SerializedName("createdDate")
        private String createdDate;

        public void setCreatedBy(String createdBy) {
            this.createdBy = createdBy;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public String getCreatedBy() {
            return createdBy;
        }

        public String getReason() {
            return reason;
        }

        public String getDescription() {
            return description;
        }

        public String getCreatedDate() {
            return createdDate;
        }
    }

    /**
     * One expense line within the report. Its amount is a boxed Double, so a missing value is null
     * rather than 0.0, while status is an int that defaults to 0.
     */
    public static class ExpensesEntity {
        /**
         * status : int
         * expenseId : string
         * categoryId : string
         * date : string
         * amount : number
         * currencyId : string
         * hasAttachment : boolean
         * IsMileage : boolean
         * hasPolicyViolation : boolean
         * policyViolations : []
         *
         */

        @SerializedName("status")
        private int status;
        @SerializedName("expenseId")
        private String expenseId;
        @SerializedName("categoryId")
        private String categoryId;
        @SerializedName("date")
        private String date;
        @SerializedName("amount")
        private Double amount;
        @SerializedName("currencyId")
        private String currencyId;
        @SerializedName("hasAttachment")
        private boolean hasAttachment;
        /**
         * The JSON key is capitalised as "IsMileage" while the field is isMileage, and only this
         * annotation joins them; if the key changes, Gson ignores the unknown key and the flag
         * stays false.
         */
        @SerializedName("IsMileage")
        private boolean isMileage;
        @SerializedName("hasPolicyViolation")
        private boolean hasPolicyViolation;
        @SerializedName("policyViolations")
        private List<String> policyViolations;

        public void setStatus(int status) {
            this.status = status;
        }

        public void setExpenseId(String expenseId) {
            this.expenseId = expenseId;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public void setHasAttachment(boolean hasAttachment) {
            this.hasAttachment = hasAttachment;
        }

        /**
         * The parameter name differs from the field, so the assignment needs no this prefix; it
         * pairs with the isMileage() getter below.
         */
        public void setMileage(boolean mileage) {
            isMileage = mileage;
        }

        public void setHasPolicyViolation(boolean hasPolicyViolation) {
            this.hasPolicyViolation = hasPolicyViolation;
        }

        public void setPolicyViolations(List<String> policyViolations) {
            this.policyViolations = policyViolations;
        }

        public int getStatus() {
            return status;
        }

        public String getExpenseId() {
            return expenseId;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getDate() {
            return date;
        }

        public Double getAmount() {
            return amount;
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public boolean isHasAttachment() {
            return hasAttachment;
        }

        public boolean isMileage() {
            return isMileage;
        }

        public boolean isHasPolicyViolation() {
            return hasPolicyViolation;
        }

        public List<String> getPolicyViolations() {
            return policyViolations;
        }
    }

    /**
     * Shared shape for a report's submitter, approver, submittedTo and reimburse entries, made of
     * a full name, a member id and one date string.
     */
    public static class CommonEntity {
        /**
         * fullName : String
         * memberId : String
         * date : String
         */

        @SerializedName("fullName")
        private String fullName;
        @SerializedName("memberId")
        private String memberId;
        @SerializedName("date")
        private String date;

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getFullName() {
            return fullName;
        }

        public String getMemberId() {
            return memberId;
        }

        public String getDate() {
            return date;
        }
    }

    public double getAmount() {
        return amount;
    }

    public double getReimbursableAmount() {
        return reimbursableAmount;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCreatedByDate() {
        return createdByDate;
    }

    public int getStatus() {
        return status;
    }

    public String getReportId() {
        return reportId;
    }

    public String getReportNumber() {
        return reportNumber;
    }

    public String getTitle() {
        return title;
    }

    public String getBusinessPurpose() {
        return businessPurpose;
    }

    public CommonEntity getSubmitter() {
        return submitter;
    }

    public CommonEntity getApprover() {
        return approver;
    }

    public CommonEntity getSubmittedTo() {
        return submittedTo;
    }

    public CommonEntity getReimburse() {
        return reimburse;
    }

    public boolean isHasPolicyViolation() {
        return hasPolicyViolation;
    }

    /**
     * Returns the decoded list itself, so any change a caller makes to it also changes this
     * object.
     */
    public List<String> getPolicyViolations() {
        return policyViolations;
    }

    public List<ExpensesEntity> getExpenses() {
        return expenses;
    }

    public List<HistoryEntity> getHistory() {
        return history;
    }

    /**
     * The setters replace fields wholesale and store list references as given, with no checks on
     * values or ranges.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setReimbursableAmount(double reimbursableAmount) {
        this.reimbursableAmount = reimbursableAmount;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setCreatedByDate(String createdByDate) {
        this.createdByDate = createdByDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setReportNumber(String reportNumber) {
        this.reportNumber = reportNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBusinessPurpose(String businessPurpose) {
        this.businessPurpose = businessPurpose;
    }

    public void setSubmitter(CommonEntity submitter) {
        this.submitter = submitter;
    }

    public void setApprover(CommonEntity approver) {
        this.approver = approver;
    }

    public void setSubmittedTo(CommonEntity submittedTo) {
        this.submittedTo = submittedTo;
    }

    public void setReimburse(CommonEntity reimburse) {
        this.reimburse = reimburse;
    }

    public void setHasPolicyViolation(boolean hasPolicyViolation) {
        this.hasPolicyViolation = hasPolicyViolation;
    }

    public void setPolicyViolations(List<String> policyViolations) {
        this.policyViolations = policyViolations;
    }

    public void setExpenses(List<ExpensesEntity> expenses) {
        this.expenses = expenses;
    }

    public void setHistory(List<HistoryEntity> history) {
        this.history = history;
    }
}
