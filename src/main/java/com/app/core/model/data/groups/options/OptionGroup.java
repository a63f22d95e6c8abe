package com.app.core.model.data.groups.options;

import com.google.gson.annotations.SerializedName;

/**
 * Options grouped together.
 */
public class OptionGroup {

  /**
   * Name of the group.
   */
  @SerializedName("qpXlXZlAdE")
  public String caption;

  /**
   * Collection of options
   */
  @SerializedName("bYKYaRhQisGLyJp")
  public Option[] options;
}
