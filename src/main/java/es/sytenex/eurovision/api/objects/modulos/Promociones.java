/*
 * Describes a promotion with a title, an image and separate Android and iOS addresses, taken from
 * JSON by Gson; each platform field holds only what its own key carries, so one may be null while
 * the other is set.
 */
package es.sytenex.eurovision.api.objects.modulos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Promociones implements Serializable {

    private static final long serialVersionUID = 951279538189679278L;

    @SerializedName("titulo")    @Expose public String titulo;
    @SerializedName("url_android") @Expose public String url_android;
    @SerializedName("url_ios") @Expose public String url_ios;
    @SerializedName("imagen")   @Expose public String imagen;
}
