/*
 * Describes one expense report: its identity, dates, purpose, money totals, flags, the users
 * involved, its expense entries, taxes, custom fields and history. It is a mutable bean with a
 * no-argument constructor and a second constructor that fills only the identifying and descriptive
 * strings. Because it is Serializable, Java serialization writes every non-null field. The User,
 * ExpenseDetail, ExpenseHistory, CustomFields and Tax objects it holds must therefore be
 * serializable too, or writing fails with NotSerializableException.
 */
package com.quavorio.eclaims.models;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Report implements Serializable {

    /**
     * amount is a primitive and reads 0.0 when never set. amountBeforeTax is a boxed Double that
     * stays null until set, so callers that unbox it must check for null first.
     */
    private double amount;
    private Double amountBeforeTax;
    private boolean isApproved;
    /**
     * Each of the four User fields starts as a new empty User, so getApprover, getReimburse,
     * getSubmittedTo and getSubmitter return an object rather than null unless a setter stored
     * null.
     */
    private User approver = new User();
    private String auditTrail;
    private String businessPurpose;
    private String currencyId;
    private String customer;
    /**
     * customizedFields and taxes have no initializer, so their getters return null on a fresh
     * report. expenses, policyViolations and history, by contrast, start as empty lists.
     */
    private List<CustomFields> customizedFields;
    private String endDate;
    private List<ExpenseDetail> expenses = new ArrayList<>();
    private boolean hasAttachment;
    /**
     * The field name starts with a capital letter; isHasComments and setHasComments read and write
     * it despite the different case.
     */
    private boolean HasComments;
    private boolean hasPolicyViolation;
    private String organizationId;
    private List<String> policyViolations = new ArrayList<>();
    private String project;
    private String proxyId;
    private User reimburse = new User();
    private String reportId;
    private String reportNumber;
    private String startDate;
    /**
     * status is an int that defaults to 0, and the class places no limit on the values it accepts.
     */
    private int status;
    private User submittedTo = new User();
    private User submitter = new User();
    private List<Tax> taxes;
    private String title;

    /**
     * Exposed through getHistories and setHistories, whose plural names differ from the field
     * name.
     */
    private List<ExpenseHistory> history = new ArrayList<>();

    public Report() {
    }

    /**
     * Sets seven of the fields. amount, status and the flags keep their zero or false defaults,
     * and the lists and User objects keep their initial values.
     */
    public Report(String reportId, String businessPurpose, String startDate, String endDate, String title, String organizationId, String currencyId) {
        this.reportId = reportId;
        this.businessPurpose = businessPurpose;
        this.startDate = startDate;
        this.endDate = endDate;
        this.title = title;
        this.organizationId = organizationId;
        this.currencyId = currencyId;
    }

    public double getAmount() {
        return this.amount;
    }

    public Double getAmountBeforeTax() {
        return this.amountBeforeTax;
    }

    public User getApprover() {
        return this.approver;
    }

    public String getAuditTrail() {
        return this.auditTrail;
    }

    public String getBusinessPurpose() {
        return this.businessPurpose;
    }

    public String getCurrencyId() {
        return this.currencyId;
    }

    public String getCustomer() {
        return this.customer;
    }

    public List<CustomFields> getCustomizedFields() {
        return this.customizedFields;
    }

    public String getEndDate() {
        return this.endDate;
    }

    /**
     * Returns the live list, so adding an expense through it changes this report. amount is not
     * recalculated from the list, since nothing here links the two.
     */
    public List<ExpenseDetail> getExpenses() {
        return this.expenses;
    }

    public List<ExpenseHistory> getHistories() {
        return this.history;
    }

    public String getOrganizationId() {
        return this.organizationId;
    }

    public List<String> getPolicyViolations() {
        return this.policyViolations;
    }

    public String getProject() {
        return this.project;
    }

    public String getProxyId() {
        return this.proxyId;
    }

    public User getReimburse() {
        return this.reimburse;
    }

    public String getReportId() {
        return this.reportId;
    }

    public String getReportNumber() {
        return this.reportNumber;
    }

    public String getStartDate() {
        return this.startDate;
    }

    public int getStatus() {
        return this.status;
    }

    public User getSubmittedTo() {
        return this.submittedTo;
    }

    public User getSubmitter() {
        return this.submitter;
    }

    public List<Tax> getTaxes() {
        return this.taxes;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean isApproved() {
        return this.isApproved;
    }

    public boolean isHasAttachment() {
        return this.hasAttachment;
    }

    public boolean isHasComments() {
        return this.HasComments;
    }

    public boolean isHasPolicyViolation() {
        return this.hasPolicyViolation;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAmountBeforeTax(Double amountBeforeTax) {
        this.amountBeforeTax = amountBeforeTax;
    }

    /**
     * Writes the isApproved field, which isApproved() reads back.
     */
    public void setApproved(boolean approved) {
        this.isApproved = approved;
    }

    public void setApprover(User approver) {
        this.approver = approver;
    }

    public void setAuditTrail(String auditTrail) {
        this.auditTrail = auditTrail;
    }

    public void setBusinessPurpose(String businessPurpose) {
        this.businessPurpose = businessPurpose;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setCustomizedFields(List<CustomFields> customizedFields) {
        this.customizedFields = customizedFields;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setExpenses(List<ExpenseDetail> expenses) {
        this.expenses = expenses;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public void setHasComments(boolean hasComments) {
        this.HasComments = hasComments;
    }

    public void setHasPolicyViolation(boolean hasPolicyViolation) {
        this.hasPolicyViolation = hasPolicyViolation;
    }

    public void setHistories(List<ExpenseHistory> histories) {
        this.history = histories;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    /**
     * Stores the list without copying it, and does not update the separate hasPolicyViolation
     * flag.
     */
    public void setPolicyViolations(List<String> policyViolations) {
        this.policyViolations = policyViolations;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public void setProxyId(String proxyId) {
        this.proxyId = proxyId;
    }

    public void setReimburse(User reimburse) {
        this.reimburse = reimburse;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public void setReportNumber(String reportNumber) {
        this.reportNumber = reportNumber;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubmittedTo(User submittedTo) {
        this.submittedTo = submittedTo;
    }

    public void setSubmitter(User submitter) {
        this.submitter = submitter;
    }

    public void setTaxes(List<Tax> taxes) {
        this.taxes = taxes;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
