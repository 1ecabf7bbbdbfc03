/*
 * Gson model of an organization's setup. It holds expense categories, taxes, company policy
 * limits, address, currencies, and expense and report custom fields. It also holds the name, logo,
 * base currency id, language, date format, fiscal year, timezone, organization id and mileage
 * category id. The nested types have package access, so code outside this package can read the
 * public fields but cannot name their types.
 */
package com.quavorio.eclaims.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrganizationResponse {
    @SerializedName("categories")
    public List<Categories> categoriesList;
    @SerializedName("taxes")
    public List<TaxResponse> taxes;
    @SerializedName("companyPolicy")
    public CompanyPolicy companyPolicies;
    /**
     * Despite the name, holds one AddressResponse object, so the address key must be a JSON
     * object, not an array.
     */
    @SerializedName("address")
    public AddressResponse addressList;
    @SerializedName("currencies")
    public List<Currencies> currenciesList;
    /**
     * Expense and report custom fields share the CustomFields shape but come from separate keys
     * and lists.
     */
    @SerializedName("expenseCustomFields")
    public List<CustomFields> expenseCustomFieldsList;
    @SerializedName("reportCustomFields")
    public List<CustomFields> reportCustomFields;
    @SerializedName("name")
    public String name;
    @SerializedName("companyLogo")
    public String companyLogo;
    /**
     * Only the id is kept here; nothing in this class matches it to an entry in currenciesList.
     */
    @SerializedName("baseCurrencyId")
    public String baseCurrencyId;
    @SerializedName("language")
    public String language;
    @SerializedName("dateFormat")
    public String dateFormat;
    @SerializedName("fiscalYear")
    public String fiscalYear;
    @SerializedName("timezone")
    public String timezone;
    @SerializedName("organizationId")
    public String organizationId;
    @SerializedName("mileageCategoryId")
    public String mileageCategoryId;

    /**
     * Inner class, like the others here, so each instance belongs to an enclosing
     * OrganizationResponse.
     */
    class Categories {
        @SerializedName("categoryId")
        public String categoryId;
        @SerializedName("name")
        public String name;
        @SerializedName("description")
        public String description;
        @SerializedName("accountCode")
        public String accountCode;
        @SerializedName("isActive")
        public boolean isActive;
        @SerializedName("logo")
        public int logo;
        /**
         * The key string is spelled makeDesceiptionMandatory, and Gson matches it literally.
         * Renaming the Java field leaves parsing unchanged, but editing the string changes which
         * key is read.
         */
        @SerializedName("makeDesceiptionMandatory")
        public boolean isMakeDesceiptionMandatory;
        @SerializedName("enableReceiptRequiredLimit")
        public boolean isEnableReceiptRequiredLimit;
        @SerializedName("expenseAmountLimit")
        public double expenseAmountLimit;
        @SerializedName("enableExpenseAmountLimit")
        public boolean isEnableExpenseAmountLimit;
        /**
         * Per-category flag that sits beside this category's own limits and switches; nothing here
         * applies it against CompanyPolicy.
         */
        @SerializedName("overrideCompanyPolicy")
        public boolean isOverrideCompanyPolicy;
    }

    /**
     * Organization-wide limits and switches; the amounts are doubles and default to 0.0 when
     * absent.
     */
    class CompanyPolicy {
        @SerializedName("receiptRequiredLimit")
        public double receiptRequiredLimit;
        @SerializedName("expenseAmountLimit")
        public double expenseAmountLimit;
        @SerializedName("enableExpenseAmountLimit")
        public boolean isEnableExpenseAmountLimit;
        @SerializedName("makeDesceiptionMandatory")
        public boolean makeDesceiptionMandatory;
        @SerializedName("enableReceiptRequiredLimit")
        public boolean isEnableReceiptRequiredLimit;
    }

    class AddressResponse {
        @SerializedName("street1")
        public String street1;
        @SerializedName("street2")
        public String street2;
        @SerializedName("city")
        public String city;
        @SerializedName("state")
        public String state;
        @SerializedName("country")
        public String country;
        @SerializedName("zipCode")
        public String zipCode;
    }

    class Currencies {
        @SerializedName("currencyId")
        public String currencyId;
        @SerializedName("symbol")
        public String symbol;
        @SerializedName("code")
        public String code;
        /**
         * Int count of decimal places; 0 when the key is missing.
         */
        @SerializedName("decimalPlaces")
        public int decimalPlaces;
        @SerializedName("format")
        public String format;
    }

    class CustomFields {
        @SerializedName("fieldName")
        public String fieldName;
        @SerializedName("name")
        public String name;
        @SerializedName("dataType")
        public int dataType;
        @SerializedName("isEnabled")
        public boolean isEnabled;
        @SerializedName("isMandatory")
        public boolean isMandatory;
    }
}
