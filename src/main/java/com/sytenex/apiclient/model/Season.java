package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

/**
 * Season of a programme. The app only holds one alongside the audio it plays. It is also an item of
 * the seasons lists; field names are the JSON keys of an item.
 */
@Table(name = "tSeason")
public class Season extends ParentData {

    @TableField(datatype = 6, name = "idSeason")
    private String id;

    @TableField(datatype = 6, name = "uri")
    private String uri;

    @TableField(datatype = 6, name = "longTitle")
    private String longTitle;

    @TableField(datatype = 6, name = "shortTitle")
    private String shortTitle;

    @TableField(datatype = 6, name = "videosRef")
    private String videosRef;

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getLongTitle() {
        return longTitle;
    }

    public String getShortTitle() {
        return shortTitle;
    }

    public String getVideosRef() {
        return videosRef;
    }
}
