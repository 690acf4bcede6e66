// Stand-in for the player engine's DataSource: the stand-in engine reads no media bytes itself.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
