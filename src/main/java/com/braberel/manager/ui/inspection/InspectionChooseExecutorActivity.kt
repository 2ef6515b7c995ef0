/*
 * Lets the user pick one patrol executor from a server-loaded list, filter it by name, and return
 * the choice to the calling fragment. refresh fills the shared data list and hands it to the
 * adapter. Typed text goes through searchRelay, is debounced, and is filtered against that same
 * list on the main thread. Picking a row enables the confirm button, which puts the adapter's
 * selected executor into the result Intent and finishes. Callers open the screen with
 * startForResult and read the choice back with getExecutor, which uses the same extra key.
 */
package com.braberel.manager.ui.inspection

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.getMainThread
import com.braberel.manager.core.extension.listTrans
import com.braberel.manager.core.extension.throttleFirstClick
import com.braberel.manager.ui.inspection.adapter.InspectionChooseExecutorAdapter
import com.braberel.manager.ui.inspection.api.InspectionService
import com.braberel.manager.ui.inspection.bean.InspectionPatrolExecutorBean
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.widget.LoadView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.io.Serializable
import java.util.concurrent.TimeUnit

class InspectionChooseExecutorActivity : BaseTitleLoadViewActivity() {

    override fun getTitleString(): String = getString(R.string.device_patrol_choose_executor)
    override fun getLayoutResId(): Int = R.layout.device_patrol_activity_choose_executor

    private val loadView by lazy {
        LoadView.create(this).apply {
            // Retrying from the error state runs the same refresh, which issues a new request.
            setReloadListener { refresh() }
        }
    }
    private val adapter by lazy {
        // This callback only ever enables the confirm button; nothing in this class disables it
        // again.
        InspectionChooseExecutorAdapter {
            findViewById<TextView>(R.id.confirmButton).isEnabled = true
        }.apply {
            emptyView = EmptyViewHelper.createDefaultEmptyView(mContext, findViewById<RecyclerView>(R.id.recyclerView))
        }
    }

    private val searchRelay: Relay<String> by lazy {
        // Serialized so that accept calls arriving together are delivered one at a time to the
        // debounce chain.
        PublishRelay.create<String>().toSerialized()
    }

    /**
     * Holds the complete unfiltered list. refresh replaces its contents in place, and filter reads
     * it, so both always work on the latest load.
     */
    private val data = mutableListOf<InspectionPatrolExecutorBean>()

    override fun setContent() {
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.divider)
                .drawable(R.drawable.device_patrol_choose_executor_divider)
                .build())
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        // Filter the loaded list once typing pauses
        compositeDisposable.add(searchRelay.debounce(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(getMainThread())
                .map(::filter)
                .subscribe(adapter::setNewData)
        )

        findViewById<EditText>(R.id.searchEditText)
                .addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable?) {
                        // The text is trimmed, so "ana " and "ana" become the same term, and
                        // distinctUntilChanged then drops the repeat.
                        searchRelay.accept(findViewById<EditText>(R.id.searchEditText)
                                ?.text
                                ?.trim()
                                .toString())
                    }

                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                })

        findViewById<TextView>(R.id.confirmButton).throttleFirstClick {
            setResult(RESULT_OK, Intent().apply {
                // The selection is cast to Serializable?, so if no row was picked the extra is
                // stored as null.
                putExtra(RESULT_EXTRA_EXECUTOR, adapter.selectedExecutor as Serializable?)
            })
            finish()
        }
    }

    override fun refresh() {
        loadView.onLoad()
        // On success the adapter shows the full list, even if the search box already holds text,
        // until a new distinct term arrives.
        compositeDisposable.add(RetrofitManager.createService(InspectionService::class.java)
                .executorList
                .listTrans()
                .subscribe({
                    loadView.onloadFinish()
                    data.clear()
                    data.addAll(it)
                    adapter.setNewData(data)
                }, object : ErrorConsumer() {
                    override fun onError(resp: BaseResp?) {
                        loadView.onError()
                        CustomToast.makeNetErrorToast(mContext, resp?.msg)
                    }
                }))
    }

    private fun filter(keyword: String): List<InspectionPatrolExecutorBean> {
        // An empty term returns the data list itself. Otherwise the match is a case-sensitive
        // substring test on userName: "Li" matches "Li Wei" but not "lin", and a null userName
        // never matches.
        return if (keyword.isEmpty()) data
        else {
            data.filter { it.userName?.contains(keyword) == true }
        }
    }

    companion object {
        private const val RESULT_EXTRA_EXECUTOR = "executor"

        @JvmStatic
        fun startForResult(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, InspectionChooseExecutorActivity::class.java)
            // The result returns to this fragment under the given requestCode.
            UIHelper.jumpForResult(fragment, intent, requestCode)
        }

        @JvmStatic
        fun getExecutor(data: Intent?): InspectionPatrolExecutorBean? {
            // Returns null when the Intent is null or carries no executor extra.
            return data?.getSerializableExtra(RESULT_EXTRA_EXECUTOR) as InspectionPatrolExecutorBean?
        }
    }
}
