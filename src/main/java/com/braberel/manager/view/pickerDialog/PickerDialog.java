/*
 * Wraps a single-column wheel picker in a full-width dialog that returns a typed item from a list.
 * Callers chain the setters, call build to apply them and then show; each setter except an
 * equal-text setSourceList clears the built flag, and show throws until build runs again. The
 * wheel displays each item's getDisplayColumn text, kept in a parallel string list, and the
 * positive button hands back the item at the wheel's current index. setSourceList compares display
 * texts so that reloading the same texts skips replacing the wheel adapter.
 */
package com.braberel.manager.view.pickerDialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.braberel.manager.R;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.uitls.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class PickerDialog<T extends IPickerDisplayColumn> extends Dialog {
    private List<T> pickSourceList;
    private List<String> pickSourceDisplayList;
    private TextView tvNegative, tvPositive;
    private WheelView pickerView;
    private TextView tvTitle;

    private String title;
    private boolean isNegativeVisible = false;//默认不显示
    private boolean hasBuild = false;
    /**
     * Records whether the last setSourceList matched the previous display texts; build reads it to
     * skip reinstalling the adapter.
     */
    private boolean isEqual = false;

    public interface DialogButtonClickListener<T> {
        void onClick(View view, T selectedItem);
    }

    private DialogButtonClickListener<T> positiveOnClickListener;
    private DialogButtonClickListener<T> negativeOnClickListener;

    public PickerDialog(Context context) {
        super(context, R.style.ValidDatePickerDialogStyle);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Width is set from the application's displayWidth value rather than from the layout.
            lp.width = LMmanagerApplicaotion.displayWidth;
            dialogWindow.setAttributes(lp);
        }
        // Touches outside do not close the dialog, but the back key still cancels it.
        setCanceledOnTouchOutside(false);
        setCancelable(true);
        initContentView();
    }



    private void initContentView() {
        setContentView(R.layout.layout_picker_dialog);
        tvNegative = findViewById(R.id.negative);
        tvPositive = findViewById(R.id.positive);
        tvTitle = findViewById(R.id.tv_title);
        pickerView = findViewById(R.id.picker);
        pickerView.setCyclic(false);
    }

    public PickerDialog<T> setPositiveOnClickListener(DialogButtonClickListener<T> dialogButtonClickListener) {
        // Each setter clears the built flag first, so changing anything after build requires
        // another build before show.
        updateCustom();
        this.positiveOnClickListener = dialogButtonClickListener;
        return this;
    }

    public PickerDialog<T> setNegativeOnClickListener(DialogButtonClickListener<T> dialogButtonClickListener) {
        updateCustom();
        this.negativeOnClickListener = dialogButtonClickListener;
        return this;
    }

    public PickerDialog<T> setNegativeVisible(boolean visible) {
        updateCustom();
        this.isNegativeVisible = visible;
        return this;
    }

    public PickerDialog<T> setTitle(String title) {
        updateCustom();
        this.title = title;
        return this;
    }

    public PickerDialog<T> setSourceList(List<T> pickSourceList) {
        // Skips the update when the new list counts as equal to the current one. In that case the
        // built flag stays and build() does not reset the wheel adapter; only the items are taken over.
        isEqual = compareList(pickSourceDisplayList, pickSourceList);
        // When the texts match, the existing list is refilled with the new objects, so the
        // positive button returns them even though the wheel keeps its adapter.
        if (isEqual && this.pickSourceList != null && pickSourceList != null) {
            this.pickSourceList.clear();
            this.pickSourceList.addAll(pickSourceList);
        }
        if (!isEqual) {
            updateCustom();
            // Both lists are created together the first time, which is why only the display list
            // is checked.
            if (pickSourceDisplayList == null) {
                pickSourceDisplayList = new ArrayList<>();
                this.pickSourceList = new ArrayList<>();
            }
            pickSourceDisplayList.clear();
            this.pickSourceList.clear();
            this.pickSourceList.addAll(pickSourceList);
            for (T item : pickSourceList) {
                pickSourceDisplayList.add(item.getDisplayColumn());
            }
        }
        return this;
    }

    public PickerDialog<T> build() {
        buildCustom();
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        }
        // A new adapter is installed only for a non-empty list whose texts differ from the
        // previous ones; an empty list leaves any earlier adapter in place.
        if(!ListUtils.isListEmpty(pickSourceDisplayList) && !isEqual){
            ArrayWheelAdapter adapter = new ArrayWheelAdapter<>(pickSourceDisplayList, 5);
            pickerView.setAdapter(adapter);
        }
        tvNegative.setVisibility(isNegativeVisible ? View.VISIBLE : View.GONE);
        // The negative listener is attached only when the button is visible, and it always
        // receives a null item.
        if(isNegativeVisible){
            tvNegative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if(negativeOnClickListener != null){
                        negativeOnClickListener.onClick(v, null);
                    }
                }
            });
        }
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (positiveOnClickListener != null) {
                    try {
                        //因为当数据源为空的时候，该控件仍然显示第一项，但是会返回-1作为初始项，此时-1不能作为数据源下表进行数据获取，会造成数组越界
                        int currentItem = pickerView.getCurrentItem();
                        // Example: with an empty list the wheel reports -1, index 0 is used,
                        // get(0) throws and the exception is caught, so the positive listener is
                        // not called.
                        positiveOnClickListener.onClick(v, pickSourceList.get(currentItem < 0? 0 : currentItem));
                    }catch (IndexOutOfBoundsException e){
                        e.printStackTrace();
                    }
                }
            }
        });
        return this;
    }

    @Override
    public void show() {
        if (!hasBuild) {
            // Stops the dialog from showing with settings that were changed but not yet applied by
            // build.
            throw new IllegalStateException("PickerDialog has no BUILD before showDialog");
        }
        super.show();
    }

    /**
     * Both empty counts as equal. Otherwise the sizes must match and every display value of the
     * new list must match the old one at the same position.
     */
    private <T extends IPickerDisplayColumn> boolean compareList(List<String> list1, List<T> list2){
        if(ListUtils.isListEmpty(list1) && ListUtils.isListEmpty(list2)){
            return true;
        }
        if(ListUtils.isListEmpty(list1) || ListUtils.isListEmpty(list2)){
            return false;
        }else{
            if(list1.size() != list2.size()){
                return false;
            }else{
                // Example: old texts A, B and new items showing A then C differ at index 1, so the
                // result is false and build replaces the adapter.
                for (int i = 0; i < list2.size(); i++) {
                    String title = list2.get(i).getDisplayColumn();
                    if(!TextUtils.equals(list1.get(i), title)){
                        return false;
                    }
                }
                return true;
            }
        }
    }

    /**
     * 更新针对dialog的逻辑
     */
    private void updateCustom() {
        // Called by each setter; setSourceList calls it only when the texts differ.
        hasBuild = false;
    }

    /**
     * build完成的逻辑
     */
    private void buildCustom() {
        // Only build sets this, which lets show proceed.
        hasBuild = true;
    }

}
