/*
 * Base pair of two strings whose JSON keys every subclass inherits.
 */
package com.app.core.model.data.record.pair;

import com.google.gson.annotations.SerializedName;

public class StringPair {

    @SerializedName("ABKeYgkzUEeo")
    public String first;

    @SerializedName("lhPLBfNbdURT")
    public String second;

    public StringPair(
            String key,
            String value
    ) {
        // The key is stored as first and the value as second.
        this.first = key;
        this.second = value;
    }

    public static class NullPointerException extends RuntimeException{}
}
