// Stand-in for NiceVideoPlayer (com.xiao.nicevideoplayer): the controller with a title, a cover image, play/pause and full-screen buttons.
package com.xiao.nicevideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class TxVideoPlayerController extends NiceVideoPlayerController {
    private final ImageView image;
    private final TextView title, playButton, fullScreenButton, status;

    public TxVideoPlayerController(Context context) {
        super(context);
        float d = getResources().getDisplayMetrics().density;
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        title = label(Gravity.TOP | Gravity.START, d);
        playButton = label(Gravity.CENTER, d);
        playButton.setTextSize(18);
        status = label(Gravity.BOTTOM | Gravity.START, d);
        fullScreenButton = label(Gravity.BOTTOM | Gravity.END, d);
        fullScreenButton.setText("全屏");
        playButton.setOnClickListener(v -> {
            if (mNiceVideoPlayer == null) return;
            if (mNiceVideoPlayer.isPlaying()) mNiceVideoPlayer.pause(); else mNiceVideoPlayer.start();
        });
        fullScreenButton.setOnClickListener(v -> {
            if (mNiceVideoPlayer == null) return;
            if (mNiceVideoPlayer.isFullScreen()) mNiceVideoPlayer.exitFullScreen(); else mNiceVideoPlayer.enterFullScreen();
            fullScreenButton.setText(mNiceVideoPlayer.isFullScreen() ? "退出全屏" : "全屏");
        });
        reset();
    }

    private TextView label(int gravity, float d) {
        TextView tv = new TextView(getContext());
        tv.setTextColor(Color.WHITE);
        tv.setShadowLayer(2, 1, 1, Color.BLACK);
        int p = (int) (12 * d);
        tv.setPadding(p, p, p, p);
        addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return tv;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setImage(int resId) {
        image.setImageResource(resId);
    }

    public ImageView imageView() {
        return image;
    }

    /**
     * The overlay shows only text labels, with no seek bar and no position or duration readout,
     * unlike the library's controller, which keeps its progress display up to date on a timer.
     */
    @Override
    protected void onPlayStateChanged(int playState) {
        switch (playState) {
            case NiceVideoPlayer.STATE_PREPARING:
                image.setVisibility(View.GONE);
                status.setText("正在准备...");
                playButton.setText("暂停");
                break;
            case NiceVideoPlayer.STATE_PLAYING:
                status.setText("");
                playButton.setText("暂停");
                break;
            case NiceVideoPlayer.STATE_PAUSED:
                playButton.setText("播放");
                break;
            case NiceVideoPlayer.STATE_COMPLETED:
                image.setVisibility(View.VISIBLE);
                playButton.setText("重新播放");
                break;
            case NiceVideoPlayer.STATE_ERROR:
                status.setText("播放错误，请重试");
                playButton.setText("播放");
                break;
        }
    }

    @Override
    protected void reset() {
        image.setVisibility(View.VISIBLE);
        status.setText("");
        playButton.setText("播放");
    }
}
