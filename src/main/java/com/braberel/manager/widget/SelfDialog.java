/*
 * A bottom-anchored, full-width action dialog built from layout_select_photo, with its buttons
 * wired by setAction. getInstance builds a new dialog each time. setAction makes the album row a
 * red action that runs the caller's listener, shows a contact row that dials the number in phone,
 * and uses the camare row as gray caption text. show and dismiss do nothing when the dialog is
 * already in the requested state.
 */
package com.braberel.manager.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;

public class SelfDialog implements View.OnClickListener {
    private Context context;
    public Dialog dialog;
    private TextView camare, album, cancle;
    public TextView contact_host;
    public View contact_line;
    private View touch_dismiss;
    private String photoPath;
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    private static SelfDialog mediaCamare;

    /**
     * Every call builds a new dialog. Nothing is kept or reused between calls.
     */
    public synchronized static SelfDialog getInstance(Context context) {
        return new SelfDialog(context);
    }

    private SelfDialog(Context context) {
        this.context = context;
        buider(context);
    }

    /**
     * Builds the dialog and looks up its rows. requestWindowFeature comes before setContentView
     * because Android rejects window features once content has been added.
     */
    public void buider(Context context) {
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Outside touches don't cancel the dialog; the touch_dismiss view closes it instead.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.layout_select_photo);
        camare = dialog.findViewById(R.id.camare);
        album = dialog.findViewById(R.id.album);
        cancle = dialog.findViewById(R.id.photo_cancle);
        touch_dismiss = dialog.findViewById(R.id.touch_dismiss);

        contact_host = dialog.findViewById(R.id.contact_host);
        contact_line = dialog.findViewById(R.id.contact_line);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = LMmanagerApplicaotion.displayWidth;
        dialog.getWindow().setAttributes(lp);//控制对话框的宽度
        touch_dismiss.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Returns false, so the touch isn't consumed after dismissing.
                dismiss();
                return false;
            }
        });

    }

    /**
     * dialContext starts the dial screen; the constructor's context is used only for resources.
     */
    public void setAction(final Context dialContext, View.OnClickListener cl, String txt) {
        album.setOnClickListener(cl);
        album.setText("删除快递");

        contact_host.setVisibility(View.VISIBLE);
        contact_line.setVisibility(View.VISIBLE);

        album.setTextColor(Color.parseColor("#ff2400"));
        cancle.setTextColor(context.getResources().getColor(R.color.app_black));
        camare.setTextColor(Color.GRAY);
        camare.setTextSize(13);
        cancle.setOnClickListener(this);

        camare.setText(txt);

        contact_host.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                try {
                    Intent phoneIntent = new Intent(
                            "android.intent.action.DIAL", Uri.parse(String.format("tel:%s", phone)));
                    dialContext.startActivity(phoneIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public void show() {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }


    @Override
    public void onClick(View v) {
        // Only the cancel row goes through this listener; the album and contact rows have their
        // own.
        switch (v.getId()) {
            case R.id.photo_cancle:
                dismiss();
                break;

            default:
                break;
        }
    }
}
