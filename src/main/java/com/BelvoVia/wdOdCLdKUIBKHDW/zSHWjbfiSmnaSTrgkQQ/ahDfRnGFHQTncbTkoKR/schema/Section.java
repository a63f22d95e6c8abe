/*
 * Gson model naming a section and attaching its Branch, both read under annotated JSON keys.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema;

import com.google.gson.annotations.SerializedName;

import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes.Branch;

public class Section {
    @SerializedName("lBWuGMLWQQabwBpqBha")
    public Branch branch;

    @SerializedName("EjJYLeKfCdy")
    public String name;

    /**
     * Unchecked, so code that throws it needs no throws clause.
     */
    public static class ParseException extends RuntimeException {
    }

}
