// Stand-in for the player engine's TrackGroupArray (a type in the listener's signature).
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
