/*
 * Text view whose setter hides its parent view when given null or empty text.
 */
package com.braberel.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class RikimaruTextView extends TextView {

    public RikimaruTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRikimaruText(CharSequence text){
        super.setText(text);
        // This method never makes the parent visible again.
        if(text == null||text.equals("")){
            ((View) getParent()).setVisibility(GONE);
        }
    }
}
