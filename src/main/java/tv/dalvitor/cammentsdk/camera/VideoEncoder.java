/*
 * Encodes H.264 video at the given width and height, at 15 fps, 1 Mbit/s and one keyframe per
 * second, from the codec's input surface. prepare creates the codec and that surface. startCapture
 * registers this encoder with the preview, and on its GL thread the preview then sets the texture
 * id and calls encodeFrame for each frame. encodeFrame creates an EGL window surface on the first
 * frame, switches the preview's context onto it, draws, stamps the time, swaps, restores the
 * preview's surfaces and drains. stop and encodeFrame share the object lock, so a frame in
 * progress finishes before end of stream is signalled.
 */
package tv.dalvitor.cammentsdk.camera;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import java.io.IOException;

/**
 * The clip's video: the camera preview draws each frame it passes on into the codec's input
 * surface, from the preview's own GL context.
 */
final class VideoEncoder extends Encoder {

    private static final String MIME_TYPE = "video/avc";
    private static final int FRAME_RATE = 15;
    private static final int BIT_RATE = 1000000;
    private static final int I_FRAME_INTERVAL = 1;

    private final Encoder.EncoderConfig config;
    private final int width;
    private final int height;

    private Surface inputSurface;
    private EGLDisplay eglDisplay;
    private EGLSurface eglSurface;
    private GlProgram glProgram;
    private int textureId;
    /**
     * Once set, encodeFrame draws nothing more, even if the preview still calls it before its
     * detach runs.
     */
    private boolean stopped;

    VideoEncoder(RecordingSession session, Encoder.EncoderConfig config, int width, int height) {
        super(session);
        this.config = config;
        this.width = width;
        this.height = height;
    }

    @Override
    void prepare() throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
        codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = codec.createInputSurface();
        codec.start();
    }

    @Override
    void startCapture() {
        config.getPreview().setVideoEncoder(this);
    }

    /**
     * The camera texture the frames are drawn from; set on the preview's GL thread.
     */
    void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    /**
     * Runs on the preview's GL thread, with the preview's surface current.
     */
    synchronized void encodeFrame(float[] texMatrix, float[] displayMatrix) {
        if (stopped || codec == null || inputSurface == null) {
            return;
        }
        // The preview's current surfaces are saved here and made current again after drawing into
        // the codec's surface.
        EGLDisplay display = EGL14.eglGetCurrentDisplay();
        EGLContext context = EGL14.eglGetCurrentContext();
        EGLSurface drawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW);
        EGLSurface readSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ);
        if (eglSurface == null) {
            // The codec's surface takes the config of the preview's context, so both can be current
            // with that context.
            int[] configId = new int[1];
            EGL14.eglQueryContext(display, context, EGL14.EGL_CONFIG_ID, configId, 0);
            EGLConfig[] configs = new EGLConfig[1];
            EGL14.eglChooseConfig(display, new int[]{EGL14.EGL_CONFIG_ID, configId[0], EGL14.EGL_NONE}, 0,
                    configs, 0, 1, new int[1], 0);
            eglDisplay = display;
            eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], inputSurface, new int[]{EGL14.EGL_NONE}, 0);
            // The program is created in the preview's context, which is current here, and is
            // reused for every later frame.
            glProgram = new GlProgram();
        }
        EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context);
        // The viewport is set to the encoded size, not the view's size.
        GLES20.glViewport(0, 0, width, height);
        glProgram.setMatrix(displayMatrix, 0);
        glProgram.draw(textureId, texMatrix);
        // Frames are stamped with System.nanoTime, the same clock the audio encoder uses in
        // microseconds, so the two tracks line up.
        EGLExt.eglPresentationTimeANDROID(display, eglSurface, System.nanoTime());
        EGL14.eglSwapBuffers(display, eglSurface);
        EGL14.eglMakeCurrent(display, drawSurface, readSurface, context);
        // A non-blocking drain writes whatever output the codec already has.
        drain(false);
    }

    @Override
    synchronized void stop() {
        stopped = true;
        // Detaches from the preview; the detach is queued to the GL thread.
        config.getPreview().setVideoEncoder(null);
        if (codec == null) {
            return;
        }
        // Signals end of stream on the input surface, and drain(true) then waits, for a bounded
        // number of timeouts, for the codec's last buffer.
        codec.signalEndOfInputStream();
        drain(true);
        if (eglSurface != null) {
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            eglSurface = null;
        }
    }

    @Override
    void release() {
        super.release();
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }
}
