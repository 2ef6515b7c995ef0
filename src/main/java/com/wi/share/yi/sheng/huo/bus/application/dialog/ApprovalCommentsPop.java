/*
 * Shows a centered popup with a remarks field and cancel/confirm buttons as soon as it is
 * constructed, and passes the typed text to a listener that is registered afterwards. The popup is
 * built through PopWindows with the background dimmed to half alpha. Both buttons dismiss it, and
 * only confirm reads the text.
 */
package com.wi.share.yi.sheng.huo.bus.application.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wi.share.common.ui.pop.PopWindows;
import com.wi.share.yi.sheng.huo.bus.application.R;

public class ApprovalCommentsPop {

    private Activity context;
    private View anchor;
    private EditText etRemarks;
    private TextView tvCancel;
    private TextView tvConfirm;

    public ApprovalCommentsPop(Activity context, View anchor) {
        this.context = context;
        this.anchor = anchor;
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_approval_comments, null);
        PopWindows build = PopWindows.build(context, anchor);
        build.contentView(contentView);
        build.windowAlpha(0.5f);
        build.showPostion(PopWindows.Postion.center);

        etRemarks = contentView.findViewById(R.id.et_remarks);
        tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvConfirm = contentView.findViewById(R.id.tv_confirm);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                build.dismiss();
            }
        });
        // The listener field is read when the button is clicked, so a listener set after the
        // constructor has already shown the popup still gets the text. The popup is dismissed
        // first, and the text is passed on even when it is empty.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                build.dismiss();
                if (onClickListener != null) {
                    String content = etRemarks.getText().toString();
                    onClickListener.onConfirmClick(content);
                }
            }
        });

        build.show();
    }


    private ApprovalCommentsPop.OnClickListener onClickListener;

    public void setOnItemClickListener(ApprovalCommentsPop.OnClickListener listener) {
        this.onClickListener = listener;
    }

    /**
     * 确认点击监听
     */
    public interface OnClickListener {
        void onConfirmClick(String content);
    }


}
