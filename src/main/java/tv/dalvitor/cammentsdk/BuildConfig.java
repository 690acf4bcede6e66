package tv.dalvitor.cammentsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "tv.dalvitor.cammentsdk";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prodApi";
    public static final int VERSION_CODE = 200010900;
    public static final String VERSION_NAME = "2.1.9";
    public static final boolean AUDIO_FIRST = true;
    public static final String ENVIRONMENT = "prod";
    public static final boolean PULL_UP_BUTTON = false;
    public static final boolean SHOW_ADS = false;
    public static final boolean SHOW_GROUP_LIST = false;
    public static final boolean USE_MIXPANEL = false;
}
