// Stand-in for the social-network kit's TweetView: shows a tweet's author and text.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.twitter.sdk.android.core.models.Tweet;

public class TweetView extends LinearLayout {

    public TweetView(Context context, Tweet tweet) {
        super(context);
        setOrientation(VERTICAL);
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);

        // Only the author line and the text are drawn; the real view also shows the avatar, the
        // timestamp and attached media.
        if (tweet.user != null) {
            TextView author = new TextView(context);
            author.setTypeface(Typeface.DEFAULT_BOLD);
            author.setText(tweet.user.name + " @" + tweet.user.screenName);
            addView(author);
        }
        TextView text = new TextView(context);
        text.setText(tweet.text);
        addView(text);
    }
}
