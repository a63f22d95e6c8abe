/*
 * Gson-mapped pair of string arrays, each bound to its own fixed key.
 */
package com.app.core.model.data.result;

import com.google.gson.annotations.SerializedName;

public class NameLists {

  @SerializedName("YIskKnlnPsiQpKTaR")
  public String[] lastNames;

  @SerializedName("xMTxuGRRIK")
  public String[] firstNames;

}
