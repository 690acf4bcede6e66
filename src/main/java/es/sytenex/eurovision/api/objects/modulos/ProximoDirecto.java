/*
 * Models an upcoming live broadcast read from JSON by Gson and exposes it through IMediaItemBase
 * so it can be handled like other media items. The interface getters read only titulo, url,
 * urlImagen and fechaDirecto; every title-style getter returns titulo, and the getters with no
 * source field return null or zero, so callers must tolerate nulls.
 */
package es.sytenex.eurovision.api.objects.modulos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.sytenex.eurovision.api.objects.directo_externo.DirectosExternos;
import es.sytenex.eurovision.apiRtve.rtveObjects.IMediaItemBase;
import es.sytenex.eurovision.apiRtve.rtveObjects.MediaType;
import es.sytenex.eurovision.apiRtve.rtveObjects.ProgramInfo;
import es.sytenex.eurovision.apiRtve.rtveObjects.Sign;
import es.sytenex.eurovision.apiRtve.rtveObjects.Type;

import java.io.Serializable;

public class ProximoDirecto implements Serializable, IMediaItemBase {

    private static final long serialVersionUID = -4529693853719050072L;

    /** Información del directo externo asociado. */
    public DirectosExternos directoExterno;

    @SerializedName("titulo")   @Expose public String titulo;
    /**
     * Read from the JSON but used by no getter here; getContentType and getMediaType ignore it.
     */
    @SerializedName("tipo")     @Expose public String tipo;
    @SerializedName("url")      @Expose public String url;
    @SerializedName("fechaDirecto")    @Expose public String fechaDirecto;
    @SerializedName("fechaActivacion")   @Expose public String fechaActivacion;
    @SerializedName("fechaDesactivacion") @Expose public String fechaDesactivacion;
    @SerializedName("urlImagen")           @Expose public String urlImagen;
    @SerializedName("urlImagenTV")        @Expose public String urlImagenTV;

    @Override public String getImageUrl() {
        return this.urlImagen;
    }

    @Override public String getDetailText() {
        return this.titulo;
    }

    /**
     * The url field doubles as the content identifier, so two entries with the same url report the
     * same id.
     */
    @Override
    public String getContentId() {
        return this.url;
    }

    @Override
    public String getContentType() {
        return "video";
    }

    @Override public String getAnteTitle() {
        return titulo;
    }

    /**
     * Always 0, as nothing in the JSON supplies a duration.
     */
    @Override public int getDuration() {
        return 0;
    }

    @Override public String getHtmlShortUrl() {
        return null;
    }

    @Override public String getLongTitle() {
        return titulo;
    }

    @Override public String getMainTopic() {
        return null;
    }

    /**
     * Reported as LIVE for every instance, whatever the tipo field holds.
     */
    @Override public int getMediaType() {
        return MediaType.LIVE;
    }

    @Override public String getShortTitle() {
        return titulo;
    }

    @Override public String getSummary() {
        return null;
    }

    @Override public Type getType() {
        return null;
    }

    @Override public String getUri() {
        return null;
    }

    @Override public String getChannelPermalink() {
        return null;
    }

    @Override public ProgramInfo getProgramInfo() {
        return null;
    }

    /**
     * Returns fechaDirecto exactly as received, with no parsing or time-zone handling.
     */
    @Override public String getPublicationDate() {
        return this.fechaDirecto;
    }

    @Override public Sign getSign() {
        return null;
    }

    @Override public String getDateOfEmission() {
        return null;
    }

    @Override
    public String getTitle() {
        return this.titulo;
    }
}
