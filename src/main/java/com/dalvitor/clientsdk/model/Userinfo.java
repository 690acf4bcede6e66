/*
 * Gson model of one user, returned alone by the userinfo GET, in lists by the group users GET, and
 * nested as a public group's owner. All four fields are Strings that stay null when their key is
 * absent.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

public class Userinfo   {
  
  @SerializedName("userCognitoIdentityId")
  private String userCognitoIdentityId = null;
  
  @SerializedName("name")
  private String name = null;
  
  /**
   * Free text here; the group user PUT sends a value under the same key through
   * UpdateUserStateInGroupRequest.
   */
  @SerializedName("state")
  private String state = null;
  
  @SerializedName("picture")
  private String picture = null;

  
  /**
   * Get userCognitoIdentityId
   * @return userCognitoIdentityId
  **/
  public String getUserCognitoIdentityId() {
    return userCognitoIdentityId;
  }

  public void setUserCognitoIdentityId(String userCognitoIdentityId) {
    this.userCognitoIdentityId = userCognitoIdentityId;
  }

  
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
   * Get state
   * @return state
  **/
  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  
  /**
   * Get picture
   * @return picture
  **/
  public String getPicture() {
    return picture;
  }

  public void setPicture(String picture) {
    this.picture = picture;
  }

  

}
