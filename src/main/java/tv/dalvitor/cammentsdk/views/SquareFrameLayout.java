package tv.dalvitor.cammentsdk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A square whose side is the width it is given times its custom scale (0.5 for a small clip
 * tile, 1 for a big one, and the values between while it grows or shrinks).
 */
public final class SquareFrameLayout extends FrameLayout {

    private float customScale = 1f;

    public SquareFrameLayout(Context context) {
        super(context);
    }

    public SquareFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public float getCustomScale() {
        return customScale;
    }

    public void setCustomScale(float customScale) {
        this.customScale = customScale;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.makeMeasureSpec(
                Math.round(MeasureSpec.getSize(widthMeasureSpec) * customScale), MeasureSpec.EXACTLY);
        super.onMeasure(side, side);
    }
}
