package com.app.core.model.data.groups.tags;

import c.g.e.e0.b_2;

/**
 * Name-value pair.
 */
public class Tag {

  /**
   * Name of the tag.
   */
  @b_2("PMYxsCYTQOAmxCNXEKE")
  public String name;

  /**
   * Value associated with the name.
   */
  @b_2("LIAEzIvVVgC")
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
