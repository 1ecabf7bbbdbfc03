/*
 * Gson model of mileage settings: a unit code, two option groups for mileage type and
 * transportation type, and a list of entries, each keyed by a mileage type string and a
 * transportation type string. The top-level mileageType and transportationType are TypeResponse
 * objects with display flags and a list of selectable Type entries. Each SetResponse carries
 * SetFieldsResponse flags for amount, distance, route, odometer, rate, parking and toll. All
 * classes are plain holders filled by Gson from the annotated keys, with no checks between them.
 */
package com.quavorio.eclaims.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MileageResponse {
    /**
     * Null when the payload has no set key; otherwise one entry per JSON array element, in payload
     * order.
     */
    @SerializedName("set")
    private ArrayList<SetResponse> set;
    /**
     * Integer unit code with no meaning defined in this class; 0 when missing.
     */
    @SerializedName("unit")
    private int unit;
    /**
     * Shares the JSON key with SetResponse.mileageType, but here Gson expects an object, while
     * inside each set entry it expects a string.
     */
    @SerializedName("mileageType")
    private TypeResponse mileageType;
    @SerializedName("transportationType")
    private TypeResponse transportationType;

    public TypeResponse getMileageType() {
        return mileageType;
    }

    public ArrayList<SetResponse> getSet() {
        return set;
    }

    public TypeResponse getTransportationType() {
        return transportationType;
    }

    public int getUnit() {
        return unit;
    }

    public void setMileageType(TypeResponse mileageType) {
        this.mileageType = mileageType;
    }

    public void setSet(ArrayList<SetResponse> set) {
        this.set = set;
    }

    public void setTransportationType(TypeResponse transportationType) {
        this.transportationType = transportationType;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    /**
     * Static nested class, so it can be created without an enclosing MileageResponse.
     */
    public static class SetResponse{
        /**
         * A plain string here, not the TypeResponse used at the top level. Nothing checks it
         * against the ids or names listed there.
         */
        @SerializedName("mileageType")
        private String mileageType;
        @SerializedName("transportationType")
        private String transportationType;
        /**
         * Any of the seven field settings may be null when its key is absent from the set entry,
         * so check for null before calling isShow or isMandatory.
         */
        @SerializedName("amount")
        private SetFieldsResponse amount;
        @SerializedName("distance")
        private SetFieldsResponse distance;
        @SerializedName("route")
        private SetFieldsResponse route;
        @SerializedName("odometer")
        private SetFieldsResponse odometer;
        @SerializedName("rate")
        private SetFieldsResponse rate;
        @SerializedName("parking")
        private SetFieldsResponse parking;
        @SerializedName("toll")
        private SetFieldsResponse toll;

        public SetFieldsResponse getAmount() {
            return amount;
        }

        public SetFieldsResponse getDistance() {
            return distance;
        }

        public String getMileageType() {
            return mileageType;
        }

        public SetFieldsResponse getOdometer() {
            return odometer;
        }

        public SetFieldsResponse getParking() {
            return parking;
        }

        public SetFieldsResponse getRate() {
            return rate;
        }

        public SetFieldsResponse getRoute() {
            return route;
        }

        public SetFieldsResponse getToll() {
            return toll;
        }

        public String getTransportationType() {
            return transportationType;
        }

        public void setAmount(SetFieldsResponse amount) {
            this.amount = amount;
        }

        public void setDistance(SetFieldsResponse distance) {
            this.distance = distance;
        }

        public void setMileageType(String mileageType) {
            this.mileageType = mileageType;
        }

        public void setOdometer(SetFieldsResponse odometer) {
            this.odometer = odometer;
        }

        public void setParking(SetFieldsResponse parking) {
            this.parking = parking;
        }

        public void setRate(SetFieldsResponse rate) {
            this.rate = rate;
        }

        public void setRoute(SetFieldsResponse route) {
            this.route = route;
        }

        public void setToll(SetFieldsResponse toll) {
            this.toll = toll;
        }

        public void setTransportationType(String transportationType) {
            this.transportationType = transportationType;
        }

        /**
         * Per-field flags: show, mandatory and editable default to false, and name to null, when
         * their keys are absent.
         */
        public static class SetFieldsResponse{
            @SerializedName("show")
            private boolean show;

            @SerializedName("name")
            private String name;

            @SerializedName("mandatory")
            private boolean mandatory;

            @SerializedName("editable")
            private boolean editable;

            public String getName() {
                return name;
            }

            public boolean isEditable() {
                return editable;
            }

            public boolean isMandatory() {
                return mandatory;
            }

            /**
             * Getter for show; a boolean key left out of the payload reads as false here.
             */
            public boolean isShow() {
                return show;
            }

            public void setEditable(boolean editable) {
                this.editable = editable;
            }

            public void setMandatory(boolean mandatory) {
                this.mandatory = mandatory;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setShow(boolean show) {
                this.show = show;
            }
        }
    }

    /**
     * Same four flags as SetFieldsResponse plus a types list. The classes are separate, so a
     * change to one is not reflected in the other.
     */
    public static class TypeResponse{
        @SerializedName("show")
        private boolean show;

        @SerializedName("name")
        private String name;

        @SerializedName("mandatory")
        private boolean mandatory;

        @SerializedName("editable")
        private boolean editable;

        /**
         * Selectable options for this group; null when the key is absent, otherwise in payload
         * order.
         */
        @SerializedName("types")
        private ArrayList<Type> types;

        public String getName() {
            return name;
        }

        public ArrayList<Type> getTypes() {
            return types;
        }

        public boolean isEditable() {
            return editable;
        }

        public boolean isMandatory() {
            return mandatory;
        }

        public boolean isShow() {
            return show;
        }

        public void setEditable(boolean editable) {
            this.editable = editable;
        }

        public void setMandatory(boolean mandatory) {
            this.mandatory = mandatory;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setShow(boolean show) {
            this.show = show;
        }

        public void setTypes(ArrayList<Type> types) {
            this.types = types;
        }

        /**
         * One selectable option with an id, a display name and an image, all strings, plus an int
         * value, each read from its own key.
         */
        public static class Type{
            @SerializedName("id")
            private String id;

            @SerializedName("name")
            private String name;

            @SerializedName("image")
            private String image;

            /**
             * Defaults to 0 when the key is missing, which cannot be told apart from an explicit
             * 0.
             */
            @SerializedName("value")
            private int value;

            public String getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public String getName() {
                return name;
            }

            public int getValue() {
                return value;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setValue(int value) {
                this.value = value;
            }
        }
    }
}
