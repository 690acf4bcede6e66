/*
 * Describes one quality of a video as a row of tQualityVideo, with the same preset, type, file
 * path and duration as QualityAudio plus a preview path. It extends Entity rather than ParentData,
 * so it carries no request stamp.
 */
package com.sytenex.apiclient.model;

import com.desandroid.framework.ada.Entity;
import com.desandroid.framework.ada.annotations.Table;
import com.desandroid.framework.ada.annotations.TableField;

/**
 * One of the qualities of a Video. Field names are the JSON keys of an item.
 */
@Table(name = "tQualityVideo")
public class QualityVideo extends Entity {

    @TableField(datatype = 6, name = "preset")
    private String preset;

    @TableField(datatype = 6, name = "type")
    private String type;

    @TableField(datatype = 6, name = "filePath")
    private String filePath;

    @TableField(datatype = 6, name = "previewPath")
    private String previewPath;

    /**
     * Boxed and null until set; unboxing a null value into an int throws NullPointerException.
     */
    @TableField(datatype = 2, name = "duration")
    private Integer duration;

    public String getPreset() {
        return preset;
    }

    public String getType() {
        return type;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPreviewPath() {
        return previewPath;
    }

    public Integer getDuration() {
        return duration;
    }
}
