package es.sytenex.eurovision.apiRtve.rtveObjects;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Programme metadata nested in MediaRtve. Its channelPermalink backs
 * MediaRtve.getChannelPermalink.
 */
public class ProgramInfo implements Serializable {

    @SerializedName("title")
    @Expose
    public String title;
    @SerializedName("htmlUrl")
    @Expose
    public String htmlUrl;
    @SerializedName("channelPermalink")
    @Expose
    public String channelPermalink;
    @SerializedName("ageRangeUid")
    @Expose
    public Object ageRangeUid;
    @SerializedName("ageRange")
    @Expose
    public Object ageRange;

    /**
     * @return The title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return The htmlUrl
     */
    public String getHtmlUrl() {
        return htmlUrl;
    }

    /**
     * @param htmlUrl The htmlUrl
     */
    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    /**
     * @return The channelPermalink
     */
    public String getChannelPermalink() {
        return channelPermalink;
    }

    /**
     * @param channelPermalink The channelPermalink
     */
    public void setChannelPermalink(String channelPermalink) {
        this.channelPermalink = channelPermalink;
    }

    /**
     * @return The ageRangeUid
     */
    public Object getAgeRangeUid() {
        return ageRangeUid;
    }

    /**
     * @param ageRangeUid The ageRangeUid
     */
    public void setAgeRangeUid(Object ageRangeUid) {
        this.ageRangeUid = ageRangeUid;
    }

    /**
     * @return The ageRange
     */
    public Object getAgeRange() {
        return ageRange;
    }

    /**
     * @param ageRange The ageRange
     */
    public void setAgeRange(Object ageRange) {
        this.ageRange = ageRange;
    }

}
