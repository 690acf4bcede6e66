/*
 * Builds resizer URLs for media images, works out image sizes from the screen's pixel dimensions,
 * and picks the HIGH-quality preview path of a MediaRtve. The URL builders only join strings:
 * width, height, id and source URL are inserted as given, with no encoding.
 */
package es.sytenex.eurovision.helpers;

import android.content.Context;

import es.sytenex.eurovision.apiRtve.rtveObjects.MediaRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.Quality;

public class ImageResizerHelper {

    public static final String QUALITY_HIGH = "HIGH";

    public static String getUrlResizer(String urlMedia, int width, int height) {
        // The only difference from getUrlResizerWithoutCrop is crop=yes instead of crop=no.
        return "http://img.example/i/?w=" + width + "&h=" + height + "&crop=yes&o=yes&i=" + urlMedia;
    }

    public static String getUrlResizerWithoutCrop(String urlMedia, int width, int height) {
        return "http://img.example/i/?w=" + width + "&h=" + height + "&crop=no&o=yes&i=" + urlMedia;
    }

    public static String getVideoImageUrlResizer(String id, int width) {
        return "http://img.example/v/" + id + "?w=" + width;
    }

    public static String getAudioImageUrlResizer(String id, int width, int height) {
        return "http://img.example/a/" + id + "?w=" + width + "&h=" + height + "&crop=si";
    }

    public static String getNoticiaImageUrlResizer(String id, int width, int height) {
        return "http://img.example/n/" + id + "?w=" + width + "&h=" + height + "&crop=si";
    }

    public static String getVideoImageUrlResizer(String id, int width, int height) {
        return "http://img.example/v/" + id + "?w=" + width + "&h=" + height + "&crop=si";
    }

    public static int getImageHeight(Context context, int margin) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        int imageWidth = screenWidth - margin * 2;
        // Gives the height of a 16:9 frame that spans the screen minus a margin on each side. For
        // example, a screen 1080 px wide with margin 20 gives 1040 * 9 / 16 = 585, with integer
        // division rounding down.
        return imageWidth * 9 / 16;
    }

    public static String getUrlMedia(MediaRtve item) {
        if (null != item && null != item.qualities) {
            // The first quality that has preset HIGH and a preview path wins; if none does, the
            // thumbnail is returned, and it may itself be null.
            for (Quality q : item.qualities) {
                if (null != q.previewPath && null != q.preset && q.preset.equals(QUALITY_HIGH)) {
                    return q.previewPath;
                }
            }
            return item.thumbnail;
        } else
            return null;
    }

    public static int getImageWidth(Context context, int margin) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return screenWidth - margin * 2;
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getMinScreenDimension(Context context) {
        int width = ImageResizerHelper.getDeviceWidth(context);
        int height = ImageResizerHelper.getDeviceHeight(context);
        // Takes the smaller side, so the result is the same in portrait and landscape.
        return height >= width ? width : height;
    }

    public static int getTabletHeight(Context context, int margin) {

        // Returns the same value as getImageHeight for the same margin.
        return ImageResizerHelper.getImageHeight(context, margin);
    }
}
