/*
 * Holds a featured-content entry mapped from JSON by Gson: the key "url" fills url and "titulo"
 * fills titulo, and a key absent from the payload leaves its field null.
 */
package es.sytenex.eurovision.api.objects.modulos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ContenidoDestacado implements Serializable {

    private static final long serialVersionUID = -3519088714788981914L;

    @SerializedName("url")     @Expose public String url;
    @SerializedName("titulo")  @Expose public String titulo;
}
