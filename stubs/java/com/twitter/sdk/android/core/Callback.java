// Stand-in for the social-network kit's Callback: the answer of an asynchronous request, delivered
// on the main thread.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
