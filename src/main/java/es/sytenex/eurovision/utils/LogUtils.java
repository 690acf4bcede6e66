/*
 * Swallows log calls: every method body is empty, so nothing is written anywhere.
 */
package es.sytenex.eurovision.utils;

/**
 * Generic Logs
 *
 */
public class LogUtils {

    /* Drop Logs */
    public static void i(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }

    public static void d(String tag, String message) {
    }
}
