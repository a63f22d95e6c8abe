/*
 * Wraps a title string, which Gson reads and writes under the annotated key, not the field name.
 */
package com.app.core.model.data.contact.fields;

import com.google.gson.annotations.SerializedName;

public class Title {

    @SerializedName("tzWkdPNRGKKhgqtAfn")
    public String name;

    public static class NullPointerException extends RuntimeException {
    }
}
