package com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema;

import c.g.e.e0.b_2;

import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes.Branch;

public class Catalog {
    @b_2("wCVYLdfpDvXxHzD")
    public Section[] sections;

    @b_2("CLroTNXmbBl")
    public Group[] groups;

    @b_2("FFIKeuVxwC")
    public Branch branch;

    public Catalog(Branch branch, Group[] groups, Section[] sections) {
        this.branch = branch;
        this.groups = groups;
        this.sections = sections;
    }

}
