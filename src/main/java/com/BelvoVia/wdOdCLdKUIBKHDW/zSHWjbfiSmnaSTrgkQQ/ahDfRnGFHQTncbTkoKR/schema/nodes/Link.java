package com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes;

import c.g.e.e0.b_2;

public class Link {

    @b_2("BZymSJjMpXu")
    public String targetName;

    @b_2("vmDmSbnltN")
    public String sourceName;

    public Link(String sourceName, String targetName) {
        this.sourceName = sourceName;
        this.targetName = targetName;
    }

}
