/*
 * Runs a Callable on the subclass's executor and passes its result to onSuccess, or its exception
 * to onException. The callback runs either on the executor thread (submitBgTask) or is posted to
 * the main looper (submitTask).
 */
package tv.dalvitor.cammentsdk.asyncclient;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

/**
 * Runs tasks on an executor and hands their result or exception to a DalvitorCallback.
 */
public abstract class DalvitorAsyncClient {

    private final ExecutorService executorService;

    protected DalvitorAsyncClient(ExecutorService executorService) {
        this.executorService = executorService;
    }

    /**
     * The callback runs on the executor's thread.
     */
    protected <T> void submitBgTask(final Callable<T> callable, final DalvitorCallback<T> callback) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                T result;
                try {
                    result = callable.call();
                } catch (Exception e) {
                    callback.onException(e);
                    // Returning here keeps onSuccess from running after a failure. An exception
                    // thrown by onSuccess itself is not passed to onException.
                    return;
                }
                callback.onSuccess(result);
            }
        });
    }

    /**
     * The callback runs on the main thread.
     */
    protected <T> void submitTask(final Callable<T> callable, final DalvitorCallback<T> callback) {
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = callable.call();
                    // The result or exception is captured as final and posted, so the callback
                    // runs on the main thread, in post order, after the task ends.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onException(e);
                        }
                    });
                }
            }
        });
    }

    protected void runOnUiThread(Runnable runnable) {
        // Creates a new Handler for each post; all of them attach to the main looper, so posts
        // keep their order.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
