package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

/**
 * An item of the multimedia type lists. Field names are the JSON keys of an item.
 */
@Table(name = "tMultimediaType")
public class MultimediaType extends ParentData {

    @TableField(datatype = 6, name = "idMultimediaType")
    private String id;

    @TableField(datatype = 6, name = "uri")
    private String uri;

    @TableField(datatype = 6, name = "name")
    private String name;

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }
}
