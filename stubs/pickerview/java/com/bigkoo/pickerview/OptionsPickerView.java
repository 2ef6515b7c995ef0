// Stand-in for Android-PickerView 2.x (com.bigkoo.pickerview): a one-column option picker in a bottom dialog.
package com.bigkoo.pickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView extends BasePickerView {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final OnOptionsSelectListener listener;
    private final NumberPicker wheel;
    private final int textColorCenter;
    private List<?> items;

    private OptionsPickerView(Builder b) {
        super(b.context, b.cancelText, b.submitText, b.titleText, b.cancelColor, b.submitColor, b.titleColor, b.subCalSize, b.titleSize);
        listener = b.listener;
        textColorCenter = b.textColorCenter;
        wheel = new NumberPicker(context);
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setPicker(null);
    }

    /**
     * Takes a single list only; the library also has setPicker overloads for second and third
     * linked lists.
     */
    public void setPicker(List<?> items) {
        this.items = items;
        int n = items == null ? 0 : items.size();
        String[] shown = new String[Math.max(1, n)];
        shown[0] = "";
        for (int i = 0; i < n; i++) shown[i] = String.valueOf(items.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(shown.length - 1);
        wheel.setDisplayedValues(shown);
        wheel.setValue(0);
        for (int i = 0; i < wheel.getChildCount(); i++)
            if (wheel.getChildAt(i) instanceof EditText) ((EditText) wheel.getChildAt(i)).setTextColor(textColorCenter);
    }

    public void setSelectOptions(int option1) {
        if (option1 >= wheel.getMinValue() && option1 <= wheel.getMaxValue()) wheel.setValue(option1);
    }

    @Override
    public void returnData() {
        // Only one wheel exists, so options2 and options3 are always 0; the library's picker can
        // show up to three linked wheels and passes each one's index.
        if (listener != null && items != null && !items.isEmpty()) listener.onOptionsSelect(wheel.getValue(), 0, 0, btnSubmit);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String cancelText = "取消", submitText = "确定", titleText = "";
        private int cancelColor = Color.parseColor("#057DFF"), submitColor = Color.parseColor("#057DFF"), titleColor = Color.BLACK;
        private int textColorCenter = Color.parseColor("#2A2A2A");
        private int subCalSize = 17, titleSize = 18;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelColor(int color) {
            cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            submitColor = color;
            return this;
        }

        public Builder setSubCalSize(int sp) {
            subCalSize = sp;
            return this;
        }

        public Builder setTitleText(String text) {
            titleText = text;
            return this;
        }

        public Builder setTitleSize(int sp) {
            titleSize = sp;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
