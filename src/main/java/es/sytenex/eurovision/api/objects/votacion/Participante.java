/*
 * Holds one candidate in a vote: identifier, name, song, photo, vote share, ordering, and the SMS
 * number and text for voting by message.
 */
package es.sytenex.eurovision.api.objects.votacion;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.UUID;

public class Participante implements Serializable {

    private static final long serialVersionUID = 7443775729919531889L;

    /**
     * Gson's built-in UUID adapter parses this from a JSON string; a malformed value makes the
     * whole parse fail.
     */
    @SerializedName("idParticipanteVotacion") @Expose public UUID idParticipanteVotacion;
    @SerializedName("nombre") @Expose                    public String nombre;
    @SerializedName("cancion") @Expose                   public String cancion;
    @SerializedName("urlFoto") @Expose                   public String urlFoto;
    @SerializedName("porcentaje") @Expose                public float porcentaje;
    /**
     * Kept as a string, so sorting on it is textual: "10" sorts before "2".
     */
    @SerializedName("orden") @Expose                     public String orden;
    @SerializedName("telefonoSMS") @Expose               public String telefonoSMS;
    @SerializedName("mensajeSMS") @Expose                public String mensajeSMS;

}
