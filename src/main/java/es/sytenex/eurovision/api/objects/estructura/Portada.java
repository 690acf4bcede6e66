package es.sytenex.eurovision.api.objects.estructura;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Portada implements Serializable {

    private static final long serialVersionUID = -1745526098316043297L;

    @SerializedName("orden")            @Expose public int orden;
    @SerializedName("tipo")             @Expose public String tipo;
    /**
     * The module of this tipo, read with PortadaHelper.
     */
    @SerializedName("data")             @Expose public Object data;
    /**
     * URL of a DirectoExterno feed, for a proximoDirecto without data.
     */
    @SerializedName("feed")             @Expose public String feed;
    /**
     * URL of a DirectoExterno feed, for otrosdirectos.
     */
    @SerializedName("directosExternos") @Expose public String directosExternos;
}
