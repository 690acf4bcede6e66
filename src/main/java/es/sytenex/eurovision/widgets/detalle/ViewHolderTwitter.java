package es.sytenex.eurovision.widgets.detalle;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.tweetui.TweetUtils;
import com.twitter.sdk.android.tweetui.TweetView;

import es.sytenex.eurovision.R;

public class ViewHolderTwitter extends RecyclerView.ViewHolder {

    LinearLayout mTweetLayout;

    public ViewHolderTwitter(View itemView) {
        super(itemView);
        mTweetLayout = (LinearLayout) itemView.findViewById(R.id.tweetLayout);
    }

    /**
     * Previous tweet views are removed first because the holder is recycled. The tweet loads on a
     * separate thread and its view is added on the UI thread, so the context must be an Activity.
     * Only the latest bind's tweet is added; one that arrives after the holder was bound again is
     * dropped. On load failure the layout stays empty.
     */
    public void setTweetId(String tweetId, Context context){
        try {
            final Object carga = new Object();
            if(mTweetLayout != null) {
                mTweetLayout.removeAllViews();
                mTweetLayout.setTag(carga);
            } else {
                return;
            }

            if (tweetId == null || context == null) {
                return;
            }

            Thread threadTwitter = new Thread(() -> {
                        try {
                            // A non-numeric id makes parseLong throw. The exception is ignored and
                            // the row stays empty.
                            TweetUtils.loadTweet(Long.parseLong(tweetId), new Callback<Tweet>() {
                                @Override
                                public void success(Result<Tweet> result) {
                                    if (result != null && result.data != null) {
                                        ((Activity) context).runOnUiThread(() -> {
                                            if (mTweetLayout.getTag() == carga) {
                                                mTweetLayout.addView(new TweetView(context, result.data));
                                            }
                                        });
                                    }
                                }

                                @Override
                                public void failure(TwitterException exception) {

                                }
                            });
                        } catch (Exception ignored) {
                        }
                    }
            );

            threadTwitter.start();
        }catch (Exception e){}
    }
}
