package com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema;

import c.g.e.e0.b_2;

import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes.Branch;

public class Section {
    @b_2("lBWuGMLWQQabwBpqBha")
    public Branch branch;

    @b_2("EjJYLeKfCdy")
    public String name;

}
