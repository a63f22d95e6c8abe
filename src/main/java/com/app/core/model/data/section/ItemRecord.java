package com.app.core.model.data.section;

import com.google.gson.annotations.SerializedName;

/**
 * ItemRecord contains item parameters
 */
public class ItemRecord {

  /**
   * Parameter type
   */
  @SerializedName("tvWlTufrxmfkigF")
  public String type;

  /**
   * Parameter name
   */
  @SerializedName("pxmbHntnRMuMch")
  public String name;

  /**
   * Parameter value
   */
  @SerializedName("LFZVLfpmbYen")
  public String value;

}
