package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.Entity;
import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

/**
 * An avatar of a Momento. Field names are the JSON keys of an item.
 */
@Table(name = "tAvatar")
public class Avatar extends Entity {

    @TableField(datatype = 6, name = "idAvatar")
    private String id;

    @TableField(datatype = 6, name = "name")
    private String name;

    @TableField(datatype = 6, name = "url")
    private String url;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
