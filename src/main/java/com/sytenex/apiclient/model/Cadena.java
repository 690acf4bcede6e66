package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

/**
 * A channel: item of the cadenas lists, and the channel of a Programa. Field names are the JSON keys of an item.
 */
@Table(name = "tCadena")
public class Cadena extends ParentData {

    @TableField(datatype = 6, name = "idCadena")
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
