/*
 * Holds the latest-news address, mapped by Gson from the JSON key "url" and null when that key is
 * missing.
 */
package es.sytenex.eurovision.api.objects.modulos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UltimasNoticias implements Serializable {

    private static final long serialVersionUID = -3519088714788981914L;

    @SerializedName("url")     @Expose public String url;

}
