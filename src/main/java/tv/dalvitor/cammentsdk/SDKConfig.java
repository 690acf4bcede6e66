package tv.dalvitor.cammentsdk;

final public class SDKConfig {

    /**
     * Dalvitor SDK API key placeholder.
     */
    final static String API_KEY = "Your Dalvitor API key";

    // Dalvitor size in a list
    public final static float DALVITOR_SMALL = 0.5f;

    // Dalvitor size in the player
    public final static float DALVITOR_BIG = 1.0f;
    /**
     * Not final, so it can be changed at runtime.
     */
    public static int DALVITOR_BIG_DP = 84;

    // Minimum Dalvitor duration
    public final static float DALVITOR_MIN_DURATION = 1000.f;

    // Default Dalvitor size
    public final static int DALVITOR_SIZE = 180;

    // Recording Dot indicator size
    public static int RECORD_INDICATOR_DP = 12;
    public static int RECORD_NORMAL_DP = 64;

    // Timeout for Dalvitor results
    public final static int DALVITOR_RESULTS_TIMEOUT = 20 * 1000;

    // Comment list page size
    public final static int DALVITOR_PAGE_SIZE = 15;
}
