/*
 * Forwarding-only subclass of the page base. Bound with WHEN_TO_SING, bindPage gives it both OK
 * and close buttons and, given an anchor, right-aligns it just above that anchor.
 * EurovisionOverlay.removeGetReadyView closes that page through onCloseClick.
 */
package tv.dalvitor.cammentsdk.views.eurovision;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public final class WhenToSingPageEuroView extends BaseEurovisionPageView {

    /**
     * Public
     */

    public WhenToSingPageEuroView(Context context) {
        super(context);
    }

    public WhenToSingPageEuroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WhenToSingPageEuroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WhenToSingPageEuroView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
