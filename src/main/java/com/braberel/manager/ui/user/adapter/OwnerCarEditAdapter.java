/*
 * Binds each car record to a row whose GridPasswordView shows the plate number, and fills in the
 * park card type and number. The same plate-change listener passed to the constructor is attached
 * to every row's grid.
 */
package com.braberel.manager.ui.user.adapter;

import android.text.TextUtils;
import android.util.Log;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.XKeyboardView;
import com.braberel.manager.R;
import com.braberel.manager.model.bean.CarInfoBean1;

/**
 * Description：编辑车辆信息
 */

public class OwnerCarEditAdapter extends BaseQuickAdapter<CarInfoBean1> {
    private XKeyboardView viewKeyboard;
    private GridPasswordView.OnPasswordChangedListener onPasswordChangedListener;
    private XKeyboardView.IOnKeyboardListener IOnKeyboardListener;

    public OwnerCarEditAdapter(XKeyboardView viewKeyboard, GridPasswordView.OnPasswordChangedListener onPasswordChangedListener) {
        super(R.layout.item_owner_car, null);
        this.viewKeyboard = viewKeyboard;
        this.onPasswordChangedListener = onPasswordChangedListener;
    }


    @Override
    protected void convert(BaseViewHolder helper, CarInfoBean1 item) {
        GridPasswordView gpvPlateNumber = helper.getView(R.id.gpvPlateNumber);
        // The adapter position is handed over with the listener so a plate edit can be traced back
        // to the car in that row.
        gpvPlateNumber.setOnPasswordChangedListener(onPasswordChangedListener,helper.getAdapterPosition());
        // The grid starts empty; an empty plate number leaves it empty.
        gpvPlateNumber.clearPassword();
        if (!TextUtils.isEmpty(item.getPlateNumber())) {
            gpvPlateNumber.appendPassword(item.getPlateNumber());
        }
        // Debug logging only; it has no effect on the row.
        Log.i("demo", "ownerCarBean.getParkAddress()-->" + item.getParkAddress());
        // Taps on check_vehicle go to the adapter's child-click listener instead of being handled
        // here.
        helper.addOnClickListener(R.id.check_vehicle);
        helper.setText(R.id.input_car_cardType, item.getParkCardType());
        helper.setText(R.id.input_car_cardNum, item.getParkCardNumber());
    }
}
