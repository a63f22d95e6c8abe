/*
 * Gson model bundling Labels with one Metrics object; an absent labels key leaves the array null.
 */
package com.app.core.model.data.entities;

import com.google.gson.annotations.SerializedName;

public class Note {
    @SerializedName("ZtGWRqVWduCjOERcw")
    public Label[] labels;

    @SerializedName("NJFDesqjIKmiwYa")
    public Metrics metrics;

    public static class IOException extends RuntimeException {
    }
}
