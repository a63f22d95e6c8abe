/*
 * Gson-mapped holder for a name and an array of Coordinate points; keys absent from the JSON leave
 * their fields null.
 */
package com.app.core.model.data.response.location;

import com.google.gson.annotations.SerializedName;

public class Location {

    @SerializedName("BTkHnsORVolBNPKQP")
    public Coordinate[] points;

    @SerializedName("vtaJZWOgVYMzviDOBU")
    public String name;

    public static class IOException extends RuntimeException {}
}
