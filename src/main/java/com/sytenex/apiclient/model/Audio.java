/*
 * Holds one audio as a row of tAudio, plus the request stamp from ParentData. Only quality has a
 * setter, and it sets the single QualityAudio that is saved in the quality column; nothing here
 * ties that value to an entry of the qualities list.
 */
package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

import java.util.List;

/**
 * An item of the audios lists. Field names are the JSON keys of an item.
 */
@Table(name = "tAudio")
public class Audio extends ParentData {

    @TableField(datatype = 6, name = "idAudio")
    private String id;

    @TableField(datatype = 6, name = "uri")
    private String uri;

    @TableField(datatype = 6, name = "htmlUrl")
    private String htmlUrl;

    @TableField(datatype = 6, name = "longTitle")
    private String longTitle;

    @TableField(datatype = 6, name = "shortTitle")
    private String shortTitle;

    @TableField(datatype = 6, name = "description")
    private String description;

    /**
     * Kept as raw text; nothing here parses the date or checks its format.
     */
    @TableField(datatype = 6, name = "publicationDate")
    private String publicationDate;

    /** Filled from the JSON array of the same name; not stored. */
    private List<QualityAudio> qualities;

    @TableField(datatype = 11, name = "quality")
    private QualityAudio quality;

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getPublicationDate() {
        return publicationDate;
    }

    /**
     * Returns the held list itself, not a copy, so changes a caller makes to it show in this
     * Audio; it is null until something fills it.
     */
    public List<QualityAudio> getQualities() {
        return qualities;
    }

    public QualityAudio getQuality() {
        return quality;
    }

    public void setQuality(QualityAudio quality) {
        this.quality = quality;
    }
}
