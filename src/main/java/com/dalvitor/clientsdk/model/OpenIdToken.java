/*
 * Gson model of the token reply. Its JSON keys IdentityId and Token start with capitals, so the
 * @SerializedName annotations are what bind them to the lowercase fields, and without them both
 * fields stay null.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

public class OpenIdToken   {
  
  @SerializedName("IdentityId")
  private String identityId = null;
  
  @SerializedName("Token")
  private String token = null;

  
  /**
   * Get identityId
   * @return identityId
  **/
  public String getIdentityId() {
    return identityId;
  }

  public void setIdentityId(String identityId) {
    this.identityId = identityId;
  }

  
  /**
   * Get token
   * @return token
  **/
  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  

}
