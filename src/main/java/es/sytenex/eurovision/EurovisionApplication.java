package es.sytenex.eurovision;

import android.app.Application;

import com.sytenex.stats.StatsLib;

import es.sytenex.eurovision.utils.StatsManagerUtils;

import tv.dalvitor.cammentsdk.DalvitorSDK;

/**
 * Starts, once per process, the statistics library and the karaoke SDK.
 */
public class EurovisionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        StatsManagerUtils.initStatsLib(new StatsLib(), this);
        DalvitorSDK.getInstance().init(this);
    }
}
