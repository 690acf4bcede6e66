// Stand-in for the video-player view library's EasyVideoProgressCallback.
package com.afollestad.easyvideoplayer;

public interface EasyVideoProgressCallback {

    void onVideoProgressUpdate(int position, int duration);
}
