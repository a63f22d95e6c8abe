package com.app.core.model.data.groups.tags;

import com.google.gson.annotations.SerializedName;

/**
 * Tags grouped together.
 */
public class TagGroup {

  /**
   * Name of the group.
   */
  @SerializedName("tmJpyxZrItuy")
  public String label;

  /**
   * Tags list.
   */
  @SerializedName("SlgfkwQgQME")
  public Tag[] tags;
}
