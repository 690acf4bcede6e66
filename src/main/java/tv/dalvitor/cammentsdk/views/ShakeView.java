package tv.dalvitor.cammentsdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view that AnimationUtils.shake bounces up and down.
 */
public final class ShakeView extends View {

    public ShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
