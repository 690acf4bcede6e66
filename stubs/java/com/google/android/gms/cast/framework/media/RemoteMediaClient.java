// Stand-in for the cast framework's RemoteMediaClient: plays media on a cast device. No device is
// ever around, so no session hands one out.
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;

public class RemoteMediaClient {

    private RemoteMediaClient() {
    }

    public void load(MediaInfo mediaInfo, boolean autoplay, long playPosition) {
    }
}
