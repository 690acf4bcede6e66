/*
 * Extends RecyclerView with methods that slide the whole list in or out horizontally. It can also
 * shrink the items it currently shows to the SDK's small scale.
 */
package tv.dalvitor.cammentsdk.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import tv.dalvitor.cammentsdk.SDKConfig;

public final class DalvitorRecyclerView extends RecyclerView {

    public DalvitorRecyclerView(Context context) {
        super(context);
    }

    public DalvitorRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DalvitorRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Animates back to translationX 0 and alpha 1, undoing hide from wherever the list currently
     * is.
     */
    public void show() {
        animate()
                .translationX(0)
                .alpha(1)
                .start();
    }

    /**
     * Slides left by twice the current width while fading out. For example, a 300 px wide list
     * ends at translationX -600, so it is off screen even when its left edge sits inside the
     * parent.
     */
    public void hide() {
        animate()
                .translationX(-2 * getWidth())
                .alpha(0)
                .start();
    }

    /**
     * Walks only the children currently attached to the view, so holders bound later keep whatever
     * scale their own binding gives them.
     */
    public void showSmallThumbnailsForAllChildren() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            ViewHolder viewHolder = getChildViewHolder(view);
            // Non-DalvitorViewHolder children are skipped, and instanceof already excludes null.
            if (viewHolder != null && viewHolder instanceof DalvitorViewHolder) {
                ((DalvitorViewHolder) viewHolder).applyScale(SDKConfig.DALVITOR_SMALL);
            }
        }
    }
}
