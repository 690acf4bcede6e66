/*
 * Feeds a RecyclerView from a list of Show items. setData swaps in a new list and redraws every
 * row. onCreateViewHolder inflates one row layout and hands the same click listener to each
 * holder. onBindViewHolder fills a holder from the show at its position.
 */
package tv.dalvitor.cammentsdk.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dalvitor.clientsdk.model.Show;

import java.util.ArrayList;
import java.util.List;

import tv.dalvitor.cammentsdk.R;

/**
 * Items of the shows list.
 */
public final class ShowAdapter extends RecyclerView.Adapter<ShowViewHolder> {

    public interface ActionListener {
        void onShowClick(Show show);
    }

    private final ActionListener listener;
    private List<Show> shows = new ArrayList<>();

    public ShowAdapter(ActionListener listener) {
        this.listener = listener;
    }

    public void setData(List<Show> shows) {
        // The caller's list is kept by reference, so changes the caller makes to it later only
        // appear at the next rebind; notifyDataSetChanged rebinds all rows.
        this.shows = shows;
        notifyDataSetChanged();
    }

    @Override
    public ShowViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        return new ShowViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.cmmsdk_show_item, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(ShowViewHolder holder, int position) {
        holder.bind(shows.get(position));
    }

    @Override
    public int getItemCount() {
        return shows.size();
    }
}
