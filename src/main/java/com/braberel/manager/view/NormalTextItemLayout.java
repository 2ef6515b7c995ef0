/*
 * Builds a labelled row from XML attributes: a left label, a right text with optional hint, color
 * and line limits, and optional middle and end images inside a clickable right area. The
 * constructor reads every attribute first and recycles the TypedArray. It then inflates the row
 * layout and passes each value through the public setters, so XML and code follow the same rules.
 * Callers pick which text view or image to change with int selectors, and the values of the two
 * selector groups overlap.
 */
package com.braberel.manager.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.braberel.manager.R;

public class NormalTextItemLayout extends RelativeLayout {

    /**
     * Selectors for setTextColor and getText; END_IMAGE_VIEW and MIDDLE_IMAGE_VIEW reuse the
     * values 1 and 2 but are read only by setImageSrc.
     */
    public static final int LEFT_TEXTVIEW = 1;
    public static final int RIGHT_TEXTVIEW = 2;
    TextView ltv, rtv;
    public static final int END_IMAGE_VIEW = 1;
    public static final int MIDDLE_IMAGE_VIEW = 2;
    ImageView imgMiddle, imgEnd;
    RelativeLayout rlRight;

    public NormalTextItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NormalTextItemLayout);
        String rtext = ta.getString(R.styleable.NormalTextItemLayout_ntRightText);
        String ltext = ta.getString(R.styleable.NormalTextItemLayout_ntLeftText);
        ColorStateList rColor = ta.getColorStateList(R.styleable.NormalTextItemLayout_ntRightTextColor);
        // getDimension returns pixels and its default here is 10 px, not 10 dp; the value becomes
        // the left label's right margin, rounded to an int below.
        Float rlpadding = ta.getDimension(R.styleable.NormalTextItemLayout_ntRightLabelMargin, 10);
        // -1 marks an unset image or line count; setimgSrc hides the image for it and the maxLines
        // check skips the call.
        int midImgResId = ta.getResourceId(R.styleable.NormalTextItemLayout_ntMiddleImage, -1);
        int endImgResId = ta.getResourceId(R.styleable.NormalTextItemLayout_ntEndImage, -1);
        int maxLines = ta.getInt(R.styleable.NormalTextItemLayout_ntRightTextMaxLines, -1);
        boolean isRightTextSingle = ta.getBoolean(R.styleable.NormalTextItemLayout_ntRightTextSingleLine, false);
        String rtextHint = ta.getString(R.styleable.NormalTextItemLayout_ntRightTextHint);
        ColorStateList rHintColor = ta.getColorStateList(R.styleable.NormalTextItemLayout_ntRightTextHintColor);
        ta.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching so addView can add it as this layout's child; the views below
        // are looked up inside it.
        View view = inflater.inflate(R.layout.layout_normal_textitem, this, false);
        addView(view);
        ltv = view.findViewById(R.id.tv_left);
        rtv = view.findViewById(R.id.tv_right);
        imgMiddle = view.findViewById(R.id.img_middle);
        imgEnd = view.findViewById(R.id.img_end);
        rlRight = view.findViewById(R.id.rl_right);
        RelativeLayout.LayoutParams llayoutParams = (LayoutParams) ltv.getLayoutParams();
        llayoutParams.rightMargin = Math.round(rlpadding);
        ltv.setLayoutParams(llayoutParams);
        setlText(ltext);
        setrText(rtext);
        if(rColor!=null)
        rtv.setTextColor(rColor);
        // Applied even when the attribute is absent, which sets single line to false.
        rtv.setSingleLine(isRightTextSingle);
        setimgSrc(midImgResId, imgMiddle);
        setimgSrc(endImgResId, imgEnd);
        if(maxLines!=-1)
        setrTextMaxLines(maxLines);
        // setRHint ignores a null or empty hint and setRHintColor ignores a null color, so the
        // TextView keeps its own defaults.
        setRHint(rtextHint);
        setRHintColor(rHintColor);
    }

    /**
     * Any id other than -1 shows the view and loads the resource; -1 hides it with GONE so it
     * takes no space.
     */
    private void setimgSrc(int resId, ImageView imgView) {
        if(resId!=-1){
            imgView.setVisibility(View.VISIBLE);
            imgView.setImageResource(resId);
        } else {
            imgView.setVisibility(View.GONE);
        }
    }

    /**
     * An imageState other than the two constants falls through the switch and changes nothing.
     */
    public void setImageSrc(int imageState,int resId){
        switch (imageState){
            case END_IMAGE_VIEW:
                setimgSrc(resId,imgEnd);
                break;
            case MIDDLE_IMAGE_VIEW:
                setimgSrc(resId,imgMiddle);
                break;
        }
    }

    /**
     * Every state other than RIGHT_TEXTVIEW, including invalid ones, colors the left label.
     */
    public void setTextColor(int textviewState ,int color){
        if(textviewState == RIGHT_TEXTVIEW){
            setrTextColor(color);
        } else {
            ltv.setTextColor(color);
        }
    }

    public void setlText(CharSequence text) {
        ltv.setText(text);
    }

    public void setrText(CharSequence rtext) {
        rtv.setText(rtext);
    }

    public void setrTextMaxLines(int lines) {
        rtv.setMaxLines(lines);
    }

    public void setrTextColor(int color) {
        rtv.setTextColor(color);
    }

    public CharSequence getrText(){
       return rtv.getText();
    }

    /**
     * The right container and the end image get the same listener, so a tap on either triggers it.
     */
    public void setRlRightOnClick(OnClickListener l) {
        rlRight.setOnClickListener(l);
        imgEnd.setOnClickListener(l);
    }

    public void setRHint(CharSequence hint){
        if(!TextUtils.isEmpty(hint)){
            rtv.setHint(hint);
        }
    }

    public void setRHintColor(ColorStateList color){
        if(color!=null)
            rtv.setHintTextColor(color);
    }

    /**
     * Returns an empty string for a state that is neither LEFT_TEXTVIEW nor RIGHT_TEXTVIEW.
     */
    public String getText(int textViewState){
        String rtext = "";
        switch (textViewState){
            case LEFT_TEXTVIEW:
                rtext = ltv.getText().toString();
                break;
            case RIGHT_TEXTVIEW:
                rtext = rtv.getText().toString();
                break;
        }
        return rtext;
    }
}
