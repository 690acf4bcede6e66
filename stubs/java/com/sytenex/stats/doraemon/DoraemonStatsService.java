// Stand-in for the maker's analytics library (stats): the background stats service, which here
// sends nothing.
package com.sytenex.stats.doraemon;

import android.content.Context;

public class DoraemonStatsService {

    private final Context context;

    private DoraemonStatsService(Context context) {
        this.context = context;
    }

    public static DoraemonStatsService newInstance(Context context) {
        return new DoraemonStatsService(context);
    }
}
