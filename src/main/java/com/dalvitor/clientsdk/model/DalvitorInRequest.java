package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Body of the dalvitor POST. Under Gson's defaults, null fields are left out of the JSON, so unset
 * values are not sent at all.
 */
public class DalvitorInRequest   {
  
  @SerializedName("pinned")
  private Boolean pinned = null;
  
  @SerializedName("countryCode")
  private String countryCode = null;
  
  /**
   * The key here is startsAt, while Show uses startAt. Each string must stay as the server spells
   * it.
   */
  @SerializedName("startsAt")
  private BigDecimal startsAt = null;
  
  @SerializedName("showAt")
  private BigDecimal showAt = null;
  
  @SerializedName("uuid")
  private String uuid = null;

  
  /**
   * Get pinned
   * @return pinned
  **/
  public Boolean getPinned() {
    return pinned;
  }

  public void setPinned(Boolean pinned) {
    this.pinned = pinned;
  }

  
  /**
   * Get countryCode
   * @return countryCode
  **/
  public String getCountryCode() {
    return countryCode;
  }

  public void setCountryCode(String countryCode) {
    this.countryCode = countryCode;
  }

  
  /**
   * Get startsAt
   * @return startsAt
  **/
  public BigDecimal getStartsAt() {
    return startsAt;
  }

  public void setStartsAt(BigDecimal startsAt) {
    this.startsAt = startsAt;
  }

  
  /**
   * Get showAt
   * @return showAt
  **/
  public BigDecimal getShowAt() {
    return showAt;
  }

  public void setShowAt(BigDecimal showAt) {
    this.showAt = showAt;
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

  

}
