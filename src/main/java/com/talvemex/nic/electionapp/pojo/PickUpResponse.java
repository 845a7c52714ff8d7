/*
 * Maps a pickup reply with a numeric "ResponseCode", an execution time string, an untyped "data"
 * payload, "success" and "exists" booleans and a message. Primitive fields default to 0 or false
 * when their keys are missing, so a sparse reply reads as code 0 and unsuccessful.
 */
package com.talvemex.nic.electionapp.pojo;

import com.google.gson.annotations.SerializedName;

public class PickUpResponse {

    @SerializedName("ResponseCode")
    private int responseCode;

    @SerializedName("TimeOfExecution")
    private String timeOfExecution;

    /**
     * Declared as Object, so Gson fills it with generic values, such as a map for a JSON object or
     * a list for an array, and callers must cast or re-parse it.
     */
    @SerializedName("data")
    private Object data;

    @SerializedName("success")
    private boolean success;

    @SerializedName("exists")
    private boolean exists;

    @SerializedName("message")
    private String message;

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setTimeOfExecution(String timeOfExecution) {
        this.timeOfExecution = timeOfExecution;
    }

    public String getTimeOfExecution() {
        return timeOfExecution;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public boolean isExists() {
        return exists;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The data value is printed through its own toString, so a map payload appears in braces
     * inside the quotes.
     */
    @Override
    public String toString() {
        return
                "PickUpResponse{" +
                        "responseCode = '" + responseCode + '\'' +
                        ",timeOfExecution = '" + timeOfExecution + '\'' +
                        ",data = '" + data + '\'' +
                        ",success = '" + success + '\'' +
                        ",exists = '" + exists + '\'' +
                        ",message = '" + message + '\'' +
                        "}";
    }
}
