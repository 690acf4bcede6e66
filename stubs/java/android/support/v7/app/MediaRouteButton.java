// Stand-in for the media-router library's MediaRouteButton: the cast button. With no cast device
// around it has no routes to offer and the app keeps it hidden.
package android.support.v7.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {

    public MediaRouteButton(Context context) {
        super(context);
    }

    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
