/*
 * Holds one comment as a row of tComment, stamped by ParentData with its request URL and time;
 * unlike Comentarios it has no uri field, and all four fields are read-only strings.
 */
package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

/**
 * An item of the comments lists. Field names are the JSON keys of an item.
 */
@Table(name = "tComment")
public class Comment extends ParentData {

    @TableField(datatype = 6, name = "idComment")
    private String id;

    @TableField(datatype = 6, name = "text")
    private String text;

    @TableField(datatype = 6, name = "author")
    private String author;

    /**
     * Raw text; no date parsing happens here.
     */
    @TableField(datatype = 6, name = "publicationDate")
    private String publicationDate;

    public String getId() {
        return id;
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
