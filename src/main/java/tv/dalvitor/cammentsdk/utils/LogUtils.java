package tv.dalvitor.cammentsdk.utils;

import android.util.Log;

/**
 * Debug log of the SDK. A null message is logged as "null", since Log refuses one.
 */
public class LogUtils {

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg, Throwable throwable) {
        Log.d(tag, String.valueOf(msg), throwable);
    }
}
