/*
 * Key and value strings of one Entry, read by Gson under the annotated keys or set together by the
 * constructor.
 */
package com.app.core.model.data.response.section;

import com.google.gson.annotations.SerializedName;

public class Entry {

    @SerializedName("NooTZwhLRXrPhenwwIe")
    public String key;

    @SerializedName("PpttDHVfjOctLf")
    public String value;

    public Entry(String key, String value) {

        this.key = key;
        this.value = value;
    }

    public static class IOException extends RuntimeException {}
}
