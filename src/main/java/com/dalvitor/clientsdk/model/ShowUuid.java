/*
 * One-field JSON body, {"showUuid": ...}, sent by the group deeplink POST and the group users
 * POST.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

public class ShowUuid   {
  
  @SerializedName("showUuid")
  private String showUuid = null;

  
  /**
   * Get showUuid
   * @return showUuid
  **/
  public String getShowUuid() {
    return showUuid;
  }

  public void setShowUuid(String showUuid) {
    this.showUuid = showUuid;
  }

  

}
