package com.app.core.model.data.section;

import com.google.gson.annotations.SerializedName;

/**
 * ItemHolder holds array of ItemRecord type
 */
public class ItemHolder {

  /**
   * Array of item records
   */
  @SerializedName("KYzxgKqCQnyGzJnzC")
  public ItemRecord[] items;

}
