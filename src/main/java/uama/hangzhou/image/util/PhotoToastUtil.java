/*
 * Shows short toasts through one static Toast that is created on first use and reused afterwards,
 * so a new message replaces the visible text instead of queuing another toast.
 */
package uama.hangzhou.image.util;

import android.content.Context;
import android.widget.Toast;

public class PhotoToastUtil {
    /**
     * Built from the Context of the first call and kept; later calls only reset its text.
     */
    private static Toast mToast;

    public static void showErrorMax(Context context, int max) {
        if (mToast == null) {
            mToast = Toast.makeText(context, "最多可以选择" + max + "张照片", Toast.LENGTH_SHORT);
        } else {
            mToast.setText("最多可以选择" + max + "张照片");
        }
        mToast.show();
    }

    /**
     * 显示提示框
     */
    public static void showErrorDialog(Context context, String hint) {
        if (mToast == null) {
            mToast = Toast.makeText(context, hint, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(hint);
        }
        mToast.show();

    }

    /**
     * 显示提示框
     */
    public static void showErrorDialog(Context context, int resId) {
        try {
            if (mToast == null) {
                mToast = Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT);
            } else {
                mToast.setText(context.getString(resId));
            }
            mToast.show();
        } catch (Exception e) {
            // A failed lookup, such as an unknown resId, cancels any showing toast instead of
            // throwing.
            if (mToast != null) {
                mToast.cancel();
            }
        }
    }
}
