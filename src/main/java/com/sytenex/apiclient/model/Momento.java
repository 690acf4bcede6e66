package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

import java.util.List;

/**
 * An item of the momentos lists. Field names are the JSON keys of an item.
 */
@Table(name = "tMomento")
public class Momento extends ParentData {

    @TableField(datatype = 6, name = "idMomento")
    private String id;

    @TableField(datatype = 6, name = "uri")
    private String uri;

    @TableField(datatype = 6, name = "text")
    private String text;

    @TableField(datatype = 6, name = "publicationDate")
    private String publicationDate;

    /** Filled from the JSON array of the same name; not stored. */
    private List<Avatar> avatars;

    @TableField(datatype = 11, name = "avatar")
    private Avatar avatar;

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getText() {
        return text;
    }

    public String getPublicationDate() {
        return publicationDate;
    }

    public List<Avatar> getAvatars() {
        return avatars;
    }

    public Avatar getAvatar() {
        return avatar;
    }

    public void setAvatar(Avatar avatar) {
        this.avatar = avatar;
    }
}
