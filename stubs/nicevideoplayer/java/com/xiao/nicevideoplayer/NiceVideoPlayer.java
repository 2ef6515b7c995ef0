// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer): plays a URL with android.widget.VideoView (android.media.MediaPlayer) under a controller overlay, with full screen.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    public static final int TYPE_IJK = 111;
    public static final int TYPE_NATIVE = 222;
    public static final int STATE_ERROR = -1, STATE_IDLE = 0, STATE_PREPARING = 1, STATE_PREPARED = 2,
            STATE_PLAYING = 3, STATE_PAUSED = 4, STATE_COMPLETED = 7;

    private final FrameLayout container;
    private VideoView videoView;
    private NiceVideoPlayerController controller;
    private String url;
    private Map<String, String> headers;
    /**
     * The type is stored but never read, and playback always goes through VideoView, unlike the
     * library, which defaults to TYPE_IJK and then plays with IjkMediaPlayer.
     */
    private int playerType = TYPE_NATIVE;
    private int state = STATE_IDLE;
    private boolean fullScreen;
    private ViewGroup.LayoutParams normalParams;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        container.setBackgroundColor(0xFF000000);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setUp(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers;
    }

    public void setController(NiceVideoPlayerController controller) {
        if (this.controller != null) container.removeView(this.controller);
        this.controller = controller;
        controller.reset();
        controller.setNiceVideoPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void setState(int state) {
        this.state = state;
        if (controller != null) controller.onPlayStateChanged(state);
    }

    /**
     * Unlike the library, whose start() acts only from the idle state, here a paused player
     * resumes through restart() and any other state with a URL loads it again from the beginning.
     */
    public void start() {
        if (state == STATE_PAUSED) {
            restart();
            return;
        }
        if (url == null) return;
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (videoView == null) {
            videoView = new VideoView(getContext());
            container.addView(videoView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            videoView.setOnPreparedListener(mp -> setState(STATE_PLAYING));
            videoView.setOnCompletionListener(mp -> setState(STATE_COMPLETED));
            videoView.setOnErrorListener((mp, what, extra) -> {
                setState(STATE_ERROR);
                return true;
            });
        }
        videoView.setVideoURI(Uri.parse(url), headers);
        videoView.start();
        setState(STATE_PREPARING);
    }

    public void restart() {
        if (videoView == null) {
            start();
            return;
        }
        videoView.start();
        setState(STATE_PLAYING);
    }

    public void pause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            setState(STATE_PAUSED);
        }
    }

    /**
     * A preparing player also counts as playing here, unlike the library, whose isPlaying() is
     * true only in STATE_PLAYING; this stub never reports STATE_PREPARED either.
     */
    public boolean isPlaying() {
        return state == STATE_PLAYING || state == STATE_PREPARING;
    }

    public boolean isPaused() {
        return state == STATE_PAUSED;
    }

    public boolean isIdle() {
        return state == STATE_IDLE;
    }

    public int getState() {
        return state;
    }

    public void release() {
        if (fullScreen) exitFullScreen();
        if (videoView != null) {
            videoView.stopPlayback();
            container.removeView(videoView);
            videoView = null;
        }
        state = STATE_IDLE;
        if (controller != null) controller.reset();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    private Activity activity() {
        Context c = getContext();
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    public void enterFullScreen() {
        Activity a = activity();
        if (fullScreen || a == null) return;
        a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        normalParams = container.getLayoutParams();
        removeView(container);
        ((ViewGroup) a.findViewById(android.R.id.content)).addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
    }

    public boolean exitFullScreen() {
        Activity a = activity();
        if (!fullScreen || a == null) return false;
        a.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) a.findViewById(android.R.id.content)).removeView(container);
        addView(container, normalParams);
        fullScreen = false;
        return true;
    }
}
