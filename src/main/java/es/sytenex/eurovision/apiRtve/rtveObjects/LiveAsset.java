/*
 * Holds the id and name of the asset nested in a live channel's JSON; it is Serializable so a
 * LiveChannel holding one can be serialized too.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveAsset implements Serializable {

    public static final long serialVersionUID = -174494421630527877L;

    @SerializedName("id")
    @Expose
    public int id;
    @SerializedName("name")
    @Expose
    public String name;

}
