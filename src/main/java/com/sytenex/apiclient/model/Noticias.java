/*
 * Holds one noticias item as a row of tNoticias, stamped by ParentData with the request URL and
 * time it came from. All eight fields are strings that can only be read through getters, so a
 * loaded item can't be changed through this class.
 */
package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

/**
 * An item of the noticias lists. Field names are the JSON keys of an item.
 */
@Table(name = "tNoticias")
public class Noticias extends ParentData {

    @TableField(datatype = 6, name = "idNoticias")
    private String id;

    @TableField(datatype = 6, name = "uri")
    private String uri;

    @TableField(datatype = 6, name = "htmlUrl")
    private String htmlUrl;

    @TableField(datatype = 6, name = "longTitle")
    private String longTitle;

    @TableField(datatype = 6, name = "shortTitle")
    private String shortTitle;

    @TableField(datatype = 6, name = "summary")
    private String summary;

    /**
     * Raw text; nothing here parses or validates the date.
     */
    @TableField(datatype = 6, name = "publicationDate")
    private String publicationDate;

    /**
     * Stored as a plain string, unlike Audio or Imagen, which carry quality objects; no image is
     * fetched here.
     */
    @TableField(datatype = 6, name = "image")
    private String image;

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

    public String getSummary() {
        return summary;
    }

    public String getPublicationDate() {
        return publicationDate;
    }

    public String getImage() {
        return image;
    }
}
