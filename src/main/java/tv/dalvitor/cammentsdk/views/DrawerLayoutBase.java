package tv.dalvitor.cammentsdk.views;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;

/**
 * Drawer with the user's groups. The group list is off in BuildConfig (SHOW_GROUP_LIST false), so
 * it is a plain DrawerLayout.
 */
public abstract class DrawerLayoutBase extends DrawerLayout {

    public DrawerLayoutBase(Context context) {
        super(context);
    }

    public DrawerLayoutBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawerLayoutBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
