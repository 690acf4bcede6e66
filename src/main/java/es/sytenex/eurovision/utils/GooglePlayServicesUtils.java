/*
 * Checks whether Google Play Services is usable on the device. If it is not, it shows a
 * non-cancelable alert whose only button opens the Play Services store page and then finishes the
 * activity, and the boolean result tells the caller whether to go on.
 */
package es.sytenex.eurovision.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import es.sytenex.eurovision.R;

public class GooglePlayServicesUtils {

    /**
     * Returns true only for ConnectionResult.SUCCESS; because show() does not block, the caller
     * gets false while the dialog is still waiting for the user.
     */
    public static boolean checkPlayServices(final Activity activity) {
        GoogleApiAvailability gooleApiAvailability = GoogleApiAvailability.getInstance();
        int result = gooleApiAvailability.isGooglePlayServicesAvailable(activity);
        if (result != ConnectionResult.SUCCESS) {
            // Both branches build the same dialog, so an outdated version and any other error code
            // are handled the same way.
            if (result == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED) {
                new AlertDialog.Builder(activity).setTitle(R.string.alert).setMessage(R.string.play_services_error).setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // If no app can handle the store link, the exception is swallowed and the
                        // activity is still finished.
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms&hl=es")));
                        } catch (ActivityNotFoundException exception) {
                        }
                        activity.finish();
                    }
                }).setCancelable(false).show();
            } else {
                new AlertDialog.Builder(activity).setTitle(R.string.alert).setMessage(R.string.play_services_error).setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms&hl=es")));
                        } catch (ActivityNotFoundException exception) {
                        }
                        activity.finish();
                    }
                }).setCancelable(false).show();
            }
            return false;
        }
        return true;
    }
}
