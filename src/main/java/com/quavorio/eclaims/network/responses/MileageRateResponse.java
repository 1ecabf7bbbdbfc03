package com.quavorio.eclaims.network.responses;

import e.b.b.x.c_2;

public class MileageRateResponse {
    @c_2("activeMileageRate")
    private double mileageRate;

    public double getMileageRate() {
        return mileageRate;
    }

    public void setMileageRate(double mileageRate) {
        this.mileageRate = mileageRate;
    }
}
