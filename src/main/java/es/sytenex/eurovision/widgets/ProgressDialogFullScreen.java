package es.sytenex.eurovision.widgets;

import android.app.Dialog;
import android.content.Context;

import es.sytenex.eurovision.R;

/**
 * Loading overlay: a spinner over the whole screen that the user cannot dismiss; the loader that
 * shows it dismisses it.
 */
public class ProgressDialogFullScreen extends Dialog {

    public ProgressDialogFullScreen(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.progress_dialog_full_screen);
        setCancelable(false);
    }
}
