/*
 * Holds an in-app HTML entry read from JSON through Gson, with the keys "url", "titulo" and
 * "imagen" mapped onto the same-named string fields, each left null when its key is absent.
 */
package es.sytenex.eurovision.api.objects.modulos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HtmlInApp implements Serializable {

    private static final long serialVersionUID = -1635880334003781284L;

    @SerializedName("url")     @Expose public String url;
    @SerializedName("titulo")  @Expose public String titulo;
    @SerializedName("imagen")   @Expose public String imagen;
}
