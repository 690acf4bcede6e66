/*
 * Builds a dialog from the dialog_modal layout. The title bar takes the edition's primary color,
 * and the given BaseView fills the content frame's width. That view is linked back to this dialog
 * so it can close it, and the cancel button dismisses.
 */
package es.sytenex.eurovision.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.utils.ColorEditionHelper;

/**
 * Modal dialog with a title, the given content and a cancel button that closes it.
 */
public class CustomModalDialogCancelButton extends Dialog {

    private TextView mTitulo;

    public CustomModalDialogCancelButton(Context context, BaseView contenido) {
        super(context);
        // Window features must be requested before setContentView; Android throws if content is
        // already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_modal);
        mTitulo = (TextView) findViewById(R.id.dialog_title);
        mTitulo.setBackgroundColor(ColorEditionHelper.getPrimaryEditionColor(context));
        mTitulo.setTextColor(Color.WHITE);
        ((FrameLayout) findViewById(R.id.dialog_content)).addView(contenido,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Gives the content a reference for dismissDialog.
        contenido.setDialog(this);
        findViewById(R.id.dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Can be called any time after construction, since mTitulo is looked up in the constructor.
     */
    public void setDialogTitle(String titulo) {
        mTitulo.setText(titulo);
    }
}
