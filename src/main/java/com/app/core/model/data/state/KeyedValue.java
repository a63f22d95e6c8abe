/*
 * Pairs a string key with a BooleanState, and Gson maps both under their annotated keys.
 */
package com.app.core.model.data.state;

import com.google.gson.annotations.SerializedName;

public class KeyedValue {

    @SerializedName("IrazaJiPEpQaYCXTgKI")
    public String key;

    @SerializedName("uPXwkTkYJNSAEvaRQig")
    public BooleanState state;

    /**
     * Stores both arguments as given and accepts a null key or state without change.
     */
    public KeyedValue(String key, BooleanState state) {
        this.key = key;
        this.state = state;
    }

    public static class IOException extends RuntimeException {
    }
}
