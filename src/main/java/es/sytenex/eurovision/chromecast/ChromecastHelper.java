package es.sytenex.eurovision.chromecast;

/**
 * Request code of the video player opened for a result: it comes back with RESULT_OK when a cast
 * session takes over the playback.
 */
public class ChromecastHelper {

    public static final int REQUEST_CODE = 112;
}
