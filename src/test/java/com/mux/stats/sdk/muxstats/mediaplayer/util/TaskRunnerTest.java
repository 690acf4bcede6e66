/*
 * Checks that TaskRunner.executeAsync runs two AsyncTasks at the same time and delivers each
 * result on the main thread. Each doInBackground counts down a shared latch of 2 and then waits on
 * it. If the tasks ran one after the other, the first would time out after 5 seconds and return
 * "serial". onPostExecute records "off main" when it is not running on the main looper, so the
 * final set equals {a, b} only when both conditions hold.
 */
package com.mux.stats.sdk.muxstats.mediaplayer.util;

import static org.junit.Assert.assertEquals;

import android.os.AsyncTask;
import android.os.Looper;

import es.sytenex.eurovision.AppHost;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerTest {

    @Test
    public void executeAsyncRunsTasksSideBySideAndDeliversOnTheMainThread() {
        // The count is 2, one per task; it reaches zero only after both tasks have entered
        // doInBackground.
        CountDownLatch bothStarted = new CountDownLatch(2);
        List<String> delivered = new ArrayList<>();

        for (String name : new String[]{"a", "b"}) {
            TaskRunner.executeAsync(new AsyncTask<String, Void, String>() {
                @Override
                protected String doInBackground(String... params) {
                    bothStarted.countDown();
                    try {
                        // Each task waits for the other one: only tasks run side by side finish.
                        return bothStarted.await(5, TimeUnit.SECONDS) ? params[0] : "serial";
                    } catch (InterruptedException e) {
                        return "interrupted";
                    }
                }

                @Override
                protected void onPostExecute(String result) {
                    delivered.add(Looper.myLooper() == Looper.getMainLooper() ? result : "off main");
                }
            }, name);
        }

        // Waits for both deliveries; the set comparison ignores their order, which depends on
        // which task finishes first.
        AppHost.until(() -> delivered.size() == 2);
        assertEquals(Set.of("a", "b"), new HashSet<>(delivered));
    }
}
