/*
 * Bottom sheet with a delete button for one clip. The clip is given through setDalvitor after
 * construction and read only when the button is tapped.
 */
package tv.dalvitor.cammentsdk.views;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import tv.dalvitor.cammentsdk.R;
import tv.dalvitor.cammentsdk.api.ApiManager;
import tv.dalvitor.cammentsdk.data.model.CDalvitor;

/**
 * Options for one's own clip.
 */
final class DalvitorOptionsDialog extends BottomSheetDialog {

    private CDalvitor dalvitor;

    DalvitorOptionsDialog(Context context) {
        super(context);
        setContentView(R.layout.cmmsdk_dalvitor_options);
        findViewById(R.id.cmmsdk_btn_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the clip that was set last, so setDalvitor must be called before the sheet
                // is shown; the sheet closes as soon as the request has been made.
                ApiManager.getInstance().getDalvitorApi().deleteDalvitor(dalvitor);
                dismiss();
            }
        });
    }

    void setDalvitor(CDalvitor dalvitor) {
        this.dalvitor = dalvitor;
    }
}
