/*
 * Shows one type of switchable addresses in a grouped, sticky-header list, filled either by a full
 * load or by debounced keyword searches. onCreate injects dependencies, builds
 * SwitchAddressViewModel and registers handlers for its address list, error and search result
 * outputs. setContent reads the arguments and wires the RecyclerView, the adapter and its click
 * routing. Selections either go to the parent SwitchAddressGroupFragment or are saved through
 * SwitchAddressUtils before the host activity finishes. The search pipeline is created on the
 * first search call and torn down in onDestroyView.
 */
package com.braberel.manager.ui.switchaddress

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.CheckedTextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvabex.retrofitmanager.bean.BaseResp

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import io.reactivex.disposables.Disposable
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.getMainThread
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.observe
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.switchaddress.adapter.SwitchAddressAdapter
import com.braberel.manager.ui.switchaddress.bean.SwitchAddressItem
import com.braberel.manager.ui.switchaddress.util.SwitchAddressUtils
import com.braberel.manager.ui.switchaddress.viewmodel.SwitchAddressViewModel
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.widget.LoadView
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import java.util.concurrent.TimeUnit

class SwitchAddressListFragment : BaseFragment() {

    private lateinit var loadView: LoadView

    private lateinit var viewModel: SwitchAddressViewModel

    private lateinit var adapter: SwitchAddressAdapter

    /**
     * Created on the first search call and set back to null in onDestroyView, so each new view
     * gets a fresh pipeline.
     */
    private var searchRelay: Relay<String>? = null
    private var searchDisposable: Disposable? = null
    /**
     * Defaults to 1 until setContent reads the arguments; it is passed to every view model request
     * and to toCurrentSelectedAddress.
     */
    private var type: Int = 1
    private var isSearch: Boolean = false
    /**
     * 100 sends clicks to the parent fragment; 102 outside search mode also shows the subsidiary
     * row.
     */
    private var userType: Int = 100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen first, because the next line reads viewModelFactory.
        appComponent.switchAddressComponent().build().inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory.get()).get(SwitchAddressViewModel::class.java)
        observe(viewModel.addressList, ::handleAddressList)
        observe(viewModel.defaultError, ::handleError)
        observe(viewModel.searchResult, ::handleSearchResult)
    }

    override fun getLayoutResId(): Int {
        return R.layout.switch_address_fragment_address_list
    }

    /**
     * loadView is assigned before super.onViewCreated, so the lateinit field and its reload
     * listener exist before the base implementation runs.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadView = LoadView.create(view)
        loadView.setReloadListener {
            refresh()
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun setContent() {
        arguments?.let {
            type = it.getInt(EXTRA_TYPE, 1)
            isSearch = it.getBoolean(EXTRA_IS_SEARCH, false)
            userType = it.getInt(EXTRA_USER_TYPE, 100)
        }

        // The subsidiary row starts checked only when SwitchAddressUtils holds no saved address.
        // Tapping it clears both the adapter highlight and the saved address, then finishes the
        // host, which must be a SwitchAddressActivity.
        if (userType == 102 && !isSearch) {
            requireView().findViewById<CheckedTextView>(R.id.ctv_subsidiary).text = LMManagerSharePref.getOrgName()
            requireView().findViewById<CheckedTextView>(R.id.ctv_subsidiary).visible()
            requireView().findViewById<CheckedTextView>(R.id.ctv_subsidiary).isChecked = SwitchAddressUtils.get() == null
            requireView().findViewById<CheckedTextView>(R.id.ctv_subsidiary).setOnClickListener {
                requireView().findViewById<CheckedTextView>(R.id.ctv_subsidiary).isChecked = true
                removeSelection()
                SwitchAddressUtils.clean()
                (activity as SwitchAddressActivity).finishSuccess()
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context)
        // The adapter receives the saved address id so it can mark the current selection.
        adapter = SwitchAddressAdapter(SwitchAddressUtils.get()?.addressId ?: "")
        // With userType 100 the parent fragment decides what a click means. Any other userType
        // stores the item, tagged with this fragment's type, and finishes whichever activity
        // matches isSearch.
        adapter.setClickCallback { item->
            if (userType == 100){
                (parentFragment as SwitchAddressGroupFragment).onItemSelected(type, item)
            }else {
                Log.d("print--> type:",type.toString())
                // Unchecks the subsidiary row so it and a list item are never checked together.
                requireView().findViewById<CheckedTextView>(R.id.ctv_subsidiary).isChecked = false
                SwitchAddressUtils.save(item.toCurrentSelectedAddress(type))
                if (isSearch) {
                    (activity as SwitchAddressSearchActivity).finishSuccess()
                } else {
                    (activity as SwitchAddressActivity).finishSuccess()
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.divider)
                .drawableProvider { position, _ ->
                    when {
                        // A blank ColorDrawable is returned for the last row of a group, so no
                        // divider line is drawn where a sticky header begins.
                        adapter.isLastInGroup(position) -> {
                            ColorDrawable()
                        }
                        else -> {
                            ContextCompat.getDrawable(mContext, R.drawable.switch_address_recycler_item_divider)
                        }
                    }
                }.build()
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(StickyRecyclerHeadersDecoration(adapter))
        EmptyViewHelper.setupEmptyView(requireView().findViewById<View>(R.id.empty_view), R.drawable.empty_view_no_search_result, R.string.no_search_results_for_now)
    }


    /**
     * In search mode the list comes only from search(), so both refresh and the reload button do
     * nothing there.
     */
    override fun refresh() {
        if (!isSearch) {
            loadView.onLoad()
            viewModel.getAddressList(type)
        }
    }

    /**
     * The loading state ends even when the list is null; a null list leaves the adapter unchanged.
     */
    private fun handleAddressList(addressList: List<SwitchAddressItem>?) {
        loadView.onloadFinish()
        addressList?.let {
            adapter.setData(it)
            val selectedPosition = adapter.currentSelectedPosition()
            // -1 means the adapter found no selected item, so the scroll position is kept.
            if (selectedPosition != -1) {
                requireView().findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(selectedPosition)
            }
        }
    }

    private fun handleError(error: BaseResp?) {
        loadView.onError()
        CustomToast.showError(mContext, error?.msg)
    }

    /**
     * Disposing here stops a pending debounced emission from reaching a destroyed view.
     */
    override fun onDestroyView() {
        searchDisposable?.dispose()
        searchDisposable = null
        searchRelay = null
        super.onDestroyView()
    }

    /**
     * 搜索
     */
    fun search(keyword: String) {
        // Called before onCreate has run, the keyword is dropped rather than queued.
        if (!::viewModel.isInitialized) return
        if (searchRelay == null) {
            searchRelay = PublishRelay.create<String>().toSerialized()
            // Typing a, ab, abc with gaps under 300 ms emits only abc after a 300 ms pause. A
            // repeat of the same keyword is skipped, but abc, then an empty string, then abc again
            // searches twice. The empty string passes distinctUntilChanged and is dropped only by
            // the filter. Switching to the main thread comes before loadView is touched.
            searchDisposable = searchRelay!!.debounce(300, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                    .observeOn(getMainThread())
                    .filter { it.isNotEmpty() }
                    .subscribe {
                        loadView.onLoad()
                        viewModel.search(it, type)
                    }
        }
        // The relay is serialized, so accept may be called from any thread.
        searchRelay!!.accept(keyword)
    }


    /**
     * Unlike the full list, a search result always scrolls to the top and toggles the empty view,
     * for example showing it for a list of size 0.
     */
    private fun handleSearchResult(result: List<SwitchAddressItem>?) {
        loadView.onloadFinish()
        result?.let {
            adapter.setData(it)
            requireView().findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(0)
            if (result.isEmpty()) {
                requireView().findViewById<View>(R.id.empty_view).visible()
            } else {
                requireView().findViewById<View>(R.id.empty_view).gone()
            }
        }
    }

    fun removeSelection() {
        adapter.removeSelection()
    }

    companion object {
        private const val EXTRA_TYPE = "type"
        private const val EXTRA_IS_SEARCH = "is_search"
        private const val EXTRA_USER_TYPE = "user_type"

        /**
         * The default values match the fallbacks used in setContent when an argument is missing.
         */
        fun newInstance(type: Int = 1, isSearch: Boolean = false, userType: Int = 100): SwitchAddressListFragment {
            val fragment = SwitchAddressListFragment()
            val args = Bundle()
            args.putInt(EXTRA_TYPE, type)
            args.putBoolean(EXTRA_IS_SEARCH, isSearch)
            args.putInt(EXTRA_USER_TYPE, userType)
            fragment.arguments = args
            return fragment
        }
    }
}
