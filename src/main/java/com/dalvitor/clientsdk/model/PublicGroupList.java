/*
 * Gson wrapper for the items array of the public groups reply, each entry parsed into a
 * PublicGroupListItem.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PublicGroupList   {
  
  @SerializedName("items")
  private List<PublicGroupListItem> items = null;

  
  /**
   * Get items
   * @return items
  **/
  public List<PublicGroupListItem> getItems() {
    return items;
  }

  public void setItems(List<PublicGroupListItem> items) {
    this.items = items;
  }

  

}
