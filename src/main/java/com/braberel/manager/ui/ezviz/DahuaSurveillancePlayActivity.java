/*
 * Plays a surveillance stream in a NiceVideoPlayer. It is started either with a direct play URL or
 * with a camera bean, whose HLS address is used when no URL was given. onCreate binds the views,
 * then sets the toolbar, a 16:9 player height, the source and the controller. onResume starts
 * playback if it is not playing, and onStop releases the shared player. finish sends a stop
 * command to box cameras.
 */
package com.braberel.manager.ui.ezviz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberel.manager.R;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.ezviz.bean.EagleEyeCameraBean;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.widget.Toolbar;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

public class DahuaSurveillancePlayActivity extends AppCompatActivity {
    /**
     * Intent extra keys shared by both start methods and by the readers in getTitleString and
     * setContent.
     */
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_MODEL = "model";
    @BindView(R.id.nice_video_player)
    NiceVideoPlayer videoPlayer;
    private String url;
    private EagleEyeCameraBean eagleBean;

    /**
     * Leaves the URL extra unset, so setContent falls back to the bean's HLS address and finish
     * can send stop for box cameras.
     */
    public static void start(Context context, String title, EagleEyeCameraBean eagleBean) {
        Intent intent = new Intent(context, DahuaSurveillancePlayActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_MODEL, eagleBean);
        UIHelper.jump(context, intent);
    }

    /**
     * With only a URL, eagleBean stays null and finish sends no stop command.
     */
    public static void start(Context context, String title, String playUrl) {
        Intent intent = new Intent(context, DahuaSurveillancePlayActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, playUrl);
        UIHelper.jump(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dahua_surveillance_play_activity);
        // Must run before setContent, which uses the bound videoPlayer.
        ButterKnife.bind(this);
        setContent();
    }

    protected String getTitleString() {
        return getIntent().getStringExtra(EXTRA_TITLE);
    }

    protected void setContent() {
        Toolbar toolbar = Toolbar.create(this);
        toolbar.setTitle(getTitleString());
        toolbar.back();

        //调整视频比例
        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Multiplying before dividing keeps integer precision. A 1080 px wide screen gives
        // 9*1080/16 = 607 px high.
        layoutParams.height = 9 * screenWidth / 16;
        videoPlayer.setLayoutParams(layoutParams);
        url = getIntent().getStringExtra(EXTRA_URL);
        // A direct URL extra takes priority. The bean is read only when no URL was passed.
        if (CommonUtils.isEmpty(url)) {
            eagleBean = (EagleEyeCameraBean) getIntent().getSerializableExtra(EXTRA_MODEL);
            url = eagleBean.getHls();
        }
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(url, null);
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(getTitleString());
        controller.setImage(R.drawable.dahua_thumbnail);
        videoPlayer.setController(controller);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!videoPlayer.isPlaying()) {
            videoPlayer.start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the player held by NiceVideoPlayerManager whenever the activity stops being
        // visible.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // If the player manager handles the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();
        // Matches the "play" command sent to box cameras before their HLS address is fetched in
        // EagleCamareListActivity.
        if (eagleBean != null && eagleBean.isUamaBox()) {
            EagleUamaBoxHelper.turn(this, "stop", eagleBean.getCameraId(), null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
