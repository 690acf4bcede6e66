/*
 * Shows one show as a row with a thumbnail, flag, singer and song. The country code parsed from
 * the show chooses the flag and the singer and song names, and a click hands the bound show to the
 * listener.
 */
package tv.dalvitor.cammentsdk.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalvitor.clientsdk.model.Show;

import tv.dalvitor.cammentsdk.DalvitorSDK;
import tv.dalvitor.cammentsdk.R;
import tv.dalvitor.cammentsdk.data.model.EuroCountry;
import tv.dalvitor.cammentsdk.helpers.EurovisionHelper;

final class ShowViewHolder extends RecyclerView.ViewHolder {

    private final ShowAdapter.ActionListener listener;

    private ImageView thumbnailView;
    private ImageView flagView;
    private TextView singerText;
    private TextView songText;

    /**
     * Null until the first non-null bind, so a click before that passes null to the listener.
     */
    private Show show;

    ShowViewHolder(View itemView, final ShowAdapter.ActionListener listener) {
        super(itemView);
        this.listener = listener;

        thumbnailView = itemView.findViewById(R.id.cmmsdk_iv_thumbnail);
        flagView = itemView.findViewById(R.id.cmmsdk_iv_flag);
        singerText = itemView.findViewById(R.id.cmmsdk_tv_singer);
        songText = itemView.findViewById(R.id.cmmsdk_tv_song);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick();
            }
        });
    }

    void bind(Show show) {
        if (show == null) {
            return;
        }
        this.show = show;
        // Loads with the application context, so the request is not tied to the lifecycle of this
        // view's activity.
        Glide.with(DalvitorSDK.getInstance().getApplicationContext())
                .load(show.getThumbnail())
                .into(thumbnailView);
        int res;
        // One parsed country feeds both the flag switch and the name lookups, so they always
        // match.
        EuroCountry eCountry = EuroCountry.fromString(show.getCountryCode());
        switch (eCountry) {
            case FRANCE: {
                res = R.drawable.cmmsdk_flag_fr;
                break;
            }
            case SPAIN: {
                res = R.drawable.cmmsdk_flag_es;
                break;
            }
            case ITALY: {
                res = R.drawable.cmmsdk_flag_it;
                break;
            }
            case GERMANY: {
                res = R.drawable.cmmsdk_flag_de;
                break;
            }
            // Every other country value falls back to the GB flag, while the singer and song are
            // still looked up for that value.
            default:
                res = R.drawable.cmmsdk_flag_gb;
                break;
        }
        flagView.setImageResource(res);
        singerText.setText(EurovisionHelper.getInstance().getSingerName(eCountry));
        songText.setText(EurovisionHelper.getInstance().getSongName(eCountry));
    }

    private void handleClick() {
        if (listener != null) {
            listener.onShowClick(show);
        }
    }
}
