/*
 * Wraps a country code string, which Gson maps under the annotated key and leaves null when
 * missing.
 */
package com.app.core.model.data.contact.fields;

import com.google.gson.annotations.SerializedName;

public class Country {

    @SerializedName("WLkCWxfjnDx")
    public String code;

    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
