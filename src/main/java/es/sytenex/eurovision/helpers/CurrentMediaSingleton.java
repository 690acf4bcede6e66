/*
 * Holds one media item in a static field shared across the process: setCurrentMedia replaces it,
 * and getCurrentMedia returns it, or null until one is set.
 */
package es.sytenex.eurovision.helpers;

import es.sytenex.eurovision.apiRtve.rtveObjects.IMediaItemBase;

public class CurrentMediaSingleton {

    private static IMediaItemBase currentMedia;

    public boolean hasCurrentMedia() {
        return currentMedia != null;
    }

    public static IMediaItemBase getCurrentMedia() {
        return currentMedia;
    }

    public static void setCurrentMedia(IMediaItemBase currentMedia) {
        CurrentMediaSingleton.currentMedia = currentMedia;
    }

}
