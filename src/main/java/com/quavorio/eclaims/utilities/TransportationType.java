package com.quavorio.eclaims.utilities;

/**
 * The four transport cards of the mileage screen. method is the id of the transportation type in
 * the expense preference (mileage.transportationType.types[].id and mileage.set[].transportationType),
 * id its numeric value (types[].value).
 */
public enum TransportationType {
    CAR("car", 1),
    BIKE("bike", 2),
    TAXI("taxi", 3),
    MRT_BUS("mrt_bus", 4);

    private final String method;
    private final int id;

    TransportationType(String method, int id) {
        this.method = method;
        this.id = id;
    }

    public String getMethod() {
        return method;
    }

    public int getId() {
        return id;
    }
}
