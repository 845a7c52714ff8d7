package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.SerializedName;

public class OtpValidateResponse {

    @SerializedName("success")
    private boolean success;

    /**
     * Shown to the user when the OTP is not accepted.
     */
    @SerializedName("message")
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
