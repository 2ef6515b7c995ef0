/*
 * Shows a two-part app screen. The top list holds the user's common apps. The bottom area is a
 * three-column grid that shows one page of apps per module, with a matching title strip. A single
 * network call fills three shared lists in place: allApp, topList and titles. The adapters and
 * click listeners hold those lists by reference, so clearing and refilling them is how new data
 * reaches the views. Page changes come from the bounce view's top and bottom callbacks and from
 * RxBus events, and each one ends in onPageIndexChanged. The edit button switches the global
 * PageStatus.STATUS between 0 and 1, and leaving edit mode uploads the top list's codes.
 */
package com.braberel.manager.ui.allapps

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer
import com.google.gson.Gson
import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.core.extension.baseTrans
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.getIoThread
import com.braberel.manager.core.extension.getMainThread
import com.braberel.manager.core.extension.trans
import com.braberel.manager.core.extension.visible
import com.braberel.manager.model.entity.MainModelEntity
import com.braberel.manager.ui.allapps.adapter.AllAppBottomListAdapter
import com.braberel.manager.ui.allapps.adapter.AllAppsBottomTitleListAdapter
import com.braberel.manager.ui.allapps.adapter.MyAppAdapter
import com.braberel.manager.ui.allapps.api.AllAppsApiService
import com.braberel.manager.ui.allapps.bean.AllAppsBean
import com.braberel.manager.ui.allapps.constant.PageStatus
import com.braberel.manager.ui.allapps.event.AllAppsEvent
import com.braberel.manager.ui.allapps.interfaces.AllAppsBottomOnItemClickListener
import com.braberel.manager.ui.allapps.interfaces.AllAppsTitleOnItemClickListener
import com.braberel.manager.ui.allapps.interfaces.TopDragListItemClickListener
import com.braberel.manager.ui.allapps.pres.AppCacheManager
import com.braberel.manager.uitls.BuriedPointUtils
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.ModelPermissionUtils
import com.braberel.manager.uitls.RxBus
import com.braberel.manager.view.NestedBounceView
import com.orhanobut.logger.Logger
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_all_apps.*

class AllAppsActivity : BaseActivity(), NestedBounceView.OnBounceTopOrBottomListener, SwipeRefreshLayout.OnRefreshListener {
    // Assigned in setContent before the first load; getAllAppsAndMyAppsList and setMyAppsList
    // throw UninitializedPropertyAccessException if run earlier.
    private lateinit var allAppsApiService :AllAppsApiService
    /**
     * 底部容器当前页码
     */
    private var pageIndex = 0
    /**
     * 底部容器总页数 实际总页数-1
     */
    private var totalIndex: Int = 0
    // Entry 0 comes from AppCacheManager and the rest come from the server's allApplication, so
    // four server modules give five pages.
    private val allApp = mutableListOf<AllAppsBean.AllApplicationBean>()
    // Shared with MyAppAdapter and both click listeners; it must be changed in place, since a new
    // list would leave them holding the old one.
    private val topList = mutableListOf<MainModelEntity>()
    // One title per allApp entry, with a null moduleName stored as an empty string.
    private val titles = mutableListOf<String>()

    private val bottomListAdapter by lazy {
        AllAppBottomListAdapter()
    }
    private val bottomTitleAdapter by lazy {
        AllAppsBottomTitleListAdapter(titles, this)
    }
    private val myAppAdapter by lazy { MyAppAdapter(this, topList) }
    // Holds topList, so tapping a grid item can act on the same list the top adapter draws.
    private val bottomItemTouchListener by lazy { AllAppsBottomOnItemClickListener(topList) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_all_apps)
        setContent()
    }

    // The service must exist before the load starts, and STATUS is reset to 0 first because the
    // shared flag may still hold an earlier edit state.
    fun setContent() {
        refreshLayout.setOnRefreshListener(this)
        backPress.setOnClickListener { finish() }
        nestedScrowllBounceView.addOnScrollListener(this)
        allAppsApiService = RetrofitManager.createService(AllAppsApiService::class.java)
        setStatusNormal()

        getAllAppsAndMyAppsList()
        editClick()
        handleEvent()
    }

    private fun setBottomAdapter() {

        all_app_list.layoutManager = GridLayoutManager(this, 3)
        // Codes of apps already in the top list, passed to the grid adapter for the current page.
        bottomListAdapter.topListCodes = getTopListCodes()
        all_app_list.adapter = bottomListAdapter
        // Removing first keeps repeated refreshes from attaching the same touch listener twice.
        all_app_list.removeOnItemTouchListener(bottomItemTouchListener)
        all_app_list.addOnItemTouchListener(bottomItemTouchListener)

        if (allApp.size > 0) {
            totalIndex = allApp.size - 1
            // pageIndex may be left over from an earlier load; the grid only gets new data while
            // that index still fits.
            if (pageIndex <= totalIndex) {
                bottomListAdapter.setNewData(allApp[pageIndex].moduleList)
            }

            // titles was emptied by clearAllData, so a refresh rebuilds the titles without
            // duplicating them.
            allApp.forEach {
                titles.add(it.moduleName ?: "")
            }
        }
        all_app_title_list.adapter = bottomTitleAdapter
        all_app_title_list.onItemClickListener = AllAppsTitleOnItemClickListener()
        bottomTitleAdapter.notifyDataSetChanged()
    }

    // Duplicate codes collapse into one entry, and an empty top list gives an empty set.
    private fun getTopListCodes(): Set<String> {
        val set = mutableSetOf<String>()
        if (topList.size > 0) {
            topList.forEach {
                set.add(it.code)
            }
            return set
        }
        return set

    }

    private fun setTopListAdapter() {
        always_app_list.adapter = myAppAdapter
        myAppAdapter.notifyDataSetChanged()
        always_app_list.onItemClickListener = TopDragListItemClickListener(topList)
        setTopEmptyView()
    }

    // The empty hint is hidden in edit mode (STATUS 1) even when no apps are chosen.
    private fun setTopEmptyView() {
        if (topList.isEmpty() && PageStatus.STATUS != 1) {
            topEmptyView.visible()
        } else {
            topEmptyView.gone()
        }
    }

    // With pageIndex 2 and totalIndex 3 this moves to page 3; at page 3 it returns without
    // redrawing.
    override fun onPageIndexAdd() {
        if (pageIndex < totalIndex) {
            pageIndex++
        } else {
            return
        }
        onPageIndexChanged()
    }

    override fun onPageIndexMinus() {
        // At page 0, or with an index above totalIndex, this returns without changing anything.
        if (pageIndex in 1..totalIndex) {
            pageIndex--
        } else {
            return
        }
        onPageIndexChanged()

    }

    // The codes are recomputed on every change because the top list can be edited between page
    // turns; changeIndex keeps the title highlight on the same page.
    private fun onPageIndexChanged() {
        if (allApp.isEmpty()) return
        bottomListAdapter.topListCodes = getTopListCodes()
        if (pageIndex < allApp.size) {
            bottomListAdapter.setNewData(allApp[pageIndex].moduleList)
            bottomTitleAdapter.changeIndex(pageIndex)
        }
    }

    private fun editClick() {
        // Both branches end by redrawing the top list, the current page and the empty hint, since
        // all three depend on STATUS.
        all_app_edit_btn.setOnClickListener {
            if (PageStatus.STATUS == 0) {
                setStatusEdit()
            } else {
                setStatusNormal()
                setMyAppsList()
            }
            myAppAdapter.notifyDataSetChanged()
            onPageIndexChanged()
            setTopEmptyView()
        }
    }


    private fun setStatusNormal() {
        PageStatus.STATUS = 0
        refreshLayout.isEnabled = true
        all_app_edit_btn.text = "编辑"
        myAppAdapter.setEidtStatus(false)
        always_app_list.setIsDrag(false)
    }

    private fun setStatusEdit() {
        BuriedPointUtils.onEvent(mContext, "workbench_all_apps_edit_click")
        PageStatus.STATUS = 1
        refreshLayout.isEnabled = false
        all_app_edit_btn.text = "完成"
        myAppAdapter.setEidtStatus(true)
        always_app_list.setIsDrag(true)
    }

    /**处理RxBus消息*/
    private fun handleEvent() {
        // Events are handled on the main thread; the subscription lives in compositeDisposable,
        // which onDestroy clears.
        compositeDisposable.add(RxBus.getInstance()
                .toFlowable(AllAppsEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { it ->
                    when (it.eventType) {
                        // Jumps to the position sent with the event; the size check in
                        // onPageIndexChanged skips drawing if that position is past the last page.
                        0 -> {
                            pageIndex = it.position
                            onPageIndexChanged()
                        }
                        // The top list changed elsewhere, so its view, its empty hint and the
                        // grid's codes are all redrawn.
                        1 -> {
                            myAppAdapter.notifyDataSetChanged()
                            setTopEmptyView()
                            onPageIndexChanged()
                        }
                        // Replaces page 0 with a freshly built always-used page; on an empty list
                        // this adds it as the only page.
                        2 -> {
                            if (allApp.size > 0) {
                                allApp.removeAt(0)
                            }
                            // 更新第一页的最常用应用
                            allApp.add(0, AppCacheManager.getAlwaysUseAppList())
                            onPageIndexChanged()
                        }
                    }
                }
        )

    }

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    // The spinner is stopped in both the success and the error callback.
    override fun onRefresh() {
        getAllAppsAndMyAppsList()
    }

    // On success this first gives ModelPermissionUtils every app from all modules in one flat list
    // (modules of 3 and 4 apps give 7 entries). It then clears and refills the shared lists, and
    // binds both adapters last so they draw the new data.
    private fun getAllAppsAndMyAppsList() {
        val observable = allAppsApiService.getAllAppsAndMyAppsList()
        compositeDisposable.add(trans(observable)
                .subscribeOn(getIoThread())
                .observeOn(getMainThread())
                .subscribe ({ data ->
                    //使用全部应用的数据初始化应用状态
                    ModelPermissionUtils.updateModels(
                            data.allApplication.flatMapTo(mutableListOf()) { it.moduleList }
                    )
                    // Runs before the refill so that a refresh replaces the lists rather than
                    // appending to them.
                    clearAllData()
                    topList.addAll(data.commonApplication)
                    //数据源添加一页最常用的应用
                    allApp.add(AppCacheManager.getAlwaysUseAppList())
                    allApp.addAll(
                            data.allApplication
                    )

                    setTopListAdapter()
                    setBottomAdapter()
                    refreshLayout.isRefreshing = false
                },object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp) {
                        refreshLayout.isRefreshing = false
                        CustomToast.makeNetErrorToast(mContext, baseResp.msg)
                    }
                }))

    }

    // Only the lists are cleared; pageIndex and totalIndex keep their values.
    private fun clearAllData() {
        titles.clear()
        topList.clear()
        allApp.clear()
    }

    // Sends the top list's codes, in their current order, as a JSON array such as ["a","b"]. The
    // titles are joined with commas for the analytics event.
    private fun setMyAppsList() {
        val away_set = mutableListOf<String>()
        val away_titles = mutableListOf<String>()
        if (topList.size > 0) {
            topList.forEach {
                away_set.add(it.code)
                away_titles.add(it.title)
            }
        }
        val joinToString = away_titles.joinToString(",")
        BuriedPointUtils.onEvent(mContext, "workbench_all_apps_complete_click", mapOf("appNames" to joinToString))
        val json = Gson().toJson(away_set)
        Logger.d(json)
        val observable = allAppsApiService.setMyApps(json)

        baseTrans(observable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe ({ _ ->
                    CustomToast.makeToast(mContext, "设置成功")
                    // On success this tells the calling screen that the common apps were saved.
                    setResult(Activity.RESULT_OK)
                },object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.msg)
                    }
                });
    }
}
