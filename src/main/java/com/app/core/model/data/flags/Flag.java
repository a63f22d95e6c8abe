package com.app.core.model.data.flags;

import com.google.gson.annotations.SerializedName;

/**
 * Flag for turning something on and off.
 */
public class Flag {

  /** `true` if the flag is set and `false` otherwise */
  @SerializedName("ZaVCIoSHZSWG")
  public Boolean enabled;

  /**
   * Creates data object.
   *
   * @param enabled `true` if the flag is enabled
   */
  public Flag(Boolean enabled){
    this.enabled = enabled;
  }
}
