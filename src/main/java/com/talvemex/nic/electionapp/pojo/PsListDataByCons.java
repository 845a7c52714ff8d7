/*
 * Maps one JSON row with a serial number under "sno", numbers under "AC_No" and "Part_No", a
 * "PS_NAME" string and two coordinates, using boxed types that stay null when a key is missing.
 */
package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PsListDataByCons {

    @SerializedName("sno")
    @Expose
    private Integer sno;
    /**
     * Field names such as aCNo follow the key's letters, but the accessors are getACNo and
     * getPartNo, so search by accessor rather than by field name.
     */
    @SerializedName("AC_No")
    @Expose
    private Integer aCNo;
    @SerializedName("Part_No")
    @Expose
    private Integer partNo;
    @SerializedName("PS_NAME")
    @Expose
    private String pSNAME;
    @SerializedName("LATITUDE")
    @Expose
    private Double lATITUDE;
    /**
     * The key "LANGITUDE" must match the incoming JSON exactly; its accessors are getLANGITUDE and
     * setLANGITUDE.
     */
    @SerializedName("LANGITUDE")
    @Expose
    private Double lANGITUDE;

    public Integer getSno() {
        return sno;
    }

    public void setSno(Integer sno) {
        this.sno = sno;
    }

    public Integer getACNo() {
        return aCNo;
    }

    public void setACNo(Integer aCNo) {
        this.aCNo = aCNo;
    }

    public Integer getPartNo() {
        return partNo;
    }

    public void setPartNo(Integer partNo) {
        this.partNo = partNo;
    }

    public String getPSNAME() {
        return pSNAME;
    }

    public void setPSNAME(String pSNAME) {
        this.pSNAME = pSNAME;
    }

    public Double getLATITUDE() {
        return lATITUDE;
    }

    public void setLATITUDE(Double lATITUDE) {
        this.lATITUDE = lATITUDE;
    }

    public Double getLANGITUDE() {
        return lANGITUDE;
    }

    public void setLANGITUDE(Double lANGITUDE) {
        this.lANGITUDE = lANGITUDE;
    }

}
