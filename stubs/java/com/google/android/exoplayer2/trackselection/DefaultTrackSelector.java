// Stand-in for the player engine's DefaultTrackSelector: the stand-in engine has no tracks to
// choose from.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
