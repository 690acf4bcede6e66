package es.sytenex.eurovision.api.objects.directo_externo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Feed of external lives; each entry becomes a proximoDirecto module.
 */
public class DirectoExterno {

    @SerializedName("directos")
    @Expose
    private List<DirectosExternos> directos;

    public List<DirectosExternos> getDirectos() {
        return directos;
    }
}
