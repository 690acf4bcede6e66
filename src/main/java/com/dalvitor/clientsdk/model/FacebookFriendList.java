/*
 * Gson wrapper for the items array of the friend list reply; items is null when the key is
 * missing.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FacebookFriendList   {
  
  @SerializedName("items")
  private List<FacebookFriend> items = null;

  
  /**
   * Get items
   * @return items
  **/
  public List<FacebookFriend> getItems() {
    return items;
  }

  public void setItems(List<FacebookFriend> items) {
    this.items = items;
  }

  

}
