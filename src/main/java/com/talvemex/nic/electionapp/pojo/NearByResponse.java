/*
 * Gson maps the nearby-places reply onto this holder and its nested Place items. Readers check the
 * success flag and then take each place's name, address, position, distance and contact through
 * getters only.
 */
package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of welcome/getnearby: the places near the point sent, nearest first, e.g.
 * {"success":true,"data":[{"name":"...","address":"...","latitude":17.4,"longitude":78.4,"distance":0.8,"contact":"..."}]}.
 */
public class NearByResponse {

    /**
     * A missing "success" key reads as false.
     */
    @SerializedName("success")
    private boolean success;

    /**
     * This is null rather than empty when the reply carries no "data" key.
     */
    @SerializedName("data")
    private List<Place> data;

    public boolean isSuccess() {
        return success;
    }

    public List<Place> getData() {
        return data;
    }

    public static class Place {

        @SerializedName("name")
        private String name;

        @SerializedName("address")
        private String address;

        /**
         * The position is read as plain doubles, so an absent latitude or longitude becomes 0.0.
         */
        @SerializedName("latitude")
        private double latitude;

        @SerializedName("longitude")
        private double longitude;

        /**
         * Kilometres from the point sent.
         */
        @SerializedName("distance")
        private double distance;

        /**
         * This is null where the reply omits the contact, so callers must check it before showing
         * or dialling it.
         */
        @SerializedName("contact")
        private String contact;

        public String getName() {
            return name;
        }

        public String getAddress() {
            return address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getDistance() {
            return distance;
        }

        public String getContact() {
            return contact;
        }
    }
}
