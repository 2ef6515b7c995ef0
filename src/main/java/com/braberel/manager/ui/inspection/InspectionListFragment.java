/*
 * Base screen for the inspection task lists: it sets up the list, keeps the current filter state
 * (group, type, plan finish time, keyword) and calls the subclass's onRefresh when that state
 * changes. The filter dialog is built lazily on the first filter() call, and subclasses can add
 * sections to it and report their own changes through hook methods. Executor assignment starts
 * with goChooseExecutor, and the choice comes back in onActivityResult. Depending on isChooseAll,
 * it either assigns every task that matches the current filters or only the tasks selected in the
 * adapter. After a successful response, the to-do list subclass also writes the new executor to
 * the local database, then the list is refreshed and the host activity is told. setContent must
 * run before any method that uses adapter.
 */
package com.braberel.manager.ui.inspection;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.app.BaseFragment;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.db.AppDatabase;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.model.bean.MenuTypeBean;
import com.braberel.manager.ui.inspection.adapter.InspectionManagementAdapter;
import com.braberel.manager.ui.inspection.api.InspectionService;
import com.braberel.manager.ui.inspection.bean.InspectionExecutorSomeSubmitBean;
import com.braberel.manager.ui.inspection.bean.InspectionExecutorSubmitBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean_Table;
import com.braberel.manager.ui.inspection.bean.InspectionPatrolExecutorBean;
import com.braberel.manager.ui.inspection.inter.AssignTasksListener;
import com.braberel.manager.ui.inspection.utils.PlanFinishTime;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DateUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.EmptyViewHelper;
import com.braberel.manager.uitls.JSONHelper;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.view.customDialog4Inspection.InspectionDialog;
import com.braberel.manager.view.filterDialogView.FilterDialogConfirmListener;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Method;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.raizlabs.android.dbflow.structure.database.transaction.FastStoreModelTransaction;
import com.wishare.butlerforbaju.R;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：代办，已办的父类
 */

public abstract class InspectionListFragment extends BaseFragment implements FilterDialogConfirmListener, InspectionManagementAdapter.OnSelectedItemsChangeListener {

    /**
     * Request code that goSearch passes when it opens the search screen.
     */
    protected static final int REQUEST_CODE_SEARCH = 0x0004;
    /**
     * Argument key read in setContent. When it is true, setInEditMode leaves pull-to-refresh as it
     * is.
     */
    protected static final String EXTRA_IS_SEARCH = "isSearch";
    /**
     * Section keys used both to add sections in setupFilterDialog and to read the chosen options
     * in confirm, so the two uses must stay identical.
     */
    private final static String FILTER_SECTION_GROUP = "组团";
    private final static String FILTER_SECTION_TYPE = "巡查类型";
    /**
     * Stays null until filter() first builds it, and is then reused for every later show.
     */
    protected InspectionDialog filterDialog;
    /**
     * An empty value means no group restriction. Only confirm changes it, and it is sent in the
     * assign-all request and matched against blockName in the local update.
     */
    protected String filterGroupId = "";
    protected String filterType = "";
    /**
     * 搜索的字符串
     */
    protected String keyword = "";
    /**
     * Created in setContent. setInEditMode, toggleAll, search and confirmExecutorForSelectedTasks
     * use it without a null check.
     */
    protected InspectionManagementAdapter adapter;
    private View emptyView;
    /**
     * Set by the host before goChooseExecutor. When the chooser returns, it decides between
     * assigning all filtered tasks and assigning only the selected ones.
     */
    private boolean isChooseAll;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    //是否为搜索页
    protected boolean isSearch = false;
    /**
     * Plan finish time filter taken from the dialog in confirm. A value of 0 is sent as an empty
     * string in the assign-all request.
     */
    private int timetype = 0;
    /**
     * The only request code that onActivityResult handles.
     */
    private static final int REQUEST_CODE_CHOOSE_EXECUTOR = 0x773;

    @Override
    protected int getLayoutResId() {
        return com.braberel.manager.R.layout.inspection_fragment_list;
    }


    @Override
    protected void setContent() {
        //adapter初始化
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The transparent divider has zero size for every row except the last, which gets
        // margin_xsmall pixels. With 5 items only position 4 gets the gap, so it works as bottom
        // padding.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .showLastDivider()
                .sizeProvider((position, parent) -> {
                    if (position == (adapter.getItemCount() - 1)) {
                        return mContext.getResources().getDimensionPixelSize(com.braberel.manager.R.dimen.margin_xsmall);
                    }
                    return 0;
                })
                .colorResId(com.braberel.manager.R.color.transparent)
                .build());

        adapter = new InspectionManagementAdapter();
        adapter.setOnSelectedItemsChangeListener(this);
        emptyView = EmptyViewHelper.createEmptyView(mContext, recyclerView, com.braberel.manager.R.drawable.icon_inspection_no_data, com.braberel.manager.R.string.no_inspection_task);
        // Stays invisible until showEmptyView is called.
        emptyView.setVisibility(View.INVISIBLE);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);
        // Without arguments, isSearch stays false.
        if (getArguments() != null) {
            isSearch = getArguments().getBoolean(EXTRA_IS_SEARCH, false);
        }
    }

    //获取当前Activity的监听
    private AssignTasksListener getAssignTasksListener() {
        // Host activities may implement the listener but don't have to, so callers must handle the
        // null result.
        if (getActivity() != null && getActivity() instanceof AssignTasksListener) {
            return ((AssignTasksListener) getActivity());
        }
        return null;
    }

    @Override
    public void onChange(List<InspectionItemBean> selectedTasks, boolean isAllSelected) {
        try {
            AssignTasksListener assignTasklistener = getAssignTasksListener();
            if (assignTasklistener != null) {
                Log.i("demo", "onChange_selectedTasks-->" + selectedTasks.size());
                // Passes the selection and the all-selected flag to the host. Nothing happens if
                // the host doesn't implement the listener.
                assignTasklistener.onSelectedTaskListChange(selectedTasks,isAllSelected);
            }
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    // 列表数据有无
    public boolean hasData() {
        if (adapter != null) {
            // Returns false before setContent has run (adapter is still null) and when the loaded
            // list is empty.
            return !ListUtils.isListEmpty(adapter.getData());
        }
        return false;
    }

    //是否可分派
    public void setInEditMode(boolean shouldAssign) {
        adapter.setInEditMode(shouldAssign);
        // Outside the search page, pull-to-refresh is off while edit mode is on and comes back
        // when edit mode ends.
        if (!isSearch) {
            // 不允许下拉刷新
            refreshLayout.setEnabled(!shouldAssign);
        }
    }

    //分派参数
    public void setChooseAll(boolean isChooseAll) {
        this.isChooseAll = isChooseAll;
    }

    //分派执行者
    public void goChooseExecutor() {
        // The chosen executor comes back in onActivityResult under REQUEST_CODE_CHOOSE_EXECUTOR.
        InspectionChooseExecutorActivity.startForResult(this, REQUEST_CODE_CHOOSE_EXECUTOR);
    }

    //全选操作
    public void toggleAll() {
        adapter.toggleAll();
    }

    //空视图
    protected void showEmptyView() {
        if (!emptyView.isShown()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    //筛选框
    protected void dismissFilterView() {
        if (filterDialog != null) {
            filterDialog.dismiss();
        }
    }

    //筛选框
    public void filter() {
        if (filterDialog == null) {
            setupFilterDialog();
        }
        if (filterDialog != null) {
            filterDialog.show();
        }
    }

    //筛选框构造
    private void setupFilterDialog() {
        filterDialog = new InspectionDialog(mContext, this);
        // The group section is added only when the stored group JSON is non-empty. The type
        // section is always added.
        String groups = LMManagerSharePref.getMenuGroup(mContext);
        if (!TextUtils.isEmpty(groups)) {
            List<MenuTypeBean> groupList = new ArrayList<>(JSONHelper.fromJsonList(groups, MenuTypeBean.class));
            filterDialog.addSection(FILTER_SECTION_GROUP, groupList);
        }
        List<MenuTypeBean> typeList = new ArrayList<>();
        // The codes "1", "2" and "3" become filterType, which is sent to the server and compared
        // with inspectType locally.
        typeList.add(new MenuTypeBean("园区巡查", "1"));
        typeList.add(new MenuTypeBean("空关房巡查", "2"));
        typeList.add(new MenuTypeBean("装修巡查", "3"));
        filterDialog.addSection(FILTER_SECTION_TYPE, typeList);
        // Hook for subclasses to add sections, such as the plan finish time section that confirm
        // reads.
        addExtraFilterSection();
    }

    //代办，已办子类实现
    protected void addExtraFilterSection() {

    }

    @Override
    public void confirm() {
        // A refresh happens only when a value differs from the stored one. Example: the group is
        // unchanged and the type goes from "" to "2", so filterType becomes "2" and onRefresh runs
        // once.
        String newGroupId = StringUtils.newString(filterDialog.getOptionFor(FILTER_SECTION_GROUP));
        String newFilterType = StringUtils.newString(filterDialog.getOptionFor(FILTER_SECTION_TYPE));
        // Defaults to PlanFinishTime.ALL.value when that section gives no number. A change in
        // timetype alone triggers a refresh only if isExtraFilterParamChanged reports it.
        timetype = StringUtils.toInt(filterDialog.getOptionFor("计划完成时间"), PlanFinishTime.ALL.value);
        boolean shouldRefresh = false;

        if (!newGroupId.equals(filterGroupId)) {
            shouldRefresh = true;
            filterGroupId = newGroupId;
        }

        if (!newFilterType.equals(filterType)) {
            shouldRefresh = true;
            filterType = newFilterType;
        }

        // ORed in so that a change in a subclass's own section also causes a reload.
        shouldRefresh |= isExtraFilterParamChanged();
        if (shouldRefresh) {
            onRefresh();
        }
    }

    protected boolean isExtraFilterParamChanged() {
        return false;
    }

    //搜索
    public void search(String keyword) {
        // An empty keyword clears the list and shows the empty view. It leaves the stored keyword
        // unchanged and doesn't reload.
        if (!TextUtils.isEmpty(keyword)) {
            this.keyword = keyword;
            onRefresh();
        } else {
            adapter.setNewData(null);
            showEmptyView();
        }
    }

    public void goSearch() {
        BuriedPointUtils.onEvent("patrolmanager_list_search");
        // isInspected tells the search screen which list it was opened from. The base class
        // returns false, and subclasses may override it.
        SearchInspectionActivity.Companion.startForResult(this, isInspected(), REQUEST_CODE_SEARCH);
    }

    protected boolean isInspected() {
        return false;
    }

    //刷新
    protected abstract void onRefresh();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and so are results that arrive before setContent has
        // created the adapter.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (adapter == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_CODE_CHOOSE_EXECUTOR:
                final InspectionPatrolExecutorBean chooseResult = InspectionChooseExecutorActivity.getExecutor(data);
                if (isChooseAll) {

                    // Returns without a request when no executor was chosen or its id is empty.
                    if (chooseResult == null) {
                        return;
                    }
                    final String id = chooseResult.getId();
                    if (id == null || id.isEmpty()) {
                        return;
                    }

                    // Sends the current filters instead of task ids, so every task matching group,
                    // type and finish time goes to the executor. The second field is always empty,
                    // and timetype 0 becomes "".
                    final InspectionExecutorSubmitBean submit = new InspectionExecutorSubmitBean(
                            filterGroupId,
                            "",
                            filterType,
                            timetype == 0 ? "" : String.valueOf(timetype),
                            id);

                    // Both the success callback and the error callback dismiss this dialog.
                    final Dialog progressDialog = DialogManager.showProgressDialog(mContext, null);
                    // The request and doOnNext run on the io scheduler, so the database write
                    // happens off the main thread. After observeOn, the subscriber runs first
                    // (dismiss, then onAssignSuccess), and only then does doAfterNext call
                    // onRefresh.
                    RetrofitManager.createService(InspectionService.class)
                            .assignAllTasks(submit)
                            .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                            .subscribeOn(Schedulers.io())
                            .doOnNext(baseResp -> {
                                // Only the to-do list copies the assignment into its local cache.
                                // The update repeats the server-side filters so that the same rows
                                // change.
                                if (this instanceof ToInspectListFragment) {
                                    final String communityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
                                    FlowManager.<AppDatabase>getDatabase(AppDatabase.class).executeTransaction(databaseWrapper -> {
                                        // Starts from every cached task in the current community
                                        // whose inspectType isn't "1". The filters below narrow it
                                        // further.
                                        final Where<InspectionItemBean> update = SQLite
                                                .update(InspectionItemBean.class)
                                                .set(InspectionItemBean_Table.executorId.eq(id),
                                                        InspectionItemBean_Table.executorUserName.eq(chooseResult.getUserName()),
                                                        InspectionItemBean_Table.executorUserMobile.eq(chooseResult.getMobileNum()))
                                                .where(InspectionItemBean_Table.communityId.eq(communityId))
                                                .and(InspectionItemBean_Table.inspectType.isNot("1"));

                                        if (!TextUtils.isEmpty(filterGroupId)) {
                                            update.and(InspectionItemBean_Table.blockName.eq(filterGroupId));
                                        }
                                        // A "1" type filter, combined with isNot("1") above,
                                        // matches no rows.
                                        if (!TextUtils.isEmpty(filterType)) {
                                            update.and(InspectionItemBean_Table.inspectType.eq(filterType));
                                        }
                                        // TODAY matches rows whose date(planEndTime) equals
                                        // today's date, and TOMORROW matches one day ahead. Any
                                        // other value that isn't ALL adds no date condition.
                                        if (timetype != PlanFinishTime.ALL.value) {
                                            String time = null;
                                            if (timetype == PlanFinishTime.TODAY.value) {
                                                time = DateUtils.getNowDate();
                                            } else if (timetype == PlanFinishTime.TOMORROW.value) {
                                                time = DateUtils.getBeforeAndAfterDate(1);
                                            }
                                            if (time != null) {
                                                update.and(new Method("date", InspectionItemBean_Table.planEndTime).is(time));
                                            }
                                        }
                                        // Runs through the transaction's own database wrapper, so
                                        // it is part of that transaction.
                                        update.execute(databaseWrapper);
                                    });
                                }
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .doAfterNext(baseResp -> onRefresh())
                            .subscribe(baseResp -> {
                                DialogManager.dismiss(progressDialog);
                                final AssignTasksListener listener = getAssignTasksListener();
                                if (listener != null) {
                                    listener.onAssignSuccess();
                                }
                            }, new ErrorConsumer() {
                                @Override
                                public void onError(BaseResp baseResp) {
                                    // On failure the dialog closes and the server message is
                                    // shown. There is no refresh and no onAssignSuccess call.
                                    DialogManager.dismiss(progressDialog);
                                    CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                                }
                            });
                } else {
                    // When not choosing all, only the tasks currently selected in the adapter are
                    // assigned.
                    confirmExecutorForSelectedTasks(chooseResult);
                }
                break;
        }
    }

    /**
     * Returns without a request and without a progress dialog when no executor was chosen, the id
     * is empty or no task is selected.
     */
    private void confirmExecutorForSelectedTasks(InspectionPatrolExecutorBean chooseResult) {
        if (chooseResult == null) {
            return;
        }
        final String id = chooseResult.getId();
        if (id == null || id.isEmpty()) {
            return;
        }
        final List<InspectionItemBean> selectedTasks = adapter.getSelectedTasks();
        if (selectedTasks.isEmpty()) {
            return;
        }
        // The request carries each selected task's inspectLogId, in the adapter's selection order.
        final List<String> selectedTaskIds = new ArrayList<>(selectedTasks.size());
        for (InspectionItemBean selectedTask : selectedTasks) {
            selectedTaskIds.add(selectedTask.getInspectLogId());
        }
        final InspectionExecutorSomeSubmitBean submit = new InspectionExecutorSomeSubmitBean(selectedTaskIds, id);
        final Dialog progressDialog = DialogManager.showProgressDialog(mContext, null);
        RetrofitManager.createService(InspectionService.class)
                .assignTasks(submit)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .subscribeOn(Schedulers.io())
                .doOnNext(baseResp -> {
                    // Sets the new executor fields on the selected beans, then saves them all in
                    // one batched update transaction.
                    if (this instanceof ToInspectListFragment) {
                        for (InspectionItemBean selectedTask : selectedTasks) {
                            selectedTask.setExecutorId(id);
                            selectedTask.setExecutorUserName(chooseResult.getUserName());
                            selectedTask.setExecutorUserMobile(chooseResult.getMobileNum());
                        }
                        FlowManager.<AppDatabase>getDatabase(AppDatabase.class).executeTransaction(FastStoreModelTransaction
                                .updateBuilder(FlowManager.getModelAdapter(InspectionItemBean.class))
                                .addAll(selectedTasks)
                                .build());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterNext(baseResp -> onRefresh())
                .subscribe(baseResp -> {
                    DialogManager.dismiss(progressDialog);
                    final AssignTasksListener listener = getAssignTasksListener();
                    if (listener != null) {
                        listener.onAssignSuccess();
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        DialogManager.dismiss(progressDialog);
                        CustomToast.makeNetErrorToast(mContext, baseResp.getMsg());
                    }
                });
    }

    /**
     * Subclasses call this after loading a page. Only the first page (curPage of 1 or less)
     * reports its size to the host, so curPage 2 does nothing.
     */
    protected void onDataGet(int curPage, int size) {
        DataListener dataListener = getDataListener();
        if (dataListener != null && curPage <= 1) {
            dataListener.onRefreshDataGet(size);
        }
    }

    private DataListener getDataListener() {
        if (getActivity() != null && getActivity() instanceof DataListener) {
            return ((DataListener) getActivity());
        }
        return null;
    }

    /**
     * Implemented by the host activity if it wants the item count of each first page load.
     */
    public interface DataListener {
        void onRefreshDataGet(int size);
    }
}
