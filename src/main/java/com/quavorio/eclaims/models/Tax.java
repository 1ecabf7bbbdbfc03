package com.quavorio.eclaims.models;

import com.quavorio.eclaims.network.responses.TaxResponse;

/**
 * A tax of the organization, or applied to an expense or report; the same JSON as TaxResponse.
 */
public class Tax extends TaxResponse {

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Double getRate() {
        return rate;
    }

    public Double getAmount() {
        return amount;
    }
}
