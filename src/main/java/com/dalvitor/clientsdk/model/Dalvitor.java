package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Gson model of one dalvitor. Every field is a boxed type that defaults to null, so a key missing
 * from the JSON leaves its field null. Unboxing pinned or delivered without a check throws
 * NullPointerException.
 */
public class Dalvitor   {
  
  @SerializedName("thumbnail")
  private String thumbnail = null;
  
  @SerializedName("pinned")
  private Boolean pinned = null;
  
  @SerializedName("userGroupUuid")
  private String userGroupUuid = null;
  
  @SerializedName("userCognitoIdentityId")
  private String userCognitoIdentityId = null;
  
  @SerializedName("showUuid")
  private String showUuid = null;
  
  @SerializedName("delivered")
  private Boolean delivered = null;
  
  /**
   * BigDecimal keeps the JSON number as sent, with no double rounding. Compare values with
   * compareTo, because equals also weighs scale.
   */
  @SerializedName("showAt")
  private BigDecimal showAt = null;
  
  @SerializedName("uuid")
  private String uuid = null;
  
  @SerializedName("url")
  private String url = null;
  
  /**
   * This nested object is null when the JSON has no botData key.
   */
  @SerializedName("botData")
  private DalvitorBotData botData = null;
  
  /**
   * Kept as the raw JSON string; nothing here parses it.
   */
  @SerializedName("timestamp")
  private String timestamp = null;

  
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
   * Get userGroupUuid
   * @return userGroupUuid
  **/
  public String getUserGroupUuid() {
    return userGroupUuid;
  }

  public void setUserGroupUuid(String userGroupUuid) {
    this.userGroupUuid = userGroupUuid;
  }

  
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
   * Get showUuid
   * @return showUuid
  **/
  public String getShowUuid() {
    return showUuid;
  }

  public void setShowUuid(String showUuid) {
    this.showUuid = showUuid;
  }

  
  /**
   * Get delivered
   * @return delivered
  **/
  public Boolean getDelivered() {
    return delivered;
  }

  public void setDelivered(Boolean delivered) {
    this.delivered = delivered;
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
   * Get botData
   * @return botData
  **/
  public DalvitorBotData getBotData() {
    return botData;
  }

  public void setBotData(DalvitorBotData botData) {
    this.botData = botData;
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
