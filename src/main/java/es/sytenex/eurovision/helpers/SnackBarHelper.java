/*
 * Shows a long Snackbar with the text of a string resource on the given view as soon as the helper
 * is built.
 */
package es.sytenex.eurovision.helpers;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;

public class SnackBarHelper {

    Snackbar snackBar;

    public SnackBarHelper(Context mContext, View view, int message){
        snackBar = Snackbar.make(view, mContext.getResources().getString(message),Snackbar.LENGTH_LONG);
        if(!snackBar.isShownOrQueued()){
            snackBar.show();
        }
    }
}
