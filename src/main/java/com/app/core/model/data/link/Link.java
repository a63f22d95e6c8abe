/*
 * Two name strings that Gson binds to the keys in their annotations.
 */
package com.app.core.model.data.link;

import com.google.gson.annotations.SerializedName;

public class Link {

    @SerializedName("LIsnJkFLYGJQ")
    public String firstName;

    @SerializedName("HDqWmiuhMuBPQQHMhLi")
    public String lastName;

    public static class NullPointerException extends RuntimeException{}
}
