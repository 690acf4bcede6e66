// Stand-in for the analytics mark collector library: wraps the MediaPlayer whose playback is
// tracked.
package com.konodrac.markcollector.service;

import android.media.MediaPlayer;

public class MediaPlayerService {

    private final MediaPlayer mediaPlayer;

    public MediaPlayerService(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }
}
