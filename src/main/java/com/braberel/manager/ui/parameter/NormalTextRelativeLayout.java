/*
 * Compound row view that inflates a two-text layout into itself, with a plain label on the left
 * and a RikimaruTextView on the right, and forwards text to those two children.
 */
package com.braberel.manager.ui.parameter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.view.RikimaruTextView;

public class NormalTextRelativeLayout extends RelativeLayout {

    TextView tvLeft;
    RikimaruTextView tvRight;
    LayoutInflater inflater;

    public NormalTextRelativeLayout(Context context) {
        super(context);
        // attachToRoot is true, so the inflated children are added to this layout and the returned
        // view is this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.parameter_normal_textview, this, true);
        tvLeft = view.findViewById(R.id.tv_left);
        tvRight = view.findViewById(R.id.tv_right);
    }

    public void setLeftText(CharSequence charSequence) {
        tvLeft.setText(charSequence);
    }

    public void setRightText(CharSequence charSequence) {
        tvRight.setRikimaruText(charSequence);
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    /**
     * Replacing a child here only changes which view the text setters update; the inflated views
     * stay in the layout.
     */
    public void setTvLeft(TextView tvLeft) {
        this.tvLeft = tvLeft;
    }

    public RikimaruTextView getTvRight() {
        return tvRight;
    }

    public void setTvRight(RikimaruTextView tvRight) {
        this.tvRight = tvRight;
    }
}
