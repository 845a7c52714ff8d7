/*
 * Pairs an OTP string with a value under "epicno" for Gson; both stay text, so leading zeros in
 * the OTP are kept.
 */
package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.SerializedName;

public class OtpValidateModel {

    @SerializedName("otp")
    private String otp;

    @SerializedName("epicno")
    private String epicno;

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getOtp() {
        return otp;
    }

    public void setEpicno(String epicno) {
        this.epicno = epicno;
    }

    public String getEpicno() {
        return epicno;
    }

    /**
     * Prints epicno first, then otp; a null field shows as 'null'.
     */
    @Override
    public String toString() {
        return
                "OtpValidateModel{" +
                        "epicno = '" + epicno + '\'' +
                        ",otp = '" + otp + '\'' +
                        "}";
    }
}
