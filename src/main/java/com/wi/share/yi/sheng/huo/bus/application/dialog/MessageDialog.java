/*
 * Builds the approval-comment dialog on a plain Dialog instead of a popup, using the same layout,
 * and sizes it relative to the screen. Confirm refuses empty text with a toast and keeps the
 * dialog open, so the callback only receives non-empty content, while cancel just closes it. The
 * two display helpers feed the width calculation.
 */
package com.wi.share.yi.sheng.huo.bus.application.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wi.share.yi.sheng.huo.bus.application.R;

public class MessageDialog {

    public interface OnNewActionClickEvent {
        void onNewActionClick(int viewId);
    }

    public interface OnClickListener {
        void onConfirmClick(String content);
    }

    public static Dialog showApproveCommentDialog(Context context, OnClickListener onClickListener) {
        final Dialog dialog = new Dialog(context, R.style.DialogStyle);
        // Together with setCanceledOnTouchOutside(false), this blocks back presses and outside
        // touches, so the two buttons are the only way to close the dialog.
        dialog.setCancelable(false);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_approval_comments, null);
        dialog.setContentView(contentView);
        EditText etRemarks = contentView.findViewById(R.id.et_remarks);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String content = etRemarks.getText().toString();
                // TextUtils.isEmpty only rejects null or zero-length text, so a comment made only
                // of spaces still gets through.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(context, "请填写审批意见", Toast.LENGTH_SHORT).show();
                    return;
                }
                dialog.dismiss();
                if (onClickListener != null) {
                    onClickListener.onConfirmClick(content);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // On a typical screen the height is the shorter side in landscape, so both branches base
        // the width on the short edge. A 1080×1920 screen gives 1080 * 5 / 6 = 900 px in either
        // orientation, and multiplying before dividing keeps integer precision.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            lp.width = getDisplayHeight(context) * 5 / 6;
        } else {
            lp.width = getDisplayWidth(context) * 5 / 6;
        }
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
        dialog.show();
        // The dialog is returned so the caller can dismiss it itself.
        return dialog;
    }

    /**
     * 获取屏幕高度
     */
    public static int getDisplayHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度
     */
    public static int getDisplayWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

}
