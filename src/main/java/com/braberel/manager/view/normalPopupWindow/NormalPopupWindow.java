/*
 * Builds a PopupWindow holding one text row per item, with dividers between rows, from a left or
 * right layout chosen by type. Tapping a row passes that item to the given callback; the window is
 * returned unshown, and no row click here dismisses it, so the caller places it and decides when
 * it closes.
 */
package com.braberel.manager.view.normalPopupWindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braberel.manager.R;
import com.braberel.manager.uitls.DisplayUtil;

import java.util.List;

/**
 * 根据类型，生成普通PopupWindow
 * 类型的使用可以参照 {@link #RIGHT}    {@link #LEFT}
 * 点击事件可以通过传递给方法的 NormalPopupWindowOnItemClickCallback 进行回调.
 */

public class NormalPopupWindow {

    /**
     * Values accepted by the type argument; any other value makes normalPopupWindow return null
     * without building a window.
     */
    public static final int RIGHT = 1;
    public static final int LEFT = 2;

    /**
     * 生成popupWindow的方法
     * @param data      生成 popupWindow 的数据列表，可以直接使用继承自
     * @param callBack  回调 popupWindow 点击事件回调
     * @param dismiss   回调popupWindow 消失回调
     * @param type      类型
     *                  RIGHT(右边)       LEFT(左边)
     * @param <T>  指定泛型，可以输入 extends NormalPopupWindowBaseBean 的任何类型
     */
    public static <T extends NormalPopupWindowBaseBean> PopupWindow normalPopupWindow(Context context, final List<T> data, final NormalPopupWindowOnItemClickCallback<T> callBack, PopupWindow.OnDismissListener dismiss, int type) {
        View popupView = null;
        if (type == LEFT) {
            popupView = LayoutInflater.from(context).inflate(R.layout.layout_condition_dialog, null);
        } else if (type == RIGHT) {
            popupView = LayoutInflater.from(context).inflate(R.layout.layout_condition_dialog_right, null);
        }
        if (popupView == null) {
            return null;
        }

        // The window wraps its content and is created focusable, so it takes focus while shown.
        final PopupWindow dialog = new PopupWindow(popupView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        dialog.setOutsideTouchable(true);
        dialog.setBackgroundDrawable(new BitmapDrawable(context.getResources(), (Bitmap) null));
        dialog.setAnimationStyle(R.style.popup_anim_style);


        LinearLayout llItem = popupView.findViewById(R.id.ll_item);
        // Each row is 44dp tall, converted to pixels for the current screen, while dividers are 1
        // pixel high, not 1dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 44));
        LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

        // index counts rows added so far: with three items, dividers follow rows one and two only,
        // leaving five children in llItem, and a single item gets no divider.
        int index = 0;
        for(final T item : data){
            String value = item.getName();
            TextView tvItem = newItemButton(context, value);
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // callBack is invoked without a null check, so it must be non-null whenever
                    // rows can be tapped.
                    callBack.itemClick(item);
                }
            });

            llItem.addView(tvItem, lp);
            // A divider follows each row except the final one.
            if(++index < data.size()){
                View lineView = new View(context);
                lineView.setBackground(ContextCompat.getDrawable(context, R.color.back_white_divider));
                llItem.addView(lineView, lpLine);
            }
        }

        // Without a dismiss listener nothing is told when the popup closes.
        if (dismiss != null) {
            dialog.setOnDismissListener(dismiss);
        }
        return dialog;
    }

    /**
     * 生成子对象的方法
     */
    private static TextView newItemButton(Context context, String value){
        // Builds one centered row label; getDimension already returns pixels, so the size is
        // applied in px to avoid scaling it twice.
        TextView tvItem = new TextView(context);
        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_large));
        tvItem.setTextColor(ContextCompat.getColor(context, R.color.color_white));
        tvItem.setBackground(ContextCompat.getDrawable(context, R.drawable.tool_left_selector));
        tvItem.setText(value);
        tvItem.setGravity(Gravity.CENTER);
        return tvItem;
    }


    /**
     * 子对象点击事件回调
     * @param <T> 泛型
     */
    public interface NormalPopupWindowOnItemClickCallback<T>{
        /**
         * Receives the item of the tapped row, typed as the list's element type.
         */
        void itemClick(T data);
    }
}
