package com.app.core.model.data.result;

import com.google.gson.annotations.SerializedName;

/**
 * CountHolder holds a single count
 */
public class CountHolder {

  /**
   * CountHolder counter
   */
  @SerializedName("RCONCvktzbGTVNQDio")
  public Integer count;

  public CountHolder(Integer count) {
    this.count = count;
  }

}
