package es.sytenex.eurovision.api.objects.estructura;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Opcion implements Serializable {

    private static final long serialVersionUID = 8872310459127346601L;

    @SerializedName("orden")  @Expose public int orden;
    @SerializedName("tipo")   @Expose public String tipo;
    @SerializedName("titulo") @Expose public String titulo;
    /**
     * Kept as the JSON object: Gson gives a map, which comes back as a LinkedHashMap once the
     * structure has been read from its file.
     */
    @SerializedName("data")   @Expose public Object data;
}
