/*
 * Holds one station record as a plain Java-serializable bean, with its coordinates, several codes
 * and a nested StationFc value. Every field is set and read only through its accessors, and
 * nothing checks or links fields, so stnId and id, for example, stay independent. Because the
 * numeric fields are primitives, any that were never set read as 0 or 0.0 rather than null, so an
 * unset latitude looks like a real 0.0.
 */
package com.talvemex.nic.electionapp.pojo;

import java.io.Serializable;

public class Station implements Serializable {

    /**
     * Fixed so that instances serialized earlier with a compatible class still deserialize.
     * Changing it makes those reads fail with InvalidClassException.
     */
    private static final long serialVersionUID = 4853941063414247446L;
    private String stcode;
    private int tt;
    private String jn;
    private double latitude;
    private String description;
    private String amscode;
    private String type;
    private String status;
    private String cmnJN;
    private String Station;
    private int stage;
    private int stnId;
    private int rccode;
    private String rtclr;
    private int MMTS_R;
    /**
     * Must stay Serializable for a Station to serialize, since Java serialization writes this
     * object as part of the station. StationFc implements it.
     */
    private StationFc fc;
    private String stationid;
    private double longitude;

    private String afcnumber;
    private String atsnumber;
    private int position;

    private int id;

    public int getMMTS_R() {
        return MMTS_R;
    }

    public void setMMTS_R(int MMTS_R) {
        this.MMTS_R = MMTS_R;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Builds the text form of stnId by string concatenation, so 42 gives "42", and a stnId that
     * was never set gives "0".
     */
    public String getSid() {
        return stnId+"";
    }

    public int getStnId() {
        return stnId;
    }

    public void setStnId(int stnId) {
        this.stnId = stnId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getTt() {
        return tt;
    }

    public void setTt(int tt) {
        this.tt = tt;
    }

    public String getJn() {
        return jn;
    }

    public void setJn(String jn) {
        this.jn = jn;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAmscode() {
        return amscode;
    }

    public void setAmscode(String amscode) {
        this.amscode = amscode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCmnJN() {
        return cmnJN;
    }

    public void setCmnJN(String cmnJN) {
        this.cmnJN = cmnJN;
    }

    public String getStation() {
        return Station;
    }

    /**
     * The field is named Station with a capital S, so the assignment needs no this. prefix. It
     * refers to the field, not the class.
     */
    public void setStation(String station) {
        Station = station;
    }

    public String getAtsnumber() {
        return atsnumber;
    }

    public void setAtsnumber(String atsnumber) {
        this.atsnumber = atsnumber;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public int getRccode() {
        return rccode;
    }

    public void setRccode(int rccode) {
        this.rccode = rccode;
    }

    public String getRtclr() {
        return rtclr;
    }

    public void setRtclr(String rtclr) {
        this.rtclr = rtclr;
    }

    public StationFc getFc() {
        return fc;
    }

    public void setFc(StationFc fc) {
        this.fc = fc;
    }

    public String getStationid() {
        return stationid;
    }

    public void setStationid(String stationid) {
        this.stationid = stationid;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Lists every field except afcnumber and atsnumber, and prints fc through
        // StationFc.toString, or as null when unset. Any new field has to be added here by hand.
        return "Station{" +
                "stcode='" + stcode + '\'' +
                ", tt=" + tt +
                ", jn='" + jn + '\'' +
                ", latitude=" + latitude +
                ", description='" + description + '\'' +
                ", amscode='" + amscode + '\'' +
                ", type='" + type + '\'' +
                ", status='" + status + '\'' +
                ", cmnJN='" + cmnJN + '\'' +
                ", Station='" + Station + '\'' +
                ", stage=" + stage +
                ", stnId=" + stnId +
                ", rccode=" + rccode +
                ", rtclr='" + rtclr + '\'' +
                ", MMTS_R=" + MMTS_R +
                ", fc=" + fc +
                ", stationid='" + stationid + '\'' +
                ", longitude=" + longitude +
                ", position=" + position +
                ", id=" + id +
                '}';
    }
}
