/*
 * Stand-in: ExoPlayerFactory, which InfoFragment_back calls and no served ExoPlayer holds (the
 * served 2.14.2 builds players with SimpleExoPlayer.Builder). It hands on to that builder.
 */
package com.google.android.exoplayer2;

import android.content.Context;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context) {
        return new SimpleExoPlayer.Builder(context).build();
    }
}
