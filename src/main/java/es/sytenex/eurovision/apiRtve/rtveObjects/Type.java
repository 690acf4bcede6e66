package es.sytenex.eurovision.apiRtve.rtveObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Content type of a media item, as an id and a name.
 */
public class Type implements Serializable {

    private static final long serialVersionUID = 6230947718265039481L;

    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("name")
    @Expose
    public String name;

    public String getName() {
        return name;
    }
}
