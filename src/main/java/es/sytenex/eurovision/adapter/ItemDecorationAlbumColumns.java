/*
 * Spaces a grid of mGridSize columns so that the gaps between columns and rows equal
 * mSizeGridSpacingPx while the outer edges get none. It computes the cell width that fits those
 * gaps, works out the leftover frame each column slot has beyond it, and picks left and right
 * offsets by column. mNeedLeftSpacing carries state from a first-column item to the next call, so
 * the result depends on items being decorated in order.
 */
package es.sytenex.eurovision.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemDecorationAlbumColumns extends RecyclerView.ItemDecoration {

    private int mSizeGridSpacingPx;
    private int mGridSize;

    private boolean mNeedLeftSpacing = false;

    public ItemDecorationAlbumColumns(int gridSpacingPx, int gridSize) {
        mSizeGridSpacingPx = gridSpacingPx;
        mGridSize = gridSize;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {

        float recWidth = parent.getWidth();
        // Example: width 1000, spacing 10 and 3 columns give (1000 − 20) / 3 = 326.67, which
        // becomes 326. frameWidth is then 1000 / 3 − 326 = 333 − 326 = 7. mGridSize must be
        // non-zero.
        float sizeItem = (recWidth - (mSizeGridSpacingPx*(mGridSize-1) )) / mGridSize ;
        int squareSize = (int) sizeItem;

        int frameWidth = parent.getWidth()/mGridSize - squareSize;
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();

        // The first row gets no top offset; every later row is pushed down by one gap.
        if (position < mGridSize) {
            // top edge
            outRect.top = 0;

        }else{
            outRect.top = mSizeGridSpacingPx;
        }


        // The first column sits flush left and gives its spare frame to the right.
        if (position % mGridSize == 0) {
            outRect.left = 0;
            outRect.right = frameWidth;
            mNeedLeftSpacing = true;
        } else if ((position +1) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.right = 0;
            outRect.left = frameWidth;
        } else if (mNeedLeftSpacing) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx - frameWidth;
            if ((position +2) % mGridSize == 0) {
                outRect.right = mSizeGridSpacingPx - frameWidth;
            } else {
                outRect.right = mSizeGridSpacingPx/2;
            }
        } else if ((position + 2) % mGridSize == 0) {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx - frameWidth;
        } else {
            mNeedLeftSpacing = false;
            outRect.left = mSizeGridSpacingPx / 2;
            outRect.right = mSizeGridSpacingPx / 2;
        }
        outRect.bottom = 0;
    }
}
