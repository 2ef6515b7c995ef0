/*
 * Lets the user pick one maintenance executor from a list fetched through DeviceMaintApi and
 * returns it to a calling fragment. refresh loads the full list into data and the adapter. Text
 * typed in the search box flows through searchRelay, is debounced and narrowed by filter, and then
 * replaces the adapter's rows. The adapter's selection callback enables the confirm button.
 * Confirming sends the selection back under RESULT_EXTRA_EXECUTOR, which getExecutor reads on the
 * caller's side.
 */
package com.braberel.manager.ui.maintain

import android.app.Activity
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
import com.braberel.manager.core.extension.getMainThread
import com.braberel.manager.core.extension.listTrans
import com.braberel.manager.core.extension.throttleFirstClick
import com.braberel.manager.ui.maintain.adapter.DeviceMaintChooseExecutorAdapter
import com.braberel.manager.ui.maintain.api.DeviceMaintApi
import com.braberel.manager.ui.maintain.bean.DeviceMaintExecutorBean
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.widget.LoadView
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import kotlinx.android.synthetic.main.device_patrol_activity_choose_executor.*
import java.util.concurrent.TimeUnit

/**
 * 设备巡检：选择执行人员界面
 */
class DeviceMaintChooseExecutorActivity : BaseTitleLoadViewActivity() {

    companion object {
        /**
         * Shared by setResult in the confirm handler and by getExecutor, so both sides must use
         * this same key.
         */
        private const val RESULT_EXTRA_EXECUTOR = "executor"

        @JvmStatic
        fun startForResult(fragment: Fragment, requestCode: Int) {
            val intent = Intent(fragment.context, DeviceMaintChooseExecutorActivity::class.java)
            UIHelper.jumpForResult(fragment, intent, requestCode)
        }

        @JvmStatic
        fun getExecutor(data: Intent?): DeviceMaintExecutorBean? {
            // Yields null when the Intent is null or carries no extra under the key.
            return data?.getSerializableExtra(RESULT_EXTRA_EXECUTOR) as DeviceMaintExecutorBean?
        }
    }

    /**
     * Created lazily on the first refresh; its reload listener runs refresh again, for example
     * after the error state is shown.
     */
    private val loadView by lazy {
        LoadView.create(this).apply {
            setReloadListener {
                refresh()
            }
        }
    }
    /**
     * The adapter's callback only turns the confirm button on; nothing here turns it back off.
     */
    private val adapter: DeviceMaintChooseExecutorAdapter by lazy {
        DeviceMaintChooseExecutorAdapter {
            confirmButton.isEnabled = true
        }.apply {
            setEmptyView(EmptyViewHelper.createDefaultEmptyView(mContext, recyclerView))
        }
    }
    /**
     * A PublishRelay keeps no current value and cannot terminate, so the subscription set up in
     * setContent only sees texts typed after it subscribes.
     */
    private val searchRelay: Relay<String> by lazy {
        PublishRelay.create<String>()
    }
    /**
     * Full unfiltered list from the last successful refresh; filter always searches this list,
     * never the rows currently shown.
     */
    private val data: MutableList<DeviceMaintExecutorBean> = mutableListOf()

    override fun getTitleString(): String {
        return getString(R.string.device_patrol_choose_executor)
    }

    override fun getLayoutResId(): Int {
        return R.layout.device_patrol_activity_choose_executor
    }

    override fun setContent() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.addItemDecoration(HorizontalDividerItemDecoration.Builder(this)
                .sizeResId(R.dimen.divider)
                .drawable(R.drawable.device_patrol_choose_executor_divider)
                .build())
        recyclerView.adapter = adapter
        // The pipeline keeps only the last keyword after 300 ms of quiet and drops a keyword equal
        // to the previous one. For example, quickly typing "a" then "ab" filters once, for "ab".
        // Filtering and setNewData then run on the main thread.
        compositeDisposable.add(searchRelay.debounce(300, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(getMainThread())
                .map { filter(it) }
                .subscribe {
                    adapter.setNewData(it)
                })
        searchEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Trimming makes "ab " and "ab" the same keyword, so distinctUntilChanged skips
                // the second.
                searchRelay.accept(searchEditText?.text?.trim().toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        confirmButton.throttleFirstClick {
            val resultData = Intent()
            // The result carries whatever getSelectedExecutor returns, and finish hands it to the
            // calling fragment with RESULT_OK.
            resultData.putExtra(RESULT_EXTRA_EXECUTOR, adapter.getSelectedExecutor())
            setResult(Activity.RESULT_OK, resultData)
            finish()
        }
    }

    override fun refresh() {
        loadView.onLoad()
        // Each successful load replaces data and shows the whole list; the keyword still in the
        // search box is not applied again.
        compositeDisposable.add(DeviceMaintApi.executorList
                .listTrans()
                .subscribe({
                    loadView.onloadFinish()
                    data.clear()
                    data.addAll(it)
                    adapter.setNewData(data)
                }, object : ErrorConsumer() {
                    // Switches the load view to its error state, which offers reload, and shows
                    // the server message in a network-error toast.
                    override fun onError(resp: BaseResp?) {
                        loadView.onError()
                        CustomToast.makeNetErrorToast(mContext, resp?.msg)
                    }
                }))
    }

    private fun filter(keyword: String): List<DeviceMaintExecutorBean> {
        // An empty keyword returns the data list itself. Otherwise matching is a case-sensitive
        // substring test on userName, and null names never match. For example, "Li" matches "Li
        // Ming" but not "lin".
        return if (keyword.isEmpty()) {
            data
        } else {
            data.filter {
                it.userName?.contains(keyword) == true
            }
        }
    }
}
