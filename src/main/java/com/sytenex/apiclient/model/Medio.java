package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

/**
 * An item of the medios lists. Field names are the JSON keys of an item.
 */
@Table(name = "tMedio")
public class Medio extends ParentData {

    @TableField(datatype = 6, name = "idMedio")
    private String id;

    @TableField(datatype = 6, name = "uri")
    private String uri;

    @TableField(datatype = 6, name = "name")
    private String name;

    @TableField(datatype = 6, name = "htmlUrl")
    private String htmlUrl;

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }
}
