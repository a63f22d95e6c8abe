/*
 * Maps a catalog JSON object through Gson: one Branch plus arrays of groups and sections, each
 * field read under its annotated key.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema;

import com.google.gson.annotations.SerializedName;

import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes.Branch;

public class Catalog {
    @SerializedName("wCVYLdfpDvXxHzD")
    public Section[] sections;

    @SerializedName("CLroTNXmbBl")
    public Group[] groups;

    @SerializedName("FFIKeuVxwC")
    public Branch branch;

    public Catalog(Branch branch, Group[] groups, Section[] sections) {
        this.branch = branch;
        this.groups = groups;
        this.sections = sections;
    }

    /**
     * Inside Catalog this unchecked class shadows java.io.IOException by simple name.
     */
    public static class IOException extends RuntimeException {
    }

}
