package com.app.core.model.data.groups.pairs;

import c.g.e.e0.b_2;

/**
 * Name-value pair.
 */
public class NamePair {

  /**
   * Name.
   */
  @b_2("QDNnleZeGAoQIQB")
  public String name;

  /**
   * Value.
   */
  @b_2("WNvlFAFpcjfNumov")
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
