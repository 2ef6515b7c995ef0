/*
 * Shows a list of projects, grouped under sticky headers, in one of two modes chosen by the
 * EXTRA_IS_SEARCH argument. In module mode it loads every project, asks for location permission
 * and takes a single position fix, so the view model can report the project at that spot. In
 * search mode, keywords from search are debounced and sent to the view model. Both modes feed view
 * model LiveData into the adapter through the handle methods. Taps are passed on to the host
 * activity that matches the mode. The handlers and accessors use loadView and adapter, which
 * onViewCreated and setContent set up.
 */
package com.braberel.manager.ui.middlepage

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.mainThread
import com.braberel.manager.core.extension.observe
import com.braberel.manager.core.extension.visible
import com.braberel.manager.core.util.RuntimePermissionHelper
import com.braberel.manager.model.bean.UserTypeEnum
import com.braberel.manager.ui.home.workbench.api.SelectAddressApiService
import com.braberel.manager.ui.middlepage.adapter.MiddlePageModuleAdapter
import com.braberel.manager.ui.middlepage.bean.MiddlePageProject
import com.braberel.manager.ui.middlepage.viewmodel.MiddlePageViewModel
import com.braberel.manager.ui.switchaddress.bean.GroupInformationBean
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.EmptyViewHelper
import com.braberel.manager.widget.LoadView
import com.orhanobut.logger.Logger
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.yanzhenjie.permission.AndPermission
import com.yanzhenjie.permission.runtime.Permission
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration

import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeUnit

import retrofit2.Call

class MiddlePageModuleFragment: BaseFragment() {

    companion object{

        private const val EXTRA_IS_SEARCH = "is_search"
        private const val EXTRA_SELECTED_ID = "selected_id"
        private const val REQUEST_CODE_PERMISSION_SETTING = 1

        /**
         * selectedId defaults to an empty string and is given to the adapter as the project that
         * starts out selected.
         */
        fun newInstance(isSearch: Boolean = false, selectedId: String = ""): MiddlePageModuleFragment {
            val fragment = MiddlePageModuleFragment()
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_IS_SEARCH, isSearch)
            bundle.putString(EXTRA_SELECTED_ID, selectedId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var viewModel: MiddlePageViewModel

    override fun getLayoutResId() = R.layout.middle_page_fragment_task

    private lateinit var loadView: LoadView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        loadView = LoadView.create(view).apply {
            // The reload button on the load view calls refresh, which does nothing in search mode.
            setReloadListener { refresh() }
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getAppComponent().middlePageComponent().build().inject(this)
        viewModel = ViewModelProvider(this, viewModelFactory.get()).get(MiddlePageViewModel::class.java)
        // The full list and the search result both go through handleData, so whichever LiveData
        // emits last decides what the list shows.
        observe(viewModel.projectsForModule, ::handleData)
        observe(viewModel.defaultError, ::handleError)
        observe(viewModel.getSearchResult(), ::handleData)
        observe(viewModel.getProjectByLocation(), ::handleLocationData)
    }

    private fun handleLocationData(locatedProject: MiddlePageProject?) {
        locatedProject?.let {
            adapter.setLocatedProject(it)
        }
    }

    /**
     * A null list only clears the loading state and keeps the current rows. The empty view appears
     * only for an empty search result, and an empty module list just shows no rows.
     */
    private fun handleData(data: List<MiddlePageProject>?) {
        loadView.onloadFinish()
        data?.let {
            adapter.setData(it)
            if (isSearch && it.isEmpty()) {
                requireView().findViewById<View>(R.id.empty_view).visible()
            } else {
                requireView().findViewById<View>(R.id.empty_view).gone()
            }
        }
    }

    /**
     * Read from the arguments in setContent and false until then, so refresh and handleData treat
     * the fragment as module mode before setContent runs.
     */
    private var isSearch = false

    /**
     * The error may be null, in which case the toast is given a null message.
     */
    private fun handleError(error: BaseResp?) {
        loadView.onError()
        CustomToast.showError(mContext, error?.msg)
    }

    /**
     * Only module mode loads the full list here; search mode loads through search instead.
     */
    override fun refresh() {
        if (!isSearch) {
            loadView.onLoad()
            viewModel.loadProjectsForModule()
        }
    }

    override fun setContent() {
        arguments?.let { isSearch = it.getBoolean(EXTRA_IS_SEARCH, false) }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(mContext)
        // A blank or non-numeric stored user type becomes 0, so "abc" gives 0 and buildRectify is
        // true only when the number equals LEADER.
        val userType = LMManagerSharePref.getUserType().toIntOrNull() ?: 0
        val selectedId = arguments?.getString(EXTRA_SELECTED_ID) ?: ""
        val buildRectify = userType == UserTypeEnum.LEADER

        adapter = MiddlePageModuleAdapter(buildRectify, selectedId)
        // The host activity is cast by mode, so a search fragment must sit in
        // MiddlePageModuleSearchActivity and a module fragment in MiddlePageModuleActivity, or the
        // cast throws on the first tap.
        adapter.setClickCallback { project, isLocated ->
            if (isSearch) {
                (activity as MiddlePageModuleSearchActivity).onProjectSelected(project)
            } else {
                (activity as MiddlePageModuleActivity).onProjectSelected(project, isLocated)
            }
        }

        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        // The last row of each group gets an empty ColorDrawable, so no divider line is drawn
        // between a group's last row and the next sticky header.
        requireView().findViewById<RecyclerView>(R.id.recycler_view).addItemDecoration(
            HorizontalDividerItemDecoration.Builder(context)
                .sizeResId(R.dimen.divider)
                .drawableProvider { position, _ ->
                    if (adapter.isLastInGroup(position)) {
                        ColorDrawable()
                    } else {
                        ContextCompat.getDrawable(mContext, R.drawable.switch_address_recycler_item_divider)
                    }
                }
                .build()
        )
        requireView().findViewById<RecyclerView>(R.id.recycler_view)
            .addItemDecoration(StickyRecyclerHeadersDecoration(adapter))
        EmptyViewHelper.setupEmptyView(requireView().findViewById(R.id.empty_view), R.drawable.empty_view_no_search_result, R.string.no_search_results_for_now)

        // Location is used only to mark the nearby project in module mode, so search mode never
        // asks for the permission.
        if (!isSearch) {
            requestLocationPermission()
        }
    }

    private fun getGroupInformationByCommunityId(communityId: String, regionId: String){
        AdvancedRetrofitHelper.enqueue(this,
            RetrofitManager.createService(SelectAddressApiService::class.java)
                .getGroupInformationByCommunityId(communityId, regionId),
            object : SimpleRetrofitCallback<SimpleResp<GroupInformationBean?>>() {

                override fun onSuccess(call: Call<SimpleResp<GroupInformationBean?>>, resp: SimpleResp<GroupInformationBean?>) {
                    val groupInformationBean = resp.data
                    val companyId = groupInformationBean!!.companyId
                    Logger.e("companyId: $companyId")
                    LMManagerSharePref.putWebRegionid(mContext, companyId)
                }

                override fun onError(call: Call<SimpleResp<GroupInformationBean?>>, errorCode: String, msg: String) {
                    super.onError(call, errorCode, msg)
                    Logger.e("onError： $msg")
                }
            })

    }

    private lateinit var adapter: MiddlePageModuleAdapter

    /**
     * If permission is granted, locating starts at once. If it is denied for good, a dialog offers
     * the system settings screen, and the result comes back in onActivityResult. A denial that is
     * not permanent does nothing.
     */
    private fun requestLocationPermission() {
        AndPermission.with(this)
            .runtime()
            .permission(Permission.Group.LOCATION)
            .onGranted {
                startLocating()
            }
            .onDenied {
                if (AndPermission.hasAlwaysDeniedPermission(this, it)) {
                    AlertDialog.Builder(mContext)
                        .setTitle(R.string.request_permissions_dialog_title)
                        .setMessage(R.string.locate_current_community_need_location_permission_message)
                        .setPositiveButton(R.string.go_authorize_permissions) { _, _ ->
                            AndPermission.with(this)
                                .runtime()
                                .setting()
                                .start(REQUEST_CODE_PERMISSION_SETTING)
                        }
                        .setNegativeButton(R.string.cancel, null)
                        .show()
                }
            }
            .start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The settings screen's result code does not say whether permission was given, so the
        // permission is checked again directly.
        if (requestCode == REQUEST_CODE_PERMISSION_SETTING) {
            if (RuntimePermissionHelper.hasLocationPermission(mContext)) {
                startLocating()
            }
        }
    }

    private fun startLocating() {
        locationClient.startLocation()
    }

    /**
     * Built on first use and set to take one fix without the location cache. A fix is passed on
     * only when errorCode is 0, with longitude before latitude.
     */
    private val locationClient: AMapLocationClient by lazy {
        val client = AMapLocationClient(mContext)
        client.setLocationListener {
            if (it != null && it.errorCode == 0) {
                viewModel.getProjectByLocation(it.longitude, it.latitude)
            }
        }

        val locationOption = AMapLocationClientOption()
        locationOption.isOnceLocation = true
        locationOption.isLocationCacheEnable = false
        client.setLocationOption(locationOption)

        return@lazy client
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Because locationClient is lazy, this creates the client just to destroy it if locating
        // never ran, as in search mode.
        locationClient.onDestroy()
        searchDisposable?.dispose()
        searchDisposable = null
        // Dropping the relay makes the next search after the view is rebuilt create a fresh
        // pipeline, rather than use the disposed one.
        searchRelay = null
    }

    private var searchRelay: Relay<String>? = null

    private var searchDisposable: Disposable? = null

    /**
     * Calls made before onCreate has set viewModel are dropped. The first accepted call builds the
     * relay pipeline, and every call pushes its keyword into it.
     */
    fun search(keyword: String) {
        if (::viewModel.isInitialized) {
            if (searchRelay == null) {
                searchRelay = PublishRelay.create<String>().toSerialized()
                // Typing "a", "ab" and "abc" within 300 ms gives one search for "abc".
                // distinctUntilChanged runs before the empty filter, so "abc", then "", then "abc"
                // searches "abc" again. debounce emits on RxJava's computation scheduler, so
                // observeOn moves back to the main thread before loadView is touched.
                searchDisposable = searchRelay!!.debounce(300, TimeUnit.MILLISECONDS)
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
     * adapter is lateinit, so this and setSelectedProjectId throw if called before setContent has
     * run.
     */
    fun getSelectedProjectId(): String {
        return adapter.selectedProjectId
    }

    fun setSelectedProjectId(id: String) {
        adapter.select(id)
    }
}
