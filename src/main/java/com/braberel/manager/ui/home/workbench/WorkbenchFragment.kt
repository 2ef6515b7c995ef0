/*
 * Builds the home workbench screen. It inflates one of two layouts, binds its views to adapters
 * and fills them from WorkbenchViewModel LiveData, plus direct Retrofit and Rx requests for cards,
 * notices and points. Pull-to-refresh drives loading: onRefreshBegin asks both view models for
 * data, and the refreshData observer then fans out to tasks, user info, auth, cards and the notice
 * marquee. EventBus events, an RxBus flowable, a broadcast receiver and activity results trigger
 * partial reloads, and many counts and states are pushed to HomeActivity through casts of the host
 * activity. onCreate must fix layoutId before onCreateView reads it, and setContent relies on the
 * views bound in initViewId.
 */
package com.braberel.manager.ui.home.workbench

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.PagedBean
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.format
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.mainThread
import com.braberel.manager.core.extension.ioThread
import com.braberel.manager.core.extension.observe
import com.braberel.manager.core.extension.start
import com.braberel.manager.core.extension.visible
import com.braberel.manager.core.extension.pagedListTrans
import com.braberel.manager.core.main.viewmodel.MainViewModel
import com.braberel.manager.core.util.LoginInfoManager
import com.braberel.manager.model.bean.UserTypeEnum
import com.braberel.manager.model.entity.MainModelEntity
import com.braberel.manager.ui.account.SwitchAccountActivity
import com.braberel.manager.ui.allapps.AllAppsActivity
import com.braberel.manager.ui.allapps.bean.AllAppsBean
import com.braberel.manager.ui.allapps.utils.CommonUtils
import com.braberel.manager.ui.allapps.utils.TextLengthCountUtil
import com.braberel.manager.ui.core.AppItemClickUtils
import com.braberel.manager.ui.home.HomeActivity
import com.braberel.manager.ui.home.application.RefreshEvent
import com.braberel.manager.ui.home.pop.Dialog
import com.braberel.manager.ui.home.workbench.adapter.SimpleTextAdapter
import com.braberel.manager.ui.home.workbench.adapter.WorkbenchApp
import com.braberel.manager.ui.home.workbench.adapter.WorkbenchCardAdapter
import com.braberel.manager.ui.home.workbench.adapter.WorkbenchCommonAppsAdapter
import com.braberel.manager.ui.home.workbench.adapter.WorkbenchTasksAdapter
import com.braberel.manager.ui.home.workbench.api.SelectAddressApiService
import com.braberel.manager.ui.home.workbench.bean.WorkBenchCard
import com.braberel.manager.ui.home.workbench.bean.WorkbenchCommonAuth
import com.braberel.manager.ui.home.workbench.bean.WorkbenchRefreshData
import com.braberel.manager.ui.home.workbench.bean.WorkbenchTask
import com.braberel.manager.ui.home.workbench.bean.WorkbenchUserInfo
import com.braberel.manager.ui.home.workbench.dialog.SelectAddressDialog
import com.braberel.manager.ui.home.workbench.repository.MainService
import com.braberel.manager.ui.home.workbench.viewmodel.WorkbenchViewModel
import com.braberel.manager.ui.middlepage.util.MiddlePageHelper
import com.braberel.manager.ui.mine.event.UserAvatarChangeEvent
import com.braberel.manager.ui.notification.NotificationListActivity
import com.braberel.manager.ui.notification.api.NoticeApiService
import com.braberel.manager.ui.notification.bean.NoticeItemBean
import com.braberel.manager.ui.scan.event.JfEvent
import com.braberel.manager.ui.search.SearchActivity
import com.braberel.manager.ui.switchaddress.bean.GroupInformationBean
import com.braberel.manager.ui.switchaddress.util.SwitchAddressUtils
import com.braberel.manager.uitls.BuriedPointUtils
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.RxBus
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.uitls.Utils
import com.braberel.manager.uitls.jump.PageJumpUtils
import com.braberel.manager.view.CircleImageView
import com.orhanobut.logger.Logger
import com.wi.share.xiang.yuan.body.ScanCodeBody
import com.wi.share.xiang.yuan.entity.UserIntegralDetailDto
import com.wi.share.xiang.yuan.manager.IntegralManager
import com.wi.share.xiang.yuan.manager.PermissionManager
import com.xj.marqueeview.MarqueeView
import com.xj.marqueeview.base.MultiItemTypeAdapter
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import `in`.srain.cube.views.ptr.PtrClassicFrameLayout
import `in`.srain.cube.views.ptr.PtrFrameLayout
import `in`.srain.cube.views.ptr.PtrHandler

import io.reactivex.functions.Consumer

import java.util.Calendar

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import retrofit2.Call

/**
 * Implements SelectAddressDialog.OnClickListener so that the address dialog opened from
 * tv_community_name can call onClickListener on this fragment, which then reloads the address
 * label and the data.
 */
class WorkbenchFragment: BaseFragment(), SelectAddressDialog.OnClickListener {

    companion object {
        const val PERMISSION_DTO_URL = "PermissionDtoUrl"

        /**
         * onActivityResult tells results apart by these request codes, so the two values must stay
         * distinct.
         */
        private const val REQUEST_CODE_SWITCH_ADDRESS = 1
        private const val REQUEST_CODE_ALL_APPS = 2
    }
    /**
     * Created in onCreate from the injected factory, before any observer is attached.
     */
    private lateinit var viewModel: WorkbenchViewModel
    /**
     * Obtained with this fragment as the owner, so it is a fragment-scoped instance and not the
     * host activity's.
     */
    private lateinit var mainViewModel: MainViewModel

    /**
     * Source view for the screenshot that is handed to NewActionsFragment when the post button is
     * tapped.
     */
    private lateinit var workbench_root: View
    private lateinit var ptr_layout: PtrClassicFrameLayout
    private lateinit var fab_new_actions: View
    /**
     * Both count handlers hide this view before they forward their counts to HomeActivity.
     */
    private lateinit var red_dot: View
    private lateinit var rv_common_function: RecyclerView
    private lateinit var scroll_view: NestedScrollView
    private lateinit var rv_todos: RecyclerView
    private lateinit var rv_plans: RecyclerView
    private lateinit var rv_common_apps: RecyclerView
    private lateinit var tv_search: TextView
    private lateinit var iv_scan_icon: ImageView
    private lateinit var tv_community_name: TextView
    private lateinit var iv_user_avatar: CircleImageView
    private lateinit var iv_changeUser: ImageView
    private lateinit var tv_plans_deadline: TextView
    private lateinit var tv_plans_title: TextView
    private lateinit var tv_todos_title: TextView
    private lateinit var rl_common_app: LinearLayout
    private lateinit var todoLine: View
    private lateinit var planLine: View
    /**
     * 我的待办列表
     */
    private lateinit var todoLayout: LinearLayout
    /**
     * 我的计划列表
     */
    private lateinit var planLayout: LinearLayout
    private lateinit var cl_todos: ConstraintLayout
    private lateinit var cl_plans: ConstraintLayout
    private lateinit var tv_user_name: TextView
    private lateinit var ll_tasks: LinearLayout
    private lateinit var ll_tasks_empty_view: LinearLayout
    private lateinit var tv_all_app: TextView

    /**
     * Created with null data in initViewId and filled only by handleCardhData.
     */
    private lateinit var cardAdapter: WorkbenchCardAdapter
    /**
     * Both task adapters are created in setContent, so handleTasks must not run before setContent.
     */
    private lateinit var todosAdapter: WorkbenchTasksAdapter
    private lateinit var plansAdapter: WorkbenchTasksAdapter
    private lateinit var commonAppsAdapter: WorkbenchCommonAppsAdapter

    private lateinit var marqueeView: MarqueeView
    /**
     * Replaced by a new instance each time a non-empty notice page arrives in dealResult.
     */
    private lateinit var simpleTextAdapter: SimpleTextAdapter
    private lateinit var ll_noticeLayout: LinearLayout

    /**
     * Nullable so that onDestroyView unregisters only a receiver that setContent actually created.
     */
    private var toUploadFinishedReceiver: BroadcastReceiver? = null
    /**
     * True until the first onResume finishes. On that first resume the notice-count fetch is
     * skipped, because the refresh path also requests it.
     */
    private var onResumeAfterViewCreated = true
    /**
     * Overwritten in setContent from preferences. It decides the leader-only address switching and
     * which loads run in onRefreshBegin.
     */
    private var userType = UserTypeEnum.GROUP
    /**
     * Read from arguments in onCreate. It picks the layout and is passed to the common-apps
     * adapter.
     */
    private var isChangeFace = false
    /**
     * Returned by getLayoutResId, which onCreateView uses, so it must be set in onCreate before
     * the view is inflated.
     */
    private var layoutId = R.layout.home_fragment_workbench

    override fun getLayoutResId(): Int = layoutId

    /**
     * Registers for EventBus, runs injection, picks the layout from the isChangeFace argument,
     * builds both view models and attaches the LiveData observers that feed the handle methods
     * below.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregister in onDestroy, so the jfEvent and RefreshEvent subscribers live as
        // long as the fragment instance does.
        EventBus.getDefault().register(this)
        // Injection must come before viewModelFactory is read when the view models are built
        // below.
        getAppComponent().workbenchComponent().build().inject(this)
        // When arguments are missing or the key is absent, the value is false and the plain
        // workbench layout is used.
        isChangeFace = arguments?.getBoolean("isChangeFace", false) ?: false
        layoutId = if (isChangeFace) {
            R.layout.home_fragment_workbench_face
        } else {
            R.layout.home_fragment_workbench
        }
        viewModel = ViewModelProvider(this, viewModelFactory.get()).get(WorkbenchViewModel::class.java)
        // Each LiveData maps to one handler. refreshData and defaultError also stop the
        // pull-to-refresh spinner.
        observe(viewModel.refreshData) { handleRefreshData(it) }
        observe(viewModel.defaultError) { handleError(it) }
        observe(viewModel.finishedTaskCount) { handleFinishedTaskCount(it) }
        observe(viewModel.toUploadCount) { handleToUploadCount(it) }
        observe(viewModel.noticeCount) { handleNoticeCount(it) }
        observe(viewModel.applications) { handleApplications(it) }
        mainViewModel = ViewModelProvider(this, viewModelFactory.get()).get(MainViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * For a LEADER user type it only logs the currently selected address. For any other type it
     * requests group information for the stored org id.
     */
    private fun getCompanyId() {
        val communityId = LMManagerSharePref.getOrgId()
        // A user-type string that cannot be converted yields the default 0 passed here.
        val userType = CommonUtils.toInteger(LMManagerSharePref.getUserType(), 0)
        if (userType == UserTypeEnum.LEADER) {
            val currentSelectedAddress = SwitchAddressUtils.get()
            val addressId = currentSelectedAddress?.addressId
            Logger.e("集团管理员 addressId：$addressId")

            // The selected address is serialised with Gson only for the log line. A null address
            // serialises to the text null.
            val json = Gson()
            val data = json.toJson(currentSelectedAddress)
            Logger.e("集团管理员 CurrentSelectedAddress：$data")

        } else {
            Logger.e("不是集团管理员 orgId：$communityId")
            getGroupInformationByCommunityId(communityId, "")
        }
    }

    /**
     * Enqueues the request asynchronously through AdvancedRetrofitHelper with this fragment passed
     * in. On success the returned companyId is stored in preferences as the web region id.
     */
    private fun getGroupInformationByCommunityId(communityId: String, orgId: String) {
        AdvancedRetrofitHelper.enqueue(
            this,
            RetrofitManager.createService(
                SelectAddressApiService::class.java
            )
                .getGroupInformationByCommunityId(communityId, orgId),
            object : SimpleRetrofitCallback<SimpleResp<GroupInformationBean>>() {
                override fun onSuccess(
                    call: Call<SimpleResp<GroupInformationBean>>,
                    resp: SimpleResp<GroupInformationBean>
                ) {
                    val data = resp.data
                    val companyId = data.companyId
                    Logger.e("companyId: $companyId")
                    // The value is written through mContext into LMManagerSharePref, so later
                    // readers of the web region id see this company id.
                    LMManagerSharePref.putWebRegionid(mContext, companyId)
                }

                override fun onError(
                    call: Call<SimpleResp<GroupInformationBean>>,
                    errorCode: String,
                    msg: String
                ) {
                    // Keeps the default error handling of SimpleRetrofitCallback and adds a log
                    // line.
                    super.onError(call, errorCode, msg)
                    Logger.e("onError： $msg")
                }
            })
    }

    /**
     * Inflates layoutResId, which is the layoutId chosen in onCreate, then binds every view before
     * returning the root.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?)
            : View? {
        val root = inflater.inflate(layoutResId, container, false)
        initViewId(root)
        return root
    }

    /**
     * Looks up every view by id. Both the plain and the face layout must contain each id used
     * here, because the fields are non-null lateinit properties.
     */
    private fun initViewId(root: View) {
        ptr_layout = root.findViewById(R.id.ptr_layout)
        fab_new_actions = root.findViewById(R.id.fab_new_actions)
        red_dot = root.findViewById(R.id.red_dot)
        iv_user_avatar = root.findViewById(R.id.iv_user_avatar)
        rv_todos = root.findViewById(R.id.rv_todos)
        rv_plans = root.findViewById(R.id.rv_plans)
        rv_common_apps = root.findViewById(R.id.rv_common_apps)
        tv_search = root.findViewById(R.id.tv_search)
        iv_scan_icon = root.findViewById(R.id.iv_scan_icon)
        tv_community_name = root.findViewById(R.id.tv_community_name)
        workbench_root = root.findViewById(R.id.workbench_root)
        scroll_view = root.findViewById(R.id.scroll_view)
        tv_plans_deadline = root.findViewById(R.id.tv_plans_deadline)
        tv_user_name = root.findViewById(R.id.tv_user_name)
        todoLayout = root.findViewById(R.id.todoLayout)
        planLayout = root.findViewById(R.id.planLayout)
        cl_todos = root.findViewById(R.id.cl_todos)
        cl_plans = root.findViewById(R.id.cl_plans)
        todoLine = root.findViewById(R.id.todoLine)
        planLine = root.findViewById(R.id.planLine)
        tv_todos_title = root.findViewById(R.id.tv_todos_title)
        tv_plans_title = root.findViewById(R.id.tv_plans_title)
        ll_tasks = root.findViewById(R.id.ll_tasks)
        ll_tasks_empty_view = root.findViewById(R.id.ll_tasks_empty_view)
        rv_common_function = root.findViewById(R.id.rv_common_function)
        iv_changeUser = root.findViewById(R.id.iv_changeUser)
        rl_common_app = root.findViewById(R.id.rl_common_app)
        tv_all_app = root.findViewById(R.id.tv_all_app)
        marqueeView = root.findViewById(R.id.marqueeView)
        ll_noticeLayout = root.findViewById(R.id.ll_noticeLayout)

        // Five columns for the function cards.
        rv_common_function.layoutManager = GridLayoutManager(mContext, 5)
        cardAdapter = WorkbenchCardAdapter(null)
        rv_common_function.adapter = cardAdapter

        // 切换到我的待办列表
        todoLayout.setOnClickListener {
            cl_todos.visibility = View.VISIBLE
            cl_plans.visibility = View.GONE
            todoLine.visibility = View.VISIBLE
            planLine.visibility = View.GONE
            tv_todos_title.setTextColor(resources.getColor(R.color.text_normal2))
            tv_plans_title.setTextColor(resources.getColor(R.color.main_notice_content_time_font))
        }

        // 点击我的功能板块里面的服务
        rv_common_function.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View, pos: Int) {
                // The position is checked against the adapter's current data size so that a stale
                // touch cannot index past the list.
                if (Utils.isIndexInvalid(pos, adapter?.data?.size ?: 0)) return
            }
        })

        // 切换到我的计划列表
        planLayout.setOnClickListener {
            cl_todos.visibility = View.GONE
            cl_plans.visibility = View.VISIBLE
            todoLine.visibility = View.GONE
            planLine.visibility = View.VISIBLE
            tv_todos_title.setTextColor(resources.getColor(R.color.main_notice_content_time_font))
            tv_plans_title.setTextColor(resources.getColor(R.color.text_normal2))
        }

    }

    /**
     * Fetches the card info and replaces the card adapter's whole data set with
     * indicationCardInfo. It runs once per successful refresh.
     */
    private fun handleCardhData() {
        val cardObservable = RetrofitManager.createService(MainService::class.java).cardInfo

        AdvancedRetrofitHelper.enqueue(this, cardObservable, object : SimpleRetrofitCallback<SimpleResp<WorkBenchCard>>() {
            override fun onSuccess(call: Call<SimpleResp<WorkBenchCard>>?,
                                   resp: SimpleResp<WorkBenchCard>?) {
                super.onSuccess(call, resp)
                // The size of the card list is logged before it becomes the adapter data.
                var card = resp?.data!!
                Log.i("demo","size-->" + card.indicationCardInfo.size)

                cardAdapter.setNewData(card.indicationCardInfo)

            }
        })
    }

    /**
     * Stops the refresh spinner first, even when the data is null. For non-null data it updates
     * tasks, user info and auth, then starts the card and notice requests, so each successful
     * refresh adds two more network calls.
     */
    fun handleRefreshData(refreshData: WorkbenchRefreshData?) {
        ptr_layout.refreshComplete()
        refreshData?.run {
            handleTasks(todos, plans)
            handleUserInfo(userInfo)
            handleCommonAuth(commonAuth)
            handleCardhData()
            // 公告信息
            getNoticeList()
        }

    }

    private fun handleTasks(todoTasks: List<WorkbenchTask>, planTasks: List<WorkbenchTask>) {
        var hasTasks = false
        if (todoTasks.isNotEmpty()) {
            hasTasks = true
            todosAdapter.setNewData(todoTasks)
            todoLayout.visibility = View.VISIBLE
        } else {
            todoLayout.visibility = View.GONE
        }
        if (planTasks.isNotEmpty()) {
            hasTasks = true
            plansAdapter.setNewData(planTasks)
            planLayout.visibility = View.VISIBLE
        } else {
            planLayout.visibility = View.GONE
        }
        if (!hasTasks) {
            ll_tasks.gone()
        } else {
            ll_tasks.visible()
        }
    }

    // 积分扣除
    private var lastClickTime: Long = 0
    /**
     * Throttle window in milliseconds for jfEvent.
     */
    private val MIN_CLICK_DELAY_TIME = 3000
    /**
     * Runs on the main thread. An event is acted on only when more than 3000 ms have passed since
     * the last accepted one. With accepted events at 10000 ms, one at 12000 is dropped (2000 ≤
     * 3000) and one at 13001 is accepted (3001 > 3000). lastClickTime starts at 0, so the first
     * event always passes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun jfEvent(jfEvent: JfEvent) {
        val regionId = jfEvent.regionId
        val token = jfEvent.token
        val userId = jfEvent.userId
        val curTime = System.currentTimeMillis()
        if (curTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = curTime
            integralManager(regionId, userId, token)
        }
    }

    /**
     * A null or NOTHING bean hides the common-apps section. Otherwise each common application is
     * wrapped in a WorkbenchApp and at most the first four are shown. Six apps give subList(0, 4),
     * and three apps show all three.
     */
    fun handleApplications(bean: AllAppsBean?) {
        if (bean == null || bean == AllAppsBean.NOTHING) {
            rl_common_app.visibility = View.GONE
        } else {
            rl_common_app.visibility = View.VISIBLE
            val commonApps = bean.commonApplication
                .map { WorkbenchApp(it, false) }.toMutableList()
            // Four matches the four grid columns set for rv_common_apps in setContent, so the
            // section fills exactly one row.
            if(commonApps.size >= 4){
                commonAppsAdapter.setNewData(commonApps.subList(0,4))
            }else{
                commonAppsAdapter.setNewData(commonApps)
            }

            (activity as HomeActivity?)?.updateParkWifiVisibility()
            updatePostButtonVisibility()
        }
    }

    private fun updatePostButtonVisibility() {
    }

    /**
     * NOTHING returns early. Otherwise it reloads the avatar, the greeting and the address, passes
     * the info to HomeActivity and then requests region permission.
     */
    private fun handleUserInfo(userInfo: WorkbenchUserInfo?) {

        if (userInfo == WorkbenchUserInfo.NOTHING){
            return
        }
        setBaseInfo()
        (activity as HomeActivity?)?.setBaseUserInfo(userInfo)
        regionPermission()
    }

    /**
     * NOTHING returns early. Otherwise the only effect is asking HomeActivity to update the
     * visibility of the invite code.
     */
    private fun handleCommonAuth(commonAuth: WorkbenchCommonAuth?) {
        if (commonAuth == WorkbenchCommonAuth.NOTHING){
            return
        }
        (activity as HomeActivity?)?.updateMyInviteCodeVisibility()
    }

    /**
     * A null count becomes 0. The local red dot is hidden and HomeActivity receives the count.
     */
    fun handleNoticeCount(count: Int?) {
        val noticeCount = count ?: 0
        red_dot.gone()

        (activity as HomeActivity?)?.setUnreadNoticeCount(noticeCount)
    }

    /**
     * Same pattern as handleNoticeCount, but for the to-upload count.
     */
    fun handleToUploadCount(count: Int?) {
        val uploadCount = count ?: 0
        red_dot.gone()

        (activity as HomeActivity?)?.setToUploadCount(uploadCount)
    }

    /**
     * A null count is forwarded to HomeActivity as 0.
     */
    fun handleFinishedTaskCount(count: Int?) {
        (activity as HomeActivity?)?.updateCompletedTaskNumber(count ?: 0)
    }

    /**
     * Stops the spinner so that a failed request does not leave pull-to-refresh running, then
     * shows the response message, which may be null.
     */
    fun handleError(error: BaseResp?) {
        ptr_layout.refreshComplete()

        CustomToast.showError(mContext, error?.msg)
    }

    /**
     * 积分扣除相关接口
     */
    private fun integralManager(
        regionId: String,
        userId: String,
        token: String
    ) {
        // Creates a new IntegralManager on each call and subscribes with a
        // WorkbenchIntegralObserver that holds this fragment and the token.
        val integralManager = IntegralManager()
        integralManager.getUserFixedIntegral(regionId, userId)
            .subscribe(
                WorkbenchIntegralObserver(
                    this,
                    token
                )
            )
    }

    /**
     * 扣除积分确认弹框
     *
     * @param integral
     * 积分数量
     */
    fun confirmJf(
        integral: String,
        t: UserIntegralDetailDto,
        token: String
    ) {
        // The body is built before the dialog opens, so the confirm closure captures the points
        // value from integral, the region id and user id from t, and the token. Nothing is
        // deducted unless the dialog's item click fires.
        val scanCodeBody: ScanCodeBody = ScanCodeBody.ScanCodeBodyBuilder.aScanCodeBody()
            .withIntNum(integral.toString())
            .withRegionId(t.regionId)
            .withUserId(t.userId)
            .withUserToken(token)
            .build()
        // The title and message are fixed Chinese strings, and the two remaining text arguments
        // are passed empty.
        Dialog.show(
            mContext, "扣除积分", "是否确认扣除本次积分?", "", "",
            object : Dialog.OnItemClickListener {
                override fun onItemClickListener() {
                    scanCodeMinusPoints(scanCodeBody)
                }
            })
    }

    /**
     * 会员积分扣减接口
     */
    private fun scanCodeMinusPoints(scan: ScanCodeBody) {
        // Sends the deduction body through a new IntegralManager and hands the result to
        // WorkbenchScanCodeObserver with this fragment.
        val integralManager = IntegralManager()
        integralManager.scanCodeMinusPoints(scan)
            .subscribe(WorkbenchScanCodeObserver(this))
    }

    /**
     * Clears temporary community info and refreshes the to-upload count on every resume. The
     * notice count is fetched only when the user is logged in, no refresh is running and this is
     * not the first resume. The first resume only clears the flag, and later resumes fetch the
     * count.
     */
    override fun onResume() {
        super.onResume()
        MiddlePageHelper.removeTempCommunityInfo()
        viewModel.getToUploadCount()
        if (LoginInfoManager.hasLoggedIn() && !ptr_layout.isRefreshing && !onResumeAfterViewCreated) {
            viewModel.getNoticeCount()
        }
        onResumeAfterViewCreated = false
    }

    /**
     * Creates a PermissionManager and subscribes with WorkbenchPermissionObserver. It is called
     * from handleUserInfo and from refresh.
     */
    fun regionPermission() {
        val permissionManager = PermissionManager()
        permissionManager.regionPermission()
            .subscribe(WorkbenchPermissionObserver(this))
    }

    /**
     * Wires the screen after the views are bound. It reads the user type, sets up the task and
     * common-app lists, the search, scan, address and post buttons, pull-to-refresh, the upload
     * broadcast receiver and the avatar-change stream.
     */
    override fun setContent() {
        val userTypeStr = LMManagerSharePref.getUserType()
        // A non-numeric stored user type falls back to 0.
        userType = userTypeStr.toIntOrNull() ?: 0

        iv_user_avatar.setOnClickListener {
            activity?.let {
                UIHelper.jump(mContext, SwitchAccountActivity::class.java)
            }
        }

        // 我的待办，我的计划列表
        rv_todos.layoutManager = LinearLayoutManager(context)
        rv_plans.layoutManager = LinearLayoutManager(context)
        todosAdapter = WorkbenchTasksAdapter()
        plansAdapter = WorkbenchTasksAdapter()
        rv_todos.adapter = todosAdapter
        rv_plans.adapter = plansAdapter
        // After the index check, the tapped task's title is sent as an analytics event and
        // navigation is chosen by the task's type and skipData.
        rv_todos.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View, pos: Int) {
                if (Utils.isIndexInvalid(pos, adapter?.data?.size ?: 0)) return
                todosAdapter.data[pos].run {
                    val params = mapOf("taskName" to title)
                    BuriedPointUtils.onEvent(mContext, "workbench_todo_task_click", params)
                    PageJumpUtils.jumpBaseOnIdentity(mContext, type, skipData)
                }
            }
        })
        rv_plans.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View, pos: Int) {
                if (Utils.isIndexInvalid(pos, adapter?.data?.size ?: 0)) return
                plansAdapter.data[pos].run {
                    val params = mapOf("taskName" to title)
                    BuriedPointUtils.onEvent(mContext, "workbench_plan_task_click", params)
                    PageJumpUtils.jumpBaseOnIdentity(mContext, type, skipData)
                }
            }
        })

        // 常用应用列表
        val gridLayoutManager = GridLayoutManager(context, 4)
        rv_common_apps.layoutManager = gridLayoutManager
        // A transparent horizontal divider of margin_large acts only as vertical spacing between
        // grid rows.
        val dividerItemDecoration = HorizontalDividerItemDecoration.Builder(context)
            .sizeResId(R.dimen.margin_large)
            .color(Color.TRANSPARENT)
            .build()
        rv_common_apps.addItemDecoration(dividerItemDecoration)
        commonAppsAdapter = WorkbenchCommonAppsAdapter(isChangeFace = isChangeFace)
        rv_common_apps.adapter = commonAppsAdapter
        rv_common_apps.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View, pos: Int) {
                if (Utils.isIndexInvalid(pos, adapter?.data?.size ?: 0)) return
                // An isAll entry opens AllAppsActivity for a result, and onActivityResult reloads
                // the applications when that result is OK. Any other entry with a null appModel
                // does nothing.
                commonAppsAdapter.data[pos].let { app ->
                    if (app.isAll) {
                        BuriedPointUtils.onEvent(mContext, "workbench_all_apps_click")
                        UIHelper.jumpForResult(this@WorkbenchFragment,
                            Intent(mContext, AllAppsActivity::class.java),
                            REQUEST_CODE_ALL_APPS)
                    } else {
                        app.appModel?.let {
                            val params = mapOf("modelName" to it.title)
                            BuriedPointUtils.onEvent(mContext, "workbench_common_app_click", params)
                            AppItemClickUtils.navigateBaseOnIdentity(mContext, it)
                        }
                    }
                }
            }
        })

        // 顶部搜索栏
        tv_search.setOnClickListener {
            BuriedPointUtils.onEvent(mContext, "workbench_search_bar_click")
            start(SearchActivity::class)
        }

        // 扫码按钮
        iv_scan_icon.setOnClickListener {
            BuriedPointUtils.onEvent(mContext, "workbench_scan_click")
            // The scan button goes through the same navigation helper as app items, using a
            // locally built model with a fixed code, empty title and image, and an empty JSON
            // object.
            val scanModel = MainModelEntity().apply {
                code = "1000000"
                title = ""
                imgUrl = ""
                items = JsonObject()
            }
            AppItemClickUtils.navigateBaseOnIdentity(mContext, scanModel)
        }

        // 切换小区
        tv_community_name.setOnClickListener {
            // Only leader users get the address dialog. Taps from any other user type do nothing.
            if (UserTypeEnum.isLeader(userType)) {
                LMManagerSharePref.getUserId().let { accountId ->
                    BuriedPointUtils.onEvent(mContext, "workbench_switch_address_click", mapOf("accountId" to accountId))
                }
                val dialog = SelectAddressDialog(mContext, this@WorkbenchFragment)
                dialog.show()
            }
        }

        // 发帖浮动图标
        fab_new_actions.setOnClickListener {
            BuriedPointUtils.onEvent(mContext, "workbench_post_button_click")
            // When fragmentManager is null nothing is shown. Otherwise the current workbench_root
            // is drawn into a bitmap that becomes the background argument of NewActionsFragment.
            fragmentManager?.let {
                val bitmap = getBitmapFromView(workbench_root)
                NewActionsFragment.newInstance(bitmap).show(it, "new_actions")
            }
        }

        // 下拉刷新
        ptr_layout.setLastUpdateTimeKey(LMManagerSharePref.getUserId())
        ptr_layout.setPtrHandler(object : PtrHandler {
            override fun checkCanDoRefresh(frame: PtrFrameLayout?, content: View?, header: View?): Boolean {
                // A pull starts a refresh only when scroll_view is at its top, that is, when it
                // cannot scroll further up (direction -1).
                return !scroll_view.canScrollVertically(-1)
            }

            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // When no user is logged in, a toast is shown and no request is issued.
                if (LoginInfoManager.notLoggedIn()){
                    CustomToast.makeToast(mContext, "未登录")
                    return
                }
                viewModel.getRefreshData()
                viewModel.getApplications()
                viewModel.getNoticeCount()
                // Project users always load the group list and the finished-task count. Other
                // users load the group list only when the selected address has type 1.
                if (UserTypeEnum.isProject(userType)) {
                    mainViewModel.getGroupListAndExpLoc()
                    viewModel.getFinishedTaskCount()
                } else {
                    val address = SwitchAddressUtils.get()
                    if (address != null && address.type == 1) {
                        mainViewModel.getGroupListAndExpLoc()
                    }
                }
                // The remaining lookups on mainViewModel run for every user type.
                mainViewModel.getReportTypes()
                mainViewModel.getAuthTypes()
                mainViewModel.getDecorationStages()
                mainViewModel.getInspectionDecorationStages()
                mainViewModel.getInspectionDecorationContents()
                mainViewModel.getMeterReadingFilterOptions()
                mainViewModel.getDeviceCategories()
                mainViewModel.getDeviceWarningCategories()
            }
        })

        // 头像、用户名
        setBaseInfo()
        // Any broadcast matching the filter below triggers a reload of the to-upload count.
        toUploadFinishedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, data: Intent?) {
                viewModel.getToUploadCount()
            }
        }
        // Registered on mContext with the action filter shown and unregistered in onDestroyView.
        mContext.registerReceiver(
            toUploadFinishedReceiver,
            IntentFilter("com.wishare.butlerforbaju.broadcast.upload"))
        // Avatar-change events are observed on the main thread, and the subscription is added to
        // compositeDisposable.
        compositeDisposable.add(RxBus.getInstance().toFlowable(UserAvatarChangeEvent::class.java)
            .observeOn(mainThread)
            .subscribe {
                reloadUserAvatar()
            })

        iv_changeUser.setOnClickListener {
            UIHelper.jump(mContext, SwitchAccountActivity::class.java)
        }

        tv_all_app.setOnClickListener {
            (activity as HomeActivity).showApplicationFragment2()
        }

    }

    /**
     * Loads the stored image URL into the avatar, using default_avatar as both placeholder and
     * error image with no fade, then gives the same URL to HomeActivity.
     */
    private fun reloadUserAvatar() {
        val imgUrl = LMManagerSharePref.getUserImgUrl()
        Glide.with(requireActivity())
            .load(imgUrl)
            .placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar)
            .dontAnimate()
            .into(iv_user_avatar)
        (activity as HomeActivity?)?.reloadUserAvatar(imgUrl)
    }

    /**
     * Starts an automatic pull-to-refresh and requests region permission again.
     */
    override fun refresh() {
        autoRefresh()
        regionPermission()
    }

    /**
     * post defers autoRefresh to the view's message queue, so it runs after pending layout work.
     */
    fun autoRefresh() {
        ptr_layout.post { ptr_layout.autoRefresh() }
    }

    /**
     * RGB_565 uses two bytes per pixel and has no alpha. createBitmap throws if the view's width
     * or height is 0, so this must run on a laid-out view.
     */
    private fun getBitmapFromView(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.RGB_565)
        val canvas = Canvas(bitmap)
        // Lays the view out again at its current bounds before drawing it into the canvas.
        view.layout(view.left, view.top, view.right, view.bottom)
        view.draw(canvas)
        return bitmap
    }

    /**
     * Fills the avatar, the greeting with the name, the address label and the plan deadline from
     * preferences.
     */
    private fun setBaseInfo() {
        val userImgUrl = LMManagerSharePref.getUserImgUrl()
        Glide.with(requireActivity())
            .load(userImgUrl)
            .placeholder(R.drawable.default_avatar)
            .error(R.drawable.default_avatar)
            .dontAnimate()
            .into(iv_user_avatar)
        val userName = LMManagerSharePref.getUserName()
        // The greeting text from preferences is placed directly before the name, with no separator
        // added here.
        tv_user_name.text = LMManagerSharePref.getUserGreeting() + userName
        setCurrentAddress()

        // 截止时间为明天
        val nowCal = Calendar.getInstance()
        // Calendar.add carries over into larger fields, so adding one day on the last day of a
        // month gives the first day of the next month.
        nowCal.add(Calendar.DAY_OF_YEAR, 1)
        val tomorrow = nowCal.format("yyyy-MM-dd")
        tv_plans_deadline.text = "截止：$tomorrow"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Updates the address label, refreshes this screen and asks HomeActivity to reload its
            // data page. onClickListener repeats the same steps.
            REQUEST_CODE_SWITCH_ADDRESS -> {
                setCurrentAddress()
                refresh()
                activity?.let { (it as HomeActivity).reloadDataPage() }
            }
            REQUEST_CODE_ALL_APPS -> viewModel.getApplications()
        }
    }

    /**
     * Leaders see the switch icon and the selected address name, falling back to the org name when
     * no address is selected. Other users see the org name with no icon. Both paths pass a limit
     * of 12 to TextLengthCountUtil.
     */
    private fun setCurrentAddress() {
        val isLeader = UserTypeEnum.isLeader(userType)
        if (isLeader) {
            tv_community_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.home_workbench_change_community_icon, 0)
            val address = SwitchAddressUtils.get()?.addressName ?: LMManagerSharePref.getOrgName()
            tv_community_name.text = TextLengthCountUtil.subTextByLength(address, 12)
        } else {
            tv_community_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            tv_community_name.text = TextLengthCountUtil.subTextByLength(LMManagerSharePref.getOrgName(), 12)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the receiver created in setContent, matching the view-level lifetime of its
        // registration.
        toUploadFinishedReceiver?.let { mContext.unregisterReceiver(it) }
    }

    /**
     * Requests the first page of notices with the parameters from buildParams. The request runs on
     * the IO scheduler, the result is handled on the main thread, and a network error shows a
     * toast.
     */
    private fun getNoticeList() {
        val mapObservable = RetrofitManager.createService(NoticeApiService::class.java)
            .getNoticeList(buildParams())

        mapObservable.pagedListTrans()
            .subscribeOn(ioThread)
            .observeOn(mainThread)
            .subscribe(Consumer { bean ->
                dealResult(bean)
            }, object : ErrorConsumer() {
                override fun onError(baseResp: BaseResp) {
                    CustomToast.makeNetErrorToast(mContext, baseResp.msg)
                }
            })
    }

    /**
     * A non-empty page shows the notice bar with a newly built adapter on the marquee, and a tap
     * on any item opens NotificationListActivity. An empty page hides the bar.
     */
    private fun dealResult(bean: PagedBean<NoticeItemBean>) {
        val resultList = bean.resultList
        if (resultList.isNotEmpty()) {
            ll_noticeLayout.visibility = View.VISIBLE
            simpleTextAdapter = SimpleTextAdapter(mContext, bean.resultList)
            marqueeView.setAdapter(simpleTextAdapter)
            simpleTextAdapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
                override fun onItemClick(position: Int, view: View?) {
                    UIHelper.jump(mContext, NotificationListActivity::class.java)
                }
            })
        } else {
            ll_noticeLayout.visibility = View.GONE
        }
    }

    private fun buildParams(): Map<String, Any> {
        // LinkedHashMap keeps insertion order. The page number and size are sent as strings and
        // noticeType as a boolean.
        val params: MutableMap<String, Any> = LinkedHashMap()
        params["curPage"] = "1"
        params["noticeType"] = false
        params["pageSize"] = "20"
        return params
    }

    /**
     * With no threadMode, EventBus uses its default posting mode, so this runs on the thread that
     * posted the event.
     */
    @Subscribe
    fun onEventMainThread(event: RefreshEvent) {
        viewModel.getApplications()
    }

    /**
     * Called back by SelectAddressDialog. It updates the address label, refreshes, and reloads the
     * data page of HomeActivity when the activity is not null.
     */
    override fun onClickListener() {
        setCurrentAddress()
        refresh()
        (activity as HomeActivity?)?.reloadDataPage()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this)
    }
}
