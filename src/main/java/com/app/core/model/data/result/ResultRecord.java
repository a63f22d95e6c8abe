package com.app.core.model.data.result;

import com.google.gson.annotations.SerializedName;

/**
 * ResultRecord contains a flag, tags, a counter and name lists
 */
public class ResultRecord {

  /**
   * State flag
   */
  @SerializedName("IMmJzFzSUb")
  public Boolean enabled;

  /**
   * List of tags
   */
  @SerializedName("IdJGBTezEbnWFZE")
  public String[] tags;

  @SerializedName("xVnqWxUxoR")
  public CountHolder counter;
  @SerializedName("HkiygABhDBNAvbPKxuo")
  public NameLists names;

  public ResultRecord(Boolean enabled,
                      String[] tags,
                      CountHolder counter,
                      NameLists names) {
    this.enabled = enabled;
    this.tags = tags;
    this.counter = counter;
    this.names = names;
  }


}
