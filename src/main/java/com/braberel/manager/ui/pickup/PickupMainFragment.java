/*
 * Extends the pickup order list with a status filter, a sort choice and a search entry, and feeds
 * both choices into each list request through getExtraParams. Confirming the filter or picking a
 * sort reloads the list. If that reload fails, onRefreshFailed rolls both dialogs and the stored
 * choices back to their previous state. lastSortItem holds the sort that was in force before the
 * sort dialog opened, so a failed reload can restore it.
 */
package com.braberel.manager.ui.pickup;

import android.content.DialogInterface;
import android.text.TextUtils;

import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.pickup.constant.QRCodeStatus;
import com.braberel.manager.ui.pickup.constant.SortItem;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.braberel.manager.view.filterDialogView.GeneralFilterDialog;
import com.braberel.manager.widget.GeneralSortDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PickupMainFragment extends PickupOrderListFragment implements FilterDialogConfirmListener {

    /**
     * Section key used both to add the status section and to read its selection back.
     */
    private static final String FILTER_SECTION_STATUS = "状态";

    private GeneralFilterDialog filterDialog;
    private GeneralSortDialog sortDialog;

    /**
     * Index into SortItem.values(); 1 selects the second entry as the initial sort.
     */
    private int defaultSortIndex = 1;
    private SortItem sortItem;
    private SortItem lastSortItem;
    /**
     * Empty means no status filter, so getExtraParams leaves qrcodeStatus out of the request.
     */
    private String status = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.pickup_main_fragment;
    }

    @Override
    protected void setContent() {
        super.setContent();
        setupFilterDialog();
        setupSortDialog();
    }

    private void setupFilterDialog() {
        filterDialog = new GeneralFilterDialog(mContext, this);
        List<MenuTypeBean> statusList = new ArrayList<>();
        // Every status except INVALID becomes an option, labelled with its text and carrying its
        // numeric value as the string sent to the server.
        for (QRCodeStatus qrCodeStatus : QRCodeStatus.values()) {
            if (qrCodeStatus != QRCodeStatus.INVALID) {
                statusList.add(new MenuTypeBean(qrCodeStatus.getText(), String.valueOf(qrCodeStatus.getValue())));
            }
        }
        filterDialog.addSection(FILTER_SECTION_STATUS, statusList);
    }

    private void setupSortDialog() {
        List<String> sortData = new ArrayList<>();
        for (SortItem item : SortItem.values()) {
            sortData.add(item.getName());
        }
        sortDialog = new GeneralSortDialog(mContext, sortData, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // which is the row index, and sortData was built in SortItem.values() order, so
                // the index maps straight back to the enum.
                sortItem = SortItem.values()[which];
                refresh();
            }
        });
        sortDialog.setDefaultSelected(defaultSortIndex);
        sortItem = SortItem.values()[defaultSortIndex];
        lastSortItem = sortItem;
    }

    /**
     * status is read after the reset, so it matches what the filter dialog now shows.
     */
    @Override
    protected void onRefreshFailed() {
        filterDialog.resetToLastState();
        sortDialog.resetToLastState();
        status = filterDialog.getOptionFor(FILTER_SECTION_STATUS);
        sortItem = lastSortItem;
    }

    @Override
    public Map<String, String> getExtraParams() {
        Map<String, String> extraParams = new HashMap<>();
        // sortItem is always sent; setupSortDialog sets it, so it is non-null once setContent has
        // run.
        extraParams.put("sortItem", String.valueOf(sortItem.getValue()));
        if (!TextUtils.isEmpty(status)) {
            extraParams.put("qrcodeStatus", status);
        }
        return extraParams;
    }

    @OnClick(R.id.search_view)
    public void search() {
        UIHelper.jump(this, PickupSearchActivity.class);
    }

    @OnClick(R.id.icon_filter)
    public void showFilterDialog() {
        filterDialog.show();
    }

    @OnClick(R.id.icon_sort)
    public void showSortDialog() {
        // Remember the current sort before the user can change it, so onRefreshFailed can undo a
        // choice whose reload failed.
        lastSortItem = sortItem;
        sortDialog.show();
    }

    @Override
    public void confirm() {
        // Takes the confirmed option and reloads; if the reload fails, onRefreshFailed restores
        // the previous option.
        status = filterDialog.getOptionFor(FILTER_SECTION_STATUS);
        refresh();
    }
}
