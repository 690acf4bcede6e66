/*
 * Gson model of an error reply with a message and a statusCode. Both stay null when their JSON key
 * is absent, so check statusCode for null before unboxing it to int.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

public class CustomError   {
  
  @SerializedName("message")
  private String message = null;
  
  @SerializedName("statusCode")
  private Integer statusCode = null;

  
  /**
   * Get message
   * @return message
  **/
  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  
  /**
   * Get statusCode
   * @return statusCode
  **/
  public Integer getStatusCode() {
    return statusCode;
  }

  public void setStatusCode(Integer statusCode) {
    this.statusCode = statusCode;
  }

  

}
