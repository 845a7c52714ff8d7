/*
 * Holds plain data objects for the journey screens. They cover station names with a calling_from
 * tag, two kinds of timing entries with a train number and name, and station timings with a
 * from_to label. Each class stores the strings passed to its constructor and exposes getters and
 * setters without checks, so nulls and empty strings are kept as given.
 */
package com.talvemex.nic.electionapp.journey;

public class StationNamesModel {
    /**
     * Stores both values exactly as passed, including null.
     */
    public StationNamesModel(String station_name, String calling_from) {
        this.station_name = station_name;
        this.calling_from = calling_from;
    }

    /**
     * Package-private, so classes in this package can read it directly as well as through the
     * getter.
     */
    String station_name;
    private String calling_from;

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getCalling_from() {
        return calling_from;
    }

    public void setCalling_from(String calling_from) {
        this.calling_from = calling_from;
    }

    /**
     * Nested static class with the same two fields as the outer class, but a public station_name;
     * it shares no state with StationNamesModel objects.
     */
    public static class StationNameTwoModel {
        public StationNameTwoModel(String station_name, String calling_from) {
            this.station_name = station_name;
            this.calling_from = calling_from;
        }

        public String station_name;
        private String calling_from;

        public String getStation_name() {
            return station_name;
        }

        public void setStation_name(String station_name) {
            this.station_name = station_name;
        }

        public String getCalling_from() {
            return calling_from;
        }

        public void setCalling_from(String calling_from) {
            this.calling_from = calling_from;
        }
    }

    public static class MMTSTimings
    {
        String mmts_timings,mmts_train_name,mmts_train_num;

        /**
         * Arguments go timings, number, name, which differs from the field order, so callers must
         * pass the train number before the name.
         */
        public MMTSTimings(String mmts_timings, String mmts_train_num,String mmts_train_name) {
            this.mmts_timings = mmts_timings;
            this.mmts_train_name = mmts_train_name;
            this.mmts_train_num = mmts_train_num;
        }

        public String getMmts_timings() {
            return mmts_timings;
        }

        public void setMmts_timings(String mmts_timings) {
            this.mmts_timings = mmts_timings;
        }

        public String getMmts_train_name() {
            return mmts_train_name;
        }

        public void setMmts_train_name(String mmts_train_name) {
            this.mmts_train_name = mmts_train_name;
        }

        public String getMmts_train_num() {
            return mmts_train_num;
        }

        public void setMmts_train_num(String mmts_train_num) {
            this.mmts_train_num = mmts_train_num;
        }
    }


    public static class MMTSTimingsTwo
    {
        String mmts_timings_2,mmts_train_num_2,mmts_train_name_2;

        /**
         * Same argument order as MMTSTimings: timings, then train number, then train name.
         */
        public MMTSTimingsTwo(String mmts_timings_2, String mmts_train_num_2,String mmts_train_name_2) {
            this.mmts_timings_2 = mmts_timings_2;
            this.mmts_train_num_2 = mmts_train_num_2;
            this.mmts_train_name_2 = mmts_train_name_2;
        }

        public String getMmts_timings_2() {
            return mmts_timings_2;
        }

        public void setMmts_timings_2(String mmts_timings_2) {
            this.mmts_timings_2 = mmts_timings_2;
        }

        public String getMmts_train_num_2() {
            return mmts_train_num_2;
        }

        public void setMmts_train_num_2(String mmts_train_num_2) {
            this.mmts_train_num_2 = mmts_train_num_2;
        }

        public String getMmts_train_name_2() {
            return mmts_train_name_2;
        }

        public void setMmts_train_name_2(String mmts_train_name_2) {
            this.mmts_train_name_2 = mmts_train_name_2;
        }
    }

    /**
     * StationTimingsAdapter and StationTimingsTwo display these two fields and pick a text colour
     * from from_to lowercased.
     */
    public static class StationTimingsModel{

        public StationTimingsModel(String station_timings, String from_to) {
            this.station_timings = station_timings;
            this.from_to = from_to;
        }

        String station_timings;

        public String getStation_timings() {
            return station_timings;
        }

        public void setStation_timings(String station_timings) {
            this.station_timings = station_timings;
        }

        public String getFrom_to() {
            return from_to;
        }

        public void setFrom_to(String from_to) {
            this.from_to = from_to;
        }

        /**
         * Declared after the accessors that use it, which Java allows for fields.
         */
        String from_to;
    }

}
