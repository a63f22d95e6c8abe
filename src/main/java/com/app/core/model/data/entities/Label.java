/*
 * Gson model of a code paired with display text, each read under its annotated JSON key.
 */
package com.app.core.model.data.entities;

import com.google.gson.annotations.SerializedName;

public class Label {
    @SerializedName("IYMMecHgDOWAM")
    public String code;

    @SerializedName("ZCLzcRYctdCRresrfrT")
    public String text;

    public static class IOException extends RuntimeException {
    }
}
