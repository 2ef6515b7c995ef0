/*
 * Shows one inspection device and its inspection items, loaded from the local SQLite cache by the
 * number passed in the launching intent, and sends item taps to a detail or execution screen
 * depending on each item's status. refresh() runs getDataFromCache on an io thread; that step also
 * recomputes and saves a LatestInspectionItem for every inspection point in the list. setupViews
 * then fills the views on the main thread. getDataFromCache needs offlineHelper and setupViews
 * needs adapter, and both are created in setContent. When the execution screen returns RESULT_OK,
 * the screen reloads and passes RESULT_OK on to its own caller.
 */
package com.braberel.manager.ui.inspection;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.ui.decoration.bean.DecorationFeedBackBean;
import com.braberel.manager.ui.inspection.adapter.InspectionItemAdapter;
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean;
import com.braberel.manager.ui.inspection.bean.InspectionDeviceBean_Table;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.braberel.manager.ui.inspection.bean.InspectionItemBean_Table;
import com.braberel.manager.ui.inspection.bean.LatestInspectionItem;
import com.braberel.manager.ui.inspection.utils.InspectionHelper;
import com.braberel.manager.ui.inspection.utils.InspectionOfflineHelper;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ChooseInspectionTaskActivity extends BaseTitleLoadViewActivity {
    /**
     * Request code for ToInspectTaskDetailActivity; onActivityResult reacts only to this code
     * combined with RESULT_OK.
     */
    private static final int REQUEST_DO_INSPECTION = 1;

    /**
     * Extra keys written by getStartIntent and read back in setContent, refresh, getDataFromCache
     * and setupViews, so both sides must use the same constants.
     */
    private static final String EXTRA_INSPECT_NUM = "inspectNum";
    private static final String EXTRA_INSPECT_TYPE = "inspectType";
    private static final String EXTRA_INSPECT_KEYWORD = "inspectKeyword";
    private static final String EXTRA_CONNECTED = "connected";

    @BindView(R.id.serial_number)
    TextView serialNumberView;
    @BindView(R.id.connection_state)
    TextView connectionStateView;
    @BindView(R.id.installed_location)
    TextView installedLocationView;
    /**
     * This id is resolved from a different R class than the other views, and the binding class
     * must look it up with the same one.
     */
    @BindView(com.wishare.butlerforbaju.R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.sn_title)
    TextView snTitleView;
    private InspectionItemAdapter adapter;
    /**
     * Obtained in setContent and used on the io thread by getDataFromCache to read the filtered
     * item list.
     */
    private InspectionOfflineHelper offlineHelper;

    /**
     * Passes the filter type, keyword and Bluetooth connection state through the intent, and the
     * fragment receives the result under requestCode.
     */
    public static void startForResult(Fragment fragment, String inspectNum, String filterType, String keyword, boolean connected, int requestCode) {
        Intent intent = getStartIntent(fragment.getContext(), inspectNum, filterType, keyword, connected);
        UIHelper.jumpForResult(fragment, intent, requestCode);
    }

    public static void start(Context context, String inspectNum) {
        // Null type and keyword with connected false, so a device that is not a QR-code device
        // shows the not-connected state text and colour.
        Intent intent = getStartIntent(context, inspectNum, null, null, false);
        UIHelper.jump(context, intent);
    }

    private static Intent getStartIntent(Context context, String inspectNum, String inspectType, String inspectKeyword, boolean connected) {
        Intent intent = new Intent(context, ChooseInspectionTaskActivity.class);
        intent.putExtra(EXTRA_INSPECT_NUM, inspectNum);
        intent.putExtra(EXTRA_INSPECT_TYPE, inspectType);
        intent.putExtra(EXTRA_INSPECT_KEYWORD, inspectKeyword);
        intent.putExtra(EXTRA_CONNECTED, connected);
        return intent;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_choose_inspection_task;
    }

    @Override
    protected void setContent() {
        Logger.e("'##########'");
        offlineHelper = InspectionOfflineHelper.getInstance(this);
        final RecyclerView recyclerView = this.recyclerView;

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new InspectionItemAdapter();
        recyclerView.setAdapter(adapter);

        //获取指定的巡查点筛选类型
        final String inspectType = getIntent().getStringExtra(EXTRA_INSPECT_TYPE);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The callback's own adapter parameter shadows the field inside this scope, so the
                // field is reached through the outer instance.
                InspectionItemBean itemBean = ChooseInspectionTaskActivity.this.adapter.getItem(position);
                if (itemBean == null) return;
                String inspectLogId = StringUtils.newString(itemBean.getInspectLogId());
                String status = StringUtils.newString(itemBean.getInspectStatus());
                // Status "2" opens the read-only done-task detail, status "1" opens the execution
                // screen for a result, and any other status, including an empty one, only shows a
                // hint toast.
                if ("2".equals(status)) {
                    InspectedTaskDetailActivity.start(mContext, itemBean.getInspectSite(), inspectLogId);
                } else if ("1".equals(status)) {
                    //权限判断：筛选类型不为"1"且任务有执行人时，执行人必须是当前登录用户
                    if (!"1".equalsIgnoreCase(inspectType)) {
                        if (!TextUtils.isEmpty(itemBean.getExecutorId())) {
                            // Executor ids are compared case-insensitively against the logged-in
                            // user id.
                            if (!LMManagerSharePref.getUserId().equalsIgnoreCase(itemBean.getExecutorId())) {
                                CustomToast.makeToast(ChooseInspectionTaskActivity.this, "您不是该任务的执行人");
                                return;
                            }
                        }
                    }
                    Logger.e("########");
                    // The result arrives in onActivityResult under REQUEST_DO_INSPECTION.
                    ToInspectTaskDetailActivity.startForResult(mContext, itemBean.getInspectSite(), inspectLogId, REQUEST_DO_INSPECTION);
                } else {
                    CustomToast.makeToast(mContext, getString(R.string.hint_to_upload_inspection_clicked));
                }
            }
        });
    }

    @Override
    protected void refresh() {
        String inspectNum = getIntent().getStringExtra(EXTRA_INSPECT_NUM);
        // Without a device number there is nothing to query, so the screen closes before any
        // loading starts.
        if (TextUtils.isEmpty(inspectNum)) {
            UIHelper.finish(this);
            return;
        }

        // Database work runs on an io thread and view updates on the main thread. When no device
        // matches, the null mapped value becomes an error under RxJava 2, so only a stack trace is
        // printed and setupViews is not called.
        Disposable disposable =
                Single.just(inspectNum)
                        .map(new Function<String, InspectionDeviceBean>() {
                            @Override
                            public InspectionDeviceBean apply(String s) throws Exception {
                                return getDataFromCache(s);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<InspectionDeviceBean>() {
                            @Override
                            public void accept(InspectionDeviceBean inspectionDeviceBean) throws Exception {
                                setupViews(inspectionDeviceBean);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });

        compositeDisposable.add(disposable);
    }

    private InspectionDeviceBean getDataFromCache(String inspectNum) {
        // querySingle returns one matching row or null.
        InspectionDeviceBean deviceBean =
                SQLite
                        .select()
                        .from(InspectionDeviceBean.class)
                        .where(InspectionDeviceBean_Table.inspectNum.eq(inspectNum))
                        .querySingle();
        if (deviceBean != null) {
            String inspectType = getIntent().getStringExtra(EXTRA_INSPECT_TYPE);
            String inspectKeyword = getIntent().getStringExtra(EXTRA_INSPECT_KEYWORD);
            // The item list is filtered by the type and keyword from the intent, but the
            // latest-time pass below queries every cached item of each point, not only the
            // filtered ones.
            List<InspectionItemBean> inspectList = offlineHelper
                    .getInspectionItemsFromCache(inspectNum, inspectType, inspectKeyword);
            deviceBean.setInspectList(inspectList);
            // A DbException from the latest-time pass is swallowed so the device and its items
            // still reach setupViews.
            try {
                findAllInspectionPoints(inspectList);
            } catch (DbException ignored) {
            }
        }
        return deviceBean;
    }

    private void setupViews(InspectionDeviceBean deviceBean) {
        if (deviceBean == null) return;
        serialNumberView.setText(deviceBean.getInspectNum());
        // In the QR branch the connection state text is fixed and its colour is never set. Only
        // the Bluetooth branch uses the connected flag, which is fixed at launch and does not
        // follow later connection changes.
        if (StringUtils.newString(deviceBean.getInspectMethod()).equals("2")) {  //二维码
            snTitleView.setText("二维码编号：");
            connectionStateView.setText("二维码已验证");
        } else {  //蓝牙
            snTitleView.setText("蓝牙编号：");
            boolean connected = getIntent().getBooleanExtra(EXTRA_CONNECTED, false);
            connectionStateView.setText(InspectionHelper.getConnectionStateText(connected));
            connectionStateView.setTextColor(InspectionHelper.getConnectionStateTextColor(connected));
        }
        installedLocationView.setText(StringUtils.newString(deviceBean.getLocation()));
        // setNewData replaces the adapter's whole list on every refresh.
        adapter.setNewData(deviceBean.getInspectList());
    }

    /**
     * 将缓存中新获取的巡查点中的“已完成”和“待上传”的巡查设施点的最新巡查时间保存到信息中
     *
     * @param itemBeanList 所有巡查点的列表
     * @throws DbException 数据库异常
     */
    private void findAllInspectionPoints(List<InspectionItemBean> itemBeanList) throws DbException {
        // Collects the distinct point ids in the order they first appear, then runs one
        // latest-time query per id. For example, items with point ids A, B, A give the list A, B
        // and two queries. The contains check is linear, so deduplication grows quadratically with
        // list size.
        if (itemBeanList == null || itemBeanList.size() == 0) return;

        List<String> pointIdList = new ArrayList<>();
        for (InspectionItemBean itemBean : itemBeanList) {
            String pointId = itemBean.getInspectPointId();
            if (!pointIdList.contains(pointId)) {
                pointIdList.add(pointId);
            }
        }
        for (String pointId : pointIdList) {
            findAndCacheLatestInspectionTimeFor(pointId);
        }
    }

    private void findAndCacheLatestInspectionTimeFor(String inspectionPointId) throws DbException {
        List<InspectionItemBean> list = SQLite.select()
                .from(InspectionItemBean.class)
                .where(InspectionItemBean_Table.inspectPointId.eq(inspectionPointId))
                .queryList();
        // A point with no cached items saves no LatestInspectionItem.
        if (list.size() == 0) return;

        // A new record is built on each call, so the time and period come only from the items
        // queried here.
        LatestInspectionItem latestInspectionItem = new LatestInspectionItem();
        latestInspectionItem.setInspectPointId(inspectionPointId);

        // Status "2" items contribute their realEndTime, and status "1" items contribute the
        // completeTime of the feedback record whose id is the item's log id. Items with other
        // statuses are ignored. The period is taken only while no time has been recorded yet, so
        // later items change just the time. For example, completed items with span 7 at an earlier
        // time and span 3 at a later time end with the later time and period 7.
        for (InspectionItemBean itemBean : list) {
            String status = StringUtils.newString(itemBean.getInspectStatus());
            if (status.equals("2")) {  //已完成
                String fromSever = latestInspectionItem.getTime();
                String fromCache = itemBean.getRealEndTime();
                String newTime;
                if (TextUtils.isEmpty(fromSever)) {
                    newTime = fromCache;
                    latestInspectionItem.setPeriod(StringUtils.toInt(itemBean.getTimespan()));
                } else {
                    // max keeps the current value whenever either time fails to parse.
                    newTime = max(fromSever, fromCache);
                }
                latestInspectionItem.setTime(newTime);
            } else if (status.equals("1")) {  //待上传
                String logId = StringUtils.newString(itemBean.getInspectLogId());

                //对应巡查记录的反馈表中找到反馈记录，获取当时巡查结束的时间
                DecorationFeedBackBean feedBackBean =
                        LMmanagerApplicaotion.dbUtils.findById(DecorationFeedBackBean.class, logId);
                // A status "1" item whose feedback record is missing leaves the time and period
                // unchanged.
                if (feedBackBean != null) {
                    String fromServer = latestInspectionItem.getTime();
                    String fromSeftrWork = feedBackBean.getCompleteTime();
                    String newTime;
                    if (TextUtils.isEmpty(fromServer)) {
                        newTime = fromSeftrWork;
                        latestInspectionItem.setPeriod(StringUtils.toInt(itemBean.getTimespan()));
                    } else {
                        newTime = max(fromServer, fromSeftrWork);
                    }
                    latestInspectionItem.setTime(newTime);
                }
            }
        }

        // The record is stamped with the current community from the login state before it is
        // saved.
        latestInspectionItem.setCommunityId(LoginInfoManager.INSTANCE.getCurrentCommunityId());
        FlowManager.getModelAdapter(LatestInspectionItem.class).save(latestInspectionItem);
    }

    private String max(String time1, String time2) {
        // A new formatter is created on each call; SimpleDateFormat instances are not thread-safe,
        // and this method runs on an io thread.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date date1 = formatter.parse(time1);
            Date date2 = formatter.parse(time2);
            // Returns time2 only when it is strictly later. Equal times, or a parse failure of
            // either value, return time1; for example, when time2 is one second after time1, time2
            // is returned.
            if (date2.after(date1)) {
                return time2;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time1;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads the device so finished items show their new status, and marks this screen's own
        // result OK for its caller.
        if (requestCode == REQUEST_DO_INSPECTION && resultCode == Activity.RESULT_OK) {
            refresh();
            setResult(Activity.RESULT_OK);
        }
    }

    @Override
    protected String getTitleString() {
        return "巡查点选择";
    }
}
