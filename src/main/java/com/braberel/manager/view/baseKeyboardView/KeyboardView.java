/*
 * A numeric keypad view whose key layout is inflated and wired in the attribute constructor: ten
 * digit keys, a delete area and a confirm button. Every click goes to one OnKeyClickListener that
 * is read when the click happens. A listener set later through setOnKeyListener therefore still
 * gets events, and clicks before any is set are ignored. The host can change the confirm button's
 * label and background colour.
 */
package com.braberel.manager.view.baseKeyboardView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braberel.manager.R;

public class KeyboardView extends LinearLayout {

    private LinearLayout ll_del;
    private TextView tvOk;

    private OnKeyClickListener onKeyClickListener;
    private TextView[] tvInputList;

    private Context mContext;

    /**
     * Stores the context only; the key views, tvInputList and the click listeners are created only
     * by the attribute constructor.
     */
    public KeyboardView(Context context) {
        super(context);
        mContext = context;
    }

    public KeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        View layout = inflate(context, R.layout.layout_tel_input_keyboard_key, null);
        // Slot i holds the key with id tv_input i, so a key's position equals its array index, and
        // that index is what keyDo receives.
        tvInputList = new TextView[10];
        tvInputList[0] = layout.findViewById(R.id.tv_input0);
        tvInputList[1] = layout.findViewById(R.id.tv_input1);
        tvInputList[2] = layout.findViewById(R.id.tv_input2);
        tvInputList[3] = layout.findViewById(R.id.tv_input3);
        tvInputList[4] = layout.findViewById(R.id.tv_input4);
        tvInputList[5] = layout.findViewById(R.id.tv_input5);
        tvInputList[6] = layout.findViewById(R.id.tv_input6);
        tvInputList[7] = layout.findViewById(R.id.tv_input7);
        tvInputList[8] = layout.findViewById(R.id.tv_input8);
        tvInputList[9] = layout.findViewById(R.id.tv_input9);
        ll_del = layout.findViewById(R.id.ll_del);
        tvOk = layout.findViewById(R.id.tv_ok);
        setView();
        // The inflated layout, with listeners already attached by setView, is added as a child of
        // this LinearLayout.
        addView(layout);
    }

    public void setTvOkColor(int dark_color) {
        // dark_color is a color resource id, resolved through the stored context before it is
        // applied as the background.
        tvOk.setBackgroundColor(ContextCompat.getColor(mContext, dark_color));
    }

    private void setView() {
        ll_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onKeyClickListener != null) {
                    onKeyClickListener.delete();
                }
            }
        });
        for (int i = 0; i < tvInputList.length; i++) {
            // Copied into a final local so that each anonymous listener keeps its own key index.
            final int finalI = i;
            tvInputList[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onKeyClickListener == null) return;
                    if (finalI < 10)
                        onKeyClickListener.keyDo(finalI, tvInputList[finalI].getText().toString().trim());
                }
            });
        }
        tvOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onKeyClickListener == null) return;
                onKeyClickListener.complete();
            }
        });
    }

    public void setOnKeyListener(OnKeyClickListener clickListener) {
        this.onKeyClickListener = clickListener;
    }

    public void setCompleteMsg(String completeMsg) {
        tvOk.setText(completeMsg);
    }

}
