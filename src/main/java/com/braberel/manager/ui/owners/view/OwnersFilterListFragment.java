/*
 * Adds a swipe-to-refresh layout and a filter dialog on top of the shared owners list. Tapping the
 * filter button snapshots the current status and group, then shows a dialog built once through
 * setupFilterDialog. If the next refresh fails, refreshFailed rolls the dialog and both fields
 * back to that snapshot. Swipe gestures go to refresh(), and the refreshing callbacks toggle the
 * spinner.
 */
package com.braberel.manager.ui.owners.view;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.braberel.manager.ui.panel.newui.dialog.PanelDialog;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.wishare.butlerforbaju.R;

public abstract class OwnersFilterListFragment extends OwnersListFragment implements SwipeRefreshLayout.OnRefreshListener, FilterDialogConfirmListener {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    protected PanelDialog filterDialog;
    /**
     * The list's filters, set by the subclass's confirm. A failed load puts them back with the
     * dialog's last state.
     */
    protected String status;
    /**
     * group starts as an empty string, while status starts as null.
     */
    protected String group = "";
    private String lastStatus;
    private String lastGroup;

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.universal_refresh_recycler_with_filter_layout;
    }

    @Override
    protected void setContent() {
        super.setContent();
        refreshLayout.setOnRefreshListener(this);
    }

    @OnClick(R.id.button_filter)
    public void filter() {
        // Kept with the dialog's own last state, which a failed load restores.
        lastStatus = status;
        lastGroup = group;
        // The dialog is created lazily on the first tap only, and setupFilterDialog runs just that
        // once, so later taps reuse the same dialog object.
        if (filterDialog == null) {
            filterDialog = new PanelDialog(mContext, this);
            setupFilterDialog();
        }
        filterDialog.show();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void showRefreshing() {
        // The null check covers calls that arrive before binding or after unbind. The isRefreshing
        // check skips a redundant toggle.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void dismissRefreshing() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void refreshFailed(String errorMessage) {
        super.refreshFailed(errorMessage);
        // If no dialog was ever created, the filters were never changed and there is nothing to
        // roll back.
        if (filterDialog != null) {
            filterDialog.resetToLastState();
            status = lastStatus;
            group = lastGroup;
        }
    }

    protected abstract void setupFilterDialog();
}
