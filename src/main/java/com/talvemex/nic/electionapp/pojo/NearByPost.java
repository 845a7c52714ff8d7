package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Body of welcome/getnearby: a point and the kind of place wanted ("polingstation", "meeseva"
 * or "policestation").
 */
public class NearByPost {

    @SerializedName("latitude")
    private double latitude;

    @SerializedName("longitude")
    private double longitude;

    @SerializedName("type")
    private String type;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setType(String type) {
        this.type = type;
    }
}
