/*
 * Specialises SharedParkingFragment for the full order list. It supplies the endpoint path, adds a
 * car-status filter and an entrance-time filter to each request, and reports the total to the host
 * activity. The filter dialog is built on the first tap. Confirming it reads both choices, marks
 * the data for clearing if either choice changed, shows the refresh spinner and reloads. Totals
 * reach the host only when the host implements Listener, which onAttach checks.
 */
package com.braberel.manager.ui.sharedparking;

import android.content.Context;
import android.text.TextUtils;

import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SharedParkingAllFragment extends SharedParkingFragment implements FilterDialogConfirmListener {

    /**
     * Created lazily by filter and then reused, so the dialog keeps the user's earlier choices.
     */
    private GeneralFilterDialog filterDialog;
    private static final String FILTER_SECTION_STATUS = "车辆状态";
    private static final String FILTER_SECTION_TIME = "入场时间";
    /**
     * Both filters start at "-1", the value carried by the first option of each dialog section.
     */
    private String carStatus = "-1";
    private String entranceTime = "-1";
    private Listener listener;

    public static SharedParkingAllFragment newInstance() {
        SharedParkingAllFragment instance = new SharedParkingAllFragment();
        return instance;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_car_parking_all;
    }

    @Override
    protected String getApiUrl() {
        return "sharedPark/order";
    }

    @Override
    protected void addExtraParams(Map<String, String> params) {
        // Empty or null values are left out of the request instead of being sent blank.
        if (!TextUtils.isEmpty(carStatus)) {
                params.put("parkStatus", carStatus);
        }
        if (!TextUtils.isEmpty(entranceTime)) {
            params.put("timeType", entranceTime);
        }
    }

    @OnClick(R.id.button_filter)
    public void filter() {
        if (filterDialog == null) {
            setupFilterDialog();
        }
        // Checked again after setup so show is never called on a missing dialog.
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    private void setupFilterDialog() {
        filterDialog = new GeneralFilterDialog(mContext, this);

        List<MenuTypeBean> carStatusList = new ArrayList<>();
        carStatusList.add(new MenuTypeBean("全部", "-1"));
        carStatusList.add(new MenuTypeBean("未入场", "0"));
        carStatusList.add(new MenuTypeBean("已入场", "1"));
        carStatusList.add(new MenuTypeBean("已出场", "2"));
        // The section title is also the key that confirm uses to read the chosen value back.
        filterDialog.addSection(FILTER_SECTION_STATUS, carStatusList);

        List<MenuTypeBean> entranceTimeList = new ArrayList<>();
        entranceTimeList.add(new MenuTypeBean("全部", "-1"));
        entranceTimeList.add(new MenuTypeBean("今日", "1"));
        entranceTimeList.add(new MenuTypeBean("本周", "2"));
        filterDialog.addSection(FILTER_SECTION_TIME, entranceTimeList);
    }

    @Override
    public void confirm() {
        String newCarStatus = filterDialog.getOptionFor(FILTER_SECTION_STATUS);
        String newEntranceTime = filterDialog.getOptionFor(FILTER_SECTION_TIME);
        // A change in either section marks the old rows for clearing. For example, status moving
        // from "-1" to "1" with the time unchanged gives true.
        shouldClearData = !StringUtils.newString(newCarStatus).equals(carStatus)
                || !StringUtils.newString(newEntranceTime).equals(entranceTime);
        // The new values are stored as returned by the dialog, and addExtraParams reads them on
        // the next request.
        carStatus = newCarStatus;
        entranceTime = newEntranceTime;
        // Shows the swipe spinner before refresh() starts the reload.
        refreshLayout.setRefreshing(true);
        refresh();
    }

    @Override
    protected void setTotal(int total) {
        // With no Listener host the total is dropped.
        if (listener != null) {
            listener.onAllTotalGet(total);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            // The host is found only through the Context passed to onAttach; a host that is not a
            // Listener leaves listener null.
            listener = (Listener) context;
        }
    }

    public interface Listener {
        void onAllTotalGet(int total);
    }
}
