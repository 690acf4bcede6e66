package tv.dalvitor.cammentsdk.auth;

import android.app.Activity;
import android.content.Intent;

/**
 * Provides identities for different third party authorization methods
 */
public interface DalvitorAuthIdentityProvider {
    boolean isLoggedIn();

    DalvitorUserInfo getUserInfo();

    void logOut();
    void notifyLogoutSuccessful();

    /**
     * Starts login from the given Activity; its result must be passed back through
     * onActivityResult.
     */
    void logIn(Activity activity);

    DalvitorAuthInfo getAuthInfo();

    DalvitorAuthType getAuthType();

    /**
     * Registered listeners get onLoggedIn and onLoggedOut events.
     */
    void addDalvitorAuthListener(DalvitorAuthListener listener);

    /**
     * This method must be called inside {@link Activity#onActivityResult(int, int, Intent)}
     * as soon as you integrate {@link DalvitorAuthIdentityProvider#logIn(Activity)} inside your own Activity
     *
     * @param requestCode passed as is
     * @param resultCode  passed as is
     * @param data        passed as is
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
