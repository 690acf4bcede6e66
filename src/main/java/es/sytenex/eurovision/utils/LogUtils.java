package es.sytenex.eurovision.utils;

/**
 * Generic Logs
 *
 */
public class LogUtils {

    /* Drop Logs */
    public static void i(String valor, String valor1) {
    }

    /**
     * These bodies are empty, so messages are discarded; callers still evaluate the arguments.
     */
    public static void e(String valor, String valor1) {
    }

    public static void d(String valor, String valor1) {
    }
}
