/*
 * Gson-mapped holder pairing a message with an array of ParameterSource entries; keys absent from
 * the JSON leave their fields null.
 */
package com.app.core.model.data.response.status;

import com.google.gson.annotations.SerializedName;

public class Status {

    @SerializedName("NQtzXIeGEVKO")
    public ParameterSource[] parameters;

    @SerializedName("AsuDLrnTtwIKg")
    public String message;

    public static class NullPointerException extends RuntimeException {}
}
