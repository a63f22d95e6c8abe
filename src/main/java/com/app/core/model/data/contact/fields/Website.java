/*
 * Wraps a website address as a plain string mapped by Gson, which does no checking of its format.
 */
package com.app.core.model.data.contact.fields;

import com.google.gson.annotations.SerializedName;

public class Website {

    @SerializedName("tWItksAgCoPllgMXiuM")
    public String url;

    public static class Exception extends RuntimeException {
    }
}
