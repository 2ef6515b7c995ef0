// Stand-in for MaterialEditText (com.rengwuxian.materialedittext): an androidx AppCompatEditText.
package com.rengwuxian.materialedittext;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    public MaterialEditText(Context context) {
        super(context);
    }

    /**
     * Only platform and AppCompat attributes take effect here; the library's met_ attributes, such
     * as the floating label, are not read.
     */
    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
