package com.app.core.model.data.groups.options;

import c.g.e.e0.b_2;

/**
 * Option from a group, with name and value.
 */
public class Option {

  /**
   * Name of the option.
   */
  @b_2("OsffAQtcWV")
  public String name;

  /**
   * Value of the option.
   */
  @b_2("mCKEZuTCXusMKuB")
  public String value;

  /**
   * Creates data object.
   *
   * @param name  Name of the option
   * @param value Value of the option
   */
  public Option(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
