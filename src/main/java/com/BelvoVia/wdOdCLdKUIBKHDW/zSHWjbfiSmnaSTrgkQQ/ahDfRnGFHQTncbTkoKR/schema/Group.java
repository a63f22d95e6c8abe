/*
 * Gson model joining a Branch with an array of key-value Pairs, each read under its annotated JSON
 * key.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema;

import com.google.gson.annotations.SerializedName;

import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes.Branch;

public class Group {
    /**
     * Null, not empty, when the key is missing from the JSON.
     */
    @SerializedName("FCCkDDtsjyyqZJOum")
    public Pair[] pairs;

    @SerializedName("LzdLOdNkxKVoPMGbmla")
    public Branch branch;

    public static class ArrayOutOfBoundsException extends RuntimeException {
    }

}
