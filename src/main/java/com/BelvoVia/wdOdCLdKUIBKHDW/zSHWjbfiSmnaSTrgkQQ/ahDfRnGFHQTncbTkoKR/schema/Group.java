package com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema;

import c.g.e.e0.b_2;

import com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes.Branch;

public class Group {
    @b_2("FCCkDDtsjyyqZJOum")
    public Pair[] pairs;

    @b_2("LzdLOdNkxKVoPMGbmla")
    public Branch branch;

}
