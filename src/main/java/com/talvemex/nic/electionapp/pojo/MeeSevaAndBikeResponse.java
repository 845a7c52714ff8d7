/*
 * Maps a JSON response carrying two integer enable flags, a success boolean and three strings
 * about a bike booking option: logo, number and service provider. Fields have @SerializedName but
 * no @Expose, so a Gson instance built with excludeFieldsWithoutExposeAnnotation would leave them
 * all at their defaults. toString prints each value under its JSON key name.
 */
package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.SerializedName;

public class MeeSevaAndBikeResponse {

    /**
     * Flags are ints, not booleans; a missing key leaves 0, which cannot be told apart from an
     * explicit 0 in the JSON.
     */
    @SerializedName("enable_bike_booking")
    private int enableBikeBooking;

    @SerializedName("enable_mee_seva")
    private int enableMeeSeva;

    /**
     * Primitive boolean, so an absent "success" key reads as false and a reply without it looks
     * the same as a failed one.
     */
    @SerializedName("success")
    private boolean success;

    @SerializedName("bike_booking_logo")
    private String bikeBookingLogo;

    @SerializedName("bike_booking_number")
    private String bikeBookingNumber;

    @SerializedName("bike_booking_service_provider")
    private String bikeBookingServiceProvider;

    public void setEnableBikeBooking(int enableBikeBooking) {
        this.enableBikeBooking = enableBikeBooking;
    }

    public int getEnableBikeBooking() {
        return enableBikeBooking;
    }

    public void setEnableMeeSeva(int enableMeeSeva) {
        this.enableMeeSeva = enableMeeSeva;
    }

    public int getEnableMeeSeva() {
        return enableMeeSeva;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBikeBookingLogo(String bikeBookingLogo) {
        this.bikeBookingLogo = bikeBookingLogo;
    }

    public String getBikeBookingLogo() {
        return bikeBookingLogo;
    }

    public void setBikeBookingNumber(String bikeBookingNumber) {
        this.bikeBookingNumber = bikeBookingNumber;
    }

    public String getBikeBookingNumber() {
        return bikeBookingNumber;
    }

    public void setBikeBookingServiceProvider(String bikeBookingServiceProvider) {
        this.bikeBookingServiceProvider = bikeBookingServiceProvider;
    }

    public String getBikeBookingServiceProvider() {
        return bikeBookingServiceProvider;
    }

    @Override
    public String toString() {
        return "MeeSevaAndBikeResponse{" +
                "enable_bike_booking = '" + enableBikeBooking + '\'' +
                ",enable_mee_seva = '" + enableMeeSeva + '\'' +
                ",success = '" + success + '\'' +
                ",bike_booking_logo = '" + bikeBookingLogo + '\'' +
                ",bike_booking_number = '" + bikeBookingNumber + '\'' +
                ",bike_booking_service_provider = '" + bikeBookingServiceProvider + '\'' +
                "}";
    }
}
