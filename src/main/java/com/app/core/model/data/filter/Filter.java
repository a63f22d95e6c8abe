/*
 * Holds filter settings that Gson maps to and from JSON. Each field is bound to the fixed key in
 * its @SerializedName, not to its Java name. Nested values such as location, category and
 * dateRange are read with their own classes' mappings.
 */
package com.app.core.model.data.filter;

import com.google.gson.annotations.SerializedName;

import com.app.core.model.data.filter.category.Category;
import com.app.core.model.data.response.status.Status;
import com.app.core.model.data.response.location.Location;
import com.app.core.model.data.response.daterange.DateRange;
import com.app.core.model.data.groups.pairs.PairGroup;
import com.app.core.model.data.groups.options.OptionGroup;
import com.app.core.model.data.groups.tags.TagGroup;

public class Filter {
    /**
     * This is a boxed Boolean, so JSON that omits this key leaves active null rather than false.
     * Check for null before unboxing it.
     */
    @SerializedName("DHXDUpJrPrJNFpJ")
    public Boolean active;

    @SerializedName("ClExsbjoRwvH")
    public String title;

    @SerializedName("yPIXPDGfoveSojUQd")
    public Location location;

    @SerializedName("zjxgkSfMAwdtNBLQYq")
    public Category category;

    @SerializedName("GcFXUbbdEOOOG")
    public Status status;

    @SerializedName("FRmviwoihkfG")
    public OptionGroup priority;

    @SerializedName("LxuFdorMkcgpp")
    public TagGroup attachment;

    @SerializedName("UCFeREGakXoR")
    public DateRange dateRange;

    @SerializedName("TCDBSyknYTgkb")
    public PairGroup owner;

    public static class ParseException extends RuntimeException{}
}
