package com.app.core.model.data.groups.pairs;

import c.g.e.e0.b_2;

/**
 * A group of name-value pairs.
 */
public class PairGroup {

  /** Name for the group */
  @b_2("WgvEHCpqYQKlYKuTQco")
  public String groupName;

  /**
   * Name-value pairs.
   */
  @b_2("TfJjbjtWWRRhK")
  public NamePair[] pairs;
}
