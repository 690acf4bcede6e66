/*
 * Holds an upcoming vote announcement parsed by Gson: an identifier, a title, two support texts,
 * image and vote addresses, and four date fields. Every field, dates included, stays a raw string,
 * so any date comparison must parse them first.
 */
package es.sytenex.eurovision.api.objects.modulos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProximaVotacion implements Serializable {

    private static final long serialVersionUID = 8220959288179448156L;

    @SerializedName("idVotacion") @Expose public String idVotacion;
    @SerializedName("titulo") @Expose public String titulo;
    @SerializedName("textoApoyo1") @Expose public String textoApoyo1;
    @SerializedName("textoApoyo2") @Expose public String textoApoyo2;
    @SerializedName("urlImagen") @Expose public String urlImagen;
    @SerializedName("urlVotacion") @Expose public String urlVotacion;
    @SerializedName("fechaInicioVotacion") @Expose public String fechaInicioVotacion;
    @SerializedName("fechaFinVotacion") @Expose public String fechaFinVotacion;
    /**
     * The JSON key contains an accented ó and must match the payload exactly; a payload key
     * spelled "fechaDesactivacion" without the accent would leave this field null.
     */
    @SerializedName("fechaDesactivación") @Expose public String fechaDesactivación;
    @SerializedName("fechaActivacion") @Expose public String fechaActivacion;
}
