/*
 * Builds the dropdown for ConditionInputView: one centered row per item, 44dp high, with 1px
 * divider views between rows, each row passing its item to the callback. The popup wraps its
 * content, takes focus, closes on outside touch and reports dismissal to the given listener.
 */
package com.braberel.manager.view.conditionInputView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.braberel.manager.R;
import com.braberel.manager.uitls.DisplayUtil;

import java.util.List;

public class ConditionPopupWindow {

    public static PopupWindow conditionPopupWindow(final Context context, List<ConditionPopBean> itemList, final ConditionPopupWinClickCallBack callBack, PopupWindow.OnDismissListener onDismissListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_condition_dialog, null);
        final PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        // The empty BitmapDrawable gives the window a background, which PopupWindow relies on to
        // close on outside touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(context.getResources(),(Bitmap) null));
        popupWindow.setAnimationStyle(R.style.popup_anim_style);
        LinearLayout ll_item = view.findViewById(R.id.ll_item);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                , DisplayUtil.dip2px(context,44));
        LinearLayout.LayoutParams lpLine = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        int position = 0;
        for(final ConditionPopBean item:itemList){
            final String value = item.getName();
            TextView tvItem = newItemButton(context,value);
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The popup does not close itself on a row tap; the callback decides, and
                    // ConditionInputView dismisses it for types 1 to 3.
                    callBack.itemClick(item);
                }
            });
            ll_item.addView(tvItem, lp);

            // The divider check uses positions: every item except the last one gets a divider
            // under it.
            if(++position < itemList.size()){
                View viewLine=new View(context);
                viewLine.setBackground(ContextCompat.getDrawable(context,R.color.back_white_divider));
                ll_item.addView(viewLine,lpLine);
            }
        }
        popupWindow.setOnDismissListener(onDismissListener);

        return popupWindow;
    }

    private static TextView newItemButton(Context context, String value) {
        TextView tvItem = new TextView(context);
        // getDimension already returns pixels, so the size is set with COMPLEX_UNIT_PX to avoid
        // scaling it twice.
        tvItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_large));
        tvItem.setTextColor(ContextCompat.getColor(context, R.color.color_white));
        tvItem.setBackground(ContextCompat.getDrawable(context,R.drawable.tool_left_selector));
        tvItem.setText(value);
        tvItem.setGravity(Gravity.CENTER);
        return tvItem;
    }
}
