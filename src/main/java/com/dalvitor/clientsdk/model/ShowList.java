/*
 * Gson wrapper for the items array of the shows reply; each item is parsed into a Show.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShowList   {
  
  @SerializedName("items")
  private List<Show> items = null;

  
  /**
   * Get items
   * @return items
  **/
  public List<Show> getItems() {
    return items;
  }

  public void setItems(List<Show> items) {
    this.items = items;
  }

  

}
