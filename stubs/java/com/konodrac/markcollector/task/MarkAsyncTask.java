// Stand-in for the analytics mark collector library: the listener told whether a mark was taken.
package com.konodrac.markcollector.task;

public class MarkAsyncTask {

    public interface OnMarkListener {
        void onSuccess(String result);

        void onFailure(Exception e);
    }
}
