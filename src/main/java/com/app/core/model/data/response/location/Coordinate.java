/*
 * Pair of coordinate values kept as strings, not numbers; Gson fills them from the annotated keys,
 * or the constructor sets both.
 */
package com.app.core.model.data.response.location;

import com.google.gson.annotations.SerializedName;

public class Coordinate {

    @SerializedName("UEBeqhVbXbElturdTuu")
    public String first;

    @SerializedName("QxPcJRmYyMqSRrAvyLV")
    public String second;

    public Coordinate(String first, String second) {

        this.first = first;
        this.second = second;
    }

    public static class Exception extends RuntimeException {}
}
