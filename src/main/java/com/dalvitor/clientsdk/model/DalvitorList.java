/*
 * Gson model of one page of dalvitors: items holds the parsed Dalvitor objects and lastKey is a
 * string returned beside them.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DalvitorList   {
  
  @SerializedName("lastKey")
  private String lastKey = null;
  
  /**
   * Null when the key is absent, but an empty list when the reply sends [].
   */
  @SerializedName("items")
  private List<Dalvitor> items = null;

  
  /**
   * Get lastKey
   * @return lastKey
  **/
  public String getLastKey() {
    return lastKey;
  }

  public void setLastKey(String lastKey) {
    this.lastKey = lastKey;
  }

  
  /**
   * Get items
   * @return items
  **/
  public List<Dalvitor> getItems() {
    return items;
  }

  public void setItems(List<Dalvitor> items) {
    this.items = items;
  }

  

}
