/*
 * Holds a JSON response that Gson binds by the keys in each @SerializedName, so renaming a Java
 * field keeps working but changing a key string breaks the mapping. The top level carries three
 * string values and a list of JourneyRecommendation entries, and each entry carries its totals and
 * a list of JourneyMode entries. Data flows one way, from parsed JSON down through
 * getJourneyRecommendations() and then getJourneyModes(), and nothing here checks or computes
 * values. The @Expose marks only matter when the Gson instance is built to exclude unmarked
 * fields; in that case any field added without the mark is skipped.
 */
package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecommendationModel {

    @SerializedName("s")
    @Expose
    private String s;
    @SerializedName("e")
    @Expose
    private String e;
    @SerializedName("em")
    @Expose
    private String em;
    /**
     * Stays null, not empty, when the key is missing from the JSON, so callers must check before
     * iterating. The getter and setter pass the same list reference without copying it.
     */
    @SerializedName("journey_recommendations")
    @Expose
    private List<JourneyRecommendation> journeyRecommendations = null;

    public String getS() {
        return s;
    }

    public void setS(String s) {
        this.s = s;
    }

    public String getE() {
        return e;
    }

    public void setE(String e) {
        this.e = e;
    }

    public String getEm() {
        return em;
    }

    public void setEm(String em) {
        this.em = em;
    }

    public List<JourneyRecommendation> getJourneyRecommendations() {
        return journeyRecommendations;
    }

    public void setJourneyRecommendations(List<JourneyRecommendation> journeyRecommendations) {
        this.journeyRecommendations = journeyRecommendations;
    }


    /**
     * Declared as an inner class rather than a static one, so Java code that creates one directly
     * needs an enclosing instance, as in model.new JourneyRecommendation(). The static JourneyMode
     * below has no such need.
     */
    public class JourneyRecommendation {

        @SerializedName("recommendation_name")
        @Expose
        private String recommendationName;
        /**
         * The three totals are boxed Double, so an absent key gives null, and unboxing that null
         * into a double throws NullPointerException.
         */
        @SerializedName("journey_amount")
        @Expose
        private Double journeyAmount;
        @SerializedName("journey_time")
        @Expose
        private Double journeyTime;
        @SerializedName("journey_distance")
        @Expose
        private Double journeyDistance;
        /**
         * Follows the same null rule as the outer list: it is null when the key is absent.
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

        public Double getJourneyAmount() {
            return journeyAmount;
        }

        public void setJourneyAmount(Double journeyAmount) {
            this.journeyAmount = journeyAmount;
        }

        public Double getJourneyTime() {
            return journeyTime;
        }

        public void setJourneyTime(Double journeyTime) {
            this.journeyTime = journeyTime;
        }

        public Double getJourneyDistance() {
            return journeyDistance;
        }

        public void setJourneyDistance(Double journeyDistance) {
            this.journeyDistance = journeyDistance;
        }

        public List<JourneyMode> getJourneyModes() {
            return journeyModes;
        }

        public void setJourneyModes(List<JourneyMode> journeyModes) {
            this.journeyModes = journeyModes;
        }

    }

    /**
     * Static, so it can be created and used without a RecommendationModel. One instance is bound
     * per element of a journey's journey_modes array.
     */
    public static class JourneyMode {

        /**
         * Integer rather than int, so a missing key reads as null instead of 0.
         */
        @SerializedName("journey_mode_number")
        @Expose
        private Integer journeyModeNumber;
        @SerializedName("journey_mode_name")
        @Expose
        private String journeyModeName;
        @SerializedName("journey_mode_icon")
        @Expose
        private String journeyModeIcon;
        /**
         * Amount, distance and time are held as text here, while the journey totals above are
         * Double. Sums or comparisons across the two levels need a conversion first.
         */
        @SerializedName("journey_mode_amount")
        @Expose
        private String journeyModeAmount;
        @SerializedName("journey_mode_from_address")
        @Expose
        private String journeyModeFromAddress;
        @SerializedName("journey_mode_to_address")
        @Expose
        private String journeyModeToAddress;
        @SerializedName("journey_mode_distance")
        @Expose
        private String journeyModeDistance;
        @SerializedName("journey_mode_time")
        @Expose
        private String journeyModeTime;
        /**
         * The four coordinates are boxed Double, so a missing key gives null rather than 0.0,
         * which keeps a real zero distinct from absent data.
         */
        @SerializedName("journey_mode_from_latitude")
        @Expose
        private Double journeyModeFromLatitude;
        @SerializedName("journey_mode_from_longitude")
        @Expose
        private Double journeyModeFromLongitude;
        @SerializedName("journey_mode_to_latitude")
        @Expose
        private Double journeyModeToLatitude;
        @SerializedName("journey_mode_to_longitude")
        @Expose
        private Double journeyModeToLongitude;

        /**
         * The plural keys are separate JSON fields from journey_mode_distance and
         * journey_mode_time. Both pairs are mapped, and neither is filled from the other.
         */
        @SerializedName("journey_mode_distances")
        @Expose
        private String journeyModeDistances;
        @SerializedName("journey_mode_times")
        @Expose
        private String journeyModeTimes;

        public Integer getJourneyModeNumber() {
            return journeyModeNumber;
        }

        public void setJourneyModeNumber(Integer journeyModeNumber) {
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

        public String getJourneyModeToAddress() {
            return journeyModeToAddress;
        }

        public void setJourneyModeToAddress(String journeyModeToAddress) {
            this.journeyModeToAddress = journeyModeToAddress;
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

        public Double getJourneyModeFromLatitude() {
            return journeyModeFromLatitude;
        }

        public void setJourneyModeFromLatitude(Double journeyModeFromLatitude) {
            this.journeyModeFromLatitude = journeyModeFromLatitude;
        }

        public Double getJourneyModeFromLongitude() {
            return journeyModeFromLongitude;
        }

        public void setJourneyModeFromLongitude(Double journeyModeFromLongitude) {
            this.journeyModeFromLongitude = journeyModeFromLongitude;
        }

        public Double getJourneyModeToLatitude() {
            return journeyModeToLatitude;
        }

        public void setJourneyModeToLatitude(Double journeyModeToLatitude) {
            this.journeyModeToLatitude = journeyModeToLatitude;
        }

        public Double getJourneyModeToLongitude() {
            return journeyModeToLongitude;
        }

        public void setJourneyModeToLongitude(Double journeyModeToLongitude) {
            this.journeyModeToLongitude = journeyModeToLongitude;
        }

        public String getJourneyModeDistances() {
            return journeyModeDistances;
        }

        public void setJourneyModeDistances(String journeyModeDistances) {
            this.journeyModeDistances = journeyModeDistances;
        }

        public String getJourneyModeTimes() {
            return journeyModeTimes;
        }

        public void setJourneyModeTimes(String journeyModeTimes) {
            this.journeyModeTimes = journeyModeTimes;
        }
    }
}
