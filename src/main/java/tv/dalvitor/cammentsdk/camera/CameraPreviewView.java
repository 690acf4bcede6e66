package tv.dalvitor.cammentsdk.camera;

import android.content.Context;
import android.opengl.GLSurfaceView;

import tv.dalvitor.cammentsdk.views.SquareFrameLayout;

/**
 * The front camera's picture, drawn with GL as a centred square; the frames it draws go on to
 * the video encoder while a clip is recorded. The camera runs while the view is attached.
 */
public final class CameraPreviewView extends GLSurfaceView {

    private final PreviewRenderer renderer;
    private volatile CameraWorker cameraWorker;
    private volatile int videoWidth;
    private volatile int videoHeight;

    public CameraPreviewView(Context context, SquareFrameLayout layout) {
        super(context);
        setEGLContextClientVersion(2);
        renderer = new PreviewRenderer(this, layout);
        setRenderer(renderer);
    }

    int getVideoWidth() {
        return videoWidth;
    }

    int getVideoHeight() {
        return videoHeight;
    }

    void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
    }

    /**
     * Called on the GL thread once the renderer's texture exists: the camera starts previewing
     * into it.
     */
    void setHasSurface(boolean hasSurface) {
        if (hasSurface && cameraWorker == null) {
            cameraWorker = new CameraWorker(this, renderer.getSurfaceTexture());
            cameraWorker.start();
        }
    }

    /**
     * Fits the picture to the view again (after the view or the camera's size changed).
     */
    void updateRenderBox() {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.updateViewport();
            }
        });
    }

    /**
     * Hands the drawn frames to an encoder, or to none.
     */
    void setVideoEncoder(final VideoEncoder encoder) {
        queueEvent(new Runnable() {
            @Override
            public void run() {
                if (encoder != null) {
                    encoder.setTextureId(renderer.getTextureId());
                }
                renderer.setEncoder(encoder);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        if (cameraWorker != null) {
            cameraWorker.quit();
            cameraWorker = null;
        }
        queueEvent(new Runnable() {
            @Override
            public void run() {
                renderer.release();
            }
        });
        super.onDetachedFromWindow();
    }
}
