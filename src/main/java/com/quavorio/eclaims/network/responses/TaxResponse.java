package com.quavorio.eclaims.network.responses;

import e.b.b.x.c_2;

public class TaxResponse {

    @c_2("id")
    public String id;

    @c_2("name")
    public String name;

    /**
     * Boxed, so rate and amount may be null when unset.
     */
    @c_2("rate")
    public Double rate;

    @c_2("amount")
    public Double amount;

}
