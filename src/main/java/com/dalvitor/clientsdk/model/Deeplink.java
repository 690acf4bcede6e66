/*
 * Gson model of the single url string returned by both deeplink operations.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

public class Deeplink   {
  
  @SerializedName("url")
  private String url = null;

  
  /**
   * Get url
   * @return url
  **/
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  

}
