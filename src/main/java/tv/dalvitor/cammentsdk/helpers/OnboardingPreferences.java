/*
 * Records two flags for the onboarding pages in a private preferences file. Each flag starts
 * false, and the only setters turn it true, so once set it stays set. OverlayBase reads both flags
 * when it is attached and opens the first onboarding page only while both are still false.
 */
package tv.dalvitor.cammentsdk.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import tv.dalvitor.cammentsdk.DalvitorSDK;

/**
 * Whether the user went through the onboarding ("about") pages or closed them.
 */
public final class OnboardingPreferences {

    private static final String PREFS_NAME = "cmmsdk_onboarding";
    private static final String ALL_ABOUT_PAGES_DISPLAYED = "all_about_pages_displayed";
    private static final String ABOUT_PAGES_CANCELLED = "about_pages_cancelled";

    private static OnboardingPreferences instance;

    public static OnboardingPreferences getInstance() {
        if (instance == null) {
            instance = new OnboardingPreferences();
        }
        return instance;
    }

    private OnboardingPreferences() {
    }

    private SharedPreferences preferences() {
        return DalvitorSDK.getInstance().getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean wereAllAboutPagesDisplayed() {
        // False on a fresh install, before anything has been written.
        return preferences().getBoolean(ALL_ABOUT_PAGES_DISPLAYED, false);
    }

    public void setAllAboutPagesDisplayed() {
        // With apply, later reads in this process see true at once, and the file is written in the
        // background.
        preferences().edit().putBoolean(ALL_ABOUT_PAGES_DISPLAYED, true).apply();
    }

    public boolean wereAboutPagesCancelled() {
        return preferences().getBoolean(ABOUT_PAGES_CANCELLED, false);
    }

    public void setAboutPagesCancelled() {
        preferences().edit().putBoolean(ABOUT_PAGES_CANCELLED, true).apply();
    }
}
