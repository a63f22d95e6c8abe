/*
 * Holds one string key and one string value, bound by Gson to fixed JSON keys rather than field
 * names.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema;

import com.google.gson.annotations.SerializedName;

public class Pair {
    @SerializedName("nbMghXaRIVfSeDnGI")
    public String key;

    @SerializedName("NUKbcwzwoHevHZR")
    public String value;

    public Pair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    /**
     * Shadows java.lang.Exception by simple name inside Pair.
     */
    public static class Exception extends RuntimeException {
    }

}
