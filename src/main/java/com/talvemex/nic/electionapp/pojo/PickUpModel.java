/*
 * Holds a pickup request as Gson sees it: an address, a location under "Lat" and "Lng", a request
 * date, a value under "PolingStation" with its own coordinates, an "EpicNo" value and a
 * "forceInsert" value. JSON keys are capitalised names matched exactly as the annotations spell
 * them. Every field is a String, so no number or date is parsed or checked here, and toString
 * lists each field by its Java name.
 */
package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.SerializedName;

public class PickUpModel {

    @SerializedName("Address")
    private String address;

    /**
     * The key is matched exactly, so any change to this string also changes the JSON property name
     * read and written.
     */
    @SerializedName("PolingStationLat")
    private String polingStationLat;

    /**
     * The date is an opaque string whose format is whatever the caller supplies; nothing here
     * checks or converts it.
     */
    @SerializedName("RequestDate")
    private String requestDate;

    @SerializedName("Lng")
    private String lng;

    /**
     * Kept as a String rather than a boolean, so Gson writes it as a quoted value, for example
     * "true", not a JSON literal.
     */
    @SerializedName("forceInsert")
    private String forceInsert;

    @SerializedName("PolingStationLng")
    private String polingStationLng;

    @SerializedName("PolingStation")
    private String polingStation;

    @SerializedName("Lat")
    private String lat;

    @SerializedName("EpicNo")
    private String epicNo;

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setPolingStationLat(String polingStationLat) {
        this.polingStationLat = polingStationLat;
    }

    public String getPolingStationLat() {
        return polingStationLat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public String getLng() {
        return lng;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setForceInsert(String forceInsert) {
        this.forceInsert = forceInsert;
    }

    public String getForceInsert() {
        return forceInsert;
    }

    public void setPolingStationLng(String polingStationLng) {
        this.polingStationLng = polingStationLng;
    }

    public String getPolingStationLng() {
        return polingStationLng;
    }

    public void setPolingStation(String polingStation) {
        this.polingStation = polingStation;
    }

    public String getPolingStation() {
        return polingStation;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLat() {
        return lat;
    }

    public void setEpicNo(String epicNo) {
        this.epicNo = epicNo;
    }

    public String getEpicNo() {
        return epicNo;
    }

    @Override
    public String toString() {
        return
                "PickUpModel{" +
                        "requestDate = '" + requestDate + '\'' +
                        ",polingStationLat = '" + polingStationLat + '\'' +
                        ",lng = '" + lng + '\'' +
                        ",address = '" + address + '\'' +
                        ",forceInsert = '" + forceInsert + '\'' +
                        ",polingStationLng = '" + polingStationLng + '\'' +
                        ",polingStation = '" + polingStation + '\'' +
                        ",lat = '" + lat + '\'' +
                        ",epicNo = '" + epicNo + '\'' +
                        "}";
    }
}
