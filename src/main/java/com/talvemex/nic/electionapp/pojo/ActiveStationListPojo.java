/*
 * Holds a JSON payload for Gson: three top-level strings under keys "s", "e" and "em", plus a list
 * read from key "stnlist" whose element type is Station. Two nested non-static classes describe a
 * richer record shape: Stnlist maps keys such as "stationid", "latitude", "stage" and a nested
 * "fc" object, and Fc maps four string keys. Every field pairs @SerializedName, which fixes its
 * JSON key, with @Expose, which matters when Gson is built to skip unexposed fields. Getters and
 * setters only read or replace fields; nothing validates or converts a value.
 */
package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActiveStationListPojo {

    /**
     * Key "s" fills this string exactly as received; no parsing or trimming happens here.
     */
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
     * Public and starting at null, so it stays null when the JSON lacks "stnlist" or sends it as
     * null, and callers must check before iterating; being public, it can also be assigned
     * directly without going through setStnlist.
     */
    @SerializedName("stnlist")
    @Expose
    public List<Station> stnlist = null;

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

    /**
     * Returns the held list reference itself, not a copy, so a caller that adds or removes
     * elements changes this object's list too.
     */
    public List<Station> getStnlist() {
        return stnlist;
    }

    public void setStnlist(List<Station> stnlist) {
        this.stnlist = stnlist;
    }

    /**
     * A non-static inner class, so plain Java code can only construct it through an existing
     * ActiveStationListPojo instance, as outer.new Stnlist().
     */
    public class Stnlist {

        @SerializedName("stationid")
        @Expose
        private String stationid;
        /**
         * The JSON key is "Station" with a capital S while the field is lower-case; the annotation
         * links them, so changing its string changes which JSON property fills this field.
         */
        @SerializedName("Station")
        @Expose
        private String station;
        @SerializedName("stcode")
        @Expose
        private String stcode;
        @SerializedName("afcnumber")
        @Expose
        private String afcnumber;
        @SerializedName("atsnumber")
        @Expose
        private String atsnumber;
        @SerializedName("amscode")
        @Expose
        private String amscode;
        @SerializedName("description")
        @Expose
        private String description;
        /**
         * Boxed Integer and Double fields in this class stay null when their keys are absent,
         * unlike primitives that would read 0, so unboxing them without a null check throws
         * NullPointerException.
         */
        @SerializedName("stage")
        @Expose
        private Integer stage;
        @SerializedName("stnId")
        @Expose
        private Integer stnId;
        /**
         * Latitude and longitude are separate nullable values; code treating them as one position
         * must handle either being null on its own.
         */
        @SerializedName("latitude")
        @Expose
        private Double latitude;
        @SerializedName("longitude")
        @Expose
        private Double longitude;
        @SerializedName("type")
        @Expose
        private String type;
        @SerializedName("rtclr")
        @Expose
        private String rtclr;
        @SerializedName("rccode")
        @Expose
        private Integer rccode;
        @SerializedName("tt")
        @Expose
        private Integer tt;
        @SerializedName("jn")
        @Expose
        private String jn;
        @SerializedName("cmnJN")
        @Expose
        private String cmnJN;
        /**
         * Nested JSON object under "fc", read into the inner Fc class; null when the key is absent
         * or null.
         */
        @SerializedName("fc")
        @Expose
        private Fc fc;
        @SerializedName("status")
        @Expose
        private String status;

        public String getStationid() {
            return stationid;
        }

        public void setStationid(String stationid) {
            this.stationid = stationid;
        }

        public String getStation() {
            return station;
        }

        public void setStation(String station) {
            this.station = station;
        }

        public String getStcode() {
            return stcode;
        }

        public void setStcode(String stcode) {
            this.stcode = stcode;
        }

        public String getAfcnumber() {
            return afcnumber;
        }

        public void setAfcnumber(String afcnumber) {
            this.afcnumber = afcnumber;
        }

        public String getAtsnumber() {
            return atsnumber;
        }

        public void setAtsnumber(String atsnumber) {
            this.atsnumber = atsnumber;
        }

        public String getAmscode() {
            return amscode;
        }

        public void setAmscode(String amscode) {
            this.amscode = amscode;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Integer getStage() {
            return stage;
        }

        public void setStage(Integer stage) {
            this.stage = stage;
        }

        public Integer getStnId() {
            return stnId;
        }

        public void setStnId(Integer stnId) {
            this.stnId = stnId;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRtclr() {
            return rtclr;
        }

        public void setRtclr(String rtclr) {
            this.rtclr = rtclr;
        }

        public Integer getRccode() {
            return rccode;
        }

        public void setRccode(Integer rccode) {
            this.rccode = rccode;
        }

        public Integer getTt() {
            return tt;
        }

        public void setTt(Integer tt) {
            this.tt = tt;
        }

        public String getJn() {
            return jn;
        }

        public void setJn(String jn) {
            this.jn = jn;
        }

        public String getCmnJN() {
            return cmnJN;
        }

        public void setCmnJN(String cmnJN) {
            this.cmnJN = cmnJN;
        }

        /**
         * Returns the same Fc instance held here, so setters called on it change this record.
         */
        public Fc getFc() {
            return fc;
        }

        public void setFc(Fc fc) {
            this.fc = fc;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * Inner class of Stnlist, so manual construction needs a Stnlist instance; it keeps four
         * strings under keys "p", "mmts", "rt" and "bs" with no checks.
         */
        public class Fc {

            @SerializedName("p")
            @Expose
            private String p;
            @SerializedName("mmts")
            @Expose
            private String mmts;
            @SerializedName("rt")
            @Expose
            private String rt;
            @SerializedName("bs")
            @Expose
            private String bs;

            public String getP() {
                return p;
            }

            public void setP(String p) {
                this.p = p;
            }

            public String getMmts() {
                return mmts;
            }

            public void setMmts(String mmts) {
                this.mmts = mmts;
            }

            public String getRt() {
                return rt;
            }

            public void setRt(String rt) {
                this.rt = rt;
            }

            public String getBs() {
                return bs;
            }

            public void setBs(String bs) {
                this.bs = bs;
            }

        }
    }
}
