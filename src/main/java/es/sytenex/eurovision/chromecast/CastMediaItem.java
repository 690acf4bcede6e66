package es.sytenex.eurovision.chromecast;

/**
 * What is sent to the cast device: the stream URL, its image and title, and its duration (0 for a
 * live stream).
 */
public class CastMediaItem {

    public String mediaUrl;
    public String image;
    public int mediaDuration;
    public String title;
    public String videoId;
}
