/*
 * Menu of one edition, as the list of blocks that hold its options; it is serialized along with
 * the rest of the structure.
 */
package es.sytenex.eurovision.api.objects.estructura;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Menu implements Serializable {

    private static final long serialVersionUID = 5527901348862176415L;

    @SerializedName("bloques") @Expose public List<Bloque> bloques;
}
