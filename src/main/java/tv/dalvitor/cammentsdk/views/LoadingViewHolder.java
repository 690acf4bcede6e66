/*
 * Holder for a loading row that tints the progress bar with the SDK grey and draws it at half
 * size.
 */
package tv.dalvitor.cammentsdk.views;

import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import tv.dalvitor.cammentsdk.R;

final class LoadingViewHolder extends RecyclerView.ViewHolder {

    LoadingViewHolder(View itemView) {
        super(itemView);
        ProgressBar loader = itemView.findViewById(R.id.cmmsdk_loadingbar);
        loader.getIndeterminateDrawable().setColorFilter(itemView.getResources().getColor(R.color
                .cmmsdk_dalvitor_grey), PorterDuff.Mode.SRC_IN);
        // Scaling is visual only; the bar still takes its full layout size.
        loader.setScaleX(0.5f);
        loader.setScaleY(0.5f);
    }
}
