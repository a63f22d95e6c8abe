package com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes;

import c.g.e.e0.b_2;

public class Branch {
    @b_2("NQsKSnVQdfs")
    public Link[] links;

    @b_2("jEODvnYoNTOotaLgmC")
    public String title;

    public Branch(String title, Link[] links) {
        this.title = title;
        this.links = links;
    }

}
