/*
 * Opens tapped links in a TextView through CustomTabsUtils instead of the default link handling:
 * on finger lift it maps the touch point to a character offset and launches the first URLSpan
 * found there.
 */
package es.sytenex.eurovision.utils;

import android.app.Activity;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class MovementCheckUtils extends LinkMovementMethod {
    private Activity mContext;

    public MovementCheckUtils(Activity context) {
        mContext = context;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // Converts view coordinates to layout coordinates by removing padding and adding scroll;
        // e.g. touch x 50 with left padding 10 and scroll 0 gives layout x 40.
        int x = (int) event.getX();
        int y = (int) event.getY();
        x -= widget.getTotalPaddingLeft();
        y -= widget.getTotalPaddingTop();
        x += widget.getScrollX();
        y += widget.getScrollY();
        Layout layout = widget.getLayout();
        int lineStart = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(lineStart, x);
        URLSpan[] urls = buffer.getSpans(off, off, URLSpan.class);
        if (urls.length != 0) {
            CustomTabsUtils.launchCustomTabItem(mContext, urls[0].getURL());
        }
        // Consumes every lift, even one away from any link.
        return true;
    }

}
