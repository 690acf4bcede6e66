/*
 * Encodes the microphone as mono 16-bit PCM at 44.1 kHz into AAC-LC at 64 kbit/s. prepare must run
 * before startCapture, because it starts the codec and creates the AudioRecord. startCapture
 * starts a thread that keeps calling feed while capturing is true. Each feed reads one input
 * buffer's worth of PCM into the codec and hands any ready output to the session through drain.
 * stop clears the flag and joins that thread, which first queues an end-of-stream buffer and
 * drains to the last output, and then releases the recorder.
 */
package tv.dalvitor.cammentsdk.camera;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaRecorder;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The clip's sound: the microphone, encoded to AAC on a thread of its own.
 */
final class AudioEncoder extends Encoder {

    private static final String MIME_TYPE = "audio/mp4a-latm";
    private static final int SAMPLE_RATE = 44100;
    private static final int BIT_RATE = 64000;

    private AudioRecord audioRecord;
    private Thread thread;
    /**
     * Volatile because stop writes it on the caller's thread while the capture thread reads it in
     * its loop.
     */
    private volatile boolean capturing;

    AudioEncoder(RecordingSession session, Encoder.EncoderConfig config) {
        super(session);
    }

    @Override
    void prepare() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MIME_TYPE, SAMPLE_RATE, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Math.max keeps the recorder's buffer at 8192 bytes or more when the platform minimum is
        // smaller.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, 8192));
    }

    @Override
    void startCapture() {
        capturing = true;
        audioRecord.startRecording();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (capturing) {
                    feed(false);
                }
                feed(true);
                drain(true);
            }
        }, "cmmsdk-audio");
        thread.start();
    }

    private void feed(boolean endOfStream) {
        int index = codec.dequeueInputBuffer(TIMEOUT_US);
        if (index >= 0) {
            ByteBuffer buffer = codec.getInputBuffer(index);
            buffer.clear();
            // At end of stream no PCM is read, so an empty buffer carries only the end-of-stream
            // flag.
            int read = endOfStream ? 0 : audioRecord.read(buffer, buffer.capacity());
            // A negative read (an AudioRecord error code) is queued as zero bytes. The timestamp
            // is System.nanoTime in microseconds, the same clock the video encoder stamps its
            // frames with.
            codec.queueInputBuffer(index, 0, Math.max(read, 0), System.nanoTime() / 1000,
                    endOfStream ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : 0);
        }
        drain(false);
    }

    @Override
    void stop() {
        capturing = false;
        if (thread != null) {
            try {
                // The join lets the thread's final end-of-stream drain finish before the recorder
                // is released.
                thread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (audioRecord != null) {
            // The recorder is stopped only if it is recording, for example not when startCapture
            // never ran.
            if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                audioRecord.stop();
            }
            audioRecord.release();
            audioRecord = null;
        }
    }
}
