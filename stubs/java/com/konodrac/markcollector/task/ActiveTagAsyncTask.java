// Stand-in for the analytics mark collector library: the listener that receives the app's active
// tags after MarkCollector.init.
package com.konodrac.markcollector.task;

import com.konodrac.markcollector.model.ActiveTag;

import java.util.List;

public class ActiveTagAsyncTask {

    public interface OnEventListener {
        void onSuccess(List<ActiveTag> activeTags);

        void onFailure(Exception e);
    }
}
