/*
 * Gson model of one public group: its groupUuid and its owner.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

public class PublicGroupListItem   {
  
  /**
   * Parsed from a nested JSON object into a full Userinfo, and null when the reply has no owner
   * key.
   */
  @SerializedName("owner")
  private Userinfo owner = null;
  
  @SerializedName("groupUuid")
  private String groupUuid = null;

  
  /**
   * Get owner
   * @return owner
  **/
  public Userinfo getOwner() {
    return owner;
  }

  public void setOwner(Userinfo owner) {
    this.owner = owner;
  }

  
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

  

}
