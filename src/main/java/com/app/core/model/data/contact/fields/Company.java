/*
 * Wraps a company name string, which Gson reads and writes under the annotated key, not the field
 * name.
 */
package com.app.core.model.data.contact.fields;

import com.google.gson.annotations.SerializedName;

public class Company {

    @SerializedName("TkhayiMXbTLxeL")
    public String companyName;

    public static class Exception extends RuntimeException {
    }
}
