/*
 * Tree node model holding a title and the Links under it, mapped by Gson under annotated JSON
 * keys.
 */
package com.BelvoVia.wdOdCLdKUIBKHDW.zSHWjbfiSmnaSTrgkQQ.ahDfRnGFHQTncbTkoKR.schema.nodes;

import com.google.gson.annotations.SerializedName;

public class Branch {
    @SerializedName("NQsKSnVQdfs")
    public Link[] links;

    @SerializedName("jEODvnYoNTOotaLgmC")
    public String title;

    /**
     * Argument order is title then links, the reverse of the field declaration order.
     */
    public Branch(String title, Link[] links) {
        this.title = title;
        this.links = links;
    }

    public static class ParseException extends RuntimeException {
    }

}
