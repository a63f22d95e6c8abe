package com.app.core.model.data.groups.tags;

import c.g.e.e0.b_2;

/**
 * Tags grouped together.
 */
public class TagGroup {

  /**
   * Name of the group.
   */
  @b_2("tmJpyxZrItuy")
  public String label;

  /**
   * Tags list.
   */
  @b_2("SlgfkwQgQME")
  public Tag[] tags;
}
