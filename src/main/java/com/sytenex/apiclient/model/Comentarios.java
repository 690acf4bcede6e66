package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

/**
 * An item of the comentarios lists of a video or a news item. Field names are the JSON keys of an item.
 */
@Table(name = "tComentarios")
public class Comentarios extends ParentData {

    @TableField(datatype = 6, name = "idComentarios")
    private String id;

    @TableField(datatype = 6, name = "uri")
    private String uri;

    @TableField(datatype = 6, name = "text")
    private String text;

    @TableField(datatype = 6, name = "author")
    private String author;

    @TableField(datatype = 6, name = "publicationDate")
    private String publicationDate;

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getText() {
        return text;
    }

    public String getAuthor() {
        return author;
    }

    public String getPublicationDate() {
        return publicationDate;
    }
}
