/*
 * Describes one rendition of a media item: its preset, size, dimensions, bit rate, file and
 * preview paths, and duration.
 */
package es.sytenex.eurovision.apiRtve.rtveObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Quality implements Serializable {

    private static final long serialVersionUID = 9174014794886717637L;

    /**
     * MediaRtve.getImageUrl looks for the value HIGH here when it chooses a preview image.
     */
    @SerializedName("preset")
    @Expose
    public String preset;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("filesize")
    @Expose
    public int filesize;
    @SerializedName("width")
    @Expose
    public int width;
    @SerializedName("height")
    @Expose
    public int height;
    /**
     * Measured in the unit named by bitRateUnit.
     */
    @SerializedName("bitRate")
    @Expose
    public int bitRate;
    @SerializedName("bitRateUnit")
    @Expose
    public String bitRateUnit;
    @SerializedName("identifier")
    @Expose
    public String identifier;
    @SerializedName("language")
    @Expose
    public String language;
    @SerializedName("filePath")
    @Expose
    public String filePath;
    /**
     * Used as the item image when this entry has the HIGH preset.
     */
    @SerializedName("previewPath")
    @Expose
    public String previewPath;
    @SerializedName("duration")
    @Expose
    public int duration;

}
