/*
 * Shows a hint popup sized to its content on a fully transparent background, and dims the host
 * window to 40% opacity as soon as the popup is built. The context must be an Activity, because
 * setBackground casts it to reach the window. The ok button only dismisses the popup; restoring
 * full opacity with setBackground(true) is left to a dismiss listener, which SwitchAccountActivity
 * sets.
 */
package com.braberel.manager.ui.account;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.braberel.manager.R;

public class ChangeAccountHintPopupWindow extends PopupWindow{
    Context context;
    View view;
    public ChangeAccountHintPopupWindow(Context context){
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.activity_switch_account_hint, null);
        setContentView(view);
        //设置弹出窗体的宽和高
        setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // A transparent drawable, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        setBackground(false);
        //关闭事件
        view.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    public void setBackground(boolean isDismiss){
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = isDismiss?1f:0.4f;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
