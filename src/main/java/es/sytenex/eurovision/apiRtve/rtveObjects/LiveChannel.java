/*
 * Models one live channel entry parsed by Gson and adapts it to IMediaItemBase for shared display
 * code. Only the title, image, long and short titles and the multisignal id reach the interface;
 * the other getters return null or zero. getMediaType reports LIVE, which sets it apart from the
 * on-demand item types.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LiveChannel implements Serializable, IMediaItemBase {

    /**
     * Fixed value, so serialized instances stay readable after compatible class changes.
     */
    public static final long serialVersionUID = -3340372394962223950L;

    @SerializedName("imageUrl")
    @Expose
    public String imageUrl;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("longTitle")
    @Expose
    public String longTitle;
    @SerializedName("shortTitle")
    @Expose
    public String shortTitle;
    @SerializedName("channelRef")
    @Expose
    public String channelRef;
    @SerializedName("publicationDate")
    @Expose
    public String publicationDate;
    @SerializedName("expirationDate")
    @Expose
    public String expirationDate;
    /**
     * Kept as text; Gson also turns a JSON boolean or number here into its string form.
     */
    @SerializedName("active")
    @Expose
    public String active;
    @SerializedName("eventDescription")
    @Expose
    public String eventDescription;
    @SerializedName("position")
    @Expose
    public int position;
    /**
     * Numeric id that getContentId exposes as a string; it stays 0 if the JSON lacks it.
     */
    @SerializedName("idMultisignal")
    @Expose
    public int idMultisignal;
    @SerializedName("imageActive")
    @Expose
    public int imageActive;
    @SerializedName("imageLiveUrl")
    @Expose
    public String imageLiveUrl;
    @SerializedName("language")
    @Expose
    public String language;
    @SerializedName("asset")
    @Expose
    public LiveAsset asset;

    @Override
    public String getAnteTitle() {
        return null;
    }

    @Override
    public String getChannelPermalink() {
        return null;
    }

    @Override
    public String getContentId() {
        // Converts the int, so 42 becomes "42"; a missing id gives "0", never null.
        return String.valueOf(idMultisignal);
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public String getDateOfEmission() {
        return null;
    }

    @Override
    public String getDetailText() {
        // Reuses title, so detail text and title are the same for a live channel.
        return title;
    }

    @Override
    public int getDuration() {
        // Always 0; this class has no duration field to read.
        return 0;
    }

    @Override
    public String getHtmlShortUrl() {
        return null;
    }

    @Override
    public int getMediaType() {
        // LIVE (1) separates this from MediaRtve and NoticiaRtve, which both return ON_DEMAND.
        return MediaType.LIVE;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public String getLongTitle() {
        return longTitle;
    }

    @Override
    public String getMainTopic() {
        return null;
    }

    @Override
    public ProgramInfo getProgramInfo() {
        return null;
    }

    @Override
    public String getPublicationDate() {
        return null;
    }

    @Override
    public String getShortTitle() {
        return shortTitle;
    }

    @Override
    public Sign getSign() {
        return null;
    }

    @Override
    public String getSummary() {
        return null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Type getType() {
        return null;
    }

    @Override
    public String getUri() {
        return null;
    }
}
