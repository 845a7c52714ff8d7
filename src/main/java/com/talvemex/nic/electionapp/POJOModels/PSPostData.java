/*
 * Gson model identifying one polling station by id, Part_No and AC_No, all ints. Its keys are
 * capitalized like those in PollingStationInfo, so the same JSON names line up between the two
 * classes.
 */
package com.talvemex.nic.electionapp.POJOModels;

import com.google.gson.annotations.SerializedName;

public class PSPostData {

    @SerializedName("id")
    private int id;

    @SerializedName("Part_No")
    private int partNo;

    public void setPartNo(int partNo){
        this.partNo = partNo;
    }

    public int getPartNo(){
        return partNo;
    }

    /**
     * Declared after the partNo accessors; field order has no effect on the JSON, whose names come
     * from the annotations.
     */
    @SerializedName("AC_No")
    private int aCNo;

    public void setId(int id){
        this.id = id;
    }

    public int getId(){
        return id;
    }

    public void setACNo(int aCNo){
        this.aCNo = aCNo;
    }

    public int getACNo(){
        return aCNo;
    }

    @Override
    public String toString(){
        return
                "PSPostData{" +
                        "part_No = '" + partNo + '\'' +
                        ",id = '" + id + '\'' +
                        ",aC_No = '" + aCNo + '\'' +
                        "}";
    }
}
