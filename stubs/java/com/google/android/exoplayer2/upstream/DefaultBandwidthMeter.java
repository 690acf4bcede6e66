// Stand-in for the player engine's DefaultBandwidthMeter: the stand-in engine downloads nothing to
// measure.
package com.google.android.exoplayer2.upstream;

public final class DefaultBandwidthMeter {
}
