package com.app.core.model.data.groups.tags;

import com.google.gson.annotations.SerializedName;

/**
 * Name-value pair.
 */
public class Tag {

  /**
   * Name of the tag.
   */
  @SerializedName("PMYxsCYTQOAmxCNXEKE")
  public String name;

  /**
   * Value associated with the name.
   */
  @SerializedName("LIAEzIvVVgC")
  public String value;

  /**
   * Creates data object.
   *
   * @param name  Name of the tag
   * @param value Value attached
   */
  public Tag(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
