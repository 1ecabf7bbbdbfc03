/*
 * Gson wrapper that unpacks the currencies array into a list of Currency models.
 */
package com.quavorio.eclaims.network.responses;

import com.quavorio.eclaims.models.Currency;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CurrencyResponse {

    @SerializedName("currencies")
    public List<Currency> currencyList;
}
