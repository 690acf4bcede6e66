/*
 * Gson model of one group entry: a groupUuid and a timestamp, lighter than the full Usergroup,
 * which also carries userCognitoIdentityId.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

public class UsergroupListItem   {
  
  @SerializedName("groupUuid")
  private String groupUuid = null;
  
  /**
   * A raw string, not parsed into a date.
   */
  @SerializedName("timestamp")
  private String timestamp = null;

  
  /**
   * Get groupUuid
   * @return groupUuid
  **/
  public String getGroupUuid() {
    return groupUuid;
  }

  public void setGroupUuid(String groupUuid) {
    this.groupUuid = groupUuid;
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
