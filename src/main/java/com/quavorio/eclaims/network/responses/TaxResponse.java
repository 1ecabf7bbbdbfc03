/*
 * One tax entry with an id, name, rate and amount, where the boxed Double fields stay null when
 * their keys are missing.
 */
package com.quavorio.eclaims.network.responses;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TaxResponse implements Serializable {

    @SerializedName("id")
    public String id;

    @SerializedName("name")
    public String name;

    @SerializedName("rate")
    public Double rate;

    @SerializedName("amount")
    public Double amount;

}
