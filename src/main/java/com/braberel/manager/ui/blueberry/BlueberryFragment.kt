/*
 * Shows a paged, pull-to-refresh list of RuleBean items fetched through
 * LifeService.getBlueberryList for the type and codewordId given in the fragment arguments.
 * setContent wires the RecyclerView, adapter, load-more, reload and refresh listeners, then starts
 * the first load. onRefresh resets the adapter's page before getData asks for the adapter's
 * current page, 20 items at a time. Tapping an item opens SSWebView with that item's fields.
 */
package com.braberel.manager.ui.blueberry

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.google.gson.Gson
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.ui.blueberry.service.LifeService
import com.braberel.manager.ui.blueberry.service.RuleBean
import com.braberel.manager.ui.notification.bean.SkipDataBean
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.ListUtils
import com.braberel.manager.uitls.UIHelper

import retrofit2.Call

import yutiantian.normal.swipeRefresh.view.BaseSwipeRefreshLayout

class BlueberryFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {
    private var lifeService: LifeService? = null
    /**
     * Accumulates the results of each successful page; it is assigned in setContent, so it must
     * not be read before that.
     */
    internal lateinit var ruleBeans: MutableList<RuleBean>
    private var codewordId: String? = null
    internal var type: String? = null

    private lateinit var mAdapter: ConsultAdapter

    override fun getLayoutResId(): Int {
        return R.layout.consult_list_fragment
    }

    companion object {

        /**
         * setContent reads the arguments back under the same keys "type" and "codewordId" and
         * dereferences them with !!, so the fragment needs to be created here.
         */
        fun newInstance(type: String, codewordId: String): BlueberryFragment {
            val newFragment = BlueberryFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            bundle.putString("codewordId", codewordId)
            newFragment.arguments = bundle
            return newFragment
        }
    }


    /**
     * lifeService and mAdapter are set up before onRefresh at the end, since getData dereferences
     * the service with !! and reads the adapter's page.
     */
    override fun setContent() {
        lifeService = RetrofitManager.createService(LifeService::class.java)
        ruleBeans = ArrayList()
        view!!.findViewById<BaseSwipeRefreshLayout>(R.id.uiv_blueberry_list).setOnRefreshListener(this)
        codewordId = arguments!!.getString("codewordId")
        type = arguments!!.getString("type")

        view!!.findViewById<RecyclerView>(R.id.rcv_blueberry).layoutManager = LinearLayoutManager(context)
        var recyclerView = view!!.findViewById<RecyclerView>(R.id.rcv_blueberry)
        mAdapter = ConsultAdapter(context!!, recyclerView, R.layout.fragment_discover_knowledge_item)
        // Enables paging with the adapter's pageSize, while the request size in getData is a fixed
        // 20.
        mAdapter.openLoadMore(mAdapter.pageSize)
        var mRecyclerView = view!!.findViewById<RecyclerView>(R.id.rcv_blueberry)
        mRecyclerView.adapter = mAdapter
        // Builds the detail intent from the tapped item, parsing its skipData JSON into
        // SkipDataBean to get pageType; an out-of-range index is swallowed and nothing opens.
        view!!.findViewById<RecyclerView>(R.id.rcv_blueberry).addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(baseQuickAdapter: BaseQuickAdapter<*>, view: View, i: Int) {
                try {
                    val skipIntent = Intent(mContext, SSWebView::class.java)
                    skipIntent.putExtra("title", mAdapter.getItem(i).title)
                    skipIntent.putExtra("picUrl", mAdapter.getItem(i).picUrl)
                    skipIntent.putExtra("keywords", mAdapter.getItem(i).keywords)
                    skipIntent.putExtra("h5Url", mAdapter.getItem(i).h5Url)
                    skipIntent.putExtra("pageTitle", "资讯详情")
                    val gson = Gson()
                    skipIntent.putExtra("pageType", gson.fromJson(mAdapter.getItem(i).skipData, SkipDataBean::class.java).pageType)
                    UIHelper.jump(mContext, skipIntent)
                } catch (e: ArrayIndexOutOfBoundsException) {

                }
            }
        })
        // Each load-more call fetches whatever page the adapter currently holds in curPage.
        mAdapter.setOnLoadMoreListener {
            getData()
        }
        mAdapter.setReloadListener { refresh() }
        // Shows the spinner before the first load; the success path, its catch block and onError
        // each call refreshComplete to hide it.
        view!!.findViewById<BaseSwipeRefreshLayout>(R.id.uiv_blueberry_list).setRefreshing(true)
        onRefresh()

    }

    /**
     * resetPage runs before getData so the request is built with the reset curPage.
     */
    override fun onRefresh() {
        mAdapter.resetPage()
        getData()
    }

    private fun getData() {
        // The call is enqueued with this fragment as its owner, and curPage is read when the
        // request is built, not when the response arrives.
        AdvancedRetrofitHelper.enqueue(this,
                lifeService!!.getBlueberryList(type, codewordId, mAdapter.curPage, 20),
                object : SimpleRetrofitCallback<SimplePagedListResp<RuleBean>>() {
                    override fun onSuccess(call: Call<SimplePagedListResp<RuleBean>>?, resp: SimplePagedListResp<RuleBean>?) {
                        super.onSuccess(call, resp)
                        try {
                            view!!.findViewById<BaseSwipeRefreshLayout>(R.id.uiv_blueberry_list).refreshComplete()
                            // A null resp, data or resultList skips the update, leaving the
                            // adapter as it was.
                            if (resp != null && resp.data != null && resp.data.resultList != null) {
                                ruleBeans.addAll(resp.data.resultList)
                                val pageInfo = resp.data.pageResult
                                mAdapter.setData(resp.data.resultList, pageInfo)
                                // The empty view appears only when the adapter holds no items
                                // after the page is applied, for example a first page with an
                                // empty resultList.
                                if (ListUtils.isListEmpty(mAdapter.data)) {
                                    mAdapter.setEmptyLoadView("暂无相关数据")
                                }
                            }
                        } catch (e: Exception) {
                            mAdapter.setErrorLoadView()
                            view!!.findViewById<BaseSwipeRefreshLayout>(R.id.uiv_blueberry_list).refreshComplete()
                            e.printStackTrace()
                        }
                    }

                    // Shows a toast with the returned message, switches to the error view and
                    // stops the spinner.
                    override fun onError(call: Call<SimplePagedListResp<RuleBean>>?, errorCode: String?, msg: String?) {
                        super.onError(call, errorCode, msg)
                        CustomToast.makeNetErrorToast(mContext, msg)
                        mAdapter.setErrorLoadView()
                        view!!.findViewById<BaseSwipeRefreshLayout>(R.id.uiv_blueberry_list).refreshComplete()
                    }
                })
    }

}
