package es.sytenex.eurovision.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.StringRes;

public class AlertDialogHelper {

    /**
     * Message with an OK button that only closes the dialog.
     */
    public static void showGeneralAlertDialog(Context context, @StringRes int mensaje) {
        new AlertDialog.Builder(context)
                .setMessage(mensaje)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Blocking error: the dialog can't be cancelled, and OK finishes the activity.
     */
    public static void showNoEstructuraAlertDialog(final Activity activity, @StringRes int mensaje) {
        new AlertDialog.Builder(activity)
                .setMessage(mensaje)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setCancelable(false)
                .show();
    }
}
