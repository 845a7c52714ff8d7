/*
 * Describes one leg of a journey as Gson reads or writes it: a number, name, icon, distance, time
 * and amount, plus start and end addresses with their coordinates, a start name and a value under
 * "journey_mode_lmc". Every field is a String, including coordinates, distance, time and amount,
 * so any arithmetic or map placement needs parsing by the caller, who must handle null or
 * non-numeric text. Each field carries @SerializedName with a snake_case key and @Expose; the
 * class only stores and returns values.
 */
package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JourneyMode {

    /**
     * JSON keys use snake_case while fields use camelCase; the annotation is the only link, so
     * editing a key string changes which JSON property fills the field.
     */
    @SerializedName("journey_mode_number")
    @Expose
    private String journeyModeNumber;
    @SerializedName("journey_mode_name")
    @Expose
    private String journeyModeName;
    @SerializedName("journey_mode_icon")
    @Expose
    private String journeyModeIcon;
    @SerializedName("journey_mode_distance")
    @Expose
    private String journeyModeDistance;
    @SerializedName("journey_mode_time")
    @Expose
    private String journeyModeTime;
    @SerializedName("journey_mode_amount")
    @Expose
    private String journeyModeAmount;
    @SerializedName("journey_mode_from_address")
    @Expose
    private String journeyModeFromAddress;
    /**
     * Coordinates stay as text exactly as received; a value such as "17.44" must go through
     * Double.parseDouble before use, which throws NumberFormatException on empty or malformed text
     * and NullPointerException on null.
     */
    @SerializedName("journey_mode_from_latitude")
    @Expose
    private String journeyModeFromLatitude;
    @SerializedName("journey_mode_from_longitude")
    @Expose
    private String journeyModeFromLongitude;
    @SerializedName("journey_mode_to_address")
    @Expose
    private String journeyModeToAddress;
    @SerializedName("journey_mode_to_latitude")
    @Expose
    private String journeyModeToLatitude;
    @SerializedName("journey_mode_to_longitude")
    @Expose
    private String journeyModeToLongitude;
    @SerializedName("journey_mode_from_name")
    @Expose
    private String journeyModeFromName;
    /**
     * This field keeps the snake_case key as its Java name, so its accessors are
     * getJourney_mode_lmc and setJourney_mode_lmc; renaming the field would not change the JSON
     * key, which comes from the annotation.
     */
    @SerializedName("journey_mode_lmc")
    @Expose
    private String journey_mode_lmc;

    public String getJourneyModeNumber() {
        return journeyModeNumber;
    }

    public void setJourneyModeNumber(String journeyModeNumber) {
        this.journeyModeNumber = journeyModeNumber;
    }

    public String getJourneyModeName() {
        return journeyModeName;
    }

    public void setJourneyModeName(String journeyModeName) {
        this.journeyModeName = journeyModeName;
    }

    public String getJourneyModeIcon() {
        return journeyModeIcon;
    }

    public void setJourneyModeIcon(String journeyModeIcon) {
        this.journeyModeIcon = journeyModeIcon;
    }

    public String getJourneyModeDistance() {
        return journeyModeDistance;
    }

    public void setJourneyModeDistance(String journeyModeDistance) {
        this.journeyModeDistance = journeyModeDistance;
    }

    public String getJourneyModeTime() {
        return journeyModeTime;
    }

    public void setJourneyModeTime(String journeyModeTime) {
        this.journeyModeTime = journeyModeTime;
    }

    public String getJourneyModeAmount() {
        return journeyModeAmount;
    }

    public void setJourneyModeAmount(String journeyModeAmount) {
        this.journeyModeAmount = journeyModeAmount;
    }

    public String getJourneyModeFromAddress() {
        return journeyModeFromAddress;
    }

    public void setJourneyModeFromAddress(String journeyModeFromAddress) {
        this.journeyModeFromAddress = journeyModeFromAddress;
    }

    public String getJourneyModeFromLatitude() {
        return journeyModeFromLatitude;
    }

    public void setJourneyModeFromLatitude(String journeyModeFromLatitude) {
        this.journeyModeFromLatitude = journeyModeFromLatitude;
    }

    public String getJourneyModeFromLongitude() {
        return journeyModeFromLongitude;
    }

    public void setJourneyModeFromLongitude(String journeyModeFromLongitude) {
        this.journeyModeFromLongitude = journeyModeFromLongitude;
    }

    public String getJourneyModeToAddress() {
        return journeyModeToAddress;
    }

    public void setJourneyModeToAddress(String journeyModeToAddress) {
        this.journeyModeToAddress = journeyModeToAddress;
    }

    public String getJourneyModeToLatitude() {
        return journeyModeToLatitude;
    }

    public void setJourneyModeToLatitude(String journeyModeToLatitude) {
        this.journeyModeToLatitude = journeyModeToLatitude;
    }

    public String getJourneyModeToLongitude() {
        return journeyModeToLongitude;
    }

    public void setJourneyModeToLongitude(String journeyModeToLongitude) {
        this.journeyModeToLongitude = journeyModeToLongitude;
    }

    public String getJourneyModeFromName() {
        return journeyModeFromName;
    }

    public void setJourneyModeFromName(String journeyModeFromName) {
        this.journeyModeFromName = journeyModeFromName;
    }

    public String getJourney_mode_lmc() {
        return journey_mode_lmc;
    }

    public void setJourney_mode_lmc(String journey_mode_lmc) {
        this.journey_mode_lmc = journey_mode_lmc;
    }

}
