/*
 * Gson model of one friend entry with a name and an id.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

public class FacebookFriend   {
  
  @SerializedName("name")
  private String name = null;
  
  /**
   * Kept as a String, so the id is compared and passed on as text, not as a number.
   */
  @SerializedName("id")
  private String id = null;

  
  /**
   * Get name
   * @return name
  **/
  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  
  /**
   * Get id
   * @return id
  **/
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  

}
