package es.sytenex.eurovision.api.objects.opciones;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FasePrevia implements Serializable {

    private static final long serialVersionUID = 1152560512903343741L;

    @SerializedName("urlNoticias") @Expose public String urlNoticias;
    /**
     * Keys here are singular "urlVideo" and "urlAudio", unlike Eliminatoria. Absent keys leave null.
     */
    @SerializedName("urlVideo")  @Expose public String urlVideo;
    @SerializedName("urlAudio")    @Expose public String urlAudio;
}
