package com.app.core.model.data.header;

import com.google.gson.annotations.SerializedName;

/**
 * Header contains head text
 */
public class Header {

  /**
   * Header text
   */
  @SerializedName("nmsaJiUpzPFrrr")
  public String text;

}
