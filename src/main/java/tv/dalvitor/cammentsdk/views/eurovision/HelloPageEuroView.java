/*
 * Concrete page view with no state or behavior of its own; the constructors only pass through to
 * the base class. Nothing is inflated until the inherited bindPage runs, and bindPage picks the
 * layout, placement and buttons from the page it is given, not from this class.
 */
package tv.dalvitor.cammentsdk.views.eurovision;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

public final class HelloPageEuroView extends BaseEurovisionPageView {

    /**
     * Public
     */

    public HelloPageEuroView(Context context) {
        super(context);
    }

    public HelloPageEuroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelloPageEuroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HelloPageEuroView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
