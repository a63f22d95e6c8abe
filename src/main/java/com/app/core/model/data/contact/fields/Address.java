/*
 * Wraps one street string, which Gson maps under the annotated key and leaves null when absent.
 */
package com.app.core.model.data.contact.fields;

import com.google.gson.annotations.SerializedName;

public class Address {

    @SerializedName("tXzYcVnNEFtAcaShOr")
    public String street;

    public static class NullPointerException extends RuntimeException {
    }
}
