package com.quavorio.eclaims.network.responses;

import com.quavorio.eclaims.models.Currency;

import e.b.b.x.c_2;

import java.util.List;

/**
 * The currency list is a public field and stays null until it is assigned.
 */
public class CurrencyResponse {

    @c_2("currencies")
    public List<Currency> currencyList;
}
