/*
 * A GridView that measures itself at the full height of all its rows rather than a bounded height.
 * It also writes that height into its own layout params.
 */
package es.sytenex.eurovision.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class ExpandableHeightGridView extends GridView {

    public ExpandableHeightGridView(Context context) {
        super(context);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExpandableHeightGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measure with the largest possible height so the grid shows all its rows
        int expandSpec = MeasureSpec.makeMeasureSpec(View.MEASURED_SIZE_MASK,
                MeasureSpec.AT_MOST);
        // MEASURED_SIZE_MASK is the largest size a measure spec can carry, so with AT_MOST the
        // grid may grow as tall as its content.
        super.onMeasure(widthMeasureSpec, expandSpec);

        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        // Copies the measured height into the layout params so the parent lays the grid out at
        // that height; this requires the grid to already have layout params from its parent.
        params.height = getMeasuredHeight();
    }
}
