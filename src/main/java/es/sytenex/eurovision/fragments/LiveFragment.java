/*
 * Loads live channels from the URL passed to setLiveUrl on a background AsyncTask and shows them
 * in the RecyclerView, or shows the error text when nothing could be loaded. When the user taps a
 * channel, the adapter calls onLiveItemClick, which asks ZtnerHelper to turn the channel's asset
 * id into a playable URL. Once resolved, the tap sends start stats and a mark, then plays the
 * stream on the connected cast session through MainActivity or opens VideoViewActivity. The host
 * context must be a MainActivity for playback, since it is cast to that type.
 */
package es.sytenex.eurovision.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;

import es.sytenex.eurovision.R;
import es.sytenex.eurovision.activities.MainActivity;
import es.sytenex.eurovision.activities.VideoViewActivity;
import es.sytenex.eurovision.adapter.LiveItemsAdapter;
import es.sytenex.eurovision.apiRtve.CallsRtve;
import es.sytenex.eurovision.apiRtve.rtveObjects.LiveChannel;
import es.sytenex.eurovision.apiRtve.rtveObjects.Root;
import es.sytenex.eurovision.base.BaseActivity;
import es.sytenex.eurovision.base.BaseFragment;
import es.sytenex.eurovision.chromecast.CastMediaItem;
import es.sytenex.eurovision.chromecast.ChromecastHelper;
import es.sytenex.eurovision.helpers.ZtnerHelper;
import es.sytenex.eurovision.utils.MarkCollectorUtils;
import es.sytenex.eurovision.utils.StatsManagerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment passes itself to LiveItemsAdapter as the click callback, so row taps come back to
 * onLiveItemClick.
 */
public class LiveFragment extends BaseFragment implements LiveItemsAdapter.IOnLiveItemClick{

    @BindView(R.id.live_fragment_recycler_view)        public RecyclerView mRecyclerView;
    @BindView(R.id.live_fragment_error_lives)          public TextView     mErrorLives;

    @Override
    public int getFragmentView() {
        return R.layout.live_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @SuppressLint("StaticFieldLeak")
    public void setLiveUrl(final String liveUrl){
        // The fetch runs off the main thread. onPostExecute runs on the main thread, where the
        // views may be touched while the fragment still has them.
        new AsyncTask<Void, Void, List<LiveChannel>>() {
            @Override
            protected List<LiveChannel> doInBackground(Void... params) {

                // Starts empty, so a null root or a root without items returns an empty list
                // rather than null.
                List<LiveChannel> liveChannels = new ArrayList<>();
                try {
                    Root root = CallsRtve.getItem(liveUrl);
                    if (root != null && root.hasItems()) {
                        for (Object o : root.page.items) {
                            // Each item is held as an untyped object, so it is written to JSON and
                            // parsed again to map its fields onto LiveChannel.
                            Gson gson = new Gson();
                            String json = gson.toJson(o);
                            liveChannels.add(gson.fromJson(json, LiveChannel.class));
                        }
                    }
                } catch (Exception e) {
                    // Any failure returns null, and initLiveItemsRecycleView treats null the same
                    // way as an empty list.
                    liveChannels = null;
                }
                return liveChannels;
            }

            @Override
            protected void onPostExecute(List<LiveChannel> liveChannels) {
                super.onPostExecute(liveChannels);
                // Once the user has left the section the fragment has no view left to fill.
                if (getView() != null) initLiveItemsRecycleView(liveChannels);
            }
        }.execute();
    }

    private void initLiveItemsRecycleView(List<LiveChannel> liveChannels) {

        // A null or empty list shows the error text and hides the list.
        if(liveChannels != null && liveChannels.size() > 0){

            LiveItemsAdapter  emisionesRvAdpater   = new LiveItemsAdapter(getContext(), liveChannels, this);
            // On a device whose isTablet resource is true, two columns are shown; otherwise there
            // is one vertical column.
            RecyclerView.LayoutManager emisionesRvLayoutManager = getResources().getBoolean(R.bool.isTablet)
                    ? new GridLayoutManager(getContext(),2)
                    : new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);

            // Both views are set in each branch, so a later successful load clears an error shown
            // by an earlier call.
            mErrorLives.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mRecyclerView.setLayoutManager(emisionesRvLayoutManager);
            mRecyclerView.setAdapter(emisionesRvAdpater);
        }else {
            mErrorLives.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLiveItemClick(final LiveChannel liveChannel) {

        // A channel without an asset is ignored, because the asset id is the input needed to
        // resolve a URL.
        if(liveChannel != null && liveChannel.asset != null) {
            ZtnerHelper.getInstance(getContext(), new ZtnerHelper.ZtnrListener() {
                @Override
                public void onVideoResolved(String url) {

                    StatsManagerUtils.sendRFStats(getContext(), liveChannel, "start", url);
                    // A LiveChannel is no MediaRtve, so the mark goes without media data.
                    MarkCollectorUtils.initMarkCollector(getActivity(), "start", null, false);
                    playLiveVideo(liveChannel, url);
                }

                // Audio results and resolving errors trigger nothing, so only a resolved video URL
                // leads to playback.
                @Override
                public void onAudioResolved(String url) {

                }

                @Override
                public void onResolvingError() {

                }
            }).resolveVideoUrl(String.valueOf(liveChannel.asset.id));
        }
    }

    private void playLiveVideo(LiveChannel liveChannel, String url) {

        // The cast check decides between remote playback and the local player.
        if(((MainActivity)getContext()).isCastConnected()) {

            CastMediaItem castMediaItem = new CastMediaItem();
            castMediaItem.mediaUrl      = url;
            if (liveChannel.imageUrl != null) {
                castMediaItem.image = "http://img.irtve.es" + liveChannel.imageUrl;
            }
            // Duration 0 and start position 0 are passed for the live stream.
            castMediaItem.mediaDuration = 0;
            castMediaItem.title         = liveChannel.title;
            // The asset id is used when present; otherwise a random number up to 100 becomes the
            // id.
            castMediaItem.videoId       = String.valueOf(liveChannel.asset != null ? liveChannel.asset.id : Math.random()*100);
            ((MainActivity) getContext()).loadRemoteMedia(getContext(), castMediaItem, 0, "video/mp4", liveChannel);

        }else{

            Intent intent = new Intent();
            Bundle bundleDetalle = new Bundle();
            // A resolved value containing "http" goes under the direct-URL key, and anything else
            // goes under the id key, for example "12345".
            bundleDetalle.putString(isUrl(url) ? "es.sytenex.eurovision.KEY_URL_VIDEO_DIRECTO" : "es.sytenex.eurovision.KEY_ID_VIDEO", url);
            bundleDetalle.putString("es.sytenex.eurovision.KEY_TITULO_VIDEO", liveChannel.title);
            intent.putExtras(bundleDetalle);
            // The activity is started from the host activity with the request code, so its result
            // goes to the activity, not to this fragment.
            intent.setClass(getContext(), VideoViewActivity.class);
            ((BaseActivity) getContext()).startActivityForResult(intent, ChromecastHelper.REQUEST_CODE);
        }
    }

    /**
     * Any string containing "http" counts as a URL, wherever it appears.
     */
    private boolean isUrl(String url) {
        return url.contains("http");
    }
}
