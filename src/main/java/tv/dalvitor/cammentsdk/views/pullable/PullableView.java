package tv.dalvitor.cammentsdk.views.pullable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The handle under the record button, shown with it.
 */
public final class PullableView extends View {

    public PullableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
