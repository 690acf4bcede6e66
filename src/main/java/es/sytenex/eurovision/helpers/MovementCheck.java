/*
 * Replaces a TextView's link handling so that a tapped URLSpan opens in a Custom Tab through
 * CustomTabsIntentEurovisionHelper, launched from the given activity.
 */
package es.sytenex.eurovision.helpers;

import android.app.Activity;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class MovementCheck extends LinkMovementMethod {

    private Activity mContext;

    public MovementCheck(Activity context) {
        mContext = context;
    }

    @Override
    public boolean onTouchEvent(TextView widget,
                                Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        // Only the finger lift is handled here; every other action keeps the parent class's
        // behaviour.
        if (action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Removing padding and adding scroll moves the touch point into the text layout's
        // coordinates, so the offset found matches the character under the finger.
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();

        x += widget.getScrollX();
        y += widget.getScrollY();

        Layout layout = widget.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

        if (link.length != 0) {
            CustomTabsIntentEurovisionHelper.launchCustomTabItem(mContext, link[0].getURL());
        }
        // Returns true even when no link was hit, so the touch is consumed either way.
        return true;
    }
}
