/*
 * One-field JSON body sent with the PUT on a group user; state is free text and nothing here
 * checks it.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

public class UpdateUserStateInGroupRequest   {
  
  @SerializedName("state")
  private String state = null;

  
  /**
   * Get state
   * @return state
  **/
  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  

}
