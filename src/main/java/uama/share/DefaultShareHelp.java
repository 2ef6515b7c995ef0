/*
 * Collects share content on one UamaShareAction built from the given Context, then starts the
 * share with a channel value. Each public setter forwards to that action, and several convenience
 * methods set two to five fields in one call. share passes shareMedia straight through, so content
 * must be set before share is called.
 */
package uama.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.DrawableRes;

import uama.share.callback.UamaShareCallback;

public class DefaultShareHelp {
    private final UamaShareAction shareAction;

    public DefaultShareHelp(Context context) {
        shareAction = new UamaShareAction(context);
    }

    public void setSmsToPhoneNumber(String phoneNumber) {
        // Null becomes an empty string before reaching the action; the other setters pass their
        // values as given.
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        shareAction.setSmsToPhoneNumber(phoneNumber);
    }

    public void setSmsText(String smsMsg) {
        shareAction.setSmsMsg(smsMsg);
    }

    public void setSmsAttachment(@DrawableRes int attachment) {
        shareAction.setSmsAttachment(attachment);
    }

    public void setSmsAttachment(Bitmap attachment) {
        shareAction.setSmsAttachment(attachment);
    }

    public void setSmsAttachment(Uri attachment) {
        shareAction.setSmsAttachment(attachment);
    }

    public void setSmsAttachment(String attachment) {
        shareAction.setSmsAttachment(attachment);
    }

    public void setSmsAttachment(String attachment, UamaShareImageSize size) {
        shareAction.setSmsAttachment(attachment, size);
    }

    /**
     * Sets both the image bitmap and the SMS message, so one call covers the picture and the SMS
     * text.
     */
    public void setDefaultJPMap(Bitmap defaultJPMap, String message) {
        shareAction.setImageBitmap(defaultJPMap);
        shareAction.setSmsMsg(message);
    }

    public void setResShare(@DrawableRes final int resid, String message) {
        shareAction.setImageResId(resid);
        shareAction.setSmsMsg(message);
    }

    public void setPureImageUrl(String url) {
        shareAction.setImageUrl(url);
    }

    public void setPureImageUrl(String url, UamaShareImageSize imageSize) {
        shareAction.setImageUrl(url, imageSize);
    }

    /**
     * The three overloads differ in where the thumbnail comes from: a resource id, a bitmap, or a
     * URL.
     */
    public void setDefaultShareContentWithMsg(String shareTitle, String shareDescription, String shareUrl, @DrawableRes final int thumb, String message) {
        shareAction.setTitle(shareTitle);
        shareAction.setDescription(shareDescription);
        shareAction.setWebpageUrl(shareUrl);
        shareAction.setThumbResId(thumb);
        shareAction.setSmsMsg(message);
    }

    public void setDefaultShareContentWithMsg(String shareTitle, String shareDescription, String shareUrl, Bitmap thumb, String message) {
        shareAction.setTitle(shareTitle);
        shareAction.setDescription(shareDescription);
        shareAction.setWebpageUrl(shareUrl);
        shareAction.setThumbBitmap(thumb);
        shareAction.setSmsMsg(message);
    }

    /**
     * This overload sets no SMS message; defThumbResId is stored as the resource thumbnail
     * alongside the thumbnail URL.
     */
    public void setDefaultShareContentWithMsg(String shareTitle, String shareDescription, String shareUrl, String thumb, @DrawableRes int defThumbResId) {
        shareAction.setTitle(shareTitle);
        shareAction.setDescription(shareDescription);
        shareAction.setWebpageUrl(shareUrl);
        shareAction.setThumbImageUrl(thumb);
        shareAction.setThumbResId(defThumbResId);
    }

    public void setCallback(UamaShareCallback callback) {
        shareAction.setCallback(callback);
    }

    /**
     * Package-private, so only classes in uama.share can trigger the share.
     */
    void share(int shareMedia) {
        shareAction.share(shareMedia);
    }
}
