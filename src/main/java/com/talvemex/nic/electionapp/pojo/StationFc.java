/*
 * Holds four string values as a serializable object that Station embeds, so it is written and read
 * together with a serialized Station.
 */
package com.talvemex.nic.electionapp.pojo;

import java.io.Serializable;

public class StationFc implements Serializable {
    /**
     * Fixed so serialized forms stay readable. Changing it breaks deserializing any Station
     * objects that contain one.
     */
    private static final long serialVersionUID = -3746305171587398541L;
    private String p;
    private String bs;
    private String rt;
    private String mmts;

    public String getP() {
        return p;
    }

    public void setP(String p) {
        this.p = p;
    }

    public String getBs() {
        return bs;
    }

    public void setBs(String bs) {
        this.bs = bs;
    }

    public String getRt() {
        return rt;
    }

    public void setRt(String rt) {
        this.rt = rt;
    }

    public String getMmts() {
        return mmts;
    }

    public void setMmts(String mmts) {
        this.mmts = mmts;
    }

    @Override
    public String toString() {
        // Prints each of the four fields and shows null for any field not set. Station.toString
        // includes this output.
        return "StationFc{" +
                "p='" + p + '\'' +
                ", bs='" + bs + '\'' +
                ", rt='" + rt + '\'' +
                ", mmts='" + mmts + '\'' +
                '}';
    }
}
