/*
 * Shows a list of projects for a task and hands a tapped project to the hosting activity. The list
 * is either loaded by type or found by keyword search. onCreate injects dependencies, builds the
 * view model and subscribes handleData and handleError to its streams. setContent reads the
 * arguments and builds the adapter and list decorations. refresh and search then ask the view
 * model for data, which comes back through handleData. The isSearch flag, read from the arguments,
 * decides which activity gets clicks, whether refresh loads anything and whether an empty result
 * shows the empty view.
 */
package com.braberel.manager.ui.middlepage

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvabex.retrofitmanager.bean.BaseResp

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.disposables.Disposable
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.mainThread
import com.braberel.manager.core.extension.observe
import com.braberel.manager.core.extension.visible
import com.braberel.manager.model.bean.UserTypeEnum
import com.braberel.manager.ui.middlepage.adapter.MiddlePageTaskAdapter
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import com.braberel.manager.ui.middlepage.viewmodel.MiddlePageViewModel
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.widget.LoadView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import kotlinx.android.synthetic.main.middle_page_fragment_task.view.*

import java.util.concurrent.TimeUnit

class MiddlePageTaskFragment : BaseFragment() {

    private var type: String = ""
    private var isSearch = false

    private lateinit var loadView: LoadView

    private lateinit var adapter: MiddlePageTaskAdapter

    override fun getLayoutResId(): Int {
        return R.layout.middle_page_fragment_task
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Created before the base call, so loadView is already set if that call leads to refresh
        // or handleData.
        loadView = LoadView.create(view)
        loadView.setReloadListener {
            refresh()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    private lateinit var viewModel: MiddlePageViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        appComponent.middlePageComponent()
                .build()
                .inject(this)

        viewModel = ViewModelProvider(this, viewModelFactory.get())[MiddlePageViewModel::class.java]
        observe(viewModel.getProjectsForTask(), ::handleData)
        observe(viewModel.defaultError, ::handleError)
        observe(viewModel.getSearchResult(), ::handleData)
    }

    /**
     * A null list only ends the loading state and leaves the adapter and empty view as they were.
     * The empty view appears only for an empty search result; an empty list outside search mode
     * keeps it hidden.
     */
    fun handleData(data: List<MiddlePageProject>?) {
        loadView.onloadFinish()
        data?.let {
            adapter.setData(it)
            if (isSearch && it.isEmpty()) {
                view!!.empty_view.visible()
            } else {
                view!!.empty_view.gone()
            }
        }
    }

    fun handleError(resp: BaseResp?) {
        loadView.onError()
        CustomToast.showError(mContext, resp?.msg)
    }

    /**
     * In search mode this does nothing, so results come only from search().
     */
    override fun refresh() {
        if (!isSearch) {
            loadView.onLoad()
            viewModel.getProjectsForTask(type)
        }
    }

    override fun setContent() {
        arguments?.run {
            type = getString(EXTRA_TYPE)
            isSearch = getBoolean(EXTRA_IS_SEARCH, false)
        }
        view!!.recycler_view.layoutManager = LinearLayoutManager(mContext)
        // The stored user type is a string; a non-numeric value falls back to 0. The number is
        // compared with UserTypeEnum.LEADER to decide the adapter's leader mode.
        val userType = LMManagerSharePref.getUserType().toIntOrNull() ?: 0
        val selectedProjectId = arguments?.getString(EXTRA_SELECTED_ID) ?: ""
        adapter = MiddlePageTaskAdapter(userType == UserTypeEnum.LEADER, selectedProjectId)
        // The host must be the activity that matches isSearch, or the cast fails when an item is
        // tapped.
        adapter.setClickCallback { project ->
            if (isSearch) {
                (activity as MiddlePageTaskSearchActivity).onProjectSelected(project)
            } else {
                (activity as MiddlePageTaskActivity).onProjectSelected(project)
            }
        }
        view!!.recycler_view.adapter = adapter
        // The last item of a group gets an empty ColorDrawable, so no divider line is drawn where
        // the next sticky header starts.
        view!!.recycler_view.addItemDecoration(HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.divider)
                .drawableProvider { position, _ ->
                    if (adapter.isLastInGroup(position)) {
                        ColorDrawable()
                    } else {
                        ContextCompat.getDrawable(mContext, R.drawable.switch_address_recycler_item_divider)
                    }
                }
                .build())
        view!!.recycler_view.addItemDecoration(
                StickyRecyclerHeadersDecoration(adapter))
        EmptyViewHelper.setupEmptyView(view!!.empty_view, R.drawable.empty_view_no_search_result, R.string.no_search_results_for_now)
    }

    private var searchRelay: Relay<String>? = null
    private var searchDisposable: Disposable? = null

    /**
     * Disposing and clearing both fields makes the next search() after the view is recreated build
     * a new subscription.
     */
    override fun onDestroyView() {
        searchDisposable?.dispose()
        searchDisposable = null
        searchRelay = null
        super.onDestroyView()
    }

    fun search(keyword: String) {
        // Keywords are dropped until onCreate has created the view model.
        if (this::viewModel.isInitialized) {
            if(searchRelay == null) {
                // Built once per view and reused for every keyword. Typing "ab" then "abc" within
                // 300 ms sends one search for "abc". The sequence "abc", "", "abc" searches "abc"
                // twice, because the empty string is filtered out only after distinctUntilChanged.
                searchRelay = PublishRelay.create<String>().toSerialized()
                searchDisposable = searchRelay!!
                        .debounce(300, TimeUnit.MILLISECONDS)
                        .distinctUntilChanged()
                        .observeOn(mainThread)
                        .filter { it.isNotEmpty() }
                        .subscribe {
                            loadView.onLoad()
                            viewModel.search(it)
                        }
            }
            searchRelay!!.accept(keyword)
        }
    }

    /**
     * Reads from the adapter, so setContent must have run first.
     */
    fun getSelectedProjectId() = adapter.selectedProjectId

    fun setSelectedProjectId(id: String) {
        adapter.select(id)
    }

    companion object {
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_IS_SEARCH = "is_search"
        private const val EXTRA_SELECTED_ID = "selected_id"
        /**
         * Stores the values that setContent later reads back from the arguments.
         */
        fun newInstance(type: String = "", isSearch: Boolean = false, selectedId: String = ""): MiddlePageTaskFragment {
            val fragment = MiddlePageTaskFragment()
            val bundle = Bundle().apply {
                putString(EXTRA_TYPE, type)
                putBoolean(EXTRA_IS_SEARCH, isSearch)
                putString(EXTRA_SELECTED_ID, selectedId)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
