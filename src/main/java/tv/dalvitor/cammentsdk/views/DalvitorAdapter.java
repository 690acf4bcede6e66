/*
 * Feeds a RecyclerView with the show's clips. Rows whose clip is recorded get a
 * DalvitorViewHolder, which reports clicks to the ActionListener; any other row gets a loading
 * item with nothing bound. Each setData call replaces the whole list, and recycling a clip holder
 * stops its playback.
 */
package tv.dalvitor.cammentsdk.views;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import tv.dalvitor.cammentsdk.R;
import tv.dalvitor.cammentsdk.data.model.CDalvitor;

/**
 * The clips of the show: a recorded clip as a tile, one still being recorded as a spinner.
 */
final class DalvitorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Implemented by OverlayBase, which owns the single player and the delete request.
     */
    interface ActionListener {
        void onDalvitorDeleteClick(CDalvitor dalvitor);

        void onDalvitorBottomSheetDisplayed();

        void onDalvitorClick(DalvitorViewHolder holder, CDalvitor dalvitor, TextureView textureView);

        void stopDalvitorIfPlaying(CDalvitor dalvitor);
    }

    private static final int TYPE_DALVITOR = 0;
    private static final int TYPE_LOADING = 1;

    private final ActionListener listener;
    private List<CDalvitor> dalvitors = new ArrayList<>();

    DalvitorAdapter(ActionListener listener) {
        this.listener = listener;
        // A reload keeps the tiles (and a clip playing in one) instead of recycling them.
        setHasStableIds(true);
    }

    void setData(List<CDalvitor> dalvitors) {
        // The list is kept, not copied; a change to it shows only after setData is called again.
        this.dalvitors = dalvitors;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type follows isRecorded, so a clip that becomes recorded gets a tile holder in
        // place of its loading holder on the next reload.
        return dalvitors.get(position).isRecorded() ? TYPE_DALVITOR : TYPE_LOADING;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADING) {
            return new LoadingViewHolder(inflater.inflate(R.layout.cmmsdk_loading_item, parent, false));
        }
        return new DalvitorViewHolder(inflater.inflate(R.layout.cmmsdk_dalvitor_item, parent, false), listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DalvitorViewHolder) {
            ((DalvitorViewHolder) holder).bind(dalvitors.get(position));
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // A tile that leaves the screen is asked to stop its clip before the holder is reused for
        // another clip.
        if (holder instanceof DalvitorViewHolder) {
            ((DalvitorViewHolder) holder).stopIfPlaying();
        }
    }

    @Override
    public long getItemId(int position) {
        // The same clip keeps the same id across reloads because the id comes from its uuid; the
        // uuid must not be null.
        return dalvitors.get(position).getUuid().hashCode();
    }

    @Override
    public int getItemCount() {
        return dalvitors.size();
    }
}
