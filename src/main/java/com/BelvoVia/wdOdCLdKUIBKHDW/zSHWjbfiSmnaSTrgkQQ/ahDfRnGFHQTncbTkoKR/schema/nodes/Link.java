/*
 * Joins a source name to a target name as plain strings, mapped by Gson under annotated keys.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes;

import com.google.gson.annotations.SerializedName;

public class Link {

    @SerializedName("BZymSJjMpXu")
    public String targetName;

    @SerializedName("vmDmSbnltN")
    public String sourceName;

    /**
     * Source comes first here though targetName is declared first; swapping the arguments silently
     * swaps the two names.
     */
    public Link(String sourceName, String targetName) {
        this.sourceName = sourceName;
        this.targetName = targetName;
    }

    public static class IOException extends RuntimeException {
    }

}
