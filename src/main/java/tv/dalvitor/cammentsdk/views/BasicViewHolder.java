/*
 * Minimal RecyclerView holder that wraps an item view and adds no binding or listeners.
 */
package tv.dalvitor.cammentsdk.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class BasicViewHolder extends RecyclerView.ViewHolder {

    BasicViewHolder(View itemView) {
        super(itemView);
    }
}
