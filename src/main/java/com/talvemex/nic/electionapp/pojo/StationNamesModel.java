/*
 * Groups small text holders: a station name with a calling_from value, a second type of the same
 * shape, station timings with a from_to value, and two three-field timing records. The nested
 * types are static and share no state with the outer class or with each other. Each type takes its
 * values through a constructor and has no no-argument constructor, so every creation must supply
 * them. After that, the setters can replace any of the values.
 */
package com.talvemex.nic.electionapp.pojo;

public class StationNamesModel {
    /**
     * Package-private, so code in the same package can read or write it directly and bypass the
     * setter.
     */
    String station_name;

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    private String calling_from;

    public StationNamesModel(String station_name, String calling_from) {
        this.station_name = station_name;
        this.calling_from = calling_from;
    }

    public String getCalling_from() {
        return calling_from;
    }

    public void setCalling_from(String calling_from) {
        this.calling_from = calling_from;
    }

    public static class StationNameTwoModel {
        /**
         * Public here, unlike the outer class's field, so any code can change it without going
         * through the setter.
         */
        public String station_name;

        public String getStation_name() {
            return station_name;
        }

        public void setStation_name(String station_name) {
            this.station_name = station_name;
        }

        private String calling_from;

        public StationNameTwoModel(String station_name, String calling_from) {
            this.station_name = station_name;
            this.calling_from = calling_from;
        }

        public String getCalling_from() {
            return calling_from;
        }

        public void setCalling_from(String calling_from) {
            this.calling_from = calling_from;
        }
    }


    public static class StationTimingsModel {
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

        String from_to;

        /**
         * Both arguments are Strings, so swapping their order still compiles and silently stores
         * each value in the wrong field.
         */
        public StationTimingsModel(String station_timings, String from_to) {
            this.station_timings = station_timings;
            this.from_to = from_to;
        }
    }

    public static class MMTSTimings {
        String mmts_timings;
        String mmts_train_num;
        String mmts_train_name;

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

        /**
         * The order is timings, then train number, then train name, which differs from the getter
         * order. All three are Strings, so the compiler does not catch a swap.
         */
        public MMTSTimings(String mmts_timings, String mmts_train_num, String mmts_train_name) {
            this.mmts_timings = mmts_timings;
            this.mmts_train_num = mmts_train_num;
            this.mmts_train_name = mmts_train_name;
        }
    }


    /**
     * Same shape as MMTSTimings, but its field names end in _2. The two types are unrelated, so
     * one cannot be passed where the other is expected.
     */
    public static class MMTSTimingsTwo {
        String mmts_timings_2;
        String mmts_train_num_2;
        String mmts_train_name_2;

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

        public MMTSTimingsTwo(String mmts_timings_2, String mmts_train_num_2, String mmts_train_name_2) {
            this.mmts_timings_2 = mmts_timings_2;
            this.mmts_train_num_2 = mmts_train_num_2;
            this.mmts_train_name_2 = mmts_train_name_2;
        }
    }

}
