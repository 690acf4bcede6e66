package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Karaoke result attached to a dalvitor. score and maxScore are BigDecimal, so compare them with
 * compareTo, not equals, which treats 2.0 and 2.00 as different.
 */
public class DalvitorBotDataKaraoke   {
  
  @SerializedName("score")
  private BigDecimal score = null;
  
  @SerializedName("country")
  private String country = null;
  
  @SerializedName("shareUrl")
  private String shareUrl = null;
  
  @SerializedName("maxScore")
  private BigDecimal maxScore = null;

  
  /**
   * Get score
   * @return score
  **/
  public BigDecimal getScore() {
    return score;
  }

  public void setScore(BigDecimal score) {
    this.score = score;
  }

  
  /**
   * Get country
   * @return country
  **/
  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  
  /**
   * Get shareUrl
   * @return shareUrl
  **/
  public String getShareUrl() {
    return shareUrl;
  }

  public void setShareUrl(String shareUrl) {
    this.shareUrl = shareUrl;
  }

  
  /**
   * Get maxScore
   * @return maxScore
  **/
  public BigDecimal getMaxScore() {
    return maxScore;
  }

  public void setMaxScore(BigDecimal maxScore) {
    this.maxScore = maxScore;
  }

  

}
