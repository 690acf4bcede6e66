/*
 * Describes one edition as the structure sends it: its ordering and branding, plus the menu and
 * front page built from it.
 */
package es.sytenex.eurovision.api.objects.estructura;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Edicion implements Serializable {

    private static final long serialVersionUID = -6104589271830457732L;

    /**
     * Sort key of EdicionComparator: the newest edition has the highest value.
     */
    @SerializedName("orden")            @Expose public int orden;
    @SerializedName("idEdicion")        @Expose public String idEdicion;
    /**
     * The Java name carries an accent, but Gson matches the plain JSON key given here.
     */
    @SerializedName("titulo")           @Expose public String título;
    @SerializedName("colorPrimario")    @Expose public String colorPrimario;
    @SerializedName("colorSecundario")  @Expose public String colorSecundario;
    @SerializedName("urlLogo")          @Expose public String urlLogo;
    @SerializedName("urlLogoPeq")       @Expose public String urlLogoPeq;
    @SerializedName("textoVotacionSMS") @Expose public String textoVotacionSMS;
    @SerializedName("menu")             @Expose public Menu menu;
    /**
     * Front-page modules, each with its own orden and tipo.
     */
    @SerializedName("portada")          @Expose public List<Portada> portada;
}
