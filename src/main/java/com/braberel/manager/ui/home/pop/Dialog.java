/*
 * Static helpers that each build, show and return a new non-cancelable, centered
 * android.app.Dialog from a two-button layout. Each helper fills an optional title and content and
 * sizes the window from the display. show takes button labels and a listener that runs when the
 * right button is pressed. show1 uses a second layout, keeps that layout's button labels, and both
 * of its buttons only dismiss. The returned dialog lets callers dismiss it themselves.
 */
package com.braberel.manager.ui.home.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.uitls.DeviceUtils;
import com.wi.share.common.ui.utils.Dimension;

/*
 * 显示 Dialog
 *
 **/
public class Dialog {
    /**
     * A null or empty title, content or label leaves the layout's own text for that view. The left
     * button only dismisses, and the right one dismisses and then calls listener when it is
     * non-null.
     */
    public static android.app.Dialog show(Context context, String title, String content, String cancelText, String confirmText, final OnItemClickListener listener) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        // With cancelable false, neither the back key nor a touch outside closes the dialog, so
        // the two buttons are the only way out.
        dialog.setCancelable(false);
        // With a null parent, the root's XML layout params are not applied, so the width is set on
        // the window below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_password, null);

        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_title = view.findViewById(R.id.tv_title);

        // The title view is only made visible when a title is given, so an absent title keeps the
        // layout's default visibility.
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }

        TextView tv_left_text = view.findViewById(R.id.tv_left_text);
        TextView tv_right_text = view.findViewById(R.id.tv_right_text);

        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
            // With a title, the content gets 16dp on all sides. Without one, it gets 25dp top,
            // 20dp bottom and 16dp left and right, so it does not press against the top edge.
            if (!TextUtils.isEmpty(title)){
                int padding = (int) Dimension.dp2px(16);
                tv_content.setPadding(padding,padding,padding,padding);
            }else{
                tv_content.setPadding((int) Dimension.dp2px(16),(int)Dimension.dp2px(25),(int)Dimension.dp2px(16),(int)Dimension.dp2px(20));
            }
            tv_content.setGravity(Gravity.CENTER);
        }

        if (!TextUtils.isEmpty(cancelText)) {
            tv_left_text.setText(cancelText);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            tv_right_text.setText(confirmText);
        }

        tv_left_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener never has to
                // close it.
                dialog.dismiss();
                if(listener!=null){
                    listener.onItemClickListener();
                }
            }
        });

        dialog.setContentView(view);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();

        // In landscape, the width is 5/6 of the display height, computed in integer arithmetic: a
        // height of 1080 gives 1080*5/6 = 900. In portrait, it is 0.75 of the display width: 1080
        // gives 810.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            lp.width = DeviceUtils.getDisplayHeight(context) * 5 / 6;
        } else {
            lp.width = (int) (0.75 * DeviceUtils.getDisplayWidth(context));
        }

        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /**
     * Same building, padding and sizing rules as show, but it uses layout_dialog_password1, sets
     * no button labels and takes no listener.
     */
    public static android.app.Dialog show1(Context context, String title, String content) {

        final android.app.Dialog dialog = new android.app.Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_password1, null);

        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView tv_title = view.findViewById(R.id.tv_title);

        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
            tv_title.setVisibility(View.VISIBLE);
        }

        TextView tv_left_text = view.findViewById(R.id.tv_left_text);
        TextView tv_right_text = view.findViewById(R.id.tv_right_text);

        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
            if (!TextUtils.isEmpty(title)){
                int padding = (int) Dimension.dp2px(16);
                tv_content.setPadding(padding,padding,padding,padding);
            }else{
                tv_content.setPadding((int) Dimension.dp2px(16),(int)Dimension.dp2px(25),(int)Dimension.dp2px(16),(int)Dimension.dp2px(20));
            }
            tv_content.setGravity(Gravity.CENTER);
        }

        tv_left_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The right button here only dismisses, so show1 offers no way to react to a confirm.
        tv_right_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);

        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();

        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            lp.width = DeviceUtils.getDisplayHeight(context) * 5 / 6;
        } else {
            lp.width = (int) (0.75 * DeviceUtils.getDisplayWidth(context));
        }

        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.CENTER);
        dialog.show();
        return dialog;
    }

    /**
     * Callback with no arguments, fired by show's right button after the dialog is dismissed.
     */
    public interface OnItemClickListener {
        void onItemClickListener();
    }


}
