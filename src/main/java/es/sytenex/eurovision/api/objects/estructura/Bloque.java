/*
 * One block of an edition's menu, grouping its options. It is Serializable so the structure can be
 * stored and passed whole.
 */
package es.sytenex.eurovision.api.objects.estructura;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Bloque implements Serializable {

    private static final long serialVersionUID = -3390182746501935528L;

    @SerializedName("opciones") @Expose public List<Opcion> opciones;
}
