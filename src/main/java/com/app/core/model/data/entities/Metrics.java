/*
 * Gson model describing a measured quantity: title, description, unit, plus scale and bounds.
 */
package com.app.core.model.data.entities;

import com.google.gson.annotations.SerializedName;

public class Metrics {
    /**
     * Boxed Float, so a missing key leaves null instead of 0; unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("ZYaPjimUMNKlQMvr")
    public Float scale;

    @SerializedName("UNNvEgVTUjXvdAPrUQe")
    public Float maxValue;

    @SerializedName("LAMOWTdWscvKBw")
    public Float minValue;

    @SerializedName("TxiEbNmmBCmIrm")
    public String description;

    @SerializedName("QPuxgqQXXSbqeH")
    public String unit;

    @SerializedName("yYlCvsVUOzoqCO")
    public String title;

    public static class Exception extends RuntimeException {
    }
}
