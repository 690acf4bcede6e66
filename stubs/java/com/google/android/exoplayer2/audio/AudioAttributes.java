// Stand-in for the player engine's AudioAttributes.
package com.google.android.exoplayer2.audio;

/**
 * Unlike the library's class, this stub keeps only contentType, without usage or flags.
 */
public final class AudioAttributes {

    public final int contentType;

    private AudioAttributes(int contentType) {
        this.contentType = contentType;
    }

    public static final class Builder {

        private int contentType;

        public Builder setContentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public AudioAttributes build() {
            return new AudioAttributes(contentType);
        }
    }
}
