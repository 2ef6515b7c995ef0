/*
 * Shows one patrol route run, identified by the "logId" intent extra, with its ordered patrol
 * points, and lets the user start or take over the task, check the next point or review finished
 * ones. refresh fetches the detail with Retrofit; on success setupViews renders it and cacheData
 * writes it to the DBFlow tables or deletes this route's rows, while an error or empty response
 * falls back to getDetailFromCache. setupViews fills the header and action button, then builds one
 * row per point, choosing the row kind from the route status, isNextCheckPoint, isPointCheckable
 * and isPointToUpload. detailBean, patrolPointList, toCheckPointId and firstToCheckPointIndex are
 * shared state that the row builders read in that order. Returns from child screens and an upload
 * broadcast trigger refresh, and finish hands either RESULT_REFRESH_LIST or the current detail
 * back to the caller.
 */
package com.braberel.manager.ui.epatrol;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.core.db.AppDatabase;
import com.braberel.manager.core.offline.OfflineDataExtraInfoManager;
import com.braberel.manager.core.offline.OfflineDataType;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.dbuitls.DbException;
import com.braberel.manager.dbuitls.db.sqlite.Selector;
import com.braberel.manager.ui.epatrol.api.EPatrolService;
import com.braberel.manager.ui.epatrol.bean.PatrolKeyPointBean;
import com.braberel.manager.ui.epatrol.bean.PatrolKeyPointBean_Table;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean;
import com.braberel.manager.ui.epatrol.bean.PatrolPointDetailBean_Table;
import com.braberel.manager.ui.epatrol.bean.PatrolRouteDetailBean;
import com.braberel.manager.ui.epatrol.bean.PatrolRouteDetailBean_Table;
import com.braberel.manager.ui.epatrol.bean.ToUploadEPatrolPointBean;
import com.braberel.manager.ui.epatrol.utils.EPatrolHelper;
import com.braberel.manager.ui.report.bean.ToUploadReportBean;
import com.braberel.manager.ui.settings.UploadListActivity;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DeviceUtils;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.widget.LoadView;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * Implements LoadView.ReloadListener so the retry action of the load view's error state calls
 * reload.
 */
public class PatrolRouteDetailActivity extends BaseTitleLoadViewActivity implements LoadView.ReloadListener {

    /**
     * The two request codes let onActivityResult tell a return from the point check screen apart
     * from a return from the upload list.
     */
    private static final int REQUEST_CHECK_POINT = 1;
    private static final int REQUEST_TO_UPLOAD_LIST = 2;

    /**
     * Result sent to the caller when a take-over fails because the task has ended; its value 1
     * equals Activity.RESULT_FIRST_USER, so it never collides with RESULT_OK (-1).
     */
    public static final int RESULT_REFRESH_LIST = 1;
    /**
     * Reset to -1 at each list build and set by addDealingPointView to the list index of the first
     * row that is checkable and not awaiting upload; -1 means scrollToFirstToCheckPoint does
     * nothing.
     */
    private int firstToCheckPointIndex = -1; // 第一个待巡点的索引

    @BindView(R.id.top_layout)
    LinearLayout topLayout;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.route_name)
    TextView routeNameView;

    @BindView(R.id.icon_patrol_man_changed)
    ImageView patrolManChangedView;

    @BindView(R.id.patrol_status)
    TextView patrolStatusView;

    @BindView(R.id.plan_time)
    TextView planTimeView;

    @BindView(R.id.patrol_time)
    TextView patrolTimeView;

    @BindView(R.id.patrol_point_number)
    TextView patrolPointNumberView;

    @BindView(R.id.to_patrol_point_number)
    TextView toPatrolPointNumberView;

    @BindView(R.id.patrol_man)
    TextView patrolManView;

    @BindView(R.id.button_dial_patrol_man)
    LinearLayout dialPatrolManButton;

    @BindView(R.id.patrol_points_container)
    LinearLayout patrolPointsContainer;

    @BindView(R.id.button_begin_patrol_task)
    TextView beginPatrolButton;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private LoadView loadView;
    private EPatrolService apiService;
    private String routeLogId;
    /**
     * Null until the first network or cache load succeeds; most methods below read it without a
     * null check and rely on being called only after it is set.
     */
    private PatrolRouteDetailBean detailBean;
    private List<PatrolPointDetailBean> patrolPointList;
    /**
     * Set only when the task-ended dialog is confirmed; finish uses it to choose which result to
     * return.
     */
    private boolean isRefreshList = false;
    private BroadcastReceiver uploadAllCompleteReceiver;
    /**
     * Keeps the last value assigned: each list build overwrites it only when some point passes
     * isNextCheckPoint, and with several qualifying points the later one wins.
     */
    private String toCheckPointId;

    @Override
    protected String getTitleString() {
        return "路线详情";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_patrol_route_detail;
    }

    @Override
    protected void setContent() {
        // Without a log id nothing can be loaded, so the screen closes before any listener or
        // receiver is set up; onDestroy's null check covers the receiver that is then never
        // created.
        routeLogId = getIntent().getStringExtra("logId");

        if (TextUtils.isEmpty(routeLogId)) {
            UIHelper.finish(this);
            return;
        }

        // Pull-to-refresh calls refresh directly; refresh's onEnd callback is what stops the
        // spinner again.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The load view stays in its loading state until setupViews calls onloadFinish or a cache
        // miss switches it to the error state.
        loadView = LoadView.create(this);
        loadView.setReloadListener(this);
        loadView.onLoad();

        apiService = RetrofitManager.createService(EPatrolService.class);

        // 监听全部上传完成回调
        uploadAllCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The view may already be unbound when the broadcast arrives, so the refresh is
                // skipped in that case.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(true);
                    refresh();
                }
            }
        };
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        registerReceiver(uploadAllCompleteReceiver, new IntentFilter("com.wishare.butlerforbaju.broadcast.upload"));
    }

    @Override
    protected void refresh() {
        // reload, the broadcast receiver and onActivityResult all call this, so it must tolerate a
        // missing log id.
        if (TextUtils.isEmpty(routeLogId)) {
            return;
        }
        advanceEnqueue(apiService.getRouteLogDetail(routeLogId), new SimpleRetrofitCallback<SimpleResp<PatrolRouteDetailBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<PatrolRouteDetailBean>> call, SimpleResp<PatrolRouteDetailBean> resp) {
                // A successful call with no data is treated like a failure and falls back to the
                // cached copy instead of showing an empty screen.
                detailBean = resp.getData();
                if (detailBean != null) {
                    setupViews();
                    cacheData();
                } else {
                    getDetailFromCache();
                }
            }

            @Override
            public void onError(Call<SimpleResp<PatrolRouteDetailBean>> call, String errorCode, String message) {
                CustomToast.showError(mContext, message);
                // After the error toast the cached copy is still tried, so a user without network
                // sees the last stored detail.
                getDetailFromCache();
            }

            @Override
            public void onEnd(Call<SimpleResp<PatrolRouteDetailBean>> call) {
                // onEnd runs after either success or error, so the spinner is cleared on both
                // paths.
                if (refreshLayout != null && refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    /**
     * Looks up the cached route row by routeLogId on a background query; a miss puts the load view
     * into its error state, a hit replaces detailBean and renders it without writing it back to
     * the cache.
     */
    private void getDetailFromCache() {
        SQLite.select().from(PatrolRouteDetailBean.class)
                .where(PatrolRouteDetailBean_Table.routeLogId.eq(routeLogId))
                .async().querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback<PatrolRouteDetailBean>() {
            @Override
            public void onSingleQueryResult(QueryTransaction transaction, PatrolRouteDetailBean patrolRouteDetailBean) {
                if (patrolRouteDetailBean == null) {
                    loadView.onError();
                    return ;
                }
                detailBean = patrolRouteDetailBean;
                setupViews();
            }
        }).execute();
    }

    // 缓存路线详情、打点信息、关键点数据
    private void cacheData() {
        if (detailBean == null) {
            return;
        }

        // The work runs in an asynchronous DBFlow transaction: the route is cached only when the
        // current user is its patrol man and the status is "2" or "3"; in every other case this
        // route's cached rows are deleted.
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {

                String status = detailBean.getStatus();
                // Same status test as isPointCheckable and the take-over button branch in
                // setupViews, so only routes that can be patrolled here are kept offline.
                boolean isStatusRight = "2".equals(status) || "3".equals(status);
                if (isCurrentUserThePatrolMan() && isStatusRight) {
                    // 缓存前清除离线模块所有旧数据
                    LMmanagerApplicaotion.deleteCachedEPatrolData();

                    // 存入缓存时用当前的小区编号覆盖
                    String currentCommunityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
                    detailBean.setCommunityId(currentCommunityId);
                    FlowManager.getModelAdapter(PatrolRouteDetailBean.class).save(detailBean, databaseWrapper);

                    OfflineDataExtraInfoManager.INSTANCE.saveLastModifiedTime(OfflineDataType.EPATROL, "");

                    // With no point list the route row alone stays saved, and setupPatrolPointList
                    // later finds no point rows for it.
                    List<PatrolPointDetailBean> points = detailBean.getPoints();
                    if (points == null) {
                        return;
                    }
                    for (PatrolPointDetailBean point : points) {
                        // Each point is stamped with the route's log id so setupPatrolPointList
                        // and the delete branch can find it by routeLogId.
                        point.setRouteLogId(detailBean.getRouteLogId());
                        point.setRouteName(detailBean.getRouteName());
                        FlowManager.getModelAdapter(PatrolPointDetailBean.class).save(point, databaseWrapper);

                        List<PatrolKeyPointBean> patrolContents = point.getPatrolContents();
                        if (patrolContents == null) {
                            continue;
                        }
                        for (PatrolKeyPointBean patrolContent : patrolContents) {
                            // Key points are linked through pointLogId, which is the only key the
                            // delete branch uses to find them.
                            patrolContent.setPointLogId(point.getPointLogId());
                            FlowManager.getModelAdapter(PatrolKeyPointBean.class).save(patrolContent, databaseWrapper);
                        }
                    }
                } else {
                    // 非当前登录用户的巡更任务或不在进行中，删除其所有缓存数据
                    List<PatrolPointDetailBean> patrolPointDetailBeans = SQLite
                            .select(PatrolPointDetailBean_Table.pointLogId)
                            .from(PatrolPointDetailBean.class)
                            .where(PatrolPointDetailBean_Table.routeLogId.eq(routeLogId))
                            .queryList(databaseWrapper);
                    // Key point rows are reached only through their points' log ids, so those ids
                    // must be collected before the point rows are deleted below.
                    List<String> pointLogIdList = new ArrayList<>(patrolPointDetailBeans.size());
                    for (PatrolPointDetailBean pointDetailBean : patrolPointDetailBeans) {
                        pointLogIdList.add(pointDetailBean.getPointLogId());
                    }

                    // Deletes the route row, its point rows and then their key point rows using
                    // the ids gathered above.
                    Delete.table(PatrolRouteDetailBean.class,
                            PatrolRouteDetailBean_Table.routeLogId.eq(routeLogId));
                    Delete.table(PatrolPointDetailBean.class,
                            PatrolPointDetailBean_Table.routeLogId.eq(routeLogId));
                    Delete.table(PatrolKeyPointBean.class,
                            PatrolKeyPointBean_Table.pointLogId.in(pointLogIdList));
                }
            }
        }).error(new Transaction.Error() {
            // Failures are ignored; the screen already shows the fetched data, so a failed write
            // only affects later cache loads.
            @Override
            public void onError(Transaction transaction, Throwable throwable) {
            }
        }).execute();
    }

    /**
     * Renders detailBean into the header, the point list and the action button; both network and
     * cache paths end here.
     */
    private void setupViews() {
        if (loadView != null) {
            // Finishing the load state comes before the null check, so the spinner goes away even
            // when there is nothing to show.
            loadView.onloadFinish();
        }
        if (detailBean == null) {
            return;
        }
        routeNameView.setText(StringUtils.newString(detailBean.getRouteName()));

        String patrolStatus = detailBean.getStatus();
        // The changed-patrol-man icon depends on the route status and is hidden entirely when no
        // change is flagged.
        if (detailBean.isChange()) {
            patrolManChangedView.setImageResource(EPatrolHelper.getPatrolManChangedIcon(patrolStatus));
            patrolManChangedView.setVisibility(View.VISIBLE);
        } else {
            patrolManChangedView.setVisibility(View.GONE);
        }

        patrolStatusView.setText(EPatrolHelper.getStatusText(patrolStatus));
        patrolStatusView.setTextColor(EPatrolHelper.getStatusColor(patrolStatus));

        planTimeView.setText(EPatrolHelper.composePatrolTime(detailBean.getPlanBeginTime(),
                detailBean.getPlanEndTime()));

        patrolTimeView.setText(EPatrolHelper.composePatrolTime(detailBean.getActualTime(),
                detailBean.getFinishTime()));

        // Locale.CHINA keeps the %d digits fixed; for example pointCount 5 and notDoneCount 2 give
        // "共5个 - " and "未巡：2个".
        patrolPointNumberView.setText(String.format(Locale.CHINA, "共%d个 - ",
                detailBean.getPointCount()));
        toPatrolPointNumberView.setText(String.format(Locale.CHINA, "未巡：%d个",
                detailBean.getNotDoneCount()));

        String patrolManName = StringUtils.newString(detailBean.getDealUserName());
        patrolManView.setText(patrolManName);
        // The dial button follows the name only; dialPatrolMan checks the phone number separately
        // and does nothing when it is empty.
        if (TextUtils.isEmpty(patrolManName)) {
            dialPatrolManButton.setVisibility(View.GONE);
        } else {
            dialPatrolManButton.setVisibility(View.VISIBLE);
        }

        // May finish asynchronously when the points come from the database, so the rows can appear
        // after the button below is set.
        setupPatrolPointList(); // 设置打点列表

        // 是否显示 开始巡更任务 或 接手巡更任务 按钮
        if ("1".equals(patrolStatus)) {
            beginPatrolButton.setText("开始巡更任务");
            beginPatrolButton.setVisibility(View.VISIBLE);
        } else if (("2".equals(patrolStatus) || "3".equals(patrolStatus))) {
            if (isCurrentUserThePatrolMan()) {
                beginPatrolButton.setVisibility(View.GONE);
            } else {
                beginPatrolButton.setText("接手巡更任务");
                beginPatrolButton.setVisibility(View.VISIBLE);
            }
        } else {
            beginPatrolButton.setVisibility(View.GONE);
        }
    }

    /**
     * 有可巡更的点且当前用户是巡更人时才滚动
     */
    private void scrollToFirstToCheckPoint() {
        // The scroll is posted so it runs after layout, when the header and row heights are known.
        if (firstToCheckPointIndex != -1 && isCurrentUserThePatrolMan()) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    if (topLayout == null) {
                        return;
                    }
                    // The target is the bottom edge of the first checkable row: header height plus
                    // an 8dp gap plus the heights of rows 0..index, e.g. 400 + 24 + 3×150 = 874
                    // px; subtracting a 600 px viewport scrolls to 274 so that row sits at the
                    // bottom, and ScrollView clamps values outside its scroll range.
                    int firstToCheckPointViewY = topLayout.getHeight() + DeviceUtils.dip2px(mContext, 8.0F);
                    // Also bounded by the child count in case fewer rows exist than the index
                    // suggests.
                    for (int i = 0; i < firstToCheckPointIndex + 1 && i < patrolPointsContainer.getChildCount(); i++) {
                        firstToCheckPointViewY += patrolPointsContainer.getChildAt(i).getHeight();
                    }
                    scrollView.scrollTo(0, firstToCheckPointViewY - scrollView.getHeight());
                }
            });
        }
    }

    private void setupPatrolPointList() {
        // Old rows are removed first so a refresh rebuilds the list instead of appending to it.
        patrolPointsContainer.removeAllViews();

        patrolPointList = detailBean.getPoints();
        // Points from the detail are used directly; only an empty or missing list falls back to
        // the rows cacheData stored for this route.
        if (patrolPointList != null && patrolPointList.size() != 0) {
            doSetupPatrolPointList();
            return;
        }

        // 详情中没有巡更点时从数据库查询
        SQLite.select().from(PatrolPointDetailBean.class)
                .where(PatrolPointDetailBean_Table.routeLogId.eq(detailBean.getRouteLogId()))
                .async().queryListResultCallback(new QueryTransaction.QueryResultListCallback<PatrolPointDetailBean>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<PatrolPointDetailBean> tResult) {
                // The query result replaces the list; an empty result leaves the container empty.
                patrolPointList = tResult;
                doSetupPatrolPointList();
            }
        }).execute();
    }

    private void doSetupPatrolPointList() {
        if (patrolPointList == null || patrolPointList.size() == 0) {
            return;
        }
        String patrolRouteStatus = detailBean.getStatus();
        PatrolPointDetailBean lastPoint = null;
        String checkStatus;

        // Reset before the loop so addDealingPointView can record the first checkable row of this
        // build only.
        firstToCheckPointIndex = -1;
        for (PatrolPointDetailBean bean : patrolPointList) {
            checkStatus = StringUtils.newString(bean.getStatus());

            // 判断上一个点是否对本点有影响
            if (isNextCheckPoint(bean, lastPoint)) { //判断是否允许打点
                toCheckPointId = bean.getPointId();
            }
            // Updated for every point, so isNextCheckPoint always compares with the immediately
            // preceding point in list order.
            lastPoint = bean;

            // A route status outside "0" to "6" matches no branch and adds no row for any point,
            // leaving the list empty.
            if ("0".equals(patrolRouteStatus) || "1".equals(patrolRouteStatus)) { // 状态0、1：所有点不可巡更
                addNotCheckablePointView(bean);
            } else if ("2".equals(patrolRouteStatus) || "3".equals(patrolRouteStatus)) { // 状态2、3：已巡点显示为已巡，其它点按是否可巡更显示
                // Point status "1" or "2" is shown as done; any other value, including empty,
                // becomes a dealing row.
                if (checkStatus.equals("1") || checkStatus.equals("2")) {
                    addDonePointView(bean);
                } else {
                    addDealingPointView(bean);
                }
            } else if ("4".equals(patrolRouteStatus) || "5".equals(patrolRouteStatus)) { // 状态4、5：所有点都显示为已巡点
                addDonePointView(bean);
            } else if ("6".equals(patrolRouteStatus)) { // 状态6：显示已巡点、漏巡点
                if (checkStatus.equals("1") || checkStatus.equals("2")) {
                    addDonePointView(bean);
                } else {
                    addMissedPointView(bean);
                }
            }
        }

        // Called after the loop because the scroll offset needs every row before the target to be
        // in the container.
        scrollToFirstToCheckPoint();
    }

    /**
     * Picks the next point to check in ordered routes; e.g. statuses ["1","0","0"] with nothing
     * awaiting upload: point 0 fails as it is not "0", point 1 passes since its predecessor is
     * "1", point 2 fails since its predecessor is "0" with no upload, so point 1 is chosen. For
     * the first point lastPoint is null, so only its own status and uploads count.
     */
    private boolean isNextCheckPoint(PatrolPointDetailBean currentPoint, PatrolPointDetailBean lastPoint) {
        String lastPointCheckStatus = "";
        String lastPointLogId = "";
        if (lastPoint != null) {
            lastPointCheckStatus = StringUtils.newString(lastPoint.getStatus());
            lastPointLogId = StringUtils.newString(lastPoint.getPointLogId());
        }

        String currentCheckStatus = StringUtils.newString(currentPoint.getStatus());
        String currentPointLogId = StringUtils.newString(currentPoint.getPointLogId());

        /*
         * 当前点是待巡(0)且没有待上传数据，并且满足以下之一：
         * 1. 上一个点的状态不是待巡(0)
         * 2. 上一个点是待巡(0)，但已有待上传的数据
         */
        return (!lastPointCheckStatus.equals("0") || isPointToUpload(lastPointLogId))
                    && currentCheckStatus.equals("0")
                    && !isPointToUpload(currentPointLogId);
    }

    /**
     * Done rows use their own layout; tapping one opens DonePatrolPointDetailActivity with the
     * point's log id and type.
     */
    private void addDonePointView(final PatrolPointDetailBean pointBean) {
        View view = LayoutInflater.from(this).inflate(
                R.layout.patrol_point_list_done_item,
                patrolPointsContainer, false
        );
        patrolPointsContainer.addView(view);

        // 已经巡查的点 点击可以看详情
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DonePatrolPointDetailActivity.class);
                intent.putExtra("logId", pointBean.getPointLogId());
                intent.putExtra("patrolPointType", pointBean.getPatrolPointType());
                UIHelper.jump(mContext, intent);
            }
        });

        TextView pointNameView = view.findViewById(R.id.point_name);
        pointNameView.setText(StringUtils.newString(pointBean.getLocation()));

        TextView patrolManView = view.findViewById(R.id.patrol_man);
        patrolManView.setText(StringUtils.newString(pointBean.getDealUserName()));

        TextView checkTimeView = view.findViewById(R.id.check_time);
        checkTimeView.setText(StringUtils.newString(pointBean.getFinishTime()));

        ImageView exceptionIconView = view.findViewById(R.id.icon_exception);
        // Only point status "2" turns the exception icon visible.
        if (StringUtils.newString(pointBean.getStatus()).equals("2")) {
            exceptionIconView.setVisibility(View.VISIBLE);
        }

        View topIndicatorLine = view.findViewById(R.id.top_indicator_line);
        View bottomIndicatorLine = view.findViewById(R.id.bottom_indicator_line);
        View bottomIndicatorLine2 = view.findViewById(R.id.bottom_indicator_line2);
        View divider = view.findViewById(R.id.divider);

        // The list index positions the connector lines: the first row hides its top line, the last
        // hides both bottom lines and the divider, and a single-point list does both.
        int index = patrolPointList.indexOf(pointBean);
        if (index == 0) {
            topIndicatorLine.setVisibility(View.INVISIBLE);
        }
        if (index == patrolPointList.size() - 1) {
            bottomIndicatorLine.setVisibility(View.INVISIBLE);
            bottomIndicatorLine2.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Inflated with attachToRoot false and then added, so the row gets the container's layout
     * params; rows are appended in call order, which keeps child index equal to list index for the
     * scroll calculation.
     */
    private View createNormalPointView() {
        View view = LayoutInflater.from(this).inflate(
                R.layout.patrol_point_list_normal_item,
                patrolPointsContainer, false
        );
        patrolPointsContainer.addView(view);
        return view;
    }

    // 不可巡更的巡更点
    private void addNotCheckablePointView(PatrolPointDetailBean pointBean) {
        View view = createNormalPointView();

        TextView pointNameView = view.findViewById(R.id.point_name);
        pointNameView.setText(StringUtils.newString(pointBean.getLocation()));

        // Also used by the dealing and missed rows to trim the connector lines at the ends of the
        // list.
        handleEndPointView(view, pointBean);
    }

    /*
     * 可巡更(处理中)的巡更点，包括状态：
     * 1. 待巡点但可以巡更的点；
     * 2. 待巡点且已巡但还未上传的点；
     */
    private void addDealingPointView(PatrolPointDetailBean pointBean) {
        View view = createNormalPointView();

        TextView pointNameView = view.findViewById(R.id.point_name);
        pointNameView.setText(StringUtils.newString(pointBean.getLocation()));

        View bigIndicatorView = view.findViewById(R.id.big_indicator);

        // A row gets the large indicator when it can be checked now or has data awaiting upload;
        // otherwise it looks like a not-checkable row.
        boolean isPointCheckable = isPointCheckable(pointBean);
        boolean isPointToUpload = isPointToUpload(pointBean.getPointLogId());

        if (isPointCheckable || isPointToUpload) {
            bigIndicatorView.setVisibility(View.VISIBLE);

            // Only the first checkable row without pending uploads sets the scroll target; later
            // ones leave it unchanged.
            if (isPointCheckable && !isPointToUpload && firstToCheckPointIndex == -1) {
                firstToCheckPointIndex = patrolPointList.indexOf(pointBean);
            }

            // 如果是巡更任务负责人，则添加右侧按钮
            TextView button = view.findViewById(R.id.button);
            // Users who are not the patrol man see the indicator but no action button.
            if (isCurrentUserThePatrolMan()) {
                button.setVisibility(View.VISIBLE);

                if (isPointToUpload) { // 待上传点
                    button.setBackgroundResource(R.drawable.bg_ebf2ff_button);
                    button.setTextColor(ContextCompat.getColor(this, R.color.color_4285f4));
                    button.setText("待上传");
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Uses REQUEST_TO_UPLOAD_LIST so onActivityResult can refresh when the
                            // upload list closes.
                            UIHelper.jumpForResult(mContext, UploadListActivity.class, REQUEST_TO_UPLOAD_LIST);
                        }
                    });
                } else {
                    button.setBackgroundResource(R.drawable.bg_green_button);
                    button.setTextColor(Color.WHITE);
                    button.setText("去打点");
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ToCheckPatrolPointDetailActivity.class);
                            intent.putExtra("logId", pointBean.getPointLogId());
                            intent.putExtra("patrolPointType", pointBean.getPatrolPointType());
                            intent.putExtra("androidNum", pointBean.getAndroidNumber());
                            // Only points of type 3 receive the location, radius, position and
                            // camera extras.
                            if (3 == pointBean.getPatrolPointType()) {
                                intent.putExtra("latitude", pointBean.getLatitude());
                                intent.putExtra("longitude", pointBean.getLongitude());
                                intent.putExtra("radius", pointBean.getRadius());
                                intent.putExtra("position", pointBean.getPosition());
                                intent.putExtra("camera", pointBean.getCamera());
                            }
                            // Uses REQUEST_CHECK_POINT so a RESULT_OK return triggers a refresh.
                            UIHelper.jumpForResult(mContext, intent, REQUEST_CHECK_POINT);
                        }
                    });
                }
            }
        }

        handleEndPointView(view, pointBean);
    }

    // 是否有待上传的巡更点数据或报事数据
    private boolean isPointToUpload(String pointLogId) {
        ToUploadEPatrolPointBean toUploadBean = null;
        ToUploadReportBean toUploadReportBean = null;
        try {
            toUploadBean = LMmanagerApplicaotion.dbUtils.findById(ToUploadEPatrolPointBean.class, pointLogId);
            toUploadReportBean = LMmanagerApplicaotion.dbUtils.findFirst(
                    Selector.from(ToUploadReportBean.class)
                            .where("reportUrlType", "=", "3")
                            .where("epatrolType", "=", "2")
                            .where("epatrolPointLogId", "=", pointLogId)
            );
        } catch (DbException e) {
            e.printStackTrace();
        }

        return !(toUploadBean == null && toUploadReportBean == null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A successful check refreshes; any return from the upload list except RESULT_UPLOAD_ALL
        // also refreshes, and RESULT_UPLOAD_ALL does nothing here.
        if (requestCode == REQUEST_CHECK_POINT && resultCode == RESULT_OK) {
            // 打点成功，刷新信息
            refreshLayout.setRefreshing(true);
            refresh();
        } else if (requestCode == REQUEST_TO_UPLOAD_LIST && resultCode != UploadListActivity.RESULT_UPLOAD_ALL) {
            // 从待上传列表页返回，刷新信息
            refreshLayout.setRefreshing(true);
            refresh();
        }
    }

    // 漏巡的巡更点
    private void addMissedPointView(PatrolPointDetailBean pointBean) {
        View view = createNormalPointView();

        TextView pointNameView = view.findViewById(R.id.point_name);
        // Missed points get red names and the missed indicator drawable, with no action button.
        pointNameView.setTextColor(ContextCompat.getColor(this, R.color.text_red));
        pointNameView.setText(StringUtils.newString(pointBean.getLocation()));

        View smallIndicatorView = view.findViewById(R.id.small_indicator);
        smallIndicatorView.setBackgroundResource(R.drawable.patrol_point_missed_indicator);

        handleEndPointView(view, pointBean);
    }

    /**
     * Unlike the done row, normal rows have a single bottom line, so only that line and the
     * divider are hidden on the last row.
     */
    private void handleEndPointView(View view, PatrolPointDetailBean pointBean) {
        View topIndicatorLine = view.findViewById(R.id.top_indicator_line);
        View bottomIndicatorLine = view.findViewById(R.id.bottom_indicator_line);
        View divider = view.findViewById(R.id.divider);

        int index = patrolPointList.indexOf(pointBean);
        if (index == 0) {
            topIndicatorLine.setVisibility(View.INVISIBLE);
        }
        if (index == patrolPointList.size() - 1) {
            bottomIndicatorLine.setVisibility(View.INVISIBLE);
            divider.setVisibility(View.GONE);
        }
    }

    /*
     * 巡更点能否巡更需要满足以下几个条件：
     * 1. 巡更任务状态为2或3
     * 2. 巡更任务规则为2，或该点为toCheckPointId
     */
    private boolean isPointCheckable(PatrolPointDetailBean pointBean) {
        // Worked cases: rule "2" makes every point checkable when the status is "2" or "3"; with
        // any other rule only the point whose pointId equals toCheckPointId is checkable, and none
        // is when it is empty.
        String rule = detailBean.getRule();
        String status = detailBean.getStatus();

        boolean isStatusRight = "2".equals(status) || "3".equals(status);
        boolean canCheck = "2".equals(rule)
                || (!TextUtils.isEmpty(toCheckPointId) && toCheckPointId.equals(pointBean.getPointId()));

        return isStatusRight && canCheck;
    }

    // 当前登录用户是否是巡更任务的负责人
    private boolean isCurrentUserThePatrolMan() {
        // Dereferences detailBean, so it is only called after a detail has been loaded.
        return StringUtils.newString(detailBean.getDealUserId()).equals(LMManagerSharePref.getUserId());
    }

    // 开始/接手巡更任务
    @OnClick(R.id.button_begin_patrol_task)
    public void takePatrolTask() {
        // Records an analytics event before the request.
        BuriedPointUtils.onEvent("electronicpatrol_accept_task");

        // The loading overlay is cleared in onEnd, which runs after success and error alike.
        showLoading();
        advanceEnqueue(apiService.takeOverTask(routeLogId), new SimpleRetrofitCallback<SimpleResp<PatrolRouteDetailBean>>() {
            @Override
            public void onSuccess(Call<SimpleResp<PatrolRouteDetailBean>> call, SimpleResp<PatrolRouteDetailBean> resp) {
                CustomToast.makeToast(mContext, "您已成功接受该巡更任务，请及时完成");
                // The response replaces the detail; setupViews then hides the button for the new
                // patrol man and cacheData stores the route for offline use.
                detailBean = resp.getData();
                setupViews();
                cacheData();
            }

            @Override
            public void onError(Call<SimpleResp<PatrolRouteDetailBean>> call, String errorCode, String message) {
                // 如果是100001，表示该任务已结束
                // 提示接手失败，且点击关闭该页面
                if ("100001".equals(message)) {
                    DialogManager.showNormalDialog(mContext, "巡更任务已结束，无法接手任务",
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Marks the result so finish returns RESULT_REFRESH_LIST
                                    // instead of the detail.
                                    isRefreshList = true;
                                    UIHelper.finish(PatrolRouteDetailActivity.this);
                                }
                            }, "确定", true);
                } else {
                    CustomToast.showError(mContext, message);
                }
            }

            @Override
            public void onEnd(Call<SimpleResp<PatrolRouteDetailBean>> call) {
                misLoading();
            }
        });
    }

    // 拨打巡更人电话
    @OnClick(R.id.button_dial_patrol_man)
    public void dialPatrolMan() {
        // Ignores taps until a detail exists and has a phone number.
        if (detailBean == null) {
            return;
        }

        String patrolManPhone = detailBean.getDealUserPhone();
        if (TextUtils.isEmpty(patrolManPhone)) {
            return;
        }

        DialogManager.sendCall(this, patrolManPhone, patrolManPhone);
    }

    @Override
    public void reload() {
        // Returns the load view to its loading state before fetching again.
        loadView.onLoad();
        refresh();
    }

    @Override
    public void finish() {
        // RESULT_REFRESH_LIST carries no data; otherwise RESULT_OK carries detailBean, which is
        // still null if nothing has loaded yet.
        if (isRefreshList) {
            setResult(RESULT_REFRESH_LIST);
        } else {
            Intent data = new Intent();
            data.putExtra("data", detailBean);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the screen closed early for a missing log id, since no receiver was registered
        // then.
        if (uploadAllCompleteReceiver != null) {
            unregisterReceiver(uploadAllCompleteReceiver);
        }
    }
}
