/*
 * Shows a full-width popup that asks for a remark on a real-name pass or reject decision, and dims
 * the host activity while it is built. The isPass flag picks the title and the default remark.
 * Submit sends the trimmed text, or that default when the box is empty, to the SubmitListener and
 * closes the popup. The context must be an Activity because the dimming casts it to one.
 */
package com.braberel.manager.ui.owners.view.realname;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.braberel.manager.R;

public class RealNamePopupWindow extends PopupWindow {

    Context context;
    View view;

    TextView mTitle;
    EditText mContentEdit;
    /**
     * Default remarks, shown as the hint and also sent when the user submits without typing.
     */
    public static final String PASS_TXT = "信息无误，实名认证通过";
    public static final String NOT_PASS_TXT = "信息有误，已经联系业主，不予通过";

    public RealNamePopupWindow(final Context context, final boolean isPass, final SubmitListener mSubmitListener) {
        super();
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.owners_realname_pop, null);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        // Dims the host window to 40% opacity as soon as the popup is built, before it is shown.
        setBackground(false);
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // A touch released above the top edge of pop_layout, in the empty part of the
                // content view, dismisses the popup. Returning true consumes every touch on the
                // root view.
                int height = view.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        mContentEdit = view.findViewById(R.id.remark_content);
        mContentEdit.setHint(isPass ? PASS_TXT : NOT_PASS_TXT);
        mTitle = view.findViewById(R.id.remark_title);
        mTitle.setText(isPass ? "通过" : "不通过");
        view.findViewById(R.id.remark_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.remark_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String txt = mContentEdit.getText().toString().trim();
                if (TextUtils.isEmpty(txt)) {
                    mSubmitListener.submit(isPass ? PASS_TXT : NOT_PASS_TXT);
                } else {
                    mSubmitListener.submit(txt);
                }
                dismiss();
            }
        });
    }

    /**
     * The host window alpha becomes 1.0 when isDismiss is true and 0.4 otherwise, so passing true
     * undoes the dimming.
     */
    public void setBackground(boolean isDismiss) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = isDismiss ? 1.0f : 0.4f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * Receives the chosen remark, which is never empty because the default replaces blank input.
     */
    public interface SubmitListener {
        void submit(String content);
    }
}
