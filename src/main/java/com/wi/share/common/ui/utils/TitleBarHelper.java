/*
 * Binds up to five optional title-bar views, looked up by id in an activity's layout, and routes
 * their clicks to one CallBack. The constructor finds each view once. Any view absent from the
 * layout stays null, and every setter skips it. Listeners read the callback field at click time,
 * so setCallBack may come before or after construction, and clicks with no callback set are
 * dropped. Setters that take text or an image also make their view visible.
 */
package com.wi.share.common.ui.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wi.share.common.ui.R;

/**
 * 标题栏：在页面布局中查找 title_left_icon / title_left_tv / title_tv / title_right_icon /
 * title_right_tv，布局里没有的部分忽略
 */
public class TitleBarHelper {

    /**
     * Receives title-bar clicks; the right icon and the right text both report through
     * onTitleRightClick.
     */
    public interface CallBack {
        void onTitleClick(View view);

        void onTitleLeftClick(View view);

        void onTitleLeftTextClick(View view);

        void onTitleRightClick(View view);
    }

    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView titleText;
    private final ImageView rightIcon;
    private final TextView rightText;
    private CallBack callBack;

    /**
     * Must run after the activity's content view is set, since findViewById searches the current
     * layout and would return null for every view before that.
     */
    public TitleBarHelper(Activity activity) {
        leftIcon = activity.findViewById(R.id.title_left_icon);
        leftText = activity.findViewById(R.id.title_left_tv);
        titleText = activity.findViewById(R.id.title_tv);
        rightIcon = activity.findViewById(R.id.title_right_icon);
        rightText = activity.findViewById(R.id.title_right_tv);
        // Codes passed to listen: 0 is the title, 1 the left icon, 2 the left text, and 3 either
        // right view.
        listen(leftIcon, 1);
        listen(leftText, 2);
        listen(titleText, 0);
        listen(rightIcon, 3);
        listen(rightText, 3);
    }

    /** 页面自己已绑定点击的视图保持原样 */
    private void listen(View view, int which) {
        // A view that already has a click listener keeps it, so clicks on that view never reach
        // the callback.
        if (view == null || view.hasOnClickListeners()) return;
        view.setOnClickListener(v -> {
            if (callBack == null) return;
            switch (which) {
                case 1: callBack.onTitleLeftClick(v); break;
                case 2: callBack.onTitleLeftTextClick(v); break;
                case 3: callBack.onTitleRightClick(v); break;
                default: callBack.onTitleClick(v);
            }
        });
    }

    /**
     * The title and left-icon visibility are always applied. A null rightTitle leaves the right
     * text unchanged, while a non-null one also makes it visible.
     */
    public void init(boolean showBack, CharSequence title, CharSequence rightTitle) {
        showLeftIcon(showBack);
        setTitle(title);
        if (rightTitle != null) setTitleRightText(rightTitle);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setTitle(CharSequence title) {
        if (titleText != null) titleText.setText(title);
    }

    public void setTitleLeftImg(int res) {
        if (leftIcon != null) {
            leftIcon.setImageResource(res);
            leftIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleLeftText(CharSequence text) {
        if (leftText != null) {
            leftText.setText(text);
            leftText.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleRightImg(int res) {
        if (rightIcon != null) {
            rightIcon.setImageResource(res);
            rightIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setTitleRightText(CharSequence text) {
        if (rightText != null) {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    public void showLeftIcon(boolean show) {
        if (leftIcon != null) leftIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showRightIcon(boolean show) {
        if (rightIcon != null) rightIcon.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
