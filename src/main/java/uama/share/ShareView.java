/*
 * The channel row is rebuilt from the static UamaShare settings on every show, so changes to the
 * mask, labels or registrations apply the next time it becomes visible. Share content goes to a
 * DefaultShareHelp made with the view, and each channel button passes its UamaShare.SHARE_MEDIA_*
 * bit to that helper's share method.
 */
package uama.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * In-page share panel: a dimmed backdrop with a bottom row of the channel buttons that
 * UamaShare.globalShareChannels allows (WeChat and QQ only when registered). It starts hidden;
 * setVisibility(VISIBLE) shows it. A channel tap shares the stored content and hides the panel;
 * a tap on the backdrop or "取消" only hides it.
 */
public class ShareView extends FrameLayout {
    private final DefaultShareHelp shareHelp;
    private final LinearLayout channelRow;

    public ShareView(Context context) {
        this(context, null);
    }

    public ShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shareHelp = new DefaultShareHelp(context);
        setBackgroundColor(0x99000000);
        setOnClickListener(v -> setVisibility(GONE));
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Being clickable, the panel consumes taps on itself, so taps between or around the
        // buttons do not reach the backdrop listener that hides the view.
        panel.setClickable(true);
        channelRow = new LinearLayout(context);
        channelRow.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(channelRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        TextView cancel = button("取消", v -> setVisibility(GONE));
        panel.addView(cancel, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Starts hidden with an empty row; the first setVisibility(VISIBLE) fills it.
        super.setVisibility(GONE);
    }

    private TextView button(String text, OnClickListener listener) {
        TextView tv = new TextView(getContext());
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.DKGRAY);
        tv.setText(text);
        tv.setOnClickListener(listener);
        return tv;
    }

    /**
     * Weight 1 with zero width gives each button an equal share of the row; the click hides the
     * view before handing the bit to the helper.
     */
    private void addChannel(int channel, String title) {
        channelRow.addView(button(title, v -> {
            setVisibility(GONE);
            shareHelp.share(channel);
        }), new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == VISIBLE) {
            int channels = UamaShare.globalShareChannels;
            // Cleared first so repeated shows do not stack duplicate buttons.
            channelRow.removeAllViews();
            // Buttons are added in the fixed order WX, WX_CIRCLE, QQ, then SMS; the WX and QQ ones
            // also need a registered app id, SMS needs none.
            if ((channels & UamaShare.SHARE_MEDIA_WX) != 0 && UamaShare.isWXApiCreated())
                addChannel(UamaShare.SHARE_MEDIA_WX, UamaShare.defaultWechatSessionIconTitle);
            if ((channels & UamaShare.SHARE_MEDIA_WX_CIRCLE) != 0 && UamaShare.isWXApiCreated())
                addChannel(UamaShare.SHARE_MEDIA_WX_CIRCLE, UamaShare.defaultWechatCircleIconTitle);
            if ((channels & UamaShare.SHARE_MEDIA_QQ) != 0 && UamaShare.isTencentCreated())
                addChannel(UamaShare.SHARE_MEDIA_QQ, UamaShare.defaultQQIconTitle);
            // The two SMS bits never both get a button: a mask of 0x10100 sets SMS and SMS_SYSTEM,
            // and only the SMS_SYSTEM button is added.
            if ((channels & UamaShare.SHARE_MEDIA_SMS_SYSTEM) != 0)
                addChannel(UamaShare.SHARE_MEDIA_SMS_SYSTEM, UamaShare.defaultSmsSystemIconTitle);
            else if ((channels & UamaShare.SHARE_MEDIA_SMS) != 0)
                addChannel(UamaShare.SHARE_MEDIA_SMS, UamaShare.defaultSmsIconTitle);
        }
        // Runs after the rebuild; for GONE or INVISIBLE the row is left as it was.
        super.setVisibility(visibility);
    }

    /**
     * Web page share: title, description, page url, thumbnail url and a fallback thumbnail.
     */
    public void setDefaultTXShare(String title, String description, String url, String thumbUrl, @DrawableRes int defThumbResId) {
        shareHelp.setDefaultShareContentWithMsg(title, description, url, thumbUrl, defThumbResId);
    }

    /**
     * Image share of the given bitmap.
     */
    public void setDefaultJPMap(Bitmap bitmap) {
        shareHelp.setDefaultJPMap(bitmap, "");
    }
}
