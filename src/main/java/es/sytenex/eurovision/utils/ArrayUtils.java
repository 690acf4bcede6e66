/*
 * Null-tolerant checks for emptiness of a List and membership in a String array.
 */
package es.sytenex.eurovision.utils;

import java.util.List;

/**
 * Generic Utilities
 *
 */
public class ArrayUtils {

    /**
     * Returns true for a null list as well as for an empty one.
     */
    public static boolean isNullOrEmpty(List data) {
        if (data != null && data.size() > 0)
            return false;
        else
            return true;
    }

    /**
     * Returns false when the array or the value is null; otherwise stops at the first element
     * equal to value.
     */
    public static boolean containsValue(String[] data, String value) {
        boolean toReturn = false;
        if(data != null && value != null) {
            for(String itemData : data) {
                if(itemData.equals(value)) {
                    toReturn = true;
                    break;
                }
            }
        }
        return toReturn;
    }
}
