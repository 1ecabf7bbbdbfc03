/*
 * Describes one currency by code, id, symbol, format and number of decimal places. It implements
 * Serializable so instances can go through Java serialization, and the accessors pass every value
 * through without checks.
 */
package com.quavorio.eclaims.models;

import java.io.Serializable;

public class Currency implements Serializable {
    private String code;
    private String currencyId;
    /**
     * No range is enforced; a negative value is stored as given.
     */
    private int decimalPlaces;
    private String format;
    private String symbol;

    public String getCode() {
        return code;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public int getDecimalPlaces() {
        return decimalPlaces;
    }

    public String getFormat() {
        return format;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public void setDecimalPlaces(int decimalPlaces) {
        this.decimalPlaces = decimalPlaces;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
