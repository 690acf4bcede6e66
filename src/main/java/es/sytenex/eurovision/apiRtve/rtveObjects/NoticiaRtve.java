/*
 * Models one news item parsed by Gson and adapts it to IMediaItemBase. Text fields map directly,
 * getDetailText gives the full body and getImageUrl the plain image. Media-only getters (uri,
 * duration, type, channel permalink, emission date, program info) return null or zero. It reports
 * ON_DEMAND, the same as MediaRtve, so media type alone does not separate the two.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NoticiaRtve implements Serializable, IMediaItemBase {

    private static final long serialVersionUID = -5768344077901344441L;

    @SerializedName("anteTitle")
    @Expose
    public String anteTitle;
    /**
     * Filled from the JSON key id.
     */
    @SerializedName("id")
    @Expose
    public String contentId;
    @SerializedName("contentType")
    @Expose
    public String contentType;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("htmlShortUrl")
    @Expose
    public String htmlShortUrl;
    /**
     * Returned by getImageUrl; imageSEO below is held in a separate field.
     */
    @SerializedName("image")
    @Expose
    public String image;
    @SerializedName("imageSEO")
    @Expose
    public String imageSEO;
    @SerializedName("longTitle")
    @Expose
    public String longTitle;
    @SerializedName("mainTopic")
    @Expose
    public String mainTopic;
    @SerializedName("mainCategory")
    @Expose
    public String mainCategory;
    @SerializedName("publicationDate")
    @Expose
    public String publicationDate;
    @SerializedName("shortTitle")
    @Expose
    public String shortTitle;
    @SerializedName("sign")
    @Expose
    public Sign sign;
    @SerializedName("summary")
    @Expose
    public String summary;
    /**
     * Full article body, which getDetailText returns instead of description.
     */
    @SerializedName("text")
    @Expose
    public String text;
    @SerializedName("title")
    @Expose
    public String title;

    @Override
    public String getAnteTitle() {
        return anteTitle;
    }

    @Override
    public String getContentId() {
        return contentId;
    }

    @Override
    public String getContentType() {
        return contentType;
    }

    @Override
    public String getDetailText() {
        // Returns the body text, whereas MediaRtve returns its description here.
        return text;
    }

    @Override
    public String getImageUrl() {
        return image;
    }

    @Override
    public String getLongTitle() {
        return longTitle;
    }

    @Override
    public String getShortTitle() {
        return shortTitle;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public Sign getSign() {
        return sign;
    }

    @Override
    public String getPublicationDate() {
        return publicationDate;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getMainTopic() {
        return mainTopic;
    }

    @Override
    public String getUri() {
        return null;
    }

    @Override
    public int getDuration() {
        // Always 0; news items have no duration field.
        return 0;
    }

    @Override
    public Type getType() {
        return null;
    }

    @Override
    public String getHtmlShortUrl() {
        return htmlShortUrl;
    }

    @Override
    public String getChannelPermalink() {
        return null;
    }

    @Override
    public String getDateOfEmission() {
        return null;
    }

    @Override
    public int getMediaType() {
        // ON_DEMAND (0), shared with MediaRtve.
        return MediaType.ON_DEMAND;
    }

    @Override
    public ProgramInfo getProgramInfo() {
        return null;
    }
}
