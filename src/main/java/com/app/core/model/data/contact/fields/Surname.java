/*
 * Wraps a surname string, which Gson maps under the annotated key and leaves null when absent.
 */
package com.app.core.model.data.contact.fields;

import com.google.gson.annotations.SerializedName;

public class Surname {

    @SerializedName("jMpKbXxyMPMeuz")
    public String value;

    public static class NullPointerException extends RuntimeException {
    }
}
