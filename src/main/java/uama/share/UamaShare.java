package uama.share;

import android.content.Context;

import androidx.annotation.DrawableRes;

import uama.share.callback.UamaShareCallback;

/**
 * Global share settings: registered social platforms, the default channel mask, the default
 * labels and icons of the channel buttons (icon 0 keeps the layout's icon) and a global callback.
 * WeChat and QQ are outside services; registering one only records its app id.
 */
public class UamaShare {
    public static final int SHARE_MEDIA_QQ = 1;
    public static final int SHARE_MEDIA_WX = 0x10;
    public static final int SHARE_MEDIA_SMS = 0x100;
    public static final int SHARE_MEDIA_WX_CIRCLE = 0x1000;
    public static final int SHARE_MEDIA_SMS_SYSTEM = 0x10000;

    public static int globalShareChannels = SHARE_MEDIA_SMS;
    public static String defaultWechatSessionIconTitle = "微信好友";
    public static @DrawableRes int defaultWechatSessionIcon = 0;
    public static String defaultWechatCircleIconTitle = "朋友圈";
    public static @DrawableRes int defaultWechatCircleIcon = 0;
    public static String defaultQQIconTitle = "QQ";
    public static @DrawableRes int defaultQQIcon = 0;
    public static String defaultSmsIconTitle = "短信";
    public static @DrawableRes int defaultSmsIcon = 0;
    public static String defaultSmsSystemIconTitle = "更多";
    public static @DrawableRes int defaultSmsSystemIcon = 0;

    private static String wechatAppId;
    private static String qqAppId;
    private static UamaShareCallback globalCallback;

    public static void registerWechat(Context context, String appId) {
        wechatAppId = appId;
    }

    public static void registerQQ(Context context, String appId) {
        qqAppId = appId;
    }

    public static boolean isWXApiCreated() {
        return wechatAppId != null;
    }

    public static boolean isTencentCreated() {
        return qqAppId != null;
    }

    public static void setGlobalCallback(UamaShareCallback callback) {
        globalCallback = callback;
    }

    static UamaShareCallback getGlobalCallback() {
        return globalCallback;
    }
}
