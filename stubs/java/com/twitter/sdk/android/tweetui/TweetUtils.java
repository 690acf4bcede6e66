// Stand-in for the social-network kit's TweetUtils: loads a tweet by id from the service's
// statuses/show endpoint over plain HTTP on a background thread and hands the answer to the
// callback on the main thread.
package com.twitter.sdk.android.tweetui;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class TweetUtils {

    private static final String SHOW_URL = "http://api.twitter.com/1.1/statuses/show.json?id=";

    private TweetUtils() {
    }

    public static void loadTweet(final long tweetId, final Callback<Tweet> callback) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Tweet tweet = null;
                TwitterException error = null;
                try {
                    // The request goes over plain HTTP with no authorization header, while the
                    // real kit sends it through its authenticated API client over HTTPS.
                    HttpURLConnection connection = (HttpURLConnection) new URL(SHOW_URL + tweetId).openConnection();
                    try {
                        int code = connection.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                                tweet = new Gson().fromJson(reader, Tweet.class);
                            }
                        } else {
                            error = new TwitterException("HTTP " + code + " for tweet " + tweetId);
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    error = new TwitterException("Cannot load tweet " + tweetId, e);
                }
                final Tweet loaded = tweet;
                final TwitterException failure = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (failure != null) callback.failure(failure);
                        else callback.success(new Result<>(loaded));
                    }
                });
            }
        }).start();
    }
}
