// Stand-in for the player engine's DefaultDataSourceFactory: the stand-in engine reads no media
// bytes itself, so it makes no requests with this user agent.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
