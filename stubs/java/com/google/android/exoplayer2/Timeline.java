// Stand-in for the player engine's Timeline (a type in the listener's signature).
package com.google.android.exoplayer2;

public abstract class Timeline {
}
