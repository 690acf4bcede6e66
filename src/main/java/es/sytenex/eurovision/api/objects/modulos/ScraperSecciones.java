/*
 * Wraps one string, the sections scraper address read by Gson from the JSON key
 * "urlScraperSecciones", null if the key is absent.
 */
package es.sytenex.eurovision.api.objects.modulos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ScraperSecciones implements Serializable {

    private static final long serialVersionUID = 951279538189679278L;

    @SerializedName("urlScraperSecciones") @Expose public String urlScraperSecciones;
}
