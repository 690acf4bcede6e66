/*
 * Gives every RecyclerView item the same left and right offset, so adjacent items end up twice the
 * spacing apart; top and bottom offsets are not set here.
 */
package es.sytenex.eurovision.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpaceItemDecoration extends  RecyclerView.ItemDecoration {
    private final int spacing;
    private final int columns;

    public GridSpaceItemDecoration(int columns, int spacing) {
        this.spacing = spacing;
        this.columns = columns;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        outRect.left = spacing;
        outRect.right = spacing;
    }
}
