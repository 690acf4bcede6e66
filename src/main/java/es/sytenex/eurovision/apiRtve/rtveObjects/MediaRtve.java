/*
 * Models one on-demand media item as parsed by Gson and exposes it through IMediaItemBase. Most
 * getters return the parsed field unchanged. getImageUrl picks a preview from the qualities list,
 * getChannelPermalink reads through the nested ProgramInfo, and getUserTrackerHtmlShortUrl builds
 * a short link from contentType and the id. A few fields are private behind plain getters and
 * setters. The item is Serializable, and its nested Sign, ProgramInfo and Quality objects are
 * Serializable as well.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects;

import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.sytenex.eurovision.apiRtve.rtveObjects.Scraper.PubState;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class MediaRtve implements Serializable, IMediaItemBase {

    private static final long serialVersionUID = -5216351197403027777L;

    /**
     * Values contentType can hold; IMAGE uses the Spanish spelling that the short-link switch also
     * matches.
     */
    public static final String VIDEO = "video";
    public static final String AUDIO = "audio";
    public static final String IMAGE = "imagen";

    @SerializedName("uri")
    @Expose
    public String uri;
    @SerializedName("anteTitle")
    @Expose
    public String anteTitle;
    @SerializedName("longTitle")
    @Expose
    public String longTitle;
    @SerializedName("shortTitle")
    @Expose
    public String shortTitle;
    /**
     * Filled from the JSON key id, not contentId.
     */
    @SerializedName("id")
    @Expose
    public String contentId;
    @SerializedName("contentType")
    @Expose
    public String contentType;
    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("description")
    @Expose
    public String description;
    @SerializedName("sign")
    @Expose
    public Sign sign;
    @SerializedName("publicationDate")
    @Expose
    public String publicationDate;
    @SerializedName("summary")
    @Expose
    public String summary;
    @SerializedName("dateOfEmission")
    @Expose
    public String dateOfEmission;
    @SerializedName("consumption")
    @Expose
    @Nullable
    private String consumption;
    @SerializedName("mainTopic")
    @Expose
    public String mainTopic;
    @SerializedName("programInfo")
    @Expose
    public ProgramInfo programInfo;
    @SerializedName("programRef")
    @Expose
    private String programRef;
    @SerializedName("mainCategoryRef")
    @Expose
    public String mainCategoryRef;
    @SerializedName("htmlShortUrl")
    @Expose
    public String htmlShortUrl;
    @SerializedName("thumbnail")
    @Expose
    public String thumbnail;
    /**
     * Starts empty, so a response without a qualities key still gives a non-null list; an explicit
     * JSON null replaces it with null, which getImageUrl checks.
     */
    @SerializedName("qualities")
    @Expose
    public List<Quality> qualities = new ArrayList<>();
    @SerializedName("type")
    @Expose
    public Type type;
    @SerializedName("duration")
    @Expose
    public int duration;

    @SerializedName("pubState")
    @Expose
    @Nullable
    private PubState pubState;
    /**
     * Lacks SerializedName and Expose: default Gson matches it by field name, while a Gson set to
     * exclude fields without Expose skips it.
     */
    public String idEdicion;

    @SerializedName("sgce")
    @Expose
    public String sgce;

    @SerializedName("topicsName")
    @Expose
    @Nullable
    private List<String> topicsName = null;

    @SerializedName("episode")
    @Expose
    @Nullable
    private int episode;

    @Nullable
    public List<String> getTopicsName() {
        return topicsName;
    }

    public void setTopicsName(@Nullable List<String> topicsName) {
        this.topicsName = topicsName;
    }

    public String getProgramRef() {
        return programRef;
    }

    public void setProgramRef(String programRef) {
        this.programRef = programRef;
    }

    @Nullable
    public String getConsumption() {
        return consumption;
    }

    public void setConsumption(@Nullable String consumption) {
        this.consumption = consumption;
    }

    @Nullable
    public PubState getPubState() {
        return pubState;
    }

    public void setPubState(@Nullable PubState pubState) {
        this.pubState = pubState;
    }

    public String getMainCategoryRef() {
        return mainCategoryRef;
    }

    public void setMainCategoryRef(String mainCategoryRef) {
        this.mainCategoryRef = mainCategoryRef;
    }

    public int getEpisode() {
        return episode;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public String getSgce() {
        return sgce;
    }

    public void setSgce(String sgce) {
        this.sgce = sgce;
    }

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
        return description;
    }

    @Override
    public String getImageUrl() {
        // A null list gives null at once, without falling back to thumbnail.
        if (qualities != null) {
            for (Quality quality : qualities) {
                // Entries missing either value are skipped, so equals is never called on a null
                // preset.
                if (quality.previewPath != null && quality.preset != null) {
                    // The first HIGH entry wins: with LOW then HIGH presets, the HIGH entry's
                    // previewPath is returned.
                    if (quality.preset.equals("HIGH")) {
                        return quality.previewPath;
                    }
                }
            }
            // With no usable HIGH entry, including an empty list, this falls back to thumbnail,
            // which may itself be null.
            return thumbnail;
        }
        return null;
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
    public ProgramInfo getProgramInfo() {
        return programInfo;
    }

    @Override
    public String getUri() {
        return uri;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public String getHtmlShortUrl() {
        return htmlShortUrl;
    }

    /**
     * Builds the tracking short link from the item's content type, with htmlShortUrl as the
     * fallback.
     */
    public String getUserTrackerHtmlShortUrl() {
        // Guards the switch, which would throw NullPointerException on a null string.
        if (getContentType() != null) {
            // Each known type maps to its own short path segment followed by the id, so video with
            // id 123 ends in /v/123, and programa uses /pr/.
            switch (getContentType()) {
                case "programa":
                    return "http://sytenex.es/pr/" + getContentId();
                case "audio":
                    return "http://sytenex.es/a/" + getContentId();
                case "video":
                    return "http://sytenex.es/v/" + getContentId();
                case "noticia":
                    return "http://sytenex.es/n/" + getContentId();
                case "link":
                    return "http://sytenex.es/l/" + getContentId();
                case "imagen":
                    return "http://sytenex.es/i/" + getContentId();
                case "multimedias":
                    return "http://sytenex.es/m/" + getContentId();
                // Unknown content types fall back to the parsed htmlShortUrl.
                default:
                    return getHtmlShortUrl();
            }
        }

        return getHtmlShortUrl();
    }

    @Override
    public String getChannelPermalink() {
        // Null-safe read of the nested permalink; items without programInfo give null.
        if (programInfo == null) return null;

        return programInfo.channelPermalink;
    }

    @Override
    public String getDateOfEmission() {
        return dateOfEmission;
    }

    @Override
    public int getMediaType() {
        // ON_DEMAND (0), as for NoticiaRtve; only LiveChannel reports LIVE.
        return MediaType.ON_DEMAND;
    }

    /**
     * Source-only annotation with no members; the compiler drops it, so it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface ItemViewType {
    }

}
