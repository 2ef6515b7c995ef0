/*
 * Searches activity sign-in records by participant name while the user types. Each text change
 * stores the text in joinUserName and shows or hides the result panel. If the text is non-empty,
 * it requests the first page on an IO thread and handles the reply on the main thread. A reply is
 * dropped if joinUserName has changed since the request was sent, so late replies to earlier
 * keystrokes cannot overwrite newer results. resultList is the one backing list: the adapter
 * displays it and the row click handler reads from it.
 */
package com.braberel.manager.ui.sign

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.PagedBean

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.core.extension.getIoThread
import com.braberel.manager.core.extension.getMainThread
import com.braberel.manager.core.extension.pagedListTrans
import com.braberel.manager.ui.eventcheckin.EventCheckInDetailActivity
import com.braberel.manager.ui.sign.adapter.ActivityListAdapter
import com.braberel.manager.ui.sign.api.ActivitySignService
import com.braberel.manager.ui.sign.bean.ActivityBean
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.Utils

class ActivitySearchActivity : BaseActivity(), TextWatcher {
    /**
     * Assigned in initContent before the text listener is attached, so every getSignList call
     * finds it initialised.
     */
    private lateinit var activitySignService: ActivitySignService
    /**
     * Holds the latest search text, which the response callbacks compare against the query they
     * captured.
     */
    private var joinUserName: String = ""
    private val adapter by lazy { ActivityListAdapter() }
    /**
     * This same list instance is handed to the adapter, so clearing or filling it changes what the
     * list shows after a notify.
     */
    private val resultList = mutableListOf<ActivityBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activity_search)
        initContent()
    }

    private fun initContent() {
        activitySignService =
                RetrofitManager.createService(ActivitySignService::class.java)
        findViewById<EditText>(R.id.search_input).hint = "请输入参与人姓名"
        Utils.editAction(findViewById<EditText>(R.id.search_input), findViewById<ImageView>(R.id.clear_search_input))
        // Only afterTextChanged does any work; the other two TextWatcher callbacks are empty.
        findViewById<EditText>(R.id.search_input).addTextChangedListener(this)
        setAdapter()
        onViewTouch()

    }

    // Touching outside the search results closes the page
    private fun onViewTouch() {
        // The page closes on the press itself, not the release, and returning false leaves the
        // event unconsumed.
        findViewById<LinearLayout>(R.id.search_parent).setOnTouchListener { _, event ->
            when (event?.action) {
                MotionEvent.ACTION_DOWN -> finish()
            }
            false
        }
    }

    override fun afterTextChanged(s: Editable) {
        joinUserName = s.toString()
        // Clearing the field hides the panel and sends no request, so old rows stay in resultList
        // but are not visible.
        findViewById<RelativeLayout>(R.id.search_list_layout).visibility = if (joinUserName.isEmpty()) View.GONE else View.VISIBLE
        if (findViewById<RelativeLayout>(R.id.search_list_layout).visibility == View.VISIBLE) {
            getSignList()
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    private fun getSignList() {
        // For example, typing "Li" and then "Lin" sends two requests; if the "Li" reply arrives
        // after joinUserName has become "Lin", the check fails and the reply is ignored.
        val query = joinUserName
        activitySignService.signList(buildParams())
                .pagedListTrans()
                .subscribeOn(getIoThread())
                .observeOn(getMainThread())
                .subscribe({
                    if (query == joinUserName && !isFinishing) dealResult(it)
                }, {
                    if (query == joinUserName && !isFinishing) {
                        // A failure for the current query empties the list so rows from a previous
                        // query are not left on screen.
                        resultList.clear()
                        adapter.notifyDataSetChanged()
                        CustomToast.makeToast(mContext, "加载失败，请重试")
                    }
                })
    }

    private fun setAdapter() {
        findViewById<RecyclerView>(R.id.search_list).layoutManager = LinearLayoutManager(this)
        // The list starts empty; rows appear only once dealResult fills resultList.
        adapter.setNewData(resultList)
        findViewById<RecyclerView>(R.id.search_list).adapter = adapter
        adapter.notifyDataSetChanged()
        setOnItemClick()
    }

    /**
     * Only page 1 with pageSize 20 is ever requested; no later pages are loaded.
     */
    private fun buildParams(): MutableMap<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("joinUserName", joinUserName)
            put("curPage", 1)
            put("pageSize", 20)
        }
    }

    private fun setOnItemClick() {
        findViewById<RecyclerView>(R.id.search_list).addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(quickAdapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                // Ignores positions that fall outside resultList, for example touches that arrive
                // after the list has been cleared.
                if (position < 0 || position >= resultList.size) {
                    return
                }
                if (resultList.size > 0) {
                    val activityBean = resultList[position]
                    // Opens the detail screen with this row's qrCode, then closes the search page.
                    EventCheckInDetailActivity.start(mContext,activityBean.qrCode)
                    finish()
                }
            }
        })
    }

    /**
     * Replaces the list contents with the reply. An empty reply hides the RecyclerView and shows a
     * toast; it stays hidden until a later non-empty reply makes it visible again.
     */
    private fun dealResult(bean: PagedBean<ActivityBean>) {
        resultList.clear()
        resultList.addAll(bean.resultList)
        adapter.setNewData(resultList)
        adapter.notifyDataSetChanged()
        if (resultList.size == 0) {
            findViewById<RecyclerView>(R.id.search_list).visibility = View.GONE
            CustomToast.makeToast(mContext, "暂无相关数据")
        } else {
            findViewById<RecyclerView>(R.id.search_list).visibility = View.VISIBLE
        }
    }
}
