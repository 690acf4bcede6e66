// Stand-in for the player engine's PlaybackParameters (a type in the listener's signature).
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
