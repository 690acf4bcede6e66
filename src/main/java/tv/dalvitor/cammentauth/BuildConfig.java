package tv.dalvitor.cammentauth;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "tv.dalvitor.cammentauth";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "prodApi";
    public static final int VERSION_CODE = 200010900;
    public static final String VERSION_NAME = "2.1.9";
}
