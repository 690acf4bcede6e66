// Stand-in for the maker's analytics library (stats): the streaming content classes for
// StatsManage.playVideoContentPart.
package com.sytenex.stats;

public class StreamTagManager {

    private static final int LONG_FORM_ON_DEMAND = 112;
    private static final int LIVE = 113;

    public static int getComScoreLongFormOnDemandValue() {
        return LONG_FORM_ON_DEMAND;
    }

    public static int getComScoreLiveValue() {
        return LIVE;
    }
}
