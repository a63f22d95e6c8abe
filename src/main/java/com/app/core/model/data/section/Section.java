package com.app.core.model.data.section;

import com.google.gson.annotations.SerializedName;

/**
 * Section contains title and items
 */
public class Section {


  /**
   * Section title
   */
  @SerializedName("nVDJXbpfrb")
  public String title;

  /**
   * Variable of ItemHolder type
   */
  @SerializedName("vLbipqiTmFwX")
  public ItemHolder groups;

  /**
   * Variable of LineList type
   */
  @SerializedName("pglxUeqHYnOhu")
  public LineList lines;

}
