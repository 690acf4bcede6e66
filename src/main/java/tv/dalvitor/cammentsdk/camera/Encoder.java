package tv.dalvitor.cammentsdk.camera;

import android.media.MediaCodec;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * One track of a recording: a codec whose output the session writes to the clip's file.
 */
public abstract class Encoder {

    /**
     * What the encoders record from: the camera preview that hands its frames to the video
     * encoder.
     */
    public static final class EncoderConfig {
        private final CameraPreviewView preview;

        public EncoderConfig(CameraPreviewView preview) {
            this.preview = preview;
        }

        CameraPreviewView getPreview() {
            return preview;
        }
    }

    static final long TIMEOUT_US = 10000;

    /**
     * At the end of the stream the codec gets this many timeouts (about a second) to hand out its
     * last buffers.
     */
    private static final int END_OF_STREAM_TRIES = 100;

    private final RecordingSession session;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private int track = -1;

    MediaCodec codec;

    Encoder(RecordingSession session) {
        this.session = session;
        session.addEncoder(this);
    }

    /**
     * Creates and starts the codec.
     */
    abstract void prepare() throws IOException;

    /**
     * Starts handing media to the codec.
     */
    abstract void startCapture();

    /**
     * Stops the media and writes what the codec still holds.
     */
    abstract void stop();

    void release() {
        if (codec != null) {
            codec.release();
            codec = null;
        }
    }

    /**
     * Writes the codec's output to the session's file; at the end of the stream, up to the
     * codec's last buffer.
     */
    void drain(boolean endOfStream) {
        int tries = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(bufferInfo, endOfStream ? TIMEOUT_US : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++tries >= END_OF_STREAM_TRIES) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = session.addTrack(codec.getOutputFormat());
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && bufferInfo.size > 0 && track >= 0) {
                    session.writeSampleData(track, data, bufferInfo);
                }
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }
}
