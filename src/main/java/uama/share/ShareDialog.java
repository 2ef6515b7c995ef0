/*
 * Bottom-anchored share dialog that shows one button per enabled channel and forwards every
 * content setter to its own UamaShareAction. The enabled channels are bit flags in shareChannels.
 * setShareChannels and the show methods change the flags and rerun the visibility setup, while the
 * title and icon setters refresh only their channel's views. The setup methods return early when
 * the views are not found, so values set before the dialog is shown are stored and later applied
 * by initViews from onCreate. Tapping a channel starts that share on the action, then dismisses
 * the dialog.
 */
package uama.share;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import uama.hangzhou.share.R;
import uama.share.callback.UamaShareCallback;

public class ShareDialog extends Dialog {
    // share channel bit flags
    private static final int SHARE_MEDIA_QQ = 1;
    /**
     * Each flag is its own bit, so masks combine with |; for example 0x10 | 0x100 = 0x110 enables
     * the Wechat session and SMS buttons.
     */
    private static final int SHARE_MEDIA_WX = 0x10;
    private static final int SHARE_MEDIA_SMS = 0x100;
    private static final int SHARE_MEDIA_WX_CIRCLE = 0x1000;
    private static final int SHARE_MEDIA_SMS_SYSTEM = 0x10000;
    // resource id meaning "no custom icon"
    private static final int BaseNoneResId = 0;
    /**
     * Holds all share content; each channel click calls one of its share methods.
     */
    private UamaShareAction shareAction;
    private static final int LAYOUT_ID = R.layout.uama_share_layout;
    /**
     * Defaults are read from UamaShare's static fields when the dialog is constructed, so later
     * changes to those statics do not reach an existing dialog.
     */
    private String customSmsTitle = UamaShare.defaultSmsIconTitle;
    private @DrawableRes
    int customSmsIcon = UamaShare.defaultSmsIcon;
    private String customSystemTitle = UamaShare.defaultSmsSystemIconTitle;
    private @DrawableRes
    int customSystemIcon = UamaShare.defaultSmsSystemIcon;
    private String customWechatTitle = UamaShare.defaultWechatSessionIconTitle;
    private @DrawableRes
    int customWechatIcon = UamaShare.defaultWechatSessionIcon;
    private String customWechatCircleTitle = UamaShare.defaultWechatCircleIconTitle;
    private @DrawableRes
    int customWechatCircleIcon = UamaShare.defaultWechatCircleIcon;
    private String customQQTitle = UamaShare.defaultQQIconTitle;
    private @DrawableRes
    int customQQIcon = UamaShare.defaultQQIcon;
    /**
     * A tap on view_back dismisses only while both this flag and cancelOnTouchOutside are true.
     */
    private boolean isCancelable = true;
    private boolean cancelOnTouchOutside = true;
    /**
     * Starts from the global mask; the channel setters below change only this dialog's copy.
     */
    private int shareChannels = UamaShare.globalShareChannels;

    public ShareDialog(Context context) {
        super(context, R.style.UamaShareDialogStyle);
        shareAction = new UamaShareAction(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LAYOUT_ID);
        // The width is set to the screen's shorter side. In portrait 1080x2340 it uses widthPixels
        // = 1080; in landscape the metrics report 2340x1080, so heightPixels = 1080 is used.
        Window dialogWindow = this.getWindow();
        if (null != dialogWindow) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            Resources resources = getContext().getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration configuration = resources.getConfiguration();
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                lp.width = dm.heightPixels;
            } else {
                lp.width = dm.widthPixels;
            }
            dialogWindow.setAttributes(lp);
            dialogWindow.setGravity(Gravity.BOTTOM);
        }
        // Must follow setContentView, because before that the setup methods find no views and
        // return without applying anything.
        initViews();
    }

    /**
     * GONE rather than INVISIBLE, so hidden channels take no room in the row.
     */
    private void updateVisibility(View view, boolean visible) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        // Applies titles, icons and visibility stored by setters called before show.
        setupChannelViewsVisibility();
        setupWechatSessionViews();
        setupWechatCircleViews();
        setupQQViews();
        setupSmsViews();
        findViewById(R.id.share_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAction.shareToWechatSession();
                dismiss();
            }
        });
        findViewById(R.id.share_wx_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAction.shareToWechatCircle();
                dismiss();
            }
        });
        findViewById(R.id.share_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAction.shareToQQ();
                dismiss();
            }
        });
        findViewById(R.id.share_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One button serves both SMS modes; when both flags are set, the system chooser
                // wins.
                if (isChannelSet(SHARE_MEDIA_SMS_SYSTEM)) {
                    shareAction.shareBySystemChooser();
                } else {
                    shareAction.shareBySMS();
                }
                dismiss();
            }
        });
        findViewById(R.id.view_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both flags are checked, so disabling either one leaves the dialog open on a
                // background tap.
                if (isCancelable && cancelOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    private void setupSmsViews() {
        TextView smsTx = findViewById(R.id.tx_msg);
        // Null before the layout is inflated; the stored title and icon are applied later by
        // initViews.
        if (smsTx == null) {
            return;
        }
        ImageView smsImg = findViewById(R.id.img_msg);
        // The same text and image views show either the system-chooser labels or the SMS labels,
        // chosen by the flag.
        if (isChannelSet(SHARE_MEDIA_SMS_SYSTEM)) {
            if (!TextUtils.isEmpty(customSystemTitle)) {
                smsTx.setText(customSystemTitle);
            }
            // Resource id 0 means no custom icon, so the layout's own image stays.
            if (customSystemIcon != BaseNoneResId) {
                smsImg.setImageResource(customSystemIcon);
            }
        } else {
            if (!TextUtils.isEmpty(customSmsTitle)) {
                smsTx.setText(customSmsTitle);
            }
            if (customSmsIcon != BaseNoneResId) {
                smsImg.setImageResource(customSmsIcon);
            }
        }
    }

    private void setupQQViews() {
        TextView qqTx = findViewById(R.id.tx_qq);
        if (qqTx == null) {
            return;
        }
        if (!TextUtils.isEmpty(customQQTitle)) {
            qqTx.setText(customQQTitle);
        }
        ImageView qqImg = findViewById(R.id.img_qq);
        if (customQQIcon != BaseNoneResId) {
            qqImg.setImageResource(customQQIcon);
        }
    }

    private void setupWechatCircleViews() {
        TextView wxTx = findViewById(R.id.tx_wx_circle);
        if (wxTx == null) {
            return;
        }
        if (!TextUtils.isEmpty(customWechatCircleTitle)) {
            wxTx.setText(customWechatCircleTitle);
        }
        ImageView wxImg = findViewById(R.id.img_wx_circle);
        if (customWechatCircleIcon != BaseNoneResId) {
            wxImg.setImageResource(customWechatCircleIcon);
        }
    }

    private void setupWechatSessionViews() {
        TextView wxTx = findViewById(R.id.tx_weixin);
        if (wxTx == null) {
            return;
        }
        if (!TextUtils.isEmpty(customWechatTitle)) {
            wxTx.setText(customWechatTitle);
        }
        ImageView wxImg = findViewById(R.id.img_weixin);
        if (customWechatIcon != BaseNoneResId) {
            wxImg.setImageResource(customWechatIcon);
        }
    }

    private void setupChannelViewsVisibility() {
        View wxLayout = findViewById(R.id.share_weixin);
        // Only the first view is null-checked; the other channel views are looked up unguarded
        // once this one is found.
        if (wxLayout == null) {
            return;
        }
        boolean wxVisible = isChannelSet(SHARE_MEDIA_WX);
        // The Wechat buttons need both their flag and a created WX API, and QQ needs a created
        // Tencent instance, so a set flag alone may still leave a button hidden.
        updateVisibility(wxLayout, wxVisible && UamaShare.isWXApiCreated());
        View wxCircleLayout = findViewById(R.id.share_wx_circle);
        boolean wxCircleVisible = isChannelSet(SHARE_MEDIA_WX_CIRCLE);
        updateVisibility(wxCircleLayout, wxCircleVisible && UamaShare.isWXApiCreated());
        View qqLayout = findViewById(R.id.share_qq);
        boolean qqVisible = isChannelSet(SHARE_MEDIA_QQ);
        updateVisibility(qqLayout, qqVisible && UamaShare.isTencentCreated());
        View msgLayout = findViewById(R.id.share_msg);
        boolean msgVisible = isChannelSet(SHARE_MEDIA_SMS);
        boolean msgSystemVisible = isChannelSet(SHARE_MEDIA_SMS_SYSTEM);
        // The msg button shows when either SMS flag is set.
        updateVisibility(msgLayout, msgVisible || msgSystemVisible);
        // Reruns the SMS label setup because a flag change may switch the msg button between the
        // SMS and system-chooser titles and icons.
        setupSmsViews();
    }

    private boolean isChannelSet(int channel) {
        // For example, with shareChannels = 0x10010, & 0x100 gives 0 (SMS off) and & 0x10000 is
        // nonzero (system chooser on).
        return (shareChannels & channel) != 0;
    }

    /**
     * Replaces the whole mask and can hide channels; the show methods below only add bits.
     */
    public ShareDialog setShareChannels(int shareChannels) {
        this.shareChannels = shareChannels;
        setupChannelViewsVisibility();
        return this;
    }

    public ShareDialog showWechat() {
        shareChannels |= SHARE_MEDIA_WX;
        setupChannelViewsVisibility();
        return this;
    }

    public ShareDialog showWechatCircle() {
        shareChannels |= SHARE_MEDIA_WX_CIRCLE;
        setupChannelViewsVisibility();
        return this;
    }

    public ShareDialog showQQ() {
        shareChannels |= SHARE_MEDIA_QQ;
        setupChannelViewsVisibility();
        return this;
    }

    /**
     * Sets only one SMS bit; if the other is already set, both stay set and a tap uses the system
     * chooser.
     */
    public ShareDialog showSms(boolean systemChooser) {
        if (systemChooser) {
            shareChannels |= SHARE_MEDIA_SMS_SYSTEM;
        } else {
            shareChannels |= SHARE_MEDIA_SMS;
        }
        setupChannelViewsVisibility();
        return this;
    }

    public ShareDialog setWechatTitle(String title) {
        // Null or empty titles are ignored and the previous title stays.
        if (!TextUtils.isEmpty(title)) {
            customWechatTitle = title;
            setupWechatSessionViews();
        }
        return this;
    }

    public ShareDialog setWechatTitle(int resId) {
        // getString throws Resources.NotFoundException for an unknown id.
        String title = getContext().getString(resId);
        return setWechatTitle(title);
    }

    public ShareDialog setWechatIcon(@DrawableRes int resId) {
        // Id 0 is ignored, so it cannot clear a custom icon.
        if (resId != BaseNoneResId) {
            customWechatIcon = resId;
            setupWechatSessionViews();
        }
        return this;
    }


    public ShareDialog setWechatCircleTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            customWechatCircleTitle = title;
            setupWechatCircleViews();
        }
        return this;
    }

    public ShareDialog setWechatCircleTitle(int resId) {
        String title = getContext().getString(resId);
        return setWechatCircleTitle(title);
    }

    public ShareDialog setWechatCircleIcon(@DrawableRes int resId) {
        if (resId != BaseNoneResId) {
            customWechatCircleIcon = resId;
            setupWechatCircleViews();
        }
        return this;
    }

    public ShareDialog setQQTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            customQQTitle = title;
            setupQQViews();
        }
        return this;
    }

    public ShareDialog setQQTitle(int resId) {
        String title = getContext().getString(resId);
        return setQQTitle(title);
    }

    public ShareDialog setQQIcon(@DrawableRes int resId) {
        if (resId != BaseNoneResId) {
            customQQIcon = resId;
            setupQQViews();
        }
        return this;
    }

    public ShareDialog setSmsTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            customSmsTitle = title;
            setupSmsViews();
        }
        return this;
    }

    public ShareDialog setSmsTitle(int resId) {
        String title = getContext().getString(resId);
        return setSmsTitle(title);
    }

    public ShareDialog setSmsIcon(@DrawableRes int resId) {
        if (resId != BaseNoneResId) {
            customSmsIcon = resId;
            setupSmsViews();
        }
        return this;
    }

    public ShareDialog setSystemShareTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            customSystemTitle = title;
            setupSmsViews();
        }
        return this;
    }

    public ShareDialog setSystemShareTitle(int resId) {
        String title = getContext().getString(resId);
        return setSystemShareTitle(title);
    }

    public ShareDialog setSystemShareIcon(@DrawableRes int resId) {
        if (resId != BaseNoneResId) {
            customSystemIcon = resId;
            setupSmsViews();
        }
        return this;
    }

    public ShareDialog setCallback(UamaShareCallback callback) {
        shareAction.setCallback(callback);
        return this;
    }

    /**
     * The content setters from here to setThumbImageUrl only forward to shareAction and return
     * this for chaining; they never touch the views.
     */
    public ShareDialog setBitmap(Bitmap bitmap) {
        shareAction.setImageBitmap(bitmap);
        return this;
    }

    public ShareDialog setImageRes(@DrawableRes int res) {
        shareAction.setImageResId(res);
        return this;
    }

    public ShareDialog setImageUrl(String url) {
        shareAction.setImageUrl(url);
        return this;
    }

    public ShareDialog setImageUrl(String url, UamaShareImageSize imageSize) {
        shareAction.setImageUrl(url, imageSize);
        return this;
    }

    public ShareDialog setSmsText(String message) {
        shareAction.setSmsMsg(message);
        return this;
    }

    public ShareDialog setSmsToPhoneNumber(String phoneNumber) {
        // Unlike DefaultShareHelp, a null number is passed through unchanged.
        shareAction.setSmsToPhoneNumber(phoneNumber);
        return this;
    }

    public ShareDialog setSmsAttachment(@DrawableRes int attachment) {
        shareAction.setSmsAttachment(attachment);
        return this;
    }

    public ShareDialog setSmsAttachment(Bitmap attachment) {
        shareAction.setSmsAttachment(attachment);
        return this;
    }

    public ShareDialog setSmsAttachment(Uri attachment) {
        shareAction.setSmsAttachment(attachment);
        return this;
    }

    public ShareDialog setSmsAttachment(String url) {
        shareAction.setSmsAttachment(url);
        return this;
    }

    public ShareDialog setSmsAttachment(String url, UamaShareImageSize imageSize) {
        shareAction.setSmsAttachment(url, imageSize);
        return this;
    }

    public ShareDialog setWebpageUrl(String webpageUrl) {
        shareAction.setWebpageUrl(webpageUrl);
        return this;
    }

    public ShareDialog setTitle(String title) {
        shareAction.setTitle(title);
        return this;
    }

    public ShareDialog setDescription(String des) {
        shareAction.setDescription(des);
        return this;
    }

    public ShareDialog setThumbBitmap(Bitmap thumbImage) {
        shareAction.setThumbBitmap(thumbImage);
        return this;
    }

    public ShareDialog setThumbImageResId(@DrawableRes int thumbResId) {
        shareAction.setThumbResId(thumbResId);
        return this;
    }

    public ShareDialog setThumbImageUrl(String url) {
        shareAction.setThumbImageUrl(url);
        return this;
    }

    public ShareDialog setThumbImageUrl(String url, UamaShareImageSize imageSize) {
        shareAction.setThumbImageUrl(url, imageSize);
        return this;
    }


    public ShareDialog setCancel(boolean cancel) {
        this.isCancelable = cancel;
        // Dialog.setCancelable controls back-key cancelling, while isCancelable also gates the
        // view_back tap.
        setCancelable(cancel);
        return this;
    }

    public ShareDialog setTouchOutsideCancel(boolean touchOutSide) {
        this.cancelOnTouchOutside = touchOutSide;
        // Turning touch-outside cancelling on also turns isCancelable back on, otherwise view_back
        // taps would still be ignored; turning it off leaves isCancelable as it was.
        if (touchOutSide && !this.isCancelable) {
            this.isCancelable = true;
        }
        setCanceledOnTouchOutside(touchOutSide);
        return this;
    }

}
