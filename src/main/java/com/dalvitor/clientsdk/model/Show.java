package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Gson model of a show. startAt has no s, unlike startsAt in DalvitorInRequest, and the annotation
 * must match this server key.
 */
public class Show   {
  
  @SerializedName("thumbnail")
  private String thumbnail = null;
  
  @SerializedName("countryCode")
  private String countryCode = null;
  
  @SerializedName("uuid")
  private String uuid = null;
  
  @SerializedName("url")
  private String url = null;
  
  /**
   * BigDecimal keeps the number exactly. Compare with compareTo, since equals also weighs scale.
   */
  @SerializedName("startAt")
  private BigDecimal startAt = null;

  
  /**
   * Get thumbnail
   * @return thumbnail
  **/
  public String getThumbnail() {
    return thumbnail;
  }

  public void setThumbnail(String thumbnail) {
    this.thumbnail = thumbnail;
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
   * Get url
   * @return url
  **/
  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  
  /**
   * Get startAt
   * @return startAt
  **/
  public BigDecimal getStartAt() {
    return startAt;
  }

  public void setStartAt(BigDecimal startAt) {
    this.startAt = startAt;
  }

  

}
