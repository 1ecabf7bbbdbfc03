/*
 * Holds one user's permission flags as read from JSON, with each field bound by Gson's
 * @SerializedName to the key of the same name. There is no explicit constructor, so a key missing
 * from the payload leaves its field at the Java default of false, or 0 for the single int field.
 * All members are plain accessors with no checks and no links between flags, so one flag never
 * implies or clears another; whatever combination callers see is exactly what was parsed or last
 * set.
 */
package com.quavorio.eclaims.models;

import com.google.gson.annotations.SerializedName;

public class AccessPrivileges {

    /**
     * Unlike every other privilege this one is an int, not a boolean, so its JSON value is kept as
     * a number and callers must compare it against specific values rather than test it as true or
     * false; an absent key gives 0.
     */
    @SerializedName("approveReport")
    private int approveReport;

    /**
     * Kept separate from approveReport; nothing here requires approveReport to be set for this
     * flag to be true.
     */
    @SerializedName("approveReportWithPolicyViolation")
    private boolean approveReportWithPolicyViolation;

    @SerializedName("billing")
    private boolean billing;

    /**
     * As with the other flags, only the exact key spelling is matched, so a key with different
     * casing leaves this field false.
     */
    @SerializedName("createAndSubmitReports")
    private boolean createAndSubmitReports;

    @SerializedName("currencies")
    private boolean currencies;

    @SerializedName("customers")
    private boolean customers;

    @SerializedName("expenseCategories")
    private boolean expenseCategories;

    @SerializedName("manageIntegrations")
    private boolean manageIntegrations;

    @SerializedName("merchants")
    private boolean merchants;

    /**
     * Stored independently of createAndSubmitReports; the class enforces no relationship between
     * the two.
     */
    @SerializedName("modifyExpenseInSubmittedReport")
    private boolean modifyExpenseInSubmittedReport;

    @SerializedName("paymentMode")
    private boolean paymentMode;

    @SerializedName("preferences")
    private boolean preferences;

    @SerializedName("preventExpenseCreationForParentCategory")
    private boolean preventExpenseCreationForParentCategory;

    @SerializedName("projects")
    private boolean projects;

    @SerializedName("recordEmployeeAdvance")
    private boolean recordEmployeeAdvance;

    /**
     * Held apart from recordEmployeeAdvance; both are read and written independently, so true here
     * with false there is a representable state.
     */
    @SerializedName("recordEmployeeAdvanceForOthers")
    private boolean recordEmployeeAdvanceForOthers;

    @SerializedName("reimburseReport")
    private boolean reimburseReport;

    @SerializedName("taxes")
    private boolean taxes;

    @SerializedName("users")
    private boolean users;

    @SerializedName("viewAllCompanyReports")
    private boolean viewAllCompanyReports;

    /**
     * Returns the raw int from the payload; no mapping to boolean is done here.
     */
    public int getApproveReport() {
        return approveReport;
    }

    /**
     * Boolean getters use the is prefix while the int field uses get, which matters for any code
     * or tool that finds properties by accessor name.
     */
    public boolean isApproveReportWithPolicyViolation() {
        return approveReportWithPolicyViolation;
    }

    public boolean isBilling() {
        return billing;
    }

    public boolean isCreateAndSubmitReports() {
        return createAndSubmitReports;
    }

    public boolean isCurrencies() {
        return currencies;
    }

    public boolean isCustomers() {
        return customers;
    }

    public boolean isExpenseCategories() {
        return expenseCategories;
    }

    public boolean isManageIntegrations() {
        return manageIntegrations;
    }

    public boolean isMerchants() {
        return merchants;
    }

    public boolean isModifyExpenseInSubmittedReport() {
        return modifyExpenseInSubmittedReport;
    }

    public boolean isPaymentMode() {
        return paymentMode;
    }

    public boolean isPreferences() {
        return preferences;
    }

    public boolean isPreventExpenseCreationForParentCategory() {
        return preventExpenseCreationForParentCategory;
    }

    public boolean isProjects() {
        return projects;
    }

    public boolean isRecordEmployeeAdvance() {
        return recordEmployeeAdvance;
    }

    public boolean isRecordEmployeeAdvanceForOthers() {
        return recordEmployeeAdvanceForOthers;
    }

    public boolean isReimburseReport() {
        return reimburseReport;
    }

    public boolean isTaxes() {
        return taxes;
    }

    public boolean isUsers() {
        return users;
    }

    public boolean isViewAllCompanyReports() {
        return viewAllCompanyReports;
    }

    /**
     * Accepts any int, including negative values; no range is checked.
     */
    public void setApproveReport(int approveReport) {
        this.approveReport = approveReport;
    }

    /**
     * Setters only assign; a change is not checked against the other flags.
     */
    public void setApproveReportWithPolicyViolation(boolean approveReportWithPolicyViolation) {
        this.approveReportWithPolicyViolation = approveReportWithPolicyViolation;
    }

    public void setBilling(boolean billing) {
        this.billing = billing;
    }

    public void setCreateAndSubmitReports(boolean createAndSubmitReports) {
        this.createAndSubmitReports = createAndSubmitReports;
    }

    public void setCurrencies(boolean currencies) {
        this.currencies = currencies;
    }

    public void setCustomers(boolean customers) {
        this.customers = customers;
    }

    public void setExpenseCategories(boolean expenseCategories) {
        this.expenseCategories = expenseCategories;
    }

    public void setManageIntegrations(boolean manageIntegrations) {
        this.manageIntegrations = manageIntegrations;
    }

    public void setMerchants(boolean merchants) {
        this.merchants = merchants;
    }

    public void setModifyExpenseInSubmittedReport(boolean modifyExpenseInSubmittedReport) {
        this.modifyExpenseInSubmittedReport = modifyExpenseInSubmittedReport;
    }

    public void setPaymentMode(boolean paymentMode) {
        this.paymentMode = paymentMode;
    }

    public void setPreferences(boolean preferences) {
        this.preferences = preferences;
    }

    public void setPreventExpenseCreationForParentCategory(boolean preventExpenseCreationForParentCategory) {
        this.preventExpenseCreationForParentCategory = preventExpenseCreationForParentCategory;
    }

    public void setProjects(boolean projects) {
        this.projects = projects;
    }

    public void setRecordEmployeeAdvance(boolean recordEmployeeAdvance) {
        this.recordEmployeeAdvance = recordEmployeeAdvance;
    }

    public void setRecordEmployeeAdvanceForOthers(boolean recordEmployeeAdvanceForOthers) {
        this.recordEmployeeAdvanceForOthers = recordEmployeeAdvanceForOthers;
    }

    public void setReimburseReport(boolean reimburseReport) {
        this.reimburseReport = reimburseReport;
    }

    public void setTaxes(boolean taxes) {
        this.taxes = taxes;
    }

    public void setUsers(boolean users) {
        this.users = users;
    }

    public void setViewAllCompanyReports(boolean viewAllCompanyReports) {
        this.viewAllCompanyReports = viewAllCompanyReports;
    }
}
