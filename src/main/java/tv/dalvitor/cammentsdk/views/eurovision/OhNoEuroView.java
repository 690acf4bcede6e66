/*
 * Page view subclass that adds nothing to its base; the four constructors only forward their
 * arguments. Its content depends only on the page handed to bindPage: bound with OH_NO, it gets a
 * close button only and anchor-based placement.
 */
package tv.dalvitor.cammentsdk.views.eurovision;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public final class OhNoEuroView extends BaseEurovisionPageView {

    /**
     * Public
     */

    public OhNoEuroView(Context context) {
        super(context);
    }

    public OhNoEuroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OhNoEuroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OhNoEuroView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
