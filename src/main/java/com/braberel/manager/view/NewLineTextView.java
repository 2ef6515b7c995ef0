/*
 * Text view whose setNewLineText puts one line break before the first '(' when the whole text
 * would be wider than a given pixel width.
 */
package com.braberel.manager.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** 文字超出给定宽度时，在括号（电话）前换行 */
public class NewLineTextView extends AppCompatTextView {

    public NewLineTextView(Context context) {
        super(context);
    }

    public NewLineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewLineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text as given, with no break inserted.
     */
    public void setText(String text) {
        super.setText(text);
    }

    public void setNewLineText(String text, float width) {
        // A null text is shown as empty.
        if (text == null) text = "";
        int breakAt = text.indexOf('(');
        // Breaks only when width is positive and '(' is not the first character: a too-wide
        // "Name(123)" becomes "Name", then "(123)" on the next line. Text without '(' is set
        // unchanged.
        if (width > 0 && breakAt > 0 && getPaint().measureText(text) > width) {
            text = text.substring(0, breakAt) + "\n" + text.substring(breakAt);
        }
        super.setText(text);
    }
}
