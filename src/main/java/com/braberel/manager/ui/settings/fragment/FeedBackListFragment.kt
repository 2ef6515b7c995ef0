/*
 * Lists feedback entries in a RecyclerView and opens a detail view when an entry is tapped.
 * setFeedBackListView must be called before setContent, which sets up the list and a hidden empty
 * placeholder and then asks the FeedBackListView to load. fillData and erro take the result. A tap
 * passes that item's adviceId to toDetail.
 */
package com.braberel.manager.ui.settings.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvabex.retrofitmanager.bean.SimpleListResp

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.ui.settings.adapter.FeedBackListAdapter
import com.braberel.manager.ui.settings.bean.FeedBackListBean
import com.braberel.manager.ui.settings.interfaces.FeedBackListView
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.EmptyViewHelper

class FeedBackListFragment : BaseFragment() {
    override fun getLayoutResId(): Int  = R.layout.fragment_feedback_list

    private lateinit var feedBackListView: FeedBackListView
    lateinit var feedBackListAdapter: FeedBackListAdapter
    private lateinit var emptyView : View

    fun setFeedBackListView(feedBackListView: FeedBackListView){
        this.feedBackListView = feedBackListView
    }

    override fun setContent() {
        requireView().findViewById<RecyclerView>(R.id.feedback_rv).layoutManager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.feedback_rv).addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View?, i: Int) {
                // Every item in this adapter is a FeedBackListBean, so the cast matches what was
                // bound.
                val bean:FeedBackListBean = adapter!!.getItem(i) as FeedBackListBean
                feedBackListView.toDetail(bean.adviceId)
            }
        })
        feedBackListAdapter = FeedBackListAdapter()
        requireView().findViewById<RecyclerView>(R.id.feedback_rv).adapter = feedBackListAdapter
        emptyView = EmptyViewHelper.createEmptyView(mContext, requireView().findViewById<RecyclerView>(R.id.feedback_rv),
                R.drawable.feedback_none, "啊哦~你还没提交过反馈\n我们一直在期待")
        // The placeholder starts invisible so it does not show before the first result; fillData
        // makes it visible only when the returned list is empty.
        emptyView.visibility = View.INVISIBLE

        feedBackListAdapter!!.setEmptyView(emptyView)
        feedBackListView.loadList()
    }

    fun fillData(it: SimpleListResp<FeedBackListBean>){
        // A non-empty result replaces the adapter's items wholesale. An empty one leaves the
        // current items as they are and makes the placeholder visible.
        if(it.data.size>0){
            feedBackListAdapter.setNewData(it.data)
        }else{
            if (!emptyView.isShown) {
                emptyView.visibility = View.VISIBLE
            }
            // A status of "100" with no data shows only the placeholder; any other status also
            // shows msg as a toast.
            if (it.status !="100"){
                CustomToast.makeToast(mContext,it.msg)
            }
        }
    }

    fun erro(it:String?){
        CustomToast.makeToast(mContext,it)
    }
}
