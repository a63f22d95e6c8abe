/*
 * Holds a boxed Boolean, so a value missing from the JSON stays null instead of becoming false.
 */
package com.app.core.model.data.state;

import com.google.gson.annotations.SerializedName;

public class BooleanState {

    @SerializedName("QzXaxzPlZVWeLdcf")
    public Boolean enabled;

    public static class IOException extends RuntimeException {
    }
}
