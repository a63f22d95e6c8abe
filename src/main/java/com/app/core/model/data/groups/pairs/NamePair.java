package com.app.core.model.data.groups.pairs;

import com.google.gson.annotations.SerializedName;

/**
 * Name-value pair.
 */
public class NamePair {

  /**
   * Name.
   */
  @SerializedName("QDNnleZeGAoQIQB")
  public String name;

  /**
   * Value.
   */
  @SerializedName("WNvlFAFpcjfNumov")
  public String value;

  /**
   * Creates a data object.
   *
   * @param name  Name
   * @param value Value
   */
  public NamePair(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
