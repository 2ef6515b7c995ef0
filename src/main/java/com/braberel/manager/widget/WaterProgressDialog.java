/*
 * Shows a dialog that cannot be cancelled, holding a circular progress bar, an optional title and
 * an optional pair of cancel and OK buttons. Callers set it up through Builder, whose setters only
 * record values. build then pushes those values into the dialog's private chained setters in one
 * pass and resets the progress to zero. After that, setProgress moves the bar. build does not show
 * the dialog, so the caller must call show().
 */
package com.braberel.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.widget.update.CircleProgressBar;

/**
 * 自定义的带圆形进度条的Dialog
 */

public class WaterProgressDialog extends Dialog {
    private LinearLayout llCenterView;
    private TextView tvTitle;
    private TextView tvOk;
    private TextView tvCancel;
    private CircleProgressBar updateProgress;

    public WaterProgressDialog(Context context) {
        super(context);

        setContentView(R.layout.layout_parameter_update_dialog);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
        }
        // Neither a touch outside nor the back key closes the dialog; only a button's dismiss or
        // the caller's own code does.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // The width comes from a static field of the application class and overrides the
            // layout's own width.
            lp.width = LMmanagerApplicaotion.displayWidth;
            dialogWindow.setAttributes(lp);
        }

        initView();
    }

    private void initView() {
        tvTitle = findViewById(R.id.dialog_title);
        tvCancel = findViewById(R.id.tv_cancel);
        tvOk = findViewById(R.id.tv_ok);
        updateProgress = findViewById(R.id.pro_update_db);
        llCenterView = findViewById(R.id.layout_center_view);

        // Gives the progress bar three colors: one app resource and two framework colors.
        updateProgress.setColorSchemeResources(R.color.app_green,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) for String arguments. An empty or null title hides
     * the title view instead of showing blank text.
     */
    public WaterProgressDialog setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        return this;
    }

    private WaterProgressDialog setButtonVisible(boolean isVisible) {
        llCenterView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    private WaterProgressDialog setCancel(String cancelValue, final View.OnClickListener listener) {
        // An empty or null value keeps the label from the layout, but the click listener is still
        // attached.
        if (!TextUtils.isEmpty(cancelValue)) {
            tvCancel.setText(cancelValue);
        }
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() runs before the caller's listener, so the listener sees a dialog that
                // is already closing. A null listener only dismisses.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    private WaterProgressDialog setOk(String okValue, final View.OnClickListener listenr) {
        // Follows the same rules as setCancel: an empty value keeps the layout's label, and the
        // dialog is dismissed before listenr runs.
        if (!TextUtils.isEmpty(okValue)) {
            tvOk.setText(okValue);
        }
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listenr != null) {
                    listenr.onClick(v);
                }
            }
        });
        return this;
    }

    public void setProgress(int progress) {
        updateProgress.setProgress(progress);
    }

    public static class Builder {
        private String title;
        private String cancelValue;
        /**
         * Defaults to false, so the buttons stay hidden unless setButtonsVisible(true) is called.
         */
        private boolean isButtonVisible;
        private String okValue;
        private View.OnClickListener cancelListener;
        private View.OnClickListener okListener;
        /**
         * Created in the Builder constructor, so each Builder owns one dialog, and calling build
         * again returns that same instance reconfigured.
         */
        private WaterProgressDialog dialog;

        public Builder(Context context) {
            dialog = new WaterProgressDialog(context);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setButtonsVisible(boolean isVisible) {
            this.isButtonVisible = isVisible;
            return this;
        }

        public Builder setCancel(String value, View.OnClickListener listener) {
            this.cancelValue = value;
            this.cancelListener = listener;
            return this;
        }

        public Builder setOk(String value, View.OnClickListener listener) {
            this.okValue = value;
            this.okListener = listener;
            return this;
        }

        public WaterProgressDialog build() {
            // Applies the title, the button row, both buttons and then progress 0 in that order.
            // setProgress returns void, so it has to stay last in the chain.
            dialog.setTitle(title)
                    .setButtonVisible(isButtonVisible)
                    .setCancel(cancelValue, cancelListener)
                    .setOk(okValue, okListener)
                    .setProgress(0);
            return dialog;
        }
    }
}
