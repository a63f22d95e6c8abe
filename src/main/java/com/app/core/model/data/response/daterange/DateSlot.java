/*
 * Start and end strings of one slot, read by Gson under the annotated keys or set together through
 * the constructor.
 */
package com.app.core.model.data.response.daterange;

import com.google.gson.annotations.SerializedName;

public class DateSlot {

    @SerializedName("SPtBibKEURYmbT")
    public String start;

    @SerializedName("XoLcKwyuJQjsUZD")
    public String end;

    public DateSlot(String start, String end) {

        this.start = start;
        this.end = end;
    }

    public static class Exception extends RuntimeException {}
}
