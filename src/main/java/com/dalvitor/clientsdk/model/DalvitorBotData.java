/*
 * Wraps the karaoke object found under a Dalvitor's botData key; karaoke stays null when the reply
 * omits that key.
 */
package com.dalvitor.clientsdk.model;

import com.google.gson.annotations.SerializedName;

public class DalvitorBotData   {
  
  @SerializedName("karaoke")
  private DalvitorBotDataKaraoke karaoke = null;

  
  /**
   * Get karaoke
   * @return karaoke
  **/
  public DalvitorBotDataKaraoke getKaraoke() {
    return karaoke;
  }

  public void setKaraoke(DalvitorBotDataKaraoke karaoke) {
    this.karaoke = karaoke;
  }

  

}
