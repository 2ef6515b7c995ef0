/*
 * Form screen that assigns a car and a driver to a work order. On start it fetches the registered
 * cars for the work order id taken from the launch extras, then builds a picker of their plate
 * numbers; picking one fills the plate field and records the chosen car. The confirm button checks
 * the car, then the driver's name, then the phone, and if all pass it submits the dispatch; on
 * success it posts AddDispatchCarEvent and closes. The car list and the picker exist only after
 * the fetch emits, which is why the plate tap handler checks for them.
 */
package com.wi.share.yi.sheng.huo.bus.application.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.wi.share.common.lang.Strings;
import com.wi.share.common.ui.activity.BaseActivity;
import com.wi.share.common.util.CollectionVerify;
import com.wi.share.model.base.event.ModelEventBus;
import com.wi.share.xiang.yuan.entity.CarListDto;
import com.wi.share.xiang.yuan.entity.event.AddDispatchCarEvent;
import com.wi.share.xiang.yuan.manager.PublicCarManager;
import com.wi.share.yi.sheng.huo.bus.application.R;
import com.wi.share.yi.sheng.huo.bus.application.R2;
import com.wi.share.yi.sheng.huo.bus.application.helper.ApplicationHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加派车信息
 */
public class AddDispatchCarInformationActivity extends BaseActivity {
    @BindView(R2.id.et_car_num)
    TextView etCarNum;
    @BindView(R2.id.et_name)
    EditText etName;
    @BindView(R2.id.et_phone)
    EditText etPhone;
    @BindView(R2.id.et_remarks)
    EditText etRemarks;
    @BindView(R2.id.tv_determine)
    TextView tvDetermine;
    /**
     * Read from the extras with -1 as the fallback when the key is absent, and passed unchanged to
     * both the car list request and the dispatch request.
     */
    private String workOrderId;
    /**
     * -1 means no plate has been picked; the picker callback sets it to the chosen index, and
     * confirm checks it together with selectCar.
     */
    private int selectPosition = -1;
    private OptionsPickerView carNumberPickerView;
    /**
     * Stays null until the car fetch emits; the plate tap handler treats null or empty as having
     * no cars.
     */
    private List<CarListDto> carList;
    private PublicCarManager publicCarManager;
    private CarListDto selectCar;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_add_dspatch_car_information;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);
        workOrderId = extras.getString("workOrderId", "-1");
    }

    @Override
    protected void initViewsAndEvents(Bundle savedInstanceState) {
        setTitle("添加派车信息");
        publicCarManager = new PublicCarManager();
        // Until this request emits, carList is null, so a tap on the plate field shows the
        // no-plate message instead of a picker.
        publicCarManager.carList(workOrderId).subscribe(new BaseObserver<List<CarListDto>>() {
            @Override
            public void onNext(final List<CarListDto> carListDto) {
                super.onNext(carListDto);
                carList = carListDto;
                // carNumList is built in the same order as carListDto, so one picker index selects
                // both the plate text and its car: picking index 1 of [car A, car B] shows B's
                // number and sets selectCar to B.
                final ArrayList<String> carNumList = new ArrayList<>();
                for (CarListDto listDto : carListDto) {
                    carNumList.add(listDto.getCarNum());
                }
                carNumberPickerView = new OptionsPickerView.Builder(mContext, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        selectPosition = options1;
                        etCarNum.setText(getString(R.string.formart_string, carNumList.get(options1)));
                        // Changes the field's text colour once a plate has been chosen.
                        etCarNum.setTextColor(Color.parseColor("#1B1C33"));
                        selectCar = carListDto.get(options1);
                    }
                }).setCancelColor(Color.parseColor("#8D8E9A"))
                        .setSubmitColor(Color.parseColor("#FF571A"))
                        .setSubCalSize(16)
                        .setTitleText("选择车牌")
                        .setTitleSize(12)
                        .setTextColorCenter(Color.parseColor("#1B1C33"))
                        .setTitleColor(Color.parseColor("#5E5E66"))
                        .build();
                // A single list gives the picker one column, and the callback reads only options1.
                carNumberPickerView.setPicker(carNumList);
            }
        });
    }

    /**
     * 车牌选择
     */
    @OnClick(R2.id.et_car_num)
    public void onEtCarNumClicked() {
        // Checks the fetched list first, so a missing or empty list shows a message instead of a
        // picker.
        if (!CollectionVerify.isEffective(carList)) {
            showMsg("暂无车牌");
            return;
        }
        // The picker is built in the same callback that fills carList, so once the list check
        // passes it is normally present.
        if (carNumberPickerView != null) {
            // Hides the soft keyboard, which may still be open from the text fields, before the
            // picker is shown; this step is skipped when the decor view or its window token is not
            // available.
            View v = getWindow().peekDecorView();
            if (v != null && v.getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            carNumberPickerView.show();
        }
    }

    /**
     * 确认
     */
    @OnClick(R2.id.tv_determine)
    public void onTvDetermineClicked() {
        // Each value is trimmed first, so a name made only of spaces becomes empty before the
        // blank check.
        String driverName = etName.getText().toString().trim();
        String driverPhone = etPhone.getText().toString().trim();
        String remarks = etRemarks.getText().toString().trim();
        // The checks stop at the first failure and show one message, in this order: a chosen car,
        // a name, a phone number, then the phone format; remarks may be left empty.
        if (selectCar == null || selectPosition == -1) {
            showMsg("请选择已登记的车牌");
            return;
        }
        if (Strings.isBlank(driverName)) {
            showMsg("请输入司机姓名");
            return;
        }
        if (Strings.isBlank(driverPhone)) {
            showMsg("请输入司机手机号码");
            return;
        }
        if (!ApplicationHelper.isMatchPhone(driverPhone)) {
            showMsg("请输入正确的手机号码");
            return;
        }

        // The request carries the chosen car's id, not the picker index.
        publicCarManager.dispatchCar(driverName, driverPhone, selectCar.getId(), workOrderId, remarks).subscribe(new BaseObserver<Boolean>() {
            @Override
            public void onNext(Boolean aBoolean) {
                super.onNext(aBoolean);
                showMsg("成功");
                // Posted before finish so that anything subscribed to AddDispatchCarEvent hears
                // about the new dispatch.
                ModelEventBus.post(new AddDispatchCarEvent());
                finish();
            }
        });
    }
}
