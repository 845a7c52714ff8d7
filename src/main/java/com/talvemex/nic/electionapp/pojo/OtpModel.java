/*
 * Carries a mobile number and a value under "epicno" as strings for Gson, with a toString that
 * shows both.
 */
package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.SerializedName;

public class OtpModel {

    @SerializedName("mobileNumber")
    private String mobileNumber;

    @SerializedName("epicno")
    private String epicno;

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setEpicno(String epicno) {
        this.epicno = epicno;
    }

    public String getEpicno() {
        return epicno;
    }

    /**
     * A null field prints as the text null inside the quotes, for example epicno = 'null'.
     */
    @Override
    public String toString() {
        return
                "OtpModel{" +
                        "epicno = '" + epicno + '\'' +
                        ",mobileNumber = '" + mobileNumber + '\'' +
                        "}";
    }
}
