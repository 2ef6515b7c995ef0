// Stand-in for jeesoft CharacterPickerView's LoopView (cn.jeesoft.widget.pickerview): one scroll wheel of strings, on android.widget.NumberPicker.
package cn.jeesoft.widget.pickerview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.NumberPicker;

import java.util.List;

public class LoopView extends NumberPicker {
    private int count;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setWrapSelectorWheel(false);
        setArrayList(null);
    }

    public void setTextSize(int sp) {
        // Below API 29 this stub ignores the size, as NumberPicker.setTextSize needs API 29; the
        // library's LoopView always applies it.
        if (Build.VERSION.SDK_INT >= 29)
            super.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics()));
    }

    public void setArrayList(List<String> items) {
        count = items == null ? 0 : items.size();
        String[] shown = new String[Math.max(1, count)];
        shown[0] = "";
        for (int i = 0; i < count; i++) shown[i] = items.get(i);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(shown.length - 1);
        setDisplayedValues(shown);
        setValue(0);
    }

    public void setCurrentItem(int index) {
        if (index >= 0 && index < count) setValue(index);
    }

    public int getCurrentItem() {
        return count == 0 ? -1 : getValue();
    }
}
