/*
 * Lists notices page by page, with pull-to-refresh and load-more, and a title-bar button that
 * switches between all notices and unread only. Every request goes through getNoticeList, which
 * reads the shared curPage and isAllNoticeList. dealResult then either replaces or extends
 * resultList, depending on the isRefresh flag set by onRefresh or onResume. Tapping a notice marks
 * it read on the server, opens the detail screen and updates the local row. onResume reloads from
 * page one, so the list is fetched on first display and again after returning from a detail
 * screen.
 */
package com.braberel.manager.ui.notification

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.PagedBean
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.baseTrans
import com.braberel.manager.core.extension.ioThread
import com.braberel.manager.core.extension.mainThread
import com.braberel.manager.core.extension.pagedListTrans
import com.braberel.manager.ui.notification.adapter.NotificationListAdapter
import com.braberel.manager.ui.notification.api.NoticeApiService
import com.braberel.manager.ui.notification.bean.NoticeItemBean
import com.braberel.manager.uitls.BuriedPointUtils
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.uitls.UIHelper
import com.orhanobut.logger.Logger
import kotlinx.android.synthetic.main.activity_notification.*

class NotificationListActivity : BaseTitleLoadViewActivity(), BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    private lateinit var emptyView: View
    private var isRefresh = false
    private lateinit var noticeApiService: NoticeApiService
    // The page to request next; it starts at 1 and is reset to 1 on every refresh.
    private var curPage = 1
    private val pageSize = 20
    // true shows all notices; false shows unread only. The request sends its inverse as
    // noticeType.
    private var isAllNoticeList = true
    private val resultList = mutableListOf<NoticeItemBean>()
    private val notificationListAdapter by lazy { NotificationListAdapter() }
    override fun getLayoutResId(): Int = R.layout.activity_notification

    override fun getTitleString(): String = getString(R.string.title_notification)
    override fun getBarRightText(): String = getString(R.string.notifications_type_unread)


    // The button text names the mode the next tap switches to: after switching to unread-only it
    // reads as all. The list then reloads from page one with the spinner shown.
    override fun barRightOnclick() {
        isAllNoticeList = !isAllNoticeList
        updateRightButtonText(getString(if (isAllNoticeList) R.string.notifications_type_unread else R.string.notifications_type_all))
        refresh_layout.isRefreshing = true
        onRefresh()
    }

    override fun setContent() {
        noticeApiService = RetrofitManager.createService(NoticeApiService::class.java)
        refresh_layout.setOnRefreshListener(this)
        setAdapter()
    }

    private fun setAdapter() {
        notifyList.layoutManager = LinearLayoutManager(this)
        // Load-more is enabled with the same page size of 20 that each request asks for.
        notificationListAdapter.openLoadMore(pageSize)
        notificationListAdapter.setNewData(resultList)
        notificationListAdapter.setOnLoadMoreListener(this)
        notifyList.adapter = notificationListAdapter
        notificationListAdapter.emptyView = getEmptyView()
        notificationListAdapter.notifyDataSetChanged()
        setOnItemClick()

    }

    // Numbers are sent as strings. For example, the first unread-only request is curPage "1",
    // noticeType true, pageSize "20".
    private fun buildParams(): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>(
                "curPage" to curPage.toString()
                , "noticeType" to !isAllNoticeList
                , "pageSize" to pageSize.toString()
        )
        return params
    }

    override fun onLoadMoreRequested() {
        getNoticeList()
    }

    // The page is reset before the request so dealResult clears the old rows instead of appending
    // to them.
    override fun onRefresh() {
        isRefresh = true
        curPage = 1
        getNoticeList()
    }


    private fun setOnItemClick() {
        notifyList.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(baseQuickAdapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                // The cast assumes every adapter item is a NoticeItemBean; a null adapter makes it
                // throw.
                val noticeBean = baseQuickAdapter?.getItem(position) as NoticeItemBean
                Logger.e("通知", Gson().toJson(noticeBean))
                BuriedPointUtils.onEvent(this@NotificationListActivity, "workbench_mine_notice_card_click", mapOf("noticeId" to noticeBean.noticeId.toString()))
                // The read request is fired without waiting for its result, and the detail screen
                // opens right away.
                readNotice(noticeBean)
                Intent(mContext, NoticeDetailWebView::class.java).apply {
                    putExtra(NoticeDetailActivity.NOTICEDETAIL_BEAN, noticeBean)
                    Logger.e("通知", Gson().toJson(noticeBean))
                }.apply {
                    UIHelper.jump(mContext, this)
                    // The local row is updated after the jump, whether or not the server call
                    // succeeds.
                    notifyList(position)
                }
            }
        })
    }

    private fun getNoticeList() {
        noticeApiService.getNoticeList(buildParams()).pagedListTrans()
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .subscribe({ dealResult(it) }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp) {
                        refresh_layout.isRefreshing = false
                        CustomToast.makeNetErrorToast(mContext, baseResp.msg)
                    }
                })
    }

    // On a refresh, resultList is cleared and handed back to the adapter before the new page is
    // added, so rows from the earlier filter or earlier pages go away. Otherwise the page is
    // appended.
    private fun dealResult(bean: PagedBean<NoticeItemBean>) {
        refresh_layout.isRefreshing = false
        if (isRefresh) {
            resultList.clear()
            notificationListAdapter.setNewData(resultList)
            isRefresh = false
        }
        notificationListAdapter.addData(bean.resultList)
        notificationListAdapter.notifyDataSetChanged()
        // When the server reports no further pages, loadComplete stops further load-more requests.
        if (!bean.pageResult.isHasMore)
            notificationListAdapter.loadComplete()
        // Advanced after every successful page. For example, a refresh requests page 1 and leaves
        // curPage at 2, so the next load-more asks for page 2.
        curPage++
        emptyView.visibility = if (resultList.size != 0) View.GONE else View.VISIBLE
    }

    // Also stores the view in emptyView so dealResult can toggle it. It starts INVISIBLE so it
    // stays hidden until the first result decides.
    private fun getEmptyView(): View {
        emptyView = EmptyViewHelper.createEmptyView(mContext, notifyList, R.drawable.no_notice, "暂无通知")
        emptyView.visibility = View.INVISIBLE
        return emptyView
    }

    /**
     * 处理已读
     */
    private fun readNotice(noticeBean: NoticeItemBean) {
        // Already-read notices (isRead == 1) send no request.
        if (noticeBean.isRead == 1) return
        val params = mutableMapOf<String, Any?>(
                "noticeId" to noticeBean.noticeId
                , "noticeScope" to noticeBean.noticeScope
        )
        noticeApiService.readNotice(params).baseTrans()
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .subscribe({

                }, { Logger.e(it, "readNotice") })

    }

    /**
     *   标记已读
     */
    private fun notifyList(position: Int) {
        // Out-of-range positions leave the list unchanged. In all-notices mode the row stays but
        // shows as read; in unread-only mode it is removed, because it no longer matches the
        // filter.
        if (resultList.size > 0 && position < resultList.size) {
            if (isAllNoticeList)
                resultList[position].isRead = 1
            else
                resultList.removeAt(position)
        }
        notificationListAdapter.notifyDataSetChanged()
    }

    // Each return to this screen discards the loaded pages and fetches page one again, in the
    // current filter mode.
    override fun onResume() {
        super.onResume()
        isRefresh = true
        curPage = 1
        getNoticeList()
    }
}
