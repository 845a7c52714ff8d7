package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.SerializedName;

public class OtpResponse {

    /**
     * A missing "success" key reads as false, so no OTP screen opens.
     */
    @SerializedName("success")
    private boolean success;

    public boolean isSuccess() {
        return success;
    }
}
