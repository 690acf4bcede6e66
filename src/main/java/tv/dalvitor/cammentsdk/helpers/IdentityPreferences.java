package tv.dalvitor.cammentsdk.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import tv.dalvitor.cammentsdk.DalvitorSDK;

/**
 * The user's identity id, and the one before it: clips recorded under the old identity still
 * count as the user's own.
 */
public final class IdentityPreferences {

    private static final String PREFS_NAME = "cmmsdk_identity";
    private static final String IDENTITY_ID = "identity_id";
    private static final String OLD_IDENTITY_ID = "old_identity_id";

    private static IdentityPreferences instance;

    public static IdentityPreferences getInstance() {
        if (instance == null) {
            instance = new IdentityPreferences();
        }
        return instance;
    }

    private IdentityPreferences() {
    }

    private SharedPreferences preferences() {
        return DalvitorSDK.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getIdentityId() {
        return preferences().getString(IDENTITY_ID, null);
    }

    public String getOldIdentityId() {
        return preferences().getString(OLD_IDENTITY_ID, null);
    }

    /**
     * A new id moves the current one to the old id.
     */
    public void setIdentityId(String identityId) {
        String current = getIdentityId();
        if (TextUtils.equals(current, identityId)) {
            return;
        }
        preferences().edit()
                .putString(OLD_IDENTITY_ID, current)
                .putString(IDENTITY_ID, identityId)
                .apply();
    }
}
