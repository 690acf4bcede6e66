package es.sytenex.eurovision.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Content of the modal dialogs. The dialog showing it registers itself, so the content can close
 * it.
 */
public class BaseView extends FrameLayout {

    private Dialog mDialog;

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDialog(Dialog dialog) {
        mDialog = dialog;
    }

    public void dismissDialog() {
        if (mDialog != null) mDialog.dismiss();
    }
}
