/*
 * Gson model of one participant in the structure. DetalleParticipanteActivity receives it as a
 * Serializable intent extra and shows nombre and the biography at urlBiografia.
 */
package es.sytenex.eurovision.api.objects.estructura;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Participante implements Serializable {

    private static final long serialVersionUID = 3904417628875012954L;

    @SerializedName("nombre")        @Expose public String nombre;
    @SerializedName("tituloCancion") @Expose public String tituloCancion;
    @SerializedName("texto1")        @Expose public String texto1;
    @SerializedName("texto2")        @Expose public String texto2;
    @SerializedName("urlFoto")       @Expose public String urlFoto;
    @SerializedName("urlBiografia")  @Expose public String urlBiografia;
}
