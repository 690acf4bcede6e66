/*
 * Gson model of one external live in the feed: what to play, how to show it, and its three
 * timestamps kept as the feed's strings.
 */
package es.sytenex.eurovision.api.objects.directo_externo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DirectosExternos implements Serializable {

    /**
     * Fixed, so stored or passed copies still deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = -7265038815429306174L;

    /**
     * Asset id of the stream, or a video URL.
     */
    @SerializedName("id")                  @Expose public String id;
    @SerializedName("titulo")              @Expose public String titulo;
    /**
     * "video" or "audio".
     */
    @SerializedName("tipo")                @Expose public String tipo;
    @SerializedName("imagen")              @Expose public String imagen;
    @SerializedName("imagenTV")            @Expose public String imagenTV;
    /**
     * These three are kept as the text the feed sends; nothing here parses a format.
     */
    @SerializedName("fechaHoraActivacion") @Expose public String fechaHoraActivacion;
    @SerializedName("fechaHoraInicio")     @Expose public String fechaHoraInicio;
    @SerializedName("fechaHoraFin")        @Expose public String fechaHoraFin;
}
