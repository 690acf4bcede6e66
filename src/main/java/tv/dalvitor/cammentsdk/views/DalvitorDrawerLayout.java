package tv.dalvitor.cammentsdk.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Drawer Layout for Dalvitor. All complex logic is implemented in Base class.
 */
public final class DalvitorDrawerLayout extends DrawerLayoutBase {

    /**
     * Constructors only forward to DrawerLayoutBase. Unlike DalvitorOverlay, no four-argument
     * defStyleRes constructor is offered.
     */
    public DalvitorDrawerLayout(Context context) {
        super(context);
    }

    public DalvitorDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DalvitorDrawerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
