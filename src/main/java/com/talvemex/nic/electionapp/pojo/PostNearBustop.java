/*
 * Gson writes the two coordinates set here into the request body; a coordinate never set goes out
 * as 0.0, the double default.
 */
package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Body of welcome/getnearbusstop: the point to look around.
 */
public class PostNearBustop {

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
