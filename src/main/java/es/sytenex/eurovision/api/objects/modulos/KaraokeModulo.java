/*
 * Carries a karaoke module's title and image address, parsed by Gson from the JSON keys "titulo"
 * and "urlImage"; a missing key leaves its field null.
 */
package es.sytenex.eurovision.api.objects.modulos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class KaraokeModulo implements Serializable {

    private static final long serialVersionUID = 951279538189679278L;

    @SerializedName("titulo")   @Expose public String titulo;
    @SerializedName("urlImage") @Expose public String urlImage;
}
