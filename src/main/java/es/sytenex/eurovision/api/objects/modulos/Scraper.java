/*
 * Pairs a scraper address from the JSON key "urlScraper" with a title from "titulo"; Gson leaves
 * either null when its key is missing.
 */
package es.sytenex.eurovision.api.objects.modulos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Scraper implements Serializable {

    private static final long serialVersionUID = 951279538189679278L;

    @SerializedName("urlScraper") @Expose public String urlScraper;
    @SerializedName("titulo")    @Expose public String titulo;
}
