/*
 * Lets the user pick a patrol executor from a server-loaded list, narrow it by name, and return
 * the pick to a calling fragment. refresh fills the shared data list and shows it, and the reload
 * button on loadView calls refresh again. Each edit of the search field goes through searchRelay,
 * which waits for a 300 ms pause before filter copies matching entries from data into the adapter.
 * Confirming puts adapter.selectedExecutor into the result Intent under RESULT_EXTRA_EXECUTOR, the
 * same key that getExecutor reads back.
 */
package com.braberel.manager.ui.patrol

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.listTrans
import com.braberel.manager.core.extension.mainThread
import com.braberel.manager.core.extension.throttleFirstClick
import com.braberel.manager.ui.patrol.adapter.DevicePatrolChooseExecutorAdapter
import com.braberel.manager.ui.patrol.api.DevicePatrolApi
import com.braberel.manager.ui.patrol.bean.DevicePatrolExecutorBean
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.widget.LoadView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.device_patrol_activity_choose_executor.*
import java.util.concurrent.TimeUnit

class DevicePatrolChooseExecutorActivity : BaseTitleLoadViewActivity() {

    private val loadView: LoadView by lazy {
        LoadView.create(this).apply { setReloadListener { refresh() } }
    }
    override fun getTitleString(): String = getString(R.string.device_patrol_choose_executor)
    override fun getLayoutResId(): Int = R.layout.device_patrol_activity_choose_executor

    private val adapter: DevicePatrolChooseExecutorAdapter by lazy {
        // The lambda passed to the adapter is the only code in this class that enables
        // confirmButton.
        DevicePatrolChooseExecutorAdapter { confirmButton.isEnabled = true }.apply { setEmptyView(EmptyViewHelper.createDefaultEmptyView(mContext, recyclerView)) }
    }

    private val searchRelay: Relay<String> by lazy {
        PublishRelay.create<String>()
    }

    /**
     * Holds the full, unfiltered list from the last successful load; refresh replaces its contents
     * in place and filter only reads it.
     */
    private val data: MutableList<DevicePatrolExecutorBean> = ArrayList()

    override fun setContent() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(
                HorizontalDividerItemDecoration.Builder(this)
                        .sizeResId(R.dimen.divider)
                        .drawable(R.drawable.device_patrol_choose_executor_divider).build())
        recyclerView.adapter = adapter
        // Filter the loaded executors once typing pauses
        compositeDisposable.add(
                searchRelay.debounce(300, TimeUnit.MILLISECONDS)
                        .distinctUntilChanged()
                        .observeOn(mainThread)
                        .map { filter(it) }
                        .subscribe { adapter.setNewData(it) }
        )
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // Trimming means "ab" and "ab " give the same key, so distinctUntilChanged skips a
                // second, identical filter pass.
                searchRelay.accept((searchEditText?.text?.trim()).toString())
            }
        })
        confirmButton.throttleFirstClick {
            Intent().let {
                it.putExtra(RESULT_EXTRA_EXECUTOR, adapter.selectedExecutor)
                setResult(RESULT_OK, it)
                finish()
            }
        }
    }

    override fun refresh() {
        loadView.onLoad()
        // On success the old entries are cleared before the new ones are added, so repeated
        // reloads don't duplicate rows; on failure the list keeps its previous contents.
        compositeDisposable.add(DevicePatrolApi.getExecutorList()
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

    /**
     * An empty or null keyword returns the whole list. With "Li", an entry named "Lin" is kept,
     * while "lin" and entries with a null userName are dropped, because the match is
     * case-sensitive.
     */
    private fun filter(keyword: String?): List<DevicePatrolExecutorBean> =
            if (keyword.isNullOrEmpty()) data
            else data.filter { it.userName?.contains(keyword) == true }

    companion object {
        private const val RESULT_EXTRA_EXECUTOR = "executor"

        /**
         * Returns null when the Intent is null or carries no executor extra.
         */
        @JvmStatic
        fun getExecutor(data: Intent?): DevicePatrolExecutorBean? = data?.getSerializableExtra(RESULT_EXTRA_EXECUTOR) as DevicePatrolExecutorBean?

        @JvmStatic
        fun startForResult(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, DevicePatrolChooseExecutorActivity::class.java)
            UIHelper.jumpForResult(fragment, intent, requestCode)
        }
    }
}
