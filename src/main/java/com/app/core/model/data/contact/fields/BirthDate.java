/*
 * Keeps a birth date as a plain string that Gson maps under the annotated key, with no parsing
 * here.
 */
package com.app.core.model.data.contact.fields;

import com.google.gson.annotations.SerializedName;

public class BirthDate {

    @SerializedName("bDlaUvojBjWlgR")
    public String text;

    public static class ParseException extends RuntimeException {
    }
}
