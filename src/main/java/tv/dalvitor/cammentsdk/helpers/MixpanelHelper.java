package tv.dalvitor.cammentsdk.helpers;

/**
 * Analytics events. Mixpanel is off in BuildConfig (USE_MIXPANEL false) and not part of this
 * build, so events are dropped.
 */
public final class MixpanelHelper {

    private static MixpanelHelper instance;

    public static MixpanelHelper getInstance() {
        if (instance == null) {
            instance = new MixpanelHelper();
        }
        return instance;
    }

    private MixpanelHelper() {
    }

    public void trackEvent(String event) {
    }
}
