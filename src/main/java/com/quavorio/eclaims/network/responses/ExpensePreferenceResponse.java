/*
 * Gson model of the organization's expense preferences: expiry and reminder settings,
 * exchange-rate and currency-conversion switches, mileage settings with a nested MileageResponse,
 * and a list of custom mileage fields. Each field is filled from the exact JSON key in its
 * annotation. Keys absent from the payload leave object fields null, ints at 0 and booleans at
 * false. The class only carries data: getters return the stored values and lists themselves,
 * setters overwrite them, and nothing validates or links one setting to another.
 */
package com.quavorio.eclaims.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ExpensePreferenceResponse {
    /**
     * JSON keys mix capitalised names such as Id with lower-case ones such as customFields and
     * mileage. Gson matches them case-sensitively, so each annotation string must keep its exact
     * casing.
     */
    @SerializedName("Id")
    private String id;
    /**
     * Named mileageCustomFields here, although the JSON key is the general customFields; the list
     * elements use MileageCustomField.
     */
    @SerializedName("customFields")
    private ArrayList<MileageCustomField> mileageCustomFields;
    /**
     * Plain int with no unit attached in this class. A missing key reads as 0, which cannot be
     * told apart from an explicit zero.
     */
    @SerializedName("ExpenseExpiryPeriod")
    private int expenseExpiryPeriod;
    @SerializedName("MakeExpensesReimbursableByDefault")
    private boolean makeExpensesReimbursableByDefault;
    /**
     * The expiry period value is stored regardless of this flag; readers decide whether to apply
     * it.
     */
    @SerializedName("EnableExpenseExpiryPeriod")
    private boolean enableExpenseExpiryPeriod;
    @SerializedName("AllowUsersToEditExchangeRate")
    private boolean allowUsersToEditExchangeRate;
    @SerializedName("SendRemindersForUnreportedExpenses")
    private boolean sendRemindersForUnreportedExpenses;
    /**
     * Likewise 0 when missing, and nothing here ties it to sendRemindersForUnreportedExpenses
     * being true.
     */
    @SerializedName("ReminderFrequencyForUnreportedExpenses")
    private int reminderFrequencyForUnreportedExpenses;
    @SerializedName("WarnUsersOfExpenseExpiry")
    private boolean warnUsersOfExpenseExpiry;
    @SerializedName("EnableAutomatedCurrencyConversion")
    private boolean enableAutomatedCurrencyConversion;
    @SerializedName("EnableMileage")
    private boolean enableMileage;
    /**
     * Nested object carrying mileage field display settings; null when the payload has no mileage
     * key.
     */
    @SerializedName("mileage")
    private MileageResponse mileageResponse;
    /**
     * Separate from the unit inside mileageResponse. The two ints are read from different keys and
     * are not compared anywhere here.
     */
    @SerializedName("MileageExpenseUnit")
    private int mileageExpenseUnit;
    /**
     * Editability switches for the mileage rate and distance, each false unless the payload sets
     * it true.
     */
    @SerializedName("MileageRateEditable")
    private boolean mileageRateEditable;
    @SerializedName("MileageDistanceEditable")
    private boolean mileageDistanceEditable;
    @SerializedName("PermitUsersToEditAmountInPersonalCardExpense")
    private boolean permitUsersToEditAmountInPersonalCardExpense;

    /**
     * The Java name differs from the key: MileageCategoryId fills taxiMrtCategoryId, so search by
     * the annotation string when tracing the payload.
     */
    @SerializedName("MileageCategoryId")
    private String taxiMrtCategoryId;

    /**
     * Likewise, PrivateTransportMileageCategoryId fills carBikeCategoryId.
     */
    @SerializedName("PrivateTransportMileageCategoryId")
    private String carBikeCategoryId;

    public String getCarBikeCategoryId() {
        return carBikeCategoryId;
    }

    public int getExpenseExpiryPeriod() {
        return expenseExpiryPeriod;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public ArrayList<MileageCustomField> getMileageCustomFields() {
        return mileageCustomFields;
    }

    public int getMileageExpenseUnit() {
        return mileageExpenseUnit;
    }

    public MileageResponse getMileageResponse() {
        return mileageResponse;
    }

    public int getReminderFrequencyForUnreportedExpenses() {
        return reminderFrequencyForUnreportedExpenses;
    }

    public String getTaxiMrtCategoryId() {
        return taxiMrtCategoryId;
    }

    public boolean isAllowUsersToEditExchangeRate() {
        return allowUsersToEditExchangeRate;
    }

    public boolean isEnableAutomatedCurrencyConversion() {
        return enableAutomatedCurrencyConversion;
    }

    public boolean isEnableExpenseExpiryPeriod() {
        return enableExpenseExpiryPeriod;
    }

    public boolean isEnableMileage() {
        return enableMileage;
    }

    public boolean isMakeExpensesReimbursableByDefault() {
        return makeExpensesReimbursableByDefault;
    }

    public boolean isMileageDistanceEditable() {
        return mileageDistanceEditable;
    }

    public boolean isMileageRateEditable() {
        return mileageRateEditable;
    }

    public boolean isPermitUsersToEditAmountInPersonalCardExpense() {
        return permitUsersToEditAmountInPersonalCardExpense;
    }

    public boolean isSendRemindersForUnreportedExpenses() {
        return sendRemindersForUnreportedExpenses;
    }

    public boolean isWarnUsersOfExpenseExpiry() {
        return warnUsersOfExpenseExpiry;
    }

    public void setAllowUsersToEditExchangeRate(boolean allowUsersToEditExchangeRate) {
        this.allowUsersToEditExchangeRate = allowUsersToEditExchangeRate;
    }

    public void setCarBikeCategoryId(String carBikeCategoryId) {
        this.carBikeCategoryId = carBikeCategoryId;
    }

    public void setEnableAutomatedCurrencyConversion(boolean enableAutomatedCurrencyConversion) {
        this.enableAutomatedCurrencyConversion = enableAutomatedCurrencyConversion;
    }

    public void setEnableExpenseExpiryPeriod(boolean enableExpenseExpiryPeriod) {
        this.enableExpenseExpiryPeriod = enableExpenseExpiryPeriod;
    }

    public void setEnableMileage(boolean enableMileage) {
        this.enableMileage = enableMileage;
    }

    public void setExpenseExpiryPeriod(int expenseExpiryPeriod) {
        this.expenseExpiryPeriod = expenseExpiryPeriod;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMakeExpensesReimbursableByDefault(boolean makeExpensesReimbursableByDefault) {
        this.makeExpensesReimbursableByDefault = makeExpensesReimbursableByDefault;
    }

    public void setMileageCustomFields(ArrayList<MileageCustomField> mileageCustomFields) {
        this.mileageCustomFields = mileageCustomFields;
    }

    public void setMileageDistanceEditable(boolean mileageDistanceEditable) {
        this.mileageDistanceEditable = mileageDistanceEditable;
    }

    public void setMileageExpenseUnit(int mileageExpenseUnit) {
        this.mileageExpenseUnit = mileageExpenseUnit;
    }

    public void setMileageRateEditable(boolean mileageRateEditable) {
        this.mileageRateEditable = mileageRateEditable;
    }

    public void setMileageResponse(MileageResponse mileageResponse) {
        this.mileageResponse = mileageResponse;
    }

    public void setPermitUsersToEditAmountInPersonalCardExpense(boolean permitUsersToEditAmountInPersonalCardExpense) {
        this.permitUsersToEditAmountInPersonalCardExpense = permitUsersToEditAmountInPersonalCardExpense;
    }

    public void setReminderFrequencyForUnreportedExpenses(int reminderFrequencyForUnreportedExpenses) {
        this.reminderFrequencyForUnreportedExpenses = reminderFrequencyForUnreportedExpenses;
    }

    public void setSendRemindersForUnreportedExpenses(boolean sendRemindersForUnreportedExpenses) {
        this.sendRemindersForUnreportedExpenses = sendRemindersForUnreportedExpenses;
    }

    public void setTaxiMrtCategoryId(String taxiMrtCategoryId) {
        this.taxiMrtCategoryId = taxiMrtCategoryId;
    }

    public void setWarnUsersOfExpenseExpiry(boolean warnUsersOfExpenseExpiry) {
        this.warnUsersOfExpenseExpiry = warnUsersOfExpenseExpiry;
    }

    /**
     * Static nested class, so Gson and callers can create it without an ExpensePreferenceResponse
     * instance. Each one describes a custom field by name, owning preference id, data type code,
     * and enabled, mandatory and PDF flags.
     */
    public static class MileageCustomField{
        @SerializedName("Name")
        private String name;
        @SerializedName("ExpensePreferenceId")
        private String expensePreferenceId;
        @SerializedName("Id")
        private String id;
        /**
         * Integer code for the field's data type; its values are not defined in this class.
         */
        @SerializedName("DataType")
        private int dataType;
        @SerializedName("IsShownInPDF")
        private boolean isShownInPDF;
        /**
         * Boolean fields keep their is prefix. Getters reuse that name, such as isEnabled, while
         * setters drop it, such as setEnabled.
         */
        @SerializedName("IsEnabled")
        private boolean isEnabled;
        @SerializedName("IsMandatory")
        private boolean isMandatory;

        public int getDataType() {
            return dataType;
        }

        public String getExpensePreferenceId() {
            return expensePreferenceId;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isEnabled() {
            return isEnabled;
        }

        public boolean isMandatory() {
            return isMandatory;
        }

        public boolean isShownInPDF() {
            return isShownInPDF;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        /**
         * Assigns the isEnabled field. The parameter name drops the prefix, so the bare assignment
         * still targets the field.
         */
        public void setEnabled(boolean enabled) {
            isEnabled = enabled;
        }

        public void setExpensePreferenceId(String expensePreferenceId) {
            this.expensePreferenceId = expensePreferenceId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMandatory(boolean mandatory) {
            isMandatory = mandatory;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShownInPDF(boolean shownInPDF) {
            isShownInPDF = shownInPDF;
        }
    }
}
