/*
 * Builder-style wrapper around PopupWindow. build creates a full-width, wrap-height, focusable
 * popup that closes on a touch outside it. contentView, windowAlpha and showPostion set the
 * options and return the same object for chaining. show dims the activity window to windowAlpha
 * and places the popup relative to anchor. The dismiss listener puts the alpha back to 1 however
 * the popup closes.
 */
package com.wi.share.common.ui.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 弹出窗口：设置内容、位置与背景变暗程度后 show()，关闭时恢复页面亮度
 */
public class PopWindows {

    public enum Postion {
        center, bottom, top, asDropDown
    }

    private final Activity activity;
    private final View anchor;
    private final PopupWindow popupWindow;
    private Postion postion = Postion.center;
    /**
     * 1 leaves the page undimmed; 0.5, for example, halves the window's opacity while the popup is
     * shown.
     */
    private float windowAlpha = 1f;

    private PopWindows(Activity activity, View anchor) {
        this.activity = activity;
        this.anchor = anchor;
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set, together with outside-touchable, so touches outside the
        // popup can close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Full brightness comes back on every dismissal, whether from an outside touch, the back
        // key or dismiss().
        popupWindow.setOnDismissListener(() -> setAlpha(1f));
    }

    public static PopWindows build(Activity activity, View anchor) {
        return new PopWindows(activity, anchor);
    }

    public PopWindows contentView(View view) {
        popupWindow.setContentView(view);
        return this;
    }

    public PopWindows windowAlpha(float alpha) {
        this.windowAlpha = alpha;
        return this;
    }

    public PopWindows showPostion(Postion postion) {
        this.postion = postion;
        return this;
    }

    public void show() {
        // The check runs before dimming, so a finishing activity is never left dimmed without a
        // popup.
        if (activity.isFinishing()) return;
        setAlpha(windowAlpha);
        switch (postion) {
            case bottom:
                popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
                break;
            case top:
                popupWindow.showAtLocation(anchor, Gravity.TOP, 0, 0);
                break;
            case asDropDown:
                // Drop-down placement positions the popup just below the anchor view instead of
                // against the window's gravity.
                popupWindow.showAsDropDown(anchor);
                break;
            default:
                popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    private void setAlpha(float alpha) {
        // The alpha applies to the whole activity window, not only to the anchor.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
