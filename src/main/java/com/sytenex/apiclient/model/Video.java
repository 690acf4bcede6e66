/*
 * Represents one video record with two roles: it maps to table tVideo through @TableField columns,
 * and it passes between Android components as a Parcelable. Persisted fields are set through
 * setters. qualities, videoRelatedByLang and urlVideo have no TableField and exist only in memory.
 * The Parcelable path carries just six string fields, written and read back in one fixed order, so
 * every other field is null in a copy built by CREATOR. hoursSincePublished works out the elapsed
 * time from the publicationDate text.
 */
package com.sytenex.apiclient.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@Table(name = "tVideo")
public class Video extends ParentData implements Parcelable {

    @TableField(datatype = 6, name = "idVideo")
    private String id;

    @TableField(datatype = 6, name = "htmlUrl")
    private String htmlUrl;

    @TableField(datatype = 6, name = "htmlShortUrl")
    private String htmlShortUrl;

    @TableField(datatype = 6, name = "longTitle")
    private String longTitle;

    @TableField(datatype = 6, name = "uri")
    private String uri;

    @TableField(datatype = 6, name = "shortTitle")
    private String shortTitle;

    @TableField(datatype = 6, name = "description")
    private String description;

    @TableField(datatype = 6, name = "dateOfEmission")
    private String dateOfEmission;

    @TableField(datatype = 6, name = "thumbnail")
    private String thumbnail;

    @TableField(datatype = 6, name = "cuePointsRef")
    private String cuePointsRef;

    @TableField(datatype = 6, name = "configPlayerRef")
    private String configPlayerRef;

    @TableField(datatype = 6, name = "transcriptionRef")
    private String transcriptionRef;

    @TableField(datatype = 6, name = "programRef")
    private String programRef;

    @TableField(datatype = 6, name = "shortDescription")
    private String shortDescription;

    @TableField(datatype = 6, name = "otherTopicsRefs")
    private String otherTopicsRefs;

    @TableField(datatype = 6, name = "mainTopic")
    private String mainTopic;

    @TableField(datatype = 6, name = "language")
    private String language;

    @TableField(datatype = 6, name = "mainCategoryRef")
    private String mainCategoryRef;

    @TableField(datatype = 6, name = "popularity")
    private String popularity;

    @TableField(datatype = 6, name = "numVisits")
    private String numVisits;

    @TableField(datatype = 6, name = "publicationDate")
    private String publicationDate;

    @TableField(datatype = 6, name = "expirationDate")
    private String expirationDate;

    @TableField(datatype = 6, name = "temporadasRef")
    private String temporadasRef;

    @TableField(datatype = 2, name = "permalink")
	private Integer episode;

    @TableField(datatype = 6, name = "subtitleRef")
    private String subtitleRef;


    @TableField(datatype = 6, name = "relatedByLangRef")
    private String relatedByLangRef;

    @TableField(datatype = 6, name = "relManualesRef")
    private String relManualesRef;

    @TableField(datatype = 6, name = "relacionadosRef")
    private String relacionadosRef;
    /**
     * Like Programa's channel, this holds a nested object rather than a string, and nothing in
     * this class ever defaults it.
     */
    @TableField(datatype = 11, name = "type")
    private Type type;
    /**
     * Has no TableField, so it is never persisted. It stays null until addQuality() is first
     * called.
     */
    private List<QualityVideo> qualities;

    @TableField(datatype = 6, name = "imageSEO")
    private String imageSEO;

    /**
     * This has no TableField, so it is never persisted or parceled. It holds a Video object, while
     * relatedByLangRef only holds the reference text, and nothing here keeps the two in step.
     */
    private Video videoRelatedByLang;

    /**
     * This has no TableField and is not written to the parcel, so it is lost on both storage and
     * parceling and is only set through setUrlVideo.
     */
    private String urlVideo;

    /**
     * @return the episode
     */
    public Integer getEpisode() {
        return episode;
    }

    /**
     * @param episode the episode to set
     */
    public void setEpisode(Integer episode) {
        this.episode = episode;
    }

    /**
     * @return the subtitleRef
     */
    public String getSubtitleRef() {
        return subtitleRef;
    }

    /**
     * @param subtitleRef the subtitleRef to set
     */
    public void setSubtitleRef(String subtitleRef) {
        this.subtitleRef = subtitleRef;
    }

    public String getDateOfEmission() {
        return dateOfEmission;
    }

    public void setDateOfEmission(String dateOfEmission) {
        this.dateOfEmission = dateOfEmission;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getCuePointsRef() {
        return cuePointsRef;
    }

    public void setCuePointsRef(String cuePointsRef) {
        this.cuePointsRef = cuePointsRef;
    }

    public String getConfigPlayerRef() {
        return configPlayerRef;
    }

    public void setConfigPlayerRef(String configPlayerRef) {
        this.configPlayerRef = configPlayerRef;
    }

    public String getTranscriptionRef() {
        return transcriptionRef;
    }

    public void setTranscriptionRef(String transcriptionRef) {
        this.transcriptionRef = transcriptionRef;
    }

    public String getProgramRef() {
        return programRef;
    }

    public void setProgramRef(String programRef) {
        this.programRef = programRef;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOtherTopicsRefs() {
        return otherTopicsRefs;
    }

    public void setOtherTopicsRefs(String otherTopicsRefs) {
        this.otherTopicsRefs = otherTopicsRefs;
    }

    public String getMainTopic() {
        return mainTopic;
    }

    public void setMainTopic(String mainTopic) {
        this.mainTopic = mainTopic;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getHtmlShortUrl() {
        return htmlShortUrl;
    }

    public void setHtmlShortUrl(String htmlShortUrl) {
        this.htmlShortUrl = htmlShortUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public void setLongTitle(String longTitle) {
        this.longTitle = longTitle;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public void setShortTitle(String shortTitle) {
        this.shortTitle = shortTitle;
    }

    public String getMainCategoryRef() {
        return mainCategoryRef;
    }

    public void setMainCategoryRef(String mainCategoryRef) {
        this.mainCategoryRef = mainCategoryRef;
    }

    public String getPopularity() {
        return popularity;
    }

    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }

    public String getNumVisits() {
        return numVisits;
    }

    public void setNumVisits(String numVisits) {
        this.numVisits = numVisits;
    }

    public String getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(String publicationDate) {
        this.publicationDate = publicationDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getTitle() {
        // Prefers shortTitle and falls back to longTitle only when shortTitle is null. An empty
        // shortTitle is still returned as is, and when both are null the result is null.
        return shortTitle == null ? longTitle : shortTitle;
    }


    public String getTemporadasRef() {
        return temporadasRef;
    }

    public void setTemporadasRef(String temporadasRef) {
        this.temporadasRef = temporadasRef;
    }

    /**
     * Returns whole hours since publicationDate, truncated toward zero, or -1 when the date is
     * unset or the text does not match the pattern. For example, 3.5 hours elapsed is 12,600,000
     * ms, giving 3. A date up to one hour in the future gives 0. A date one to two hours ahead also
     * gives -1, the same as a parse failure.
     */
    public long hoursSincePublished() {
        String DATE_FORMAT = "dd-MM-yyyy HH:mm:ss";
        // A new SimpleDateFormat is built on each call, so no formatter instance is shared between
        // threads. Parsing uses the device's default time zone and locale, which shifts the result
        // when the device time zone differs from the one the date was written in.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        if (getPublicationDate() == null) {
            return -1;
        }
        try {
            // DateFormat.parse(String) only needs a match at the start of the text, so trailing
            // characters after the seconds are ignored rather than producing -1.
            Date d = sdf.parse(getPublicationDate());
            long millis = System.currentTimeMillis() - d.getTime();
            return millis / 1000 / 60 / 60;
        } catch (ParseException ex) {
            return -1;
        }
    }

    @Override
    public int describeContents() {
        // Returns 0 because writeToParcel writes only plain strings and no file descriptors.
        return 0;
    }

    public String getRelatedByLangRef() {
        return relatedByLangRef;
    }

    public void setRelatedByLangRef(String relatedByLangRef) {
        this.relatedByLangRef = relatedByLangRef;
    }

    public String getRelManualesRef() {
        return relManualesRef;
    }

    public void setRelManualesRef(String relManualesRef) {
        this.relManualesRef = relManualesRef;
    }

    public void setRelacionadosRef(String relacionadosRef) {
        this.relacionadosRef = relacionadosRef;
    }

    public String getRelacionadosRef() {
        return relacionadosRef;
    }

    public List<QualityVideo> getQualities() {
        // Returns the live list, not a copy, and returns null if addQuality was never called.
        // Callers must check for null, and any change they make to the list changes this Video.
        return qualities;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    /**
     * Android uses this CREATOR to rebuild a Video from a Parcel. newArray only allocates the
     * array, and its slots start as null.
     */
    public static final Parcelable.Creator<Video> CREATOR
            = new Parcelable.Creator<Video>() {
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    /**
     * The public no-argument constructor leaves every field null, so callers fill the object
     * through setters.
     */
    public Video() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only id, shortTitle, description, dateOfEmission, thumbnail and uri, in this
        // order. Parcel reads are positional, so the private Parcel constructor must read them in
        // exactly the same sequence. A new field has to be added at the same position in both
        // places.
        dest.writeString(this.id);
        dest.writeString(this.shortTitle);
        dest.writeString(this.description);
        dest.writeString(this.dateOfEmission);
        dest.writeString(this.thumbnail);
        dest.writeString(this.uri);
    }

    private Video(Parcel in) {
        // Reads the six strings in the order writeToParcel wrote them. Every other field,
        // including type, qualities and the persisted references, stays null in the rebuilt copy.
        this.id = in.readString();
        this.shortTitle = in.readString();
        this.description = in.readString();
        this.dateOfEmission = in.readString();
        this.thumbnail = in.readString();
        this.uri = in.readString();
    }

    /**
     * @return the urlVideo
     */
    public String getUrlVideo() {
        return urlVideo;
    }

    /**
     * @param urlVideo the urlVideo to set
     */
    public void setUrlVideo(String urlVideo) {
        this.urlVideo = urlVideo;
    }

    /**
     * @return the videoRelatedByLang
     */
    public Video getVideoRelatedByLang() {
        return videoRelatedByLang;
    }

    /**
     * @param videoRelatedByLang the videoRelatedByLang to set
     */
    public void setVideoRelatedByLang(Video videoRelatedByLang) {
        this.videoRelatedByLang = videoRelatedByLang;
    }

    /**
     * @return the imageSEO
     */
    public String getImageSEO() {
        return imageSEO;
    }

    /**
     * @param imageSEO the imageSEO to set
     */
    public void setImageSEO(String imageSEO) {
        this.imageSEO = imageSEO;
    }

    public void addQuality(QualityVideo e) {
        // The list is created lazily on the first add, so getQualities stays null until then.
        // ArrayList accepts duplicates and null, so the element is appended exactly as given.
        if (qualities == null) {
            qualities = new ArrayList<>();
        }

        qualities.add(e);
    }
}
