/*
 * Root of the downloaded structure: a version, how long it stays valid and the editions it lists.
 */
package es.sytenex.eurovision.api.objects.estructura;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Estructura implements Serializable {

    private static final long serialVersionUID = 2318734912659480213L;

    @SerializedName("version")        @Expose public int version;
    /**
     * Seconds until the next sync.
     */
    @SerializedName("expirationTime") @Expose public float expirationTime;
    @SerializedName("ediciones")      @Expose public List<Edicion> ediciones;
}
