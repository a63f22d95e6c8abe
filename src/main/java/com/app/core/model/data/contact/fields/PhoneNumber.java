/*
 * Wraps a phone number as a string, which lets ContactRecord use this one type for both its phone
 * and fax fields.
 */
package com.app.core.model.data.contact.fields;

import com.google.gson.annotations.SerializedName;

public class PhoneNumber {

    @SerializedName("GnnhtuPPyGED")
    public String number;

    public static class ArrayOutOfBoundsException extends RuntimeException {
    }
}
