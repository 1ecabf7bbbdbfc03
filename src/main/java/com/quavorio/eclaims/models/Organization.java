/*
 * Holds an organization's settings as a mutable bean: its id, name, base currency id, mileage
 * category id, categories, currencies, custom fields and taxes. Collection fields start empty.
 * Getters return the stored collection itself and setters store the caller's reference, so changes
 * made through either one are shared.
 */
package com.quavorio.eclaims.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Organization {

    private String baseCurrencyId;
    /**
     * Categories and currencies are held in maps with String keys, so finding one needs its key,
     * and putting a second value under an existing key replaces the first.
     */
    private Map<String, Category> categories = new HashMap<>();
    private Map<String, Currency> currencies = new HashMap<>();
    /**
     * Expense custom fields and report custom fields are kept in two separate lists of the same
     * type, and adding to one never affects the other.
     */
    private List<CustomFields> expenseCustomFields = new ArrayList<>();
    private String mileageCategoryId;
    private String name;
    private String organizationId;
    private List<CustomFields> reportCustomFields = new ArrayList<>();
    private List<Tax> taxes = new ArrayList<>();

    public String getBaseCurrencyId() {
        return baseCurrencyId;
    }

    public Map<String, Category> getCategories() {
        return categories;
    }

    public Map<String, Currency> getCurrencies() {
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
     * A null argument is stored as is, so getCategories then returns null; no empty default is
     * restored.
     */
    public void setCategories(Map<String, Category> categories) {
        this.categories = categories;
    }

    public void setCurrencies(Map<String, Currency> currencies) {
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
