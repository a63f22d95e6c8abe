package com.app.core.model.data.flags;

import c.g.e.e0.b_2;

/**
 * Flag for turning something on and off.
 */
public class Flag {

  /** `true` if the flag is set and `false` otherwise */
  @b_2("ZaVCIoSHZSWG")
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
