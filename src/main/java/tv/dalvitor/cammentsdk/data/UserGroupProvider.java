/*
 * Keeps one user group as JSON in a private preferences file so it lasts across restarts. Each
 * call reaches the file through the SDK's application context.
 */
package tv.dalvitor.cammentsdk.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvitor.clientsdk.model.Usergroup;
import com.google.gson.Gson;

import tv.dalvitor.cammentsdk.DalvitorSDK;

/**
 * The user group the user's clips are posted to.
 */
public final class UserGroupProvider {

    private static final String PREFS_NAME = "cmmsdk_usergroup";
    private static final String ACTIVE_USER_GROUP = "active_user_group";

    private UserGroupProvider() {
    }

    private static SharedPreferences preferences() {
        return DalvitorSDK.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static Usergroup getActiveUserGroup() {
        // Nothing stored gives null, because Gson returns null for null input.
        return new Gson().fromJson(preferences().getString(ACTIVE_USER_GROUP, null), Usergroup.class);
    }

    public static void setActiveUserGroup(Usergroup usergroup) {
        // Storing null writes the JSON text null, which also reads back as null.
        preferences().edit().putString(ACTIVE_USER_GROUP, new Gson().toJson(usergroup)).apply();
    }
}
