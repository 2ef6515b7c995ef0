// Stand-in for GridPasswordView (com.jungly:gridPasswordView, customised): a row of character cells filled from an outside keyboard.
package com.jungly.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridPasswordView extends LinearLayout {
    public interface OnPasswordChangedListener {
        boolean beforeInput(int position);

        void onTextChanged(String psw);

        void onInputFinish(String psw);

        void onInputAdapterPosition(int position);
    }

    /**
     * The length is fixed at eight and no gpv layout attributes are read here, while the library
     * reads gpvPasswordLength, six by default, plus its colour and size attributes.
     */
    private static final int LENGTH = 8;
    private final StringBuilder password = new StringBuilder();
    private final TextView[] cells = new TextView[LENGTH];
    private OnPasswordChangedListener listener;
    private int adapterPosition;
    private boolean active;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        float d = getResources().getDisplayMetrics().density;
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.parseColor("#1B1C33"));
            cell.setTextSize(16);
            GradientDrawable bg = new GradientDrawable();
            bg.setStroke((int) Math.max(1, d), Color.parseColor("#B0B1B8"));
            cell.setBackground(bg);
            cell.setOnClickListener(v -> startInput());
            LayoutParams lp = new LayoutParams(0, (int) (40 * d), 1);
            if (i > 0) lp.leftMargin = (int) (4 * d);
            addView(cell, lp);
            cells[i] = cell;
        }
        setOnClickListener(v -> startInput());
    }

    private void startInput() {
        active = true;
        if (listener != null) {
            listener.onInputAdapterPosition(adapterPosition);
            listener.beforeInput(Math.min(password.length(), LENGTH - 1));
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener, int adapterPosition) {
        this.listener = listener;
        this.adapterPosition = adapterPosition;
    }

    public void appendPassword(String text) {
        if (text == null) return;
        for (int i = 0; i < text.length() && password.length() < LENGTH; i++) password.append(text.charAt(i));
        changed();
    }

    public void deletePassword() {
        if (password.length() > 0) password.deleteCharAt(password.length() - 1);
        changed();
    }

    public String getPassWord() {
        return password.toString();
    }

    public void clearPassword() {
        password.setLength(0);
        changed();
    }

    private void changed() {
        // Cells show the typed characters unmasked here, while the library shows its password
        // transformation character unless the password is set visible.
        for (int i = 0; i < LENGTH; i++) cells[i].setText(i < password.length() ? String.valueOf(password.charAt(i)) : "");
        if (listener == null) return;
        String psw = password.toString();
        listener.onTextChanged(psw);
        if (password.length() == LENGTH) listener.onInputFinish(psw);
        if (active) listener.beforeInput(Math.min(password.length(), LENGTH - 1));
    }
}
