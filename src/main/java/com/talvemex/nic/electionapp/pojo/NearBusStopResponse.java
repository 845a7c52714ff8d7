/*
 * Gson fills this reply holder from JSON. Readers check the success flag, then walk the stop list,
 * where each stop gives its name, position and distance.
 */
package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of welcome/getnearbusstop: the bus stops near the point sent, nearest first, e.g.
 * {"success":true,"data":[{"stop_name":"...","latitude":17.4,"longitude":78.4,"distance":0.3}]}.
 */
public class NearBusStopResponse {

    /**
     * A reply with no "success" key reads as false.
     */
    @SerializedName("success")
    private boolean success;

    /**
     * This stays null when the reply has no "data" key, so callers must check it before iterating.
     */
    @SerializedName("data")
    private List<BusStop> data;

    public boolean isSuccess() {
        return success;
    }

    public List<BusStop> getData() {
        return data;
    }

    public static class BusStop {

        @SerializedName("stop_name")
        private String stopName;

        /**
         * Absent coordinates read as 0.0, the double default.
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

        public String getStopName() {
            return stopName;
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
    }
}
