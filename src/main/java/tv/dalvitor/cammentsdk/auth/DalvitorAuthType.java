/*
 * Lists the login providers, each with a stable integer code, and maps codes back to constants
 * through a table filled once when the enum class loads.
 */
package tv.dalvitor.cammentsdk.auth;

import java.util.HashMap;
import java.util.Map;

public enum DalvitorAuthType {
    FACEBOOK(0);

    private static Map<Integer, DalvitorAuthType> typesByValue = new HashMap<>();
    private int intValue;

    static {
        for (DalvitorAuthType type : DalvitorAuthType.values()) {
            typesByValue.put(type.intValue, type);
        }
    }

    DalvitorAuthType(int value) {
        this.intValue = value;
    }

    /**
     * Returns null for a code with no constant, for example fromInt(1) while only FACEBOOK (0)
     * exists.
     */
    public static DalvitorAuthType fromInt(int value) {
        return typesByValue.get(value);
    }

    public int getIntValue() {
        return intValue;
    }
}
