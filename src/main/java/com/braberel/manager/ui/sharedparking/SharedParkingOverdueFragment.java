/*
 * Lists overdue shared-parking orders through the parent SharedParkingFragment, which this
 * subclass feeds with its layout, the "sharedPark/order/overtime" path and an extra sortType
 * request parameter. The sort button opens a dialog that is built on first use. Picking an entry
 * stores a new sortType and starts the parent's refresh. Totals reported back through setTotal are
 * passed to the host activity, but only when that activity implements Listener, which onAttach
 * checks.
 */
package com.braberel.manager.ui.sharedparking;

import android.content.Context;
import android.content.DialogInterface;

import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.widget.GeneralSortDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SharedParkingOverdueFragment extends SharedParkingFragment {

    private GeneralSortDialog sortDialog;
    /**
     * Holds the 1-based position of the chosen dialog entry, so "1" matches the first entry and is
     * the order used before the user picks one.
     */
    private String sortType = "1";
    private Listener listener;

    public static SharedParkingOverdueFragment newInstance() {
        SharedParkingOverdueFragment fragment = new SharedParkingOverdueFragment();
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_car_parking_overdue;
    }

    @Override
    protected String getApiUrl() {
        return "sharedPark/order/overtime";
    }

    @Override
    protected void addExtraParams(Map<String, String> params) {
        params.put("sortType", sortType);
    }

    @OnClick(R.id.button_sort)
    public void sort() {
        // The dialog is created on the first click only and reused afterwards, so the chosen entry
        // list is fixed for the fragment's life.
        if (sortDialog == null) {
            setupSortDialog();
        }

        sortDialog.show();
    }

    private void setupSortDialog() {
        List<String> sortData = Arrays.asList("逾期时长 ↓", "逾期时长 ↑", "入场时间 ↓", "入场时间 ↑");
        sortDialog = new GeneralSortDialog(mContext, sortData, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // which is 0-based, so picking the third entry (which = 2) sends sortType "3".
                String newSortType = String.valueOf(which + 1);
                // True only when the order really changes; picking the entry already in use sets
                // the inherited flag to false.
                shouldClearData = !newSortType.equals(sortType);
                sortType = newSortType;
                refreshLayout.setRefreshing(true);
                refresh();
            }
        });
    }

    @Override
    protected void setTotal(int total) {
        // Without a Listener host the total is dropped.
        if (listener != null) {
            listener.onOverdueTotalGet(total);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    public interface Listener {
        void onOverdueTotalGet(int total);
    }
}
