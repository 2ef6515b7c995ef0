// Stand-in for jsc WheelView (jsc.kit.wheel.dialog): a bottom dialog with up to four wheel columns and cancel / OK buttons.
package jsc.kit.wheel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jsc.kit.wheel.base.IWheel;

public class ColumnWheelDialog<T0 extends IWheel, T1 extends IWheel, T2 extends IWheel, T3 extends IWheel> extends Dialog {
    public interface OnClickCallBack<D0, D1, D2, D3> {
        /** @return true to keep the dialog open */
        boolean callBack(View v, D0 item0, D1 item1, D2 item2, D3 item3);
    }

    public interface OnCurrenClickCallBack {
        void selectd(int column, int selected);
    }

    private final TextView cancelView, titleView, okView;
    private final NumberPicker[] wheels = new NumberPicker[4];
    private final IWheel[][] items = new IWheel[4][];
    private OnCurrenClickCallBack currentCallBack;

    public ColumnWheelDialog(Context context) {
        super(context);
        float d = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        RelativeLayout bar = new RelativeLayout(context);
        int pad = (int) (16 * d);
        cancelView = text(pad, Color.parseColor("#8D8E9A"));
        titleView = text(pad, Color.parseColor("#1B1C33"));
        okView = text(pad, Color.parseColor("#4285F4"));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancelView, lp);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleView, lp);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(okView, lp);
        content.addView(bar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (44 * d)));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 4; i++) {
            final int column = i;
            // Each column here is a platform NumberPicker rather than the library's own WheelView,
            // so its look, text size and scrolling follow NumberPicker.
            NumberPicker p = new NumberPicker(context);
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            p.setWrapSelectorWheel(false);
            p.setVisibility(View.GONE);
            p.setOnValueChangedListener((picker, oldVal, newVal) -> {
                if (currentCallBack != null) currentCallBack.selectd(column, newVal);
            });
            row.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = p;
        }
        content.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        cancelView.setOnClickListener(v -> dismiss());
        okView.setOnClickListener(v -> dismiss());
    }

    private TextView text(int pad, int color) {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(color);
        tv.setPadding(pad, 0, pad, 0);
        return tv;
    }

    @Override
    public void show() {
        super.show();
        Window w = getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setCancelButton(CharSequence text, final View.OnClickListener listener) {
        cancelView.setText(text);
        cancelView.setOnClickListener(v -> {
            dismiss();
            if (listener != null) listener.onClick(v);
        });
    }

    public void setOKButton(CharSequence text, final OnClickCallBack<T0, T1, T2, T3> callBack) {
        okView.setText(text);
        okView.setOnClickListener(v -> {
            boolean keep = callBack != null && callBack.callBack(v, this.<T0>current(0), this.<T1>current(1), this.<T2>current(2), this.<T3>current(3));
            if (!keep) dismiss();
        });
    }

    @SuppressWarnings("unchecked")
    private <T> T current(int column) {
        IWheel[] list = items[column];
        return list == null || list.length == 0 ? null : (T) list[wheels[column].getValue()];
    }

    public void setItems(T0[] items0, T1[] items1, T2[] items2, T3[] items3) {
        IWheel[][] all = {items0, items1, items2, items3};
        for (int i = 0; i < 4; i++) {
            items[i] = all[i];
            NumberPicker p = wheels[i];
            if (all[i] == null || all[i].length == 0) {
                p.setVisibility(View.GONE);
                continue;
            }
            String[] shown = new String[all[i].length];
            for (int k = 0; k < shown.length; k++) shown[k] = all[i][k] == null ? "" : all[i][k].getShowText();
            int keep = Math.min(p.getValue(), shown.length - 1);
            p.setDisplayedValues(null);
            p.setMinValue(0);
            p.setMaxValue(shown.length - 1);
            p.setDisplayedValues(shown);
            p.setValue(keep);
            p.setVisibility(View.VISIBLE);
        }
    }

    public void setSelected(int index0, int index1, int index2, int index3) {
        int[] index = {index0, index1, index2, index3};
        for (int i = 0; i < 4; i++)
            if (items[i] != null && index[i] >= 0 && index[i] < items[i].length) wheels[i].setValue(index[i]);
    }

    public void setOnCurrenClickCallBack(OnCurrenClickCallBack callBack) {
        currentCallBack = callBack;
    }
}
