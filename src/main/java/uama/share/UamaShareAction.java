/*
 * A caller fills the fields it needs through the setters, then calls share or a channel method;
 * nothing is sent before that, and the same content can be sent again. Each outcome goes to the
 * instance callback and then to the UamaShare global callback, tagged with the channel bit. The WX
 * and QQ paths start no intent: their result depends only on registration and hasContent. SMS and
 * the chooser go through start().
 */
package uama.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import uama.share.callback.UamaShareCallback;

/**
 * Holds one share's content and sends it to a channel. SMS and the system chooser go through
 * Android intents. WeChat and QQ are outside services that are not rebuilt here (stand-in): a
 * share to them checks that the platform is registered and that there is content, and reports
 * the outcome to the callbacks.
 */
public class UamaShareAction {
    private final Context context;
    private UamaShareCallback callback;
    private String title;
    private String description;
    private String webpageUrl;
    private String smsMsg;
    private String smsToPhoneNumber;
    /**
     * Holds the value of whichever setSmsAttachment overload ran last, as Integer, Bitmap, Uri or
     * String; attachmentUri checks the type at send time.
     */
    private Object smsAttachment;
    private UamaShareImageSize smsAttachmentSize;
    private Bitmap imageBitmap;
    private int imageResId;
    private String imageUrl;
    private UamaShareImageSize imageSize;
    private Bitmap thumbBitmap;
    private int thumbResId;
    private String thumbImageUrl;
    private UamaShareImageSize thumbImageSize;

    public UamaShareAction(Context context) {
        this.context = context;
    }

    public void setCallback(UamaShareCallback callback) {
        this.callback = callback;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setWebpageUrl(String webpageUrl) {
        this.webpageUrl = webpageUrl;
    }

    public void setSmsMsg(String smsMsg) {
        this.smsMsg = smsMsg;
    }

    public void setSmsToPhoneNumber(String phoneNumber) {
        this.smsToPhoneNumber = phoneNumber;
    }

    public void setSmsAttachment(@DrawableRes int attachment) {
        smsAttachment = attachment;
    }

    public void setSmsAttachment(Bitmap attachment) {
        smsAttachment = attachment;
    }

    public void setSmsAttachment(Uri attachment) {
        smsAttachment = attachment;
    }

    public void setSmsAttachment(String url) {
        setSmsAttachment(url, null);
    }

    public void setSmsAttachment(String url, UamaShareImageSize size) {
        smsAttachment = url;
        smsAttachmentSize = size;
    }

    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
    }

    public void setImageResId(@DrawableRes int resId) {
        imageResId = resId;
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null);
    }

    public void setImageUrl(String url, UamaShareImageSize size) {
        imageUrl = url;
        imageSize = size;
    }

    public void setThumbBitmap(Bitmap bitmap) {
        thumbBitmap = bitmap;
    }

    public void setThumbResId(@DrawableRes int resId) {
        thumbResId = resId;
    }

    public void setThumbImageUrl(String url) {
        setThumbImageUrl(url, null);
    }

    public void setThumbImageUrl(String url, UamaShareImageSize size) {
        thumbImageUrl = url;
        thumbImageSize = size;
    }

    /**
     * Sends to the first channel set in the UamaShare.SHARE_MEDIA_* mask.
     */
    public void share(int shareMedia) {
        // Precedence is WX, WX_CIRCLE, QQ, SMS_SYSTEM, SMS, not bit order: a mask of 0x1001 goes
        // to WX_CIRCLE; with none of these bits the mask itself is the error channel.
        if ((shareMedia & UamaShare.SHARE_MEDIA_WX) != 0) shareToWechatSession();
        else if ((shareMedia & UamaShare.SHARE_MEDIA_WX_CIRCLE) != 0) shareToWechatCircle();
        else if ((shareMedia & UamaShare.SHARE_MEDIA_QQ) != 0) shareToQQ();
        else if ((shareMedia & UamaShare.SHARE_MEDIA_SMS_SYSTEM) != 0) shareBySystemChooser();
        else if ((shareMedia & UamaShare.SHARE_MEDIA_SMS) != 0) shareBySMS();
        else error(shareMedia, "未知的分享渠道");
    }

    public void shareToWechatSession() {
        shareToPlatform(UamaShare.SHARE_MEDIA_WX, UamaShare.isWXApiCreated(), "微信");
    }

    public void shareToWechatCircle() {
        shareToPlatform(UamaShare.SHARE_MEDIA_WX_CIRCLE, UamaShare.isWXApiCreated(), "微信");
    }

    public void shareToQQ() {
        shareToPlatform(UamaShare.SHARE_MEDIA_QQ, UamaShare.isTencentCreated(), "QQ");
    }

    /**
     * Registration is checked before content, so an unregistered platform reports the
     * not-registered message even when content is set.
     */
    private void shareToPlatform(int platform, boolean registered, String name) {
        if (!registered) {
            error(platform, name + "未注册");
        } else if (!hasContent()) {
            error(platform, "分享内容为空");
        } else {
            success(platform);
        }
    }

    /**
     * Any one of web url, image bitmap, image resource, image url, title or description counts;
     * smsMsg and the thumb fields do not.
     */
    private boolean hasContent() {
        return !TextUtils.isEmpty(webpageUrl) || imageBitmap != null || imageResId != 0 || !TextUtils.isEmpty(imageUrl)
                || !TextUtils.isEmpty(title) || !TextUtils.isEmpty(description);
    }

    public void shareBySMS() {
        Uri attachment = attachmentUri();
        Intent intent;
        // With an attachment this becomes a SEND intent carrying an image stream, so the recipient
        // moves from the smsto: URI into the address extra.
        if (attachment != null) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, attachment);
            intent.putExtra("address", smsToPhoneNumber == null ? "" : smsToPhoneNumber);
        } else {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (smsToPhoneNumber == null ? "" : smsToPhoneNumber)));
        }
        // Set on both intent forms; a null message becomes an empty body.
        intent.putExtra("sms_body", smsMsg == null ? "" : smsMsg);
        start(UamaShare.SHARE_MEDIA_SMS, intent);
    }

    public void shareBySystemChooser() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String text = smsMsg;
        // A non-empty smsMsg is sent as is; otherwise title, description and url are joined with
        // line breaks, skipping empty ones, and all empty gives an empty text.
        if (TextUtils.isEmpty(text)) {
            StringBuilder sb = new StringBuilder();
            for (String s : new String[]{title, description, webpageUrl}) {
                if (!TextUtils.isEmpty(s)) sb.append(sb.length() > 0 ? "\n" : "").append(s);
            }
            text = sb.toString();
        }
        // Subject only with a title; the text extra is always put, even when empty.
        if (!TextUtils.isEmpty(title)) intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser is titled with the current SMS_SYSTEM button label and its outcome is
        // reported under SMS_SYSTEM.
        start(UamaShare.SHARE_MEDIA_SMS_SYSTEM, Intent.createChooser(intent, UamaShare.defaultSmsSystemIconTitle));
    }

    private Uri attachmentUri() {
        // A Uri or non-empty string is used directly; only a Bitmap or non-zero drawable id is
        // saved to MediaStore images first, so each such send adds a new image there.
        if (smsAttachment instanceof Uri) return (Uri) smsAttachment;
        if (smsAttachment instanceof String && !TextUtils.isEmpty((String) smsAttachment)) return Uri.parse((String) smsAttachment);
        Bitmap bitmap = null;
        if (smsAttachment instanceof Bitmap) {
            bitmap = (Bitmap) smsAttachment;
        } else if (smsAttachment instanceof Integer && (Integer) smsAttachment != 0) {
            // decodeResource returns null for drawables that are not bitmaps, which ends in no
            // attachment.
            bitmap = BitmapFactory.decodeResource(context.getResources(), (Integer) smsAttachment);
        }
        if (bitmap == null) return null;
        String url = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, description);
        return url == null ? null : Uri.parse(url);
    }

    private void start(int platform, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            // Success here means an activity was started, not that anything was sent.
            success(platform);
        } catch (ActivityNotFoundException e) {
            // Only this exception is caught; it turns into the no-app error callback.
            error(platform, "没有可用的分享应用");
        }
    }

    private void success(int platform) {
        if (callback != null) callback.onSuccess(platform);
        // The global callback runs after the instance one; each is skipped when null.
        if (UamaShare.getGlobalCallback() != null) UamaShare.getGlobalCallback().onSuccess(platform);
    }

    private void error(int platform, String msg) {
        if (callback != null) callback.onError(platform, msg);
        if (UamaShare.getGlobalCallback() != null) UamaShare.getGlobalCallback().onError(platform, msg);
    }
}
