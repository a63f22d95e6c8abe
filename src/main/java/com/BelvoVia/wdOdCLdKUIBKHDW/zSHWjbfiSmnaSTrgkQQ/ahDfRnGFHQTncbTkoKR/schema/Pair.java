package com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema;

import c.g.e.e0.b_2;

public class Pair {
    @b_2("nbMghXaRIVfSeDnGI")
    public String key;

    @b_2("NUKbcwzwoHevHZR")
    public String value;

    public Pair(String key, String value) {
        this.key = key;
        this.value = value;
    }

}
