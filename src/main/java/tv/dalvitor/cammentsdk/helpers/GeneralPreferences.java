/*
 * Stores small string values in one private preferences file behind a singleton that is created on
 * first use. Setters use apply, so the next getter sees the new value at once while the write to
 * disk happens later. The provider passcode is a fixed constant, not a stored value.
 */
package tv.dalvitor.cammentsdk.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import tv.dalvitor.cammentsdk.DalvitorSDK;

/**
 * SDK-wide values kept over restarts: the deep link waiting to be opened and the show on screen.
 */
public final class GeneralPreferences {

    private static final String PREFS_NAME = "cmmsdk_general";
    private static final String DEEPLINK_GROUP_UUID = "deeplink_group_uuid";
    private static final String DEEPLINK_SHOW_UUID = "deeplink_show_uuid";
    private static final String ACTIVE_SHOW_UUID = "active_show_uuid";

    /**
     * Passcode of the karaoke shows provider; the shows API lists the shows it gives access to.
     */
    private static final String PROVIDER_PASSCODE = "karaoke";

    private static GeneralPreferences instance;

    /**
     * Created on the first call; later calls return the same object.
     */
    public static GeneralPreferences getInstance() {
        if (instance == null) {
            instance = new GeneralPreferences();
        }
        return instance;
    }

    private GeneralPreferences() {
    }

    private SharedPreferences preferences() {
        return DalvitorSDK.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void setDeeplinkGroupUuid(String groupUuid) {
        preferences().edit().putString(DEEPLINK_GROUP_UUID, groupUuid).apply();
    }

    public void setDeeplinkShowUuid(String showUuid) {
        preferences().edit().putString(DEEPLINK_SHOW_UUID, showUuid).apply();
    }

    public String getDeeplinkShowUuid() {
        // A missing value gives an empty string rather than null, so callers test it for
        // emptiness, not for null.
        return preferences().getString(DEEPLINK_SHOW_UUID, "");
    }

    public String getProviderPasscode() {
        return PROVIDER_PASSCODE;
    }

    public void setActiveShowUuid(String showUuid) {
        preferences().edit().putString(ACTIVE_SHOW_UUID, showUuid).apply();
    }

    public String getActiveShowUuid() {
        // Stays null until a show has been set; OverlayBase loads no clips while it is null.
        return preferences().getString(ACTIVE_SHOW_UUID, null);
    }
}
