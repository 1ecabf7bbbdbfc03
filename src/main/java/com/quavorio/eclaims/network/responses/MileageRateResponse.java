/*
 * Gson model holding one active mileage rate as a double, read as 0.0 when the key is missing.
 */
package com.quavorio.eclaims.network.responses;

import com.google.gson.annotations.SerializedName;

public class MileageRateResponse {
    @SerializedName("activeMileageRate")
    private double mileageRate;

    public double getMileageRate() {
        return mileageRate;
    }

    public void setMileageRate(double mileageRate) {
        this.mileageRate = mileageRate;
    }
}
