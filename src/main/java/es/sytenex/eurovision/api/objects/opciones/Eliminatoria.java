/*
 * Groups a heat's news, video and audio addresses with its participant list, all read from JSON by
 * Gson.
 */
package es.sytenex.eurovision.api.objects.opciones;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.sytenex.eurovision.api.objects.estructura.Participante;

import java.io.Serializable;
import java.util.List;

public class Eliminatoria implements Serializable {

    private static final long serialVersionUID = 6760855495425120887L;

    @SerializedName("urlNoticias") @Expose public String urlNoticias;
    /**
     * The JSON keys are plural ("urlVideos", "urlAudios") while the fields are singular; a payload
     * using other key names leaves these fields null without any error.
     */
    @SerializedName("urlVideos")  @Expose public String urlVideo;
    @SerializedName("urlAudios")    @Expose public String urlAudio;

    @SerializedName("participantes") @Expose public List<Participante> participantes;
}
