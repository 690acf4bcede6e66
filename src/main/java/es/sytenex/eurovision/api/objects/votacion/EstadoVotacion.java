/*
 * Describes the current state of a vote as parsed by Gson: numeric state and vote type, result
 * address, display text, four date strings, the SMS number, and the participant list with their
 * percentages.
 */
package es.sytenex.eurovision.api.objects.votacion;

import android.support.annotation.IntDef;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public class EstadoVotacion implements Serializable {

    /**
     * Values expected in tipoVotacion: 1 for voting through the web service, 2 for voting by SMS.
     */
    public static final int WEB_SERVICE = 1;
    public static final int SMS = 2;

    /**
     * With SOURCE retention this IntDef exists only for lint checks; at runtime tipoVotacion is a
     * plain int and holds whatever number the JSON sends.
     */
    @IntDef({WEB_SERVICE, SMS})
    @Retention(RetentionPolicy.SOURCE)
    @interface TIPO_VOTACION { }



    @SerializedName("estadoVotacion") @Expose                             public int estadoVotacion;
    /**
     * A missing key leaves 0, which matches neither WEB_SERVICE nor SMS.
     */
    @SerializedName("tipoVotacion") @Expose                             public int tipoVotacion;
    @SerializedName("urlResultado") @Expose                             public String urlResultado;
    @SerializedName("texto") @Expose                                    public String texto;
    @SerializedName("fechaInicio") @Expose                              public String fechaInicio;
    @SerializedName("fechaFin") @Expose                                 public String fechaFin;
    @SerializedName("fechaActivacion") @Expose                          public String fechaActivacion;
    @SerializedName("fechaDesactivacion") @Expose                       public String fechaDesactivacion;
    @SerializedName("telefonoSMS") @Expose                              public String telefonoSMS;

    /**
     * Resolves to this package's Participante, not the estructura one that Eliminatoria uses.
     */
    @SerializedName("participantes") @Expose public List<Participante> participantes;
}
