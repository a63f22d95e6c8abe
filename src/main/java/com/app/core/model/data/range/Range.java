/*
 * A Gson-bound flag and string array, each left null when its key is absent.
 */
package com.app.core.model.data.range;

import com.google.gson.annotations.SerializedName;

public class Range {
    @SerializedName("hNNXFXIEXwbJ")
    public Boolean enabled;

    @SerializedName("TkayTQukkqdHjYM")
    public String[] items;

    public static class Exception extends RuntimeException{}
}
