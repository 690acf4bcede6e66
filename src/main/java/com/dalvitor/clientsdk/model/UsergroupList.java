/*
 * Gson wrapper for the items array of the /me/groups reply, each entry a UsergroupListItem.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UsergroupList   {
  
  @SerializedName("items")
  private List<UsergroupListItem> items = null;

  
  /**
   * Get items
   * @return items
  **/
  public List<UsergroupListItem> getItems() {
    return items;
  }

  public void setItems(List<UsergroupListItem> items) {
    this.items = items;
  }

  

}
