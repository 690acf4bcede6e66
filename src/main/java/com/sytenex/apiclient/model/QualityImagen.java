/*
 * Describes one quality of an image as a row of tQualityImagen; it extends Entity, not ParentData,
 * so it has no request URL or time stamp.
 */
package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.Entity;
import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

/**
 * One of the qualities of an Imagen. Field names are the JSON keys of an item.
 */
@Table(name = "tQualityImagen")
public class QualityImagen extends Entity {

    @TableField(datatype = 6, name = "preset")
    private String preset;

    @TableField(datatype = 6, name = "filePath")
    private String filePath;

    /**
     * width and height are boxed and stay null until set, so check both before using them in
     * arithmetic such as an aspect ratio.
     */
    @TableField(datatype = 2, name = "width")
    private Integer width;

    @TableField(datatype = 2, name = "height")
    private Integer height;

    public String getPreset() {
        return preset;
    }

    public String getFilePath() {
        return filePath;
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }
}
