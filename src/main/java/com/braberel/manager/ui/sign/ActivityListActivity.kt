/*
 * Shows a paged list of sign-in activities with pull-to-refresh, load-more and a filter popup, and
 * opens a detail screen for a tapped item. Every page request goes through getSignList, which
 * sends buildParams and passes a current reply to dealResult. A refresh, whether pulled by the
 * user or started by a SortSelectedEvent on RxBus, resets curPage to 1 and bumps requestSeq so
 * that replies to earlier requests are dropped. The filter choices come from a separate sortList
 * request and go to ActivityFilterPopupWindow together with the selected position.
 */
package com.braberel.manager.ui.sign

import android.app.Dialog
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.PagedBean
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.listTrans
import com.braberel.manager.core.extension.pagedListTrans
import com.braberel.manager.core.extension.getIoThread
import com.braberel.manager.core.extension.getMainThread
import com.braberel.manager.ui.eventcheckin.EventCheckInDetailActivity
import com.braberel.manager.ui.sign.adapter.ActivityListAdapter
import com.braberel.manager.ui.sign.api.ActivitySignService
import com.braberel.manager.ui.sign.bean.ActivityBean
import com.braberel.manager.ui.sign.bean.ActivitySortBean
import com.braberel.manager.ui.sign.event.SortSelectedEvent
import com.braberel.manager.ui.sign.fragment.ActivityFilterPopupWindow
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.uitls.RxBus
import com.braberel.manager.uitls.UIHelper
import com.umeng.analytics.MobclickAgent

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer

import kotlinx.android.synthetic.main.activity_activity_list.*

class ActivityListActivity: BaseTitleLoadViewActivity(), BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    private lateinit var activitySignService: ActivitySignService
    private var dialog: Dialog? = null
    // Set by onRefresh and cleared by the next successful dealResult, which first empties
    // resultList and then adds the new page.
    private var isRefresh = false
    private var sortBean: ActivitySortBean? = null
    // Position of the chosen filter, handed back to the popup; sortBean holds the chosen entry
    // itself and supplies activityId to buildParams.
    private var sortSelected = 0
    // Next page to request: it starts at 1, goes up by one for each successful page, and is reset
    // to 1 on refresh.
    private var curPage = 1
    // Generation counter for refreshes; a reply or error is applied only if requestSeq has not
    // changed since its request was sent.
    private var requestSeq = 0
    private val pageSize = 20
    private val adapter: ActivityListAdapter by lazy { ActivityListAdapter() }
    private val resultList = ArrayList<ActivityBean>()
    private val sortList = ArrayList<ActivitySortBean>()
    private lateinit var emptyView: View

    override fun getLayoutResId(): Int {
        return R.layout.activity_activity_list
    }

    override fun getTitleString(): String {
        return getString(R.string.activity_sign_in)
    }

    override fun getBarRightResId(): Int {
        return R.mipmap.icon_filter_new
    }

    override fun barRightOnclick() {
        showSort()
    }

    // initContent must run first because it creates the service and the dialog; setAdapter must
    // run before any result arrives because it assigns the lateinit emptyView that dealResult
    // reads.
    override fun setContent() {
        initContent()
        setAdapter()
        getSignList()
        getSortList()
        handleEvent()
    }

    private fun initContent() {
        MobclickAgent.onEvent(mContext, "ActivitySignIn")
        // Loading dialog shown until the first reply succeeds or fails.
        dialog = DialogManager.showDialog(mContext, "")
        activitySignService = RetrofitManager.createService<ActivitySignService>(ActivitySignService::class.java)

        refresh_layout.setOnRefreshListener(this@ActivityListActivity)

        active_sort_btn.setOnClickListener {
            showSort()
        }

        layout_search.setOnClickListener {
            UIHelper.jump(mContext, ActivitySearchActivity::class.java, false)
        }
    }

    private fun getSignList() {
        // Example: with requestSeq 0, a load-more for page 3 captures seq 0; if a refresh runs
        // before the reply comes back, requestSeq becomes 1, and both the page-3 reply and its
        // error are ignored.
        val seq = requestSeq
        val observable = activitySignService.signList(buildParams())
        compositeDisposable.add(observable.pagedListTrans().subscribeOn(getIoThread())
                .observeOn(getMainThread())
                .subscribe(Consumer<PagedBean<ActivityBean>> {
                    if (seq == requestSeq)
                        dealResult(it)
                }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        if (seq != requestSeq)
                            return
                        if (dialog != null)
                            DialogManager.dismiss(dialog)
                        refresh_layout.isRefreshing = false
                        // A failed load-more shows the failed footer; curPage is not advanced, so
                        // the next attempt asks for the same page.
                        if (adapter.isLoading)
                            adapter.showLoadMoreFailedView()
                        if (baseResp != null)
                            CustomToast.makeNetErrorToast(mContext, baseResp.msg)
                    }
                }))
    }

    private fun setAdapter() {
        activity_list.layoutManager = LinearLayoutManager(this)
        adapter.openLoadMore(pageSize)
        adapter.setNewData(resultList)
        adapter.setOnLoadMoreListener(this)
        activity_list.adapter = adapter
        adapter.emptyView = getEmptyView()
        adapter.notifyDataSetChanged()
        setOnItemClick()
    }

    // With no filter chosen, or an entry whose activityId is empty, activityId is left out and
    // only the paging fields are sent, for example {curPage=1, pageSize=20}.
    private fun buildParams(): Map<String, Any> {
        val parmas = LinkedHashMap<String, Any>()
        sortBean?.run {
            if (activityId.isNotEmpty()) {
                parmas.put("activityId", activityId)
            }
        }
        parmas.put("curPage", curPage)
        parmas.put("pageSize", pageSize)
        return parmas
    }

    override fun onLoadMoreRequested() {
        getSignList()
    }

    private fun setOnItemClick() {
        activity_list.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(p0: BaseQuickAdapter<*>?, p1: View?, position: Int) {
                // Ignores taps outside resultList, for example right after a refresh has cleared
                // it.
                if (position < 0 || position >= resultList.size) {
                    return
                }
                if (resultList.size > 0) {
                    val activityBean = resultList[position]
                    EventCheckInDetailActivity.start(mContext, activityBean.qrCode)
                }
            }
        })
    }

    override fun onRefresh() {
        // The refresh flag and the new sequence number must both be set before the request so the
        // reply clears old rows and stale replies are dropped.
        isRefresh = true
        curPage = 1
        requestSeq++
        getSignList()
    }

    // Pages are appended in the order they arrive; a refresh reply first clears resultList and
    // passes it to setNewData.
    private fun dealResult(bean: PagedBean<ActivityBean>) {
        if (dialog != null)
            DialogManager.dismiss(dialog)
        refresh_layout.isRefreshing = false
        if (isRefresh) {
            resultList.clear()
            adapter.setNewData(resultList)
            isRefresh = false
        }
        adapter.addData(bean.resultList)
        adapter.notifyDataSetChanged()
        // When pageResult reports no more pages, the adapter is told that loading is complete;
        // curPage is still advanced below.
        if (!bean.pageResult.isHasMore) {
            adapter.loadComplete()
        }
        curPage++
        emptyView.visibility = if (resultList.size != 0) View.GONE else View.VISIBLE
    }

    private fun getEmptyView(): View? {
        // Starts INVISIBLE; after each result dealResult switches it to VISIBLE or GONE depending
        // on whether resultList has items.
        emptyView = EmptyViewHelper.createEmptyView(mContext, activity_list, R.drawable.no_activity_icon, "暂无相关签到信息")
        emptyView.visibility = View.INVISIBLE
        return emptyView
    }

    private fun handleEvent() {
        compositeDisposable.add(RxBus.getInstance().toFlowable(SortSelectedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // A filter choice restarts from page 1 with the new sortBean and shows the
                    // refresh spinner as if the user had pulled.
                    sortSelected = it.position
                    sortBean = it.activitySortBean
                    refresh_layout.isRefreshing = true
                    onRefresh()
                })
    }

    private fun getSortList() {
        val observable = activitySignService.sortList
        compositeDisposable.add(observable.listTrans().subscribeOn(getIoThread())
                .observeOn(getMainThread())
                .subscribe(Consumer {
                    // Rebuilds the choices with addDefaultBean first, so filter position 0 is the
                    // unfiltered entry; if the request fails, sortList keeps its earlier contents,
                    // which are empty at first.
                    sortList.clear()
                    sortList.add(addDefaultBean())
                    sortList.addAll(it)
                }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        if (baseResp != null)
                            CustomToast.makeNetErrorToast(mContext, baseResp.msg)
                    }
                }))
    }

    private fun addDefaultBean(): ActivitySortBean {
        // Default entry whose empty activityId makes buildParams leave the filter out.
        val activitySortBean = ActivitySortBean()
        activitySortBean.activityName = "全部"
        activitySortBean.activityId = ""
        return activitySortBean
    }

    private fun showSort() {
        MobclickAgent.onEvent(mContext, "ActivitySignIn_Screen")
        // Anchored below the title bar; both the title-bar icon and active_sort_btn open it with
        // the current selection and choices.
        ActivityFilterPopupWindow(mContext, sortSelected, sortList).apply {
            showAsDropDown(findViewById<View>(R.id.rl_title_main))
        }
    }
}
