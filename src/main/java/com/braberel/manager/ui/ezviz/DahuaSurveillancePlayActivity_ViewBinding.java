/*
 * ButterKnife binding for DahuaSurveillancePlayActivity. It finds nice_video_player under the
 * window decor view, or under a given root, and assigns it to videoPlayer. unbind clears that
 * field and the stored target.
 */
package com.braberel.manager.ui.ezviz;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braberel.manager.R;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

public class DahuaSurveillancePlayActivity_ViewBinding implements Unbinder {
  private DahuaSurveillancePlayActivity target;

  public DahuaSurveillancePlayActivity_ViewBinding(DahuaSurveillancePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DahuaSurveillancePlayActivity_ViewBinding(DahuaSurveillancePlayActivity target,
      View source) {
    this.target = target;

    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.nice_video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
  }

  @Override
  public void unbind() {
    DahuaSurveillancePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target makes a second unbind throw IllegalStateException.
    this.target = null;

    target.videoPlayer = null;
  }
}
