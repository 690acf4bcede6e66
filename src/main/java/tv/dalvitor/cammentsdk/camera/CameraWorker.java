/*
 * Runs the legacy Camera API on a looper thread of its own. run prepares the looper and creates
 * the handler under this object's lock, then notifies waiters. After that it opens the camera,
 * starts the preview and loops. quit waits on the same lock until the handler exists or the thread
 * has died, so it may be called right after start. startPreview picks a size, reports it to the
 * preview view, sets a 90-degree orientation, previews into the SurfaceTexture and asks the view
 * to refit its picture. Camera errors are only logged; the looper then runs with no camera.
 */
package tv.dalvitor.cammentsdk.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

/**
 * Thread owning the camera: opens the front camera, previews into the renderer's texture and
 * closes it when its handler quits.
 */
final class CameraWorker extends Thread {

    private static final int PREFERRED_PREVIEW_WIDTH = 640;

    private final CameraPreviewView preview;
    private final SurfaceTexture surfaceTexture;
    private Camera camera;
    private CameraHandler handler;
    /**
     * True from handler creation until Looper.loop returns.
     */
    private volatile boolean running;

    CameraWorker(CameraPreviewView preview, SurfaceTexture surfaceTexture) {
        super("cmmsdk-camera");
        this.preview = preview;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            handler = new CameraHandler(this);
            running = true;
            notifyAll();
        }
        startPreview();
        Looper.loop();
        running = false;
    }

    boolean isRunning() {
        return running;
    }

    /**
     * Stops the camera and this thread, and waits for both.
     */
    void quit() {
        synchronized (this) {
            // The loop covers spurious wakeups. The isAlive check ends the wait if the thread has
            // died, or has not started, without making a handler.
            while (handler == null && isAlive()) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    // On interrupt, the flag is restored and quit returns without stopping the
                    // camera.
                    return;
                }
            }
        }
        if (handler != null) {
            handler.stopAndWait(true);
        }
    }

    private void startPreview() {
        try {
            camera = Camera.open(frontCameraId());
            Camera.Parameters parameters = camera.getParameters();
            // This size is the default. Any supported size 640 pixels wide replaces it, and the
            // last one listed wins.
            Camera.Size size = parameters.getPreferredPreviewSizeForVideo();
            for (Camera.Size supported : parameters.getSupportedPreviewSizes()) {
                if (supported.width == PREFERRED_PREVIEW_WIDTH) {
                    size = supported;
                }
            }
            // getPreferredPreviewSizeForVideo can return null, and then the camera keeps its own
            // preview size.
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
            }
            // The size is read back from the camera, so the view gets the size actually in use.
            Camera.Size previewSize = camera.getParameters().getPreviewSize();
            preview.setVideoSize(previewSize.width, previewSize.height);
            camera.setDisplayOrientation(90);
            camera.setPreviewTexture(surfaceTexture);
            camera.startPreview();
            preview.updateRenderBox();
        } catch (IOException | RuntimeException e) {
            Log.e("CameraWorker", "startPreview", e);
        }
    }

    private static int frontCameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return id;
            }
        }
        // Camera 0 is used when no camera faces front.
        return 0;
    }

    void setPreviewCallback(Camera.PreviewCallback callback) {
        if (camera != null) {
            camera.setPreviewCallback(callback);
        }
    }

    void stopPreview() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling the field makes a second stopPreview, or setPreviewCallback afterwards, do
            // nothing.
            camera = null;
        }
    }
}
