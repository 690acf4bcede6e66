package tv.dalvitor.cammentsdk.camera;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import tv.dalvitor.cammentsdk.data.DalvitorProvider;
import tv.dalvitor.cammentsdk.utils.FileUtils;

/**
 * One recorded clip: its encoders' tracks written into the clip's mp4 file. The file starts once
 * every encoder has its track; the clip's start and end times are those of the written media.
 */
final class RecordingSession {

    private final String uuid;
    private final MediaMuxer muxer;
    private final List<Encoder> encoders = new ArrayList<>();
    private int tracks;
    private boolean muxerStarted;
    private long startTimestamp;

    RecordingSession(String uuid) throws IOException {
        this.uuid = uuid;
        muxer = new MediaMuxer(FileUtils.getInstance().getUploadDalvitorPath(uuid),
                MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    void addEncoder(Encoder encoder) {
        encoders.add(encoder);
    }

    /**
     * Starts the encoders' codecs.
     */
    void start() throws IOException {
        for (Encoder encoder : encoders) {
            encoder.prepare();
        }
    }

    /**
     * Starts recording the microphone and the camera frames.
     */
    void prepare() {
        for (Encoder encoder : encoders) {
            encoder.startCapture();
        }
    }

    synchronized int addTrack(MediaFormat format) {
        int track = muxer.addTrack(format);
        if (++tracks == encoders.size()) {
            muxer.start();
            muxerStarted = true;
            startTimestamp = System.currentTimeMillis();
        }
        return track;
    }

    synchronized void writeSampleData(int track, ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
        if (muxerStarted) {
            muxer.writeSampleData(track, data, bufferInfo);
        }
    }

    /**
     * Ends the clip and stores its start and end times. A clip whose file never started, or could
     * not be finished, gets a length of zero.
     */
    String finish() {
        long endTimestamp = System.currentTimeMillis();
        boolean written = false;
        try {
            for (Encoder encoder : encoders) {
                encoder.stop();
            }
            synchronized (this) {
                if (muxerStarted) {
                    muxerStarted = false;
                    muxer.stop();
                    written = true;
                }
            }
        } catch (RuntimeException e) {
            Log.e("RecordingSession", "finish", e);
        }
        DalvitorProvider.setTimestamps(uuid, written ? startTimestamp : endTimestamp, endTimestamp);
        return uuid;
    }

    void release() {
        for (Encoder encoder : encoders) {
            encoder.release();
        }
        muxer.release();
    }
}
