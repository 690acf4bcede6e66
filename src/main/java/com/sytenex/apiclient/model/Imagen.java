package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

import java.util.List;

/**
 * An item of the imagenes lists. Field names are the JSON keys of an item.
 */
@Table(name = "tImagen")
public class Imagen extends ParentData {

    @TableField(datatype = 6, name = "idImagen")
    private String id;

    @TableField(datatype = 6, name = "uri")
    private String uri;

    @TableField(datatype = 6, name = "title")
    private String title;

    /** Filled from the JSON array of the same name; not stored. */
    private List<QualityImagen> qualities;

    public String getId() {
        return id;
    }

    public String getUri() {
        return uri;
    }

    public String getTitle() {
        return title;
    }

    public List<QualityImagen> getQualities() {
        return qualities;
    }
}
