/*
 * Holds the mileage part of an expense: amount, rate, distance, two type codes, parking and toll
 * fees, start and end addresses, a route of two points and an odometer reading. Fields are bound
 * by Gson's @SerializedName, several under keys that differ from the Java names, such as parking,
 * toll and the lowercase mapstartaddress. The nested Route, Point and Odometer classes are plain
 * holders that are Serializable like the outer class, so the whole tree can go through Java
 * serialization. No method computes one value from another.
 */
package com.quavorio.eclaims.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Mileage implements Serializable {

    /**
     * Stored as given; nothing here recomputes it from rate and distance or adds parking and toll,
     * so callers changing one must keep the others consistent.
     */
    @SerializedName("amount")
    private double amount;

    @SerializedName("rate")
    private double rate;

    @SerializedName("distance")
    private double distance;

    /**
     * An int code; no enumeration in this class constrains it.
     */
    @SerializedName("mileageType")
    private int mileageType;

    @SerializedName("transportationType")
    private int transportationType;

    /**
     * The JSON key is parking while the Java name adds Fees, so search by the key when tracing
     * payloads.
     */
    @SerializedName("parking")
    private double parkingFees;

    @SerializedName("toll")
    private double tollFees;

    /**
     * The key is all lowercase, mapstartaddress, and must match exactly for Gson to fill it.
     */
    @SerializedName("mapstartaddress")
    private String mapStartAddress;

    @SerializedName("mapendaddress")
    private String mapEndAddress;

    @SerializedName("route")
    private Route route;

    @SerializedName("odometer")
    private Odometer odometer;

    public double getAmount() {
        return amount;
    }

    public double getDistance() {
        return distance;
    }

    public String getMapEndAddress() {
        return mapEndAddress;
    }

    public String getMapStartAddress() {
        return mapStartAddress;
    }

    public int getMileageType() {
        return mileageType;
    }

    public Odometer getOdometer() {
        return odometer;
    }

    public double getParkingFees() {
        return parkingFees;
    }

    public double getRate() {
        return rate;
    }

    public Route getRoute() {
        return route;
    }

    public double getTollFees() {
        return tollFees;
    }

    public int getTransportationType() {
        return transportationType;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setMapEndAddress(String mapEndAddress) {
        this.mapEndAddress = mapEndAddress;
    }

    public void setMapStartAddress(String mapStartAddress) {
        this.mapStartAddress = mapStartAddress;
    }

    public void setMileageType(int mileageType) {
        this.mileageType = mileageType;
    }

    public void setOdometer(Odometer odometer) {
        this.odometer = odometer;
    }

    public void setParkingFees(double parkingFees) {
        this.parkingFees = parkingFees;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public void setTollFees(double tollFees) {
        this.tollFees = tollFees;
    }

    public void setTransportationType(int transportationType) {
        this.transportationType = transportationType;
    }

    public static class Route implements Serializable {
        @SerializedName("Start")
        private Point start;

        @SerializedName("End")
        private Point end;

        public Point getEnd() {
            return end;
        }

        public Point getStart() {
            return start;
        }

        public void setEnd(Point end) {
            this.end = end;
        }

        public void setStart(Point start) {
            this.start = start;
        }

        /**
         * Coordinates are kept as strings under the capitalised keys X and Y, so no numeric
         * parsing or range check happens here.
         */
        public static class Point implements Serializable {
            @SerializedName("X")
            private String x;

            @SerializedName("Y")
            private String y;

            /**
             * Leaves x and y null.
             */
            public Point() {
            }

            public Point(String x, String y) {
                this.x = x;
                this.y = y;
            }

            public String getX() {
                return x;
            }

            public String getY() {
                return y;
            }

            public void setX(String x) {
                this.x = x;
            }

            public void setY(String y) {
                this.y = y;
            }
        }
    }

    /**
     * Start and end readings are doubles under keys Start and End; nothing checks that end is at
     * least start, so a distance taken from them could be negative.
     */
    public static class Odometer implements Serializable {
        @SerializedName("Start")
        private double start;

        @SerializedName("End")
        private double end;

        public double getEnd() {
            return end;
        }

        public double getStart() {
            return start;
        }

        public void setEnd(double end) {
            this.end = end;
        }

        public void setStart(double start) {
            this.start = start;
        }
    }
}
