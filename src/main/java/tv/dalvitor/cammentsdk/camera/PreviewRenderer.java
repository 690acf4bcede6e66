/*
 * Draws camera frames that arrive in a SurfaceTexture onto a GL surface and passes every second
 * drawn frame to a video encoder. onSurfaceCreated builds the external texture, its SurfaceTexture
 * and the GlProgram. onFrameAvailable may run on another thread, so it only sets a volatile flag,
 * which onDrawFrame clears on the GL thread when it latches the newest image and its transform.
 * updateViewport centers a square viewport and scales the display matrix to the video aspect
 * ratio. The encoder gets the same texture and display matrices. The view and layout are held
 * weakly, so each use checks for null.
 */
package tv.dalvitor.cammentsdk.camera;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.lang.ref.WeakReference;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import tv.dalvitor.cammentsdk.views.SquareFrameLayout;

/**
 * GL renderer for the camera preview
 */
final class PreviewRenderer implements SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {

    private final WeakReference<CameraPreviewView> previewRef;

    private final WeakReference<SquareFrameLayout> layoutRef;

    /**
     * Transform of the last latched frame, kept so that draws without a new frame reuse it.
     */
    private final float[] texMatrix = new float[16];

    /**
     * Matrix to fill the view port with camera stream
     */
    private final float[] displayMatrix = new float[16];

    private VideoEncoder encoder;

    private int textureId;

    private SurfaceTexture surfaceTexture;

    private GlProgram glProgram;

    private volatile boolean frameAvailable = false;

    /**
     * Starts true, so the first draw flips it to false and is not encoded; the second, fourth and
     * later even draws are encoded.
     */
    private boolean encodeThisFrame = true;

    PreviewRenderer(CameraPreviewView preview, SquareFrameLayout layout) {
        previewRef = new WeakReference<>(preview);
        layoutRef = new WeakReference<>(layout);
        Matrix.setIdentityM(displayMatrix, 0);
    }

    /* package */
    void updateViewport() {
        CameraPreviewView preview = previewRef.get();
        if (preview != null) {
            int width = preview.getWidth();
            int height = preview.getHeight();
            GLES20.glViewport(0, 0, width, height);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            double videoWidth = preview.getVideoWidth();
            double videoHeight = preview.getVideoHeight();
            // With no known video size the full-view viewport and the previous display matrix stay
            // in place.
            if (videoWidth == 0 || videoHeight == 0) {
                return;
            }
            Matrix.setIdentityM(displayMatrix, 0);
            int smallDimension;
            int xOffset = 0;
            int yOffset = 0;
            // A 1080x1920 view gives smallDimension 1080 and yOffset (1920-1080)/2 = 420.
            if (width >= height) {
                smallDimension = height;
                xOffset = (width - smallDimension) / 2;
            } else {
                smallDimension = width;
                yOffset = (height - smallDimension) / 2;
            }

            float measuredRatio = (float) (videoWidth / videoHeight);
            float xRatio;
            float yRatio;

            // A 1280x720 video gives ratio 1.78, so x is scaled by 1.78 and y by 1. The wider axis
            // overflows the square, so its edges are cropped.
            if (measuredRatio >= 1.f) {
                xRatio = measuredRatio;
                yRatio = 1.f;
            } else {
                yRatio = 1.f / measuredRatio;
                xRatio = 1.f;
            }

            GLES20.glViewport(xOffset, yOffset, smallDimension, smallDimension);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            Matrix.scaleM(displayMatrix, 0, xRatio, yRatio, 1.f);
            // Before onSurfaceCreated there is no program; it sets the matrix itself once it is
            // built.
            if (glProgram != null) {
                glProgram.setMatrix(displayMatrix, 0);
            }
        }
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        String extensions = GLES20.glGetString(GLES20.GL_EXTENSIONS);
        if (!extensions.contains("OES_EGL_image_external")) {
            throw new RuntimeException("This system does not support OES_EGL_image_external.");
        }

        // A nonzero id comes from an earlier surface, so the old texture is deleted before a new
        // one is made.
        if (textureId > 0) {
            GlProgram.deleteTexture(textureId);
        }

        // prepare surface
        textureId = GlProgram.createTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);

        // more initializations
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        CameraPreviewView preview = previewRef.get();
        if (preview != null) {
            preview.setHasSurface(true);
        }

        glProgram = new GlProgram();
        glProgram.setMatrix(displayMatrix, 0);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }

        updateViewport();
        CameraPreviewView preview = previewRef.get();
        SquareFrameLayout layout = layoutRef.get();
        if (preview != null && layout != null) {
            // The render box is updated only when the layout's custom scale is exactly 1.
            if (layout.getCustomScale() == 1.f) {
                // do not update render box if scaling
                preview.updateRenderBox();
            }
        }
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        frameAvailable = true;
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        if (glProgram == null) {
            return;
        }

        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        // Without a new frame the old texture content is drawn again.
        if (frameAvailable) {
            // getting preview data
            frameAvailable = false;
            surfaceTexture.updateTexImage();
            surfaceTexture.getTransformMatrix(texMatrix);
        }

        // drawing preview
        if (glProgram != null) {
            glProgram.draw(textureId, texMatrix);
            // pass only every second frame to the encoder
            encodeThisFrame = !encodeThisFrame;
            if (encodeThisFrame) {
                // The encoder is checked and used under the renderer's monitor.
                synchronized (this) {
                    if (encoder != null) {
                        encoder.encodeFrame(texMatrix, displayMatrix);
                    }
                }
            }
        }
    }

    /**
     * Clearing the program makes onDrawFrame return early. The SurfaceTexture is released and
     * dropped.
     */
    void release() {
        if (glProgram != null) {
            glProgram = null;
        }

        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }

    int getTextureId() {
        return textureId;
    }

    void setEncoder(VideoEncoder videoEncoder) {
        encoder = videoEncoder;
    }

    SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

}
