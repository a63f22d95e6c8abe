/*
 * Gson-mapped holder giving a title to an array of Entry rows; keys absent from the JSON leave
 * their fields null.
 */
package com.app.core.model.data.response.section;

import com.google.gson.annotations.SerializedName;

public class Section {

    @SerializedName("fNYGomLZijITtDaQ")
    public String title;

    @SerializedName("PjjXqMPfZIGCPjklT")
    public Entry[] entries;

    public static class Exception extends RuntimeException {}
}
