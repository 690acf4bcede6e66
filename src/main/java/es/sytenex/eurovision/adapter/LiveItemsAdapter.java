/*
 * Shows live channels in a RecyclerView, one row per LiveChannel, each with a title, a small logo
 * image and a large live image fetched from the same image host. onCreateViewHolder inflates the
 * row and attaches a click handler that reads the channel back from the row's tag. setData stores
 * that tag on each bind, and the handler passes the channel to the IOnLiveItemClick.
 * onBindViewHolder hands the channel at each position to the holder's setData. The holder keeps
 * the Glide target of its pending large-image load so the next bind can cancel it.
 */
package es.sytenex.eurovision.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import es.sytenex.eurovision.EurovisionGlide;
import es.sytenex.eurovision.R;
import es.sytenex.eurovision.apiRtve.rtveObjects.LiveChannel;

import java.util.List;

public class LiveItemsAdapter extends RecyclerView.Adapter<LiveItemsAdapter.LiveItemViewHolder> {

    private Context mContext;
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<LiveChannel> mLiveChannels;
    private IOnLiveItemClick mOnClickListener;

    public LiveItemsAdapter(Context context, List<LiveChannel> liveChannels, IOnLiveItemClick onLiveItemClick) {
        mContext = context;
        mLiveChannels = liveChannels;
        mOnClickListener = onLiveItemClick;
    }

    @Override
    public LiveItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View adapterView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_item, parent, false);
        // One handler is set per created row, and it reads the tag at click time, so it reports
        // whichever channel the row was last bound to; with a null listener, clicks do nothing.
        adapterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onLiveItemClick((LiveChannel) view.getTag());
                }
            }
        });
        return new LiveItemViewHolder(adapterView, mContext);
    }

    @Override
    public void onBindViewHolder(LiveItemViewHolder holder, int position) {
        holder.setData(mLiveChannels.get(position));
    }

    @Override
    public int getItemCount() {
        return mLiveChannels == null ? 0 : mLiveChannels.size();
    }

    public class LiveItemViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private Context mContext;
        private ImageView imageView;
        private ImageView mImageViewMosca;
        private TextView tvTitle;
        /**
         * Target of this row's large-image request; kept so a rebind can clear it before it starts
         * the next load.
         */
        private SimpleTarget<Drawable> mLiveImageTarget;

        public LiveItemViewHolder(View view, Context context) {
            super(view);
            this.mContext = context;
            this.rootView = view;

            imageView = (ImageView) view.findViewById(R.id.live_item_img);
            mImageViewMosca = (ImageView) view.findViewById(R.id.live_item_image_mosca);
            tvTitle = (TextView) view.findViewById(R.id.live_item_title);
        }

        public void setData(final LiveChannel channel) {
            // With a null channel the row keeps its previous title, images and tag.
            if (channel != null) {
                rootView.setTag(channel);

                // Título
                tvTitle.setText(getTitle(channel));

                // Posting defers the logo load until the view has been laid out. Disk and memory
                // caching are both off, so every bind requests the image again.
                mImageViewMosca.post(new Runnable() {
                    @Override
                    public void run() {
                        String imageUrlMosca = "http://img.irtve.es" + channel.imageUrl;
                        if (imageUrlMosca != null && !imageUrlMosca.isEmpty()) {
                            EurovisionGlide.with(mContext)
                                    .load(imageUrlMosca)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .centerCrop()
                                    .into(mImageViewMosca);
                        }

                    }
                });

                // Imagen grande (LiveImage)
                String liveImageUrl = "http://img.irtve.es" + channel.imageLiveUrl;
                // A rebound row first drops the large-image loads of the channel it showed, and
                // that channel's image, so none of them can land on it later.
                EurovisionGlide.with(mContext).clear(mLiveImageTarget);
                EurovisionGlide.with(mContext).clear(imageView);
                imageView.setImageDrawable(null);
                // The drawable is set by a custom target instead of into(imageView), so a failure
                // can fall back to the small image in onLoadFailed. The returned target is stored
                // for the next bind's clear.
                mLiveImageTarget = EurovisionGlide.with(mContext)
                        .load(liveImageUrl)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .centerCrop().into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        imageView.setImageDrawable(resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);

                        // Si falla, se carga la imagen pequeña
                        String imageUrlSmall = "http://img.irtve.es" + channel.imageUrl;
                        EurovisionGlide.with(mContext)
                                .load(imageUrlSmall)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .centerCrop()
                                .into(imageView);
                    }
                });
            }
        }

        /**
         * Returns shortTitle, or "" when it is null or empty. When the asset has a name, it also
         * sets the row's content description to "name. title", and clears it otherwise. For
         * example, "Gala" and "Live" give "Gala. Live".
         */
        private String getTitle(LiveChannel channel) {
            // Starts as an empty string so a missing shortTitle gives an empty row title rather
            // than null.
            String title = "";

            // Título
            if (channel.shortTitle != null && !channel.shortTitle.isEmpty()) {
                title = channel.shortTitle;
            }

            // Content Description
            if (title != null) {
                if (channel.asset != null && channel.asset.name != null) {
                    itemView.setContentDescription(String.format("%s. %s", channel.asset.name, title));
                } else {
                    itemView.setContentDescription(null);
                }
            }

            return title;
        }
    }

    /**
     * Called with the channel of the row that was tapped.
     */
    public interface IOnLiveItemClick {
        void onLiveItemClick(LiveChannel channel);
    }
}
