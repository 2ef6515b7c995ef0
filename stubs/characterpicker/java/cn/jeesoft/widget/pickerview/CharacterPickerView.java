// Stand-in for jeesoft CharacterPickerView (cn.jeesoft.widget.pickerview): a one-column string picker holding a LoopView.
package cn.jeesoft.widget.pickerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import java.util.List;

public class CharacterPickerView extends LinearLayout {
    private final LoopView options1;

    public CharacterPickerView(Context context) {
        this(context, null);
    }

    public CharacterPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        options1 = new LoopView(context);
        int id = context.getResources().getIdentifier("j_options1", "id", context.getPackageName());
        if (id != 0) options1.setId(id);
        addView(options1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPicker(List<String> items) {
        options1.setArrayList(items);
    }

    public void setSelectOptions(int option1) {
        options1.setCurrentItem(option1);
    }

    /**
     * Returns one index, 0 when the list is empty; the library's picker returns three, one per
     * column.
     */
    public int[] getCurrentItems() {
        return new int[]{Math.max(0, options1.getCurrentItem())};
    }
}
