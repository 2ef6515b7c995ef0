/*
 * Shows the user's own feedback as a list and opens one item's detail over it, inside a single
 * container view. The activity registers itself as the callback on both fragments. loadList and
 * feedbackDataLoad subscribe to FeedbackLoader observables and pass each result to the matching
 * fragment's fillData, or its message to erro. Every subscription goes into compositeDisposable.
 * The back key and the toolbar return button both go through exit, which closes an open detail
 * before closing the page.
 */
package com.braberel.manager.ui.settings

import android.view.KeyEvent
import android.widget.LinearLayout

import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.ui.settings.fragment.FeedBackDetailFragment
import com.braberel.manager.ui.settings.fragment.FeedBackListFragment
import com.braberel.manager.ui.settings.interfaces.FeedBackListView
import com.braberel.manager.ui.settings.interfaces.FeedbackDetailView
import com.braberel.manager.ui.settings.service.FeedbackLoader
import com.braberel.manager.uitls.Utils

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class MyFeedbackActivity : BaseTitleLoadViewActivity(), FeedBackListView, FeedbackDetailView{
    lateinit var feedbackLoader: FeedbackLoader
    lateinit var feedBackListFragment: FeedBackListFragment
    lateinit var feedBackDetailFragment: FeedBackDetailFragment
    override fun getLayoutResId(): Int = R.layout.layout_container

    override fun setContent() {
        feedbackLoader = FeedbackLoader()
        feedbackLoader!!.creatFeedbackLoader()
        // Adding to a disposed CompositeDisposable disposes the new subscription at once, so a
        // fresh one is made if it is missing or already disposed.
        if (compositeDisposable == null || compositeDisposable.isDisposed) {
            compositeDisposable = CompositeDisposable()
        }
        feedBackListFragment = FeedBackListFragment()
        feedBackListFragment.setFeedBackListView(this)
        supportFragmentManager.beginTransaction().add(R.id.layout_container, feedBackListFragment).commitAllowingStateLoss()
        // 返回键
        findViewById<LinearLayout>(R.id.tool_return_btn).setOnClickListener { exit() }
    }

    override fun getTitleString(): String = "我的反馈"

    /**
     * Each call adds a new subscription. Nothing here cancels an earlier list request.
     */
    override fun loadList() {
        var observable = feedbackLoader.load("2")!!

        var disposable: Disposable = observable.subscribe(Consumer {
            feedBackListFragment.fillData(it)
        }, object : ErrorConsumer() {
            override fun onError(resp: BaseResp?) {
                feedBackListFragment.erro(resp?.msg)
            }
        })
        compositeDisposable.add(disposable)

    }

    override fun feedbackDataLoad(adviceId: String) {
        // Requires toDetail to have run first, because feedBackDetailFragment is lateinit and
        // reading it earlier throws.
        var observable = feedbackLoader.loadDetail(adviceId)!!

        var disposable: Disposable = observable.subscribe(Consumer {
            feedBackDetailFragment.fillData(it)
        }, object : ErrorConsumer() {
            override fun onError(resp: BaseResp?) {
                feedBackDetailFragment.erro(resp?.msg)
            }
        })
        compositeDisposable.add(disposable)
    }

    override fun toDetail(adviceId: String) {
        // A new detail fragment is created on every call. exit removes it rather than hiding it,
        // so the next item does not reuse stale state.
        feedBackDetailFragment = FeedBackDetailFragment()
        feedBackDetailFragment.setId(adviceId)
        feedBackDetailFragment.setFeedbackDetailView(this)
        // The list is hidden, not removed, so its loaded data and scroll position survive until
        // exit shows it again.
        supportFragmentManager.beginTransaction().add(R.id.layout_container, feedBackDetailFragment).hide(feedBackListFragment).commitAllowingStateLoss()

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            // Back is fully handled by exit, and super is skipped so the default back behaviour
            // does not also run.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    // 详情页显示时返回列表，否则关闭页面
    fun exit(){
        // Before any item has been opened the lateinit field is unset, so this guard goes straight
        // to finish.
        if(::feedBackDetailFragment.isInitialized){
            if (Utils.isFragmentShowed(feedBackDetailFragment)) {
                supportFragmentManager.beginTransaction().remove(feedBackDetailFragment).show(feedBackListFragment)
                        .commitAllowingStateLoss()

            }else finish()
        }else finish()
    }
}
