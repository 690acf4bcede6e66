/*
 * Wraps the single signature string, read from the JSON key firma, that media and news items
 * return from getSign.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sign implements Serializable {

    private static final long serialVersionUID = 418973941235805189L;

    @SerializedName("firma")
    @Expose
    public String firma;
}
