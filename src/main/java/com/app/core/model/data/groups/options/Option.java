package com.app.core.model.data.groups.options;

import com.google.gson.annotations.SerializedName;

/**
 * Option from a group, with name and value.
 */
public class Option {

  /**
   * Name of the option.
   */
  @SerializedName("OsffAQtcWV")
  public String name;

  /**
   * Value of the option.
   */
  @SerializedName("mCKEZuTCXusMKuB")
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
