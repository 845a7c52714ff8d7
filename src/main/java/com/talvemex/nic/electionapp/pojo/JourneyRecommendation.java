/*
 * Groups one recommended route for Gson: a name, overall amount, time and distance as strings, and
 * the ordered list of JourneyMode legs read from "journey_modes".
 */
package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class JourneyRecommendation {

    @SerializedName("recommendation_name")
    @Expose
    private String recommendationName;
    /**
     * Totals are strings rather than numbers, so any sum or comparison against the legs' own
     * string values needs parsing first.
     */
    @SerializedName("journey_amount")
    @Expose
    private String journeyAmount;
    @SerializedName("journey_time")
    @Expose
    private String journeyTime;
    @SerializedName("journey_distance")
    @Expose
    private String journeyDistance;
    /**
     * Starts at null and stays null when the JSON omits "journey_modes"; the getter hands back
     * this same list reference, so callers should null-check it and know that edits alter this
     * object.
     */
    @SerializedName("journey_modes")
    @Expose
    private List<JourneyMode> journeyModes = null;

    public String getRecommendationName() {
        return recommendationName;
    }

    public void setRecommendationName(String recommendationName) {
        this.recommendationName = recommendationName;
    }

    public String getJourneyAmount() {
        return journeyAmount;
    }

    public void setJourneyAmount(String journeyAmount) {
        this.journeyAmount = journeyAmount;
    }

    public String getJourneyTime() {
        return journeyTime;
    }

    public void setJourneyTime(String journeyTime) {
        this.journeyTime = journeyTime;
    }

    public List<JourneyMode> getJourneyModes() {
        return journeyModes;
    }

    public void setJourneyModes(List<JourneyMode> journeyModes) {
        this.journeyModes = journeyModes;
    }

    public String getJourneyDistance() {
        return journeyDistance;
    }

    public void setJourneyDistance(String journeyDistance) {
        this.journeyDistance = journeyDistance;
    }


}
