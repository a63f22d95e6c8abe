/*
 * Gson-mapped holder pairing a label with an array of DateSlot values; keys absent from the JSON
 * leave their fields null.
 */
package com.app.core.model.data.response.daterange;

import com.google.gson.annotations.SerializedName;

public class DateRange {

    @SerializedName("HfgvfuvkwOfdHf")
    public DateSlot[] items;

    @SerializedName("jhgQMIoxwFicQR")
    public String label;

    public static class NullPointerException extends RuntimeException {}
}
