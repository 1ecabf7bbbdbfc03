/*
 * A plain holder for one mileage expense: setters fill it and getters read it back, with no checks
 * or derived values. The doubles and ints default to 0, and the strings and the nested objects
 * default to null until they are set. Odometer is a small holder for two readings, and Route only
 * narrows Mileage.Route to this type.
 */
package com.quavorio.eclaims.network.request;

import com.quavorio.eclaims.models.Mileage;

/**
 * Values of a mileage expense to create or update. ExpenseApiRetrofitHelper turns it into the
 * JSON body key by key; the route uses the same Start/End points (X latitude, Y longitude) as
 * Mileage, while the odometer readings are sent as text.
 */
public class MileageRequest {
    private String expenseId;
    /**
     * The date is kept as text exactly as set; no format is checked here.
     */
    private String date;
    private String currencyId;
    private String reportId;
    private String categoryId;
    private String description;
    /**
     * The amount is stored as given and is never recomputed from distance, rate, parking or toll.
     * A caller that changes those values must set the amount again itself.
     */
    private double amount;
    private double distance;
    private double rate;
    private double parking;
    private double toll;
    /**
     * from and to are kept separately from route, so setting one leaves the other unchanged.
     */
    private String from;
    private String to;
    /**
     * Both types are plain ints with no range check, and they are 0 when never set.
     */
    private int transportationType;
    private int mileageType;
    /**
     * odometer and route are held by reference, so changing the object after setting it also
     * changes what this request holds.
     */
    private Odometer odometer;
    private Route route;

    public String getExpenseId() {
        return expenseId;
    }

    public void setExpenseId(String expenseId) {
        this.expenseId = expenseId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(String currencyId) {
        this.currencyId = currencyId;
    }

    public String getReportId() {
        return reportId;
    }

    public void setReportId(String reportId) {
        this.reportId = reportId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getParking() {
        return parking;
    }

    public void setParking(double parking) {
        this.parking = parking;
    }

    public double getToll() {
        return toll;
    }

    public void setToll(double toll) {
        this.toll = toll;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public int getTransportationType() {
        return transportationType;
    }

    public void setTransportationType(int transportationType) {
        this.transportationType = transportationType;
    }

    public int getMileageType() {
        return mileageType;
    }

    public void setMileageType(int mileageType) {
        this.mileageType = mileageType;
    }

    public Odometer getOdometer() {
        return odometer;
    }

    public void setOdometer(Odometer odometer) {
        this.odometer = odometer;
    }

    public Route getRoute() {
        return route;
    }

    /**
     * The parameter is a MileageRequest.Route, so a plain Mileage.Route object cannot be passed
     * here even though this subclass adds nothing.
     */
    public void setRoute(Route route) {
        this.route = route;
    }

    /**
     * Start and end points of the trip; Route.Point is Mileage.Route.Point.
     */
    public static class Route extends Mileage.Route {
    }

    /**
     * Start and end readings as entered or formatted, e.g. "1234.50".
     */
    public static class Odometer {
        /**
         * No check is made that end is greater than start, and neither value has to be numeric.
         */
        private String start;
        private String end;

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

        public String getEnd() {
            return end;
        }

        public void setEnd(String end) {
            this.end = end;
        }
    }
}
