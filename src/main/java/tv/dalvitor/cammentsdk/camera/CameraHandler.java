package tv.dalvitor.cammentsdk.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * Handler of {@link CameraWorker} running on a background worker thread. It is used to post
 * messages from any thread to the preview thread.
 */
final class CameraHandler extends Handler {

    private static final int MSG_SET_CALLBACK = 1;

    private static final int MSG_QUIT = 2;

    private CameraWorker worker;

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * created on the worker thread after Looper.prepare().
     */
    CameraHandler(CameraWorker worker) {
        this.worker = worker;
    }

    /**
     * Posts a {@link CameraWorker#setPreviewCallback(Camera.PreviewCallback)} message.
     */
    void setPreviewCallback(Camera.PreviewCallback callback) {
        sendMessage(obtainMessage(MSG_SET_CALLBACK, callback));
    }

    /**
     * Terminate worker thread loop
     */
    void stopAndWait(boolean waitForQuit) {
        // The lock is taken before MSG_QUIT is sent, so the worker's notifyAll, which needs the
        // same lock, cannot run before wait() has released it.
        synchronized (this) {
            sendEmptyMessage(MSG_QUIT);
            if (waitForQuit && worker.isRunning()) {
                // Wait for Looper.quit() in worker thread.
                try {
                    wait();
                } catch (InterruptedException e) {
                    Log.e("CAMMERA", "stopPreview", e);
                }
            }
        }
    }

    // This is called on the worker thread with worker message queue.
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SET_CALLBACK:
                worker.setPreviewCallback((Camera.PreviewCallback) msg.obj);
                break;
            case MSG_QUIT:
                // The preview is stopped before the waiter is woken, so the caller resumes only
                // after stopPreview has returned.
                worker.stopPreview();
                synchronized (this) {
                    notifyAll();
                }

                Looper looper = Looper.myLooper();
                if (looper != null) {
                    looper.quit();
                }

                worker = null;
                break;
            default:
                // Unknown message codes throw on the worker thread.
                throw new RuntimeException("unknown message:what=" + msg.what);
        }
    }

}
