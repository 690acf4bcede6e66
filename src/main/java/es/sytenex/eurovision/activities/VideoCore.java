/*
 * Serializable holder for one video's playback data: stream, subtitle and image URLs, an id, a
 * title and subtitle, a live flag, and a MediaRtve item. It has plain getters and setters. Only
 * getTitle() and getSubtitle() replace null with an empty string.
 */
package es.sytenex.eurovision.activities;

import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;

import java.io.Serializable;

public class VideoCore implements Serializable {

    /**
     * The fixed serialVersionUID keeps stored instances readable across builds while the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -8112175402976348764L;

    private String mVideoUrl;
    private String mVideoId;
    private String mTitle;
    private String mSubtitle;
    private boolean isLive;
    private String mSubtitlesUrl;
    private String mImageVideoUrl;
    /**
     * Serialization writes this field too, so any MediaRtve set here must itself be serializable
     * or writing the object fails.
     */
    private MediaRtve mVideoItem;

    public VideoCore() { }

    public String getVideoUrl() {
        return mVideoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        mVideoUrl = videoUrl;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getTitle() {
        // Null becomes "" so callers can display the title without a null check; getSubtitle()
        // does the same.
        return (mTitle != null) ? mTitle : "";
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getSubtitle() {
        return (mSubtitle != null) ? mSubtitle : "";
    }

    public void setSubtitle(String subtitle) {
        mSubtitle = subtitle;
    }

    public boolean isLive() {
        return isLive;
    }

    public void setLive(boolean live) {
        isLive = live;
    }

    public String getSubtitlesUrl() {
        return mSubtitlesUrl;
    }

    public void setSubtitlesUrl(String subtitlesUrl) {
        mSubtitlesUrl = subtitlesUrl;
    }

    public String getImageVideoUrl() {
        return mImageVideoUrl;
    }

    public void setImageVideoUrl(String imageVideoUrl) {
        this.mImageVideoUrl = imageVideoUrl;
    }

    public MediaRtve getVideoItem() {
        return mVideoItem;
    }

    public void setVideoItem(MediaRtve videoItem) {
        mVideoItem = videoItem;
    }
}
