package com.quavorio.eclaims.network.responses;

import e.b.b.x.c_2;

import java.util.List;

/**
 * Public fields only. addressList holds a single AddressResponse object, not a list.
 */
public class OrganizationResponse {
    @c_2("categories")
    public List<Categories> categoriesList;
    @c_2("taxes")
    public List<TaxResponse> taxes;
    @c_2("companyPolicy")
    public CompanyPolicy companyPolicies;
    @c_2("address")
    public AddressResponse addressList;
    @c_2("currencies")
    public List<Currencies> currenciesList;
    @c_2("expenseCustomFields")
    public List<CustomFields> expenseCustomFieldsList;
    @c_2("reportCustomFields")
    public List<CustomFields> reportCustomFields;
    @c_2("name")
    public String name;
    @c_2("companyLogo")
    public String companyLogo;
    @c_2("baseCurrencyId")
    public String baseCurrencyId;
    @c_2("language")
    public String language;
    @c_2("dateFormat")
    public String dateFormat;
    @c_2("fiscalYear")
    public String fiscalYear;
    @c_2("timezone")
    public String timezone;
    @c_2("organizationId")
    public String organizationId;
    @c_2("mileageCategoryId")
    public String mileageCategoryId;

    /**
     * The nested classes are non-static and package-private. Each instance keeps a reference to an
     * enclosing OrganizationResponse, and code outside this package cannot name these types.
     */
    class Categories {
        @c_2("categoryId")
        public String categoryId;
        @c_2("name")
        public String name;
        @c_2("description")
        public String description;
        @c_2("accountCode")
        public String accountCode;
        @c_2("isActive")
        public boolean isActive;
        /**
         * logo is an int here, while companyLogo on the outer class is a String.
         */
        @c_2("logo")
        public int logo;
        @c_2("makeDesceiptionMandatory")
        public boolean isMakeDesceiptionMandatory;
        @c_2("enableReceiptRequiredLimit")
        public boolean isEnableReceiptRequiredLimit;
        @c_2("expenseAmountLimit")
        public double expenseAmountLimit;
        @c_2("enableExpenseAmountLimit")
        public boolean isEnableExpenseAmountLimit;
        @c_2("overrideCompanyPolicy")
        public boolean isOverrideCompanyPolicy;
    }

    class CompanyPolicy {
        @c_2("receiptRequiredLimit")
        public double receiptRequiredLimit;
        @c_2("expenseAmountLimit")
        public double expenseAmountLimit;
        @c_2("enableExpenseAmountLimit")
        public boolean isEnableExpenseAmountLimit;
        @c_2("makeDesceiptionMandatory")
        public boolean makeDesceiptionMandatory;
        @c_2("enableReceiptRequiredLimit")
        public boolean isEnableReceiptRequiredLimit;
    }

    class AddressResponse {
        @c_2("street1")
        public String street1;
        @c_2("street2")
        public String street2;
        @c_2("city")
        public String city;
        @c_2("state")
        public String state;
        @c_2("country")
        public String country;
        @c_2("zipCode")
        public String zipCode;
    }

    class Currencies {
        @c_2("currencyId")
        public String currencyId;
        @c_2("symbol")
        public String symbol;
        @c_2("code")
        public String code;
        @c_2("decimalPlaces")
        public int decimalPlaces;
        @c_2("format")
        public String format;
    }

    class CustomFields {
        @c_2("fieldName")
        public String fieldName;
        @c_2("name")
        public String name;
        @c_2("dataType")
        public int dataType;
        @c_2("isEnabled")
        public boolean isEnabled;
        @c_2("isMandatory")
        public boolean isMandatory;
    }
}
