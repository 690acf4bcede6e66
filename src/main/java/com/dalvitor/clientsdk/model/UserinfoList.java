/*
 * Gson wrapper for the items array of the group users reply, parsed into Userinfo objects.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserinfoList   {
  
  @SerializedName("items")
  private List<Userinfo> items = null;

  
  /**
   * Get items
   * @return items
  **/
  public List<Userinfo> getItems() {
    return items;
  }

  public void setItems(List<Userinfo> items) {
    this.items = items;
  }

  

}
