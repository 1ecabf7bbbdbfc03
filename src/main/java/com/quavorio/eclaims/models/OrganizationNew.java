/*
 * Carries the same organization fields as Organization, except that categories and currencies are
 * ordered lists instead of String-keyed maps. Entries are therefore found by scanning, and
 * repeated entries are kept side by side. Getters return the stored lists themselves and setters
 * keep the caller's reference, so edits through either one stay shared.
 */
package com.quavorio.eclaims.models;

import java.util.ArrayList;
import java.util.List;

public class OrganizationNew {

    private String baseCurrencyId;
    /**
     * Both lists keep insertion order, and because they start empty a fresh instance reports no
     * categories or currencies rather than null.
     */
    private List<Category> categories = new ArrayList<>();
    private List<Currency> currencies = new ArrayList<>();
    private List<CustomFields> expenseCustomFields = new ArrayList<>();
    private String mileageCategoryId;
    private String name;
    private String organizationId;
    private List<CustomFields> reportCustomFields = new ArrayList<>();
    private List<Tax> taxes = new ArrayList<>();

    public String getBaseCurrencyId() {
        return baseCurrencyId;
    }

    public List<Category> getCategories() {
        return categories;
    }

    public List<Currency> getCurrencies() {
        return currencies;
    }

    public List<CustomFields> getExpenseCustomFields() {
        return expenseCustomFields;
    }

    public String getMileageCategoryId() {
        return mileageCategoryId;
    }

    public String getName() {
        return name;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public List<CustomFields> getReportCustomFields() {
        return reportCustomFields;
    }

    public List<Tax> getTaxes() {
        return taxes;
    }

    public void setBaseCurrencyId(String baseCurrencyId) {
        this.baseCurrencyId = baseCurrencyId;
    }

    /**
     * A null argument is stored as is and later returned by getCategories; each list setter
     * behaves the same way.
     */
    public void setCategories(List<Category> categories) {
        this.categories = categories;
    }

    /**
     * Adding a currency that is already in the list adds a second entry next to the first, because
     * a list does not merge entries the way a map does.
     */
    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
    }

    public void setExpenseCustomFields(List<CustomFields> expenseCustomFields) {
        this.expenseCustomFields = expenseCustomFields;
    }

    public void setMileageCategoryId(String mileageCategoryId) {
        this.mileageCategoryId = mileageCategoryId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setReportCustomFields(List<CustomFields> reportCustomFields) {
        this.reportCustomFields = reportCustomFields;
    }

    public void setTaxes(List<Tax> taxes) {
        this.taxes = taxes;
    }
}
