/*
 * Hosts the maintenance task list fragment under a custom title bar and switches between a normal
 * browsing state and an assignment edit state. The fragment is added under a fixed tag, with the
 * status passed as an extra, and every button looks it up again by that tag. The assign button
 * works in two steps: the first tap enters edit mode and disables it, and a later tap, once the
 * fragment reports a selection, asks the fragment to choose an executor. Through
 * AssignTaskListener the fragment reports selection changes and a successful assignment, and
 * success returns the bar to its normal state.
 */
package com.braberel.manager.ui.maintain;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.core.util.SpecificPermissionManager;
import com.braberel.manager.ui.maintain.bean.MaintBean;
import com.braberel.manager.uitls.UIHelper;
import com.wishare.butlerforbaju.R;

import java.util.List;

public class MaintMainActivity extends BaseActivity implements MaintListFragment.AssignTaskListener {
    public static final String ARG_BEAN = "maintBean";
    private static final String FRAGMENT_TAG = "maint_home";
    private static final String EXTRA_STATUS = "status";

    @BindView(R.id.backButton)
    View backButton;
    @BindView(R.id.searchButton)
    View searchButton;
    @BindView(R.id.filterButton)
    View filterButton;
    @BindView(R.id.cancelButton)
    View cancelButton;
    @BindView(R.id.assignButton)
    TextView assignButton;
    @BindView(R.id.titleView)
    TextView titleView;
    @BindView(R.id.filter_container)
    FrameLayout filterViewContainer;

    /**
     * True between the first assign tap and a cancel or a successful assignment; it decides what
     * the assign button does.
     */
    private boolean inEditMode = false;

    public static void start(Context context, String status) {
        Intent starter = new Intent(context, MaintMainActivity.class);
        starter.putExtra(EXTRA_STATUS, status);
        UIHelper.jump(context, starter);
    }

    /**
     * This entry passes no status extra, so the fragment is created with a null status.
     */
    public static void startForResult(Context context, int requestCode) {
        UIHelper.jumpForResult(context, MaintMainActivity.class, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maint_main);
        ButterKnife.bind(this);

        // Users without the maintenance assign permission never see the assign button, so they
        // cannot enter edit mode.
        if (SpecificPermissionManager.hasDeviceMaintAssignPermission()) {
            assignButton.setVisibility(View.VISIBLE);
        } else {
            assignButton.setVisibility(View.GONE);
        }

        // The fragment is registered under FRAGMENT_TAG; getFragment finds it by that tag, and
        // each caller checks the result for null.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container,
                        MaintListFragment.newInstance(false, getIntent().getStringExtra(EXTRA_STATUS)), FRAGMENT_TAG)
                .commit();
    }

    private MaintListFragment getFragment() {
        return (MaintListFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
    }

    @OnClick(R.id.filterButton)
    public void onFilterClick() {
        MaintListFragment fragment = getFragment();
        // The filter dialog toggles only while the fragment is shown, and it is drawn into the
        // activity's filter container.
        if (fragment != null && fragment.isVisible()) {
            fragment.toggleFilterDialog(filterViewContainer);
        }
    }

    @OnClick(R.id.searchButton)
    public void onSearchClick() {
        MaintListFragment fragment = getFragment();
        if (fragment != null) {
            fragment.goSearch();
        }
        // Starting a search also closes any open filter view.
        dismissFilterView();
    }

    @OnClick(R.id.titleBar)
    public void onTitleBarClick() {
        dismissFilterView();
    }

    private void dismissFilterView() {
        MaintListFragment fragment = getFragment();
        if (fragment != null) {
            fragment.dismissFilterView();
        }
    }

    @OnClick(R.id.backButton)
    public void onBackClick() {
        onBackPressed();
    }

    @OnClick(R.id.assignButton)
    public void onAssignButtonClick() {
        if (inEditMode) {
            MaintListFragment fragment = getFragment();
            if (fragment != null && fragment.isVisible()) {
                fragment.goChooseExecutor();
            }
        } else {
            // The first tap only switches to edit mode; the button stays disabled until
            // onSelectedTaskListChange reports at least one selected task.
            assignButton.setText(R.string.device_patrol_choose_executor);
            assignButton.setEnabled(false);
            setTitleBarEditState();
        }
    }

    @OnClick(R.id.cancelButton)
    public void onCancelButtonClick() {
        // Restores the button text and enabled state from before edit mode, then resets the bar
        // and the fragment.
        assignButton.setText(R.string.device_patrol_assign_task);
        assignButton.setEnabled(true);
        setTitleBarNormalState();
    }

    private void setTitleBarEditState() {
        inEditMode = true;
        backButton.setVisibility(View.GONE);
        searchButton.setVisibility(View.GONE);
        filterButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        titleView.setText(R.string.device_patrol_title_in_edit_mode);
        MaintListFragment fragment = getFragment();
        if (fragment != null && fragment.isVisible()) {
            fragment.setInEditMode(true);
        }
    }

    private void setTitleBarNormalState() {
        inEditMode = false;
        backButton.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.VISIBLE);
        filterButton.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        titleView.setText(R.string.device_maint_title);
        MaintListFragment fragment = getFragment();
        if (fragment != null && fragment.isVisible()) {
            fragment.setInEditMode(false);
        }
    }

    @Override
    public void onSelectedTaskListChange(List<? extends MaintBean> selectedTaskList, boolean isAllSelected) {
        // Enabled only when one or more tasks are selected; the all-selected flag has no effect
        // here.
        assignButton.setEnabled(selectedTaskList.size() > 0);
    }

    @Override
    public void onAssignSuccess() {
        // A successful assignment leaves edit mode exactly as a cancel does.
        onCancelButtonClick();
    }
}
