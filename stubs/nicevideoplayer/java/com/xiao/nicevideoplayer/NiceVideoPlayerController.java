// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer): the overlay that drives a NiceVideoPlayer.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class NiceVideoPlayerController extends FrameLayout {
    protected NiceVideoPlayer mNiceVideoPlayer;

    public NiceVideoPlayerController(Context context) {
        super(context);
    }

    public void setNiceVideoPlayer(NiceVideoPlayer player) {
        mNiceVideoPlayer = player;
    }

    protected abstract void onPlayStateChanged(int playState);

    protected abstract void reset();
}
