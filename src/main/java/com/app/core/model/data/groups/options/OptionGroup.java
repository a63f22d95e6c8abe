package com.app.core.model.data.groups.options;

import c.g.e.e0.b_2;

/**
 * Options grouped together.
 */
public class OptionGroup {

  /**
   * Name of the group.
   */
  @b_2("qpXlXZlAdE")
  public String caption;

  /**
   * Collection of options
   */
  @b_2("bYKYaRhQisGLyJp")
  public Option[] options;
}
