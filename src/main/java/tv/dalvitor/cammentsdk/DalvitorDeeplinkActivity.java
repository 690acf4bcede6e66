/*
 * Invisible activity that reads a dalvitor deep link from its intent, stores any group and show
 * identifiers it finds in GeneralPreferences, then finishes and, if the host app is not running,
 * starts the host's launch activity. Both stored values are set to empty strings whenever the link
 * lacks them or doesn't match.
 */
package tv.dalvitor.cammentsdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.List;

import tv.dalvitor.cammentsdk.helpers.GeneralPreferences;

public final class DalvitorDeeplinkActivity extends Activity {

    private static final String GROUP_AUTHORITY = "group";
    private static final String SHOW_SEGMENT = "show";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only dalvitor URIs are parsed; this activity shows no UI and finishes at once.
        handleDeeplink("dalvitor", getIntent().getData());
        // Code after finish still runs, so the host launch below is started from an activity that
        // is already finishing.
        finish();

        if (!DalvitorSDK.getInstance().isAppRunning()) {
            // Start the host application's launch activity
            final Intent launchIntent = DalvitorSDK.getInstance()
                    .getApplicationContext()
                    .getPackageManager()
                    .getLaunchIntentForPackage(DalvitorSDK.getInstance().getApplicationContext().getPackageName());
            // CLEAR_TOP brings an existing launch activity in the task to the front and closes the
            // activities above it.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(launchIntent);
        }
    }

    private void handleDeeplink(String scheme, Uri deeplinkData) {
        if (deeplinkData != null && scheme.equals(deeplinkData.getScheme())) {
            String host = deeplinkData.getAuthority();
            List<String> segments = deeplinkData.getPathSegments();

            // A null authority is mapped to the empty string because a switch on a null String
            // throws; it then falls to the default branch.
            switch (host == null ? "" : host) {
                case GROUP_AUTHORITY:
                    if (segments != null && segments.size() > 0) {
                        GeneralPreferences.getInstance().setDeeplinkGroupUuid(segments.get(0));
                    } else {
                        GeneralPreferences.getInstance().setDeeplinkGroupUuid("");
                    }

                    // A show id needs at least three segments with the literal show in the second
                    // place.
                    if (segments != null && segments.size() > 2 && TextUtils.equals(SHOW_SEGMENT, segments.get(1))) {
                        GeneralPreferences.getInstance().setDeeplinkShowUuid(segments.get(2));
                    } else {
                        GeneralPreferences.getInstance().setDeeplinkShowUuid("");
                    }
                    break;
                default:
                    GeneralPreferences.getInstance().setDeeplinkGroupUuid("");
                    GeneralPreferences.getInstance().setDeeplinkShowUuid("");
                    break;
            }
        } else {
            // A missing URI or another scheme clears both values, dropping ids left by an earlier
            // link.
            GeneralPreferences.getInstance().setDeeplinkGroupUuid("");
            GeneralPreferences.getInstance().setDeeplinkShowUuid("");
        }
    }

}
