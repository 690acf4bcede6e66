package com.mux.stats.sdk.muxstats.mediaplayer.util;

import android.os.AsyncTask;

public class TaskRunner {
    /**
     * Each AsyncTask instance can run only once; a second call throws.
     */
    public static <Params, Progress, Result> void executeAsync(AsyncTask<Params, Progress, Result> asyncTask, Params... params) {
        // Run on the shared thread pool so several tasks can execute in parallel
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
    }
}
