/*
 * Gson model of a user group, returned both by the group POST and by the group GET.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

public class Usergroup   {
  
  /**
   * Uses the same key name as Userinfo and Dalvitor, so the identity id can be compared across the
   * three models.
   */
  @SerializedName("userCognitoIdentityId")
  private String userCognitoIdentityId = null;
  
  @SerializedName("uuid")
  private String uuid = null;
  
  /**
   * Kept as the raw string from the reply; nothing here parses it into a date.
   */
  @SerializedName("timestamp")
  private String timestamp = null;

  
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
   * Get uuid
   * @return uuid
  **/
  public String getUuid() {
    return uuid;
  }

  public void setUuid(String uuid) {
    this.uuid = uuid;
  }

  
  /**
   * Get timestamp
   * @return timestamp
  **/
  public String getTimestamp() {
    return timestamp;
  }

  public void setTimestamp(String timestamp) {
    this.timestamp = timestamp;
  }

  

}
