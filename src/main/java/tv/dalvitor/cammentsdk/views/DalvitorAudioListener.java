package tv.dalvitor.cammentsdk.views;

/**
 * Notified when dalvitor recording and playback start and end.
 */
public interface DalvitorAudioListener {

    void onDalvitorRecordingStarted();

    void onDalvitorRecordingEnded();

    void onDalvitorPlaybackStarted();

    void onDalvitorPlaybackEnded();
}
