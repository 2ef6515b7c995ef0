/*
 * Runs a keyword search screen. The user types in the search box and picks one of the permitted
 * search kinds from a three-column grid, and the activity swaps a matching results fragment into
 * the main container. Each fragment gets this activity as its view interface, and the search and
 * item-click methods of those interfaces send requests and push results, errors and end-of-load
 * signals back into that same fragment. Detail screens are mostly opened for a result, and
 * onActivityResult tells the fragment for that request code to refresh. One keyword field is
 * shared by all searches and is saved and restored across recreation along with the results
 * fragment.
 */
package com.braberel.manager.ui.search

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp
import cn.com.belvabex.retrofitmanager.bean.SimplePagedListResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.model.bean.OwnerSearchBean
import com.braberel.manager.model.bean.UserExpressBean
import com.braberel.manager.ui.businessorder.BusinessOrderDetailActivity
import com.braberel.manager.ui.businessorder.api.BusinessOrderService
import com.braberel.manager.ui.businessorder.bean.BusinessOrderListItemBean
import com.braberel.manager.ui.express.ExpressDetailsActivity
import com.braberel.manager.ui.express.api.ExpService
import com.braberel.manager.ui.order.OrderDetailActivity
import com.braberel.manager.ui.order.api.OrderService
import com.braberel.manager.ui.order.bean.ServiceOrderBean
import com.braberel.manager.ui.query.QueryInfoActivity
import com.braberel.manager.ui.query.api.IllegalParkingService
import com.braberel.manager.ui.query.bean.OffenceBean
import com.braberel.manager.ui.save.SaveDetailActivity
import com.braberel.manager.ui.save.api.DepositService
import com.braberel.manager.ui.save.bean.DepositBean
import com.braberel.manager.ui.search.adapter.SearchKindAdapter
import com.braberel.manager.ui.search.bean.SearchCarBean
import com.braberel.manager.ui.search.bean.SearchKindBean
import com.braberel.manager.ui.search.bean.SearchType
import com.braberel.manager.ui.search.fragments.SearchCarFragment
import com.braberel.manager.ui.search.fragments.SearchExpressRecordFragment
import com.braberel.manager.ui.search.fragments.SearchOrderFragment
import com.braberel.manager.ui.search.fragments.SearchOwnerFragment
import com.braberel.manager.ui.search.fragments.SearchSaveFragment
import com.braberel.manager.ui.search.fragments.SearchServiceOrderFragment
import com.braberel.manager.ui.search.fragments.SearchVisitorFragment
import com.braberel.manager.ui.search.interfaces.SearchCarView
import com.braberel.manager.ui.search.interfaces.SearchExpView
import com.braberel.manager.ui.search.interfaces.SearchOrderView
import com.braberel.manager.ui.search.interfaces.SearchOwnerView
import com.braberel.manager.ui.search.interfaces.SearchSaveView
import com.braberel.manager.ui.search.interfaces.SearchServiceOrderView
import com.braberel.manager.ui.search.interfaces.SearchVisitorView
import com.braberel.manager.ui.sharedparking.SharedParkingDetailActivity
import com.braberel.manager.ui.sharedparking.api.SharedParkingService
import com.braberel.manager.ui.sharedparking.bean.VisitInfoBean
import com.braberel.manager.ui.user.OwnerInfoActivity
import com.braberel.manager.ui.user.api.OwnerService
import com.braberel.manager.ui.visit.VisitorInquiryDetailActivity
import com.braberel.manager.uitls.BuriedPointUtils
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.NetManager
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.widget.LoadView

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_new_search_main.*

import retrofit2.Call

class SearchActivity : BaseActivity(), SearchOwnerView, SearchExpView, SearchVisitorView, SearchServiceOrderView, SearchCarView, SearchSaveView, SearchOrderView {
    /**
     * Each of these six values is used as a request code. The item-click handlers pass it when
     * they open a detail screen for a result, and onActivityResult compares the returned
     * requestCode against it to pick the fragment to refresh.
     */
    private val EXP_RESULT_CODE = 31                     //当前页结果值-代表快递操作
    private val VISITOR_RESULT_CODE = 32                 //当前页结果值-代表访客操作
    private val SERVICE_ORDER_RESULT_CODE = 33           //当前页结果值-代表服务工单操作
    private val SAVE_RESULT_CODE = 34                    //当前页结果值-代表信息暂存操作
    private val ORDER_RESULT_CODE = 35                   //当前页结果值-代表政务事项操作
    private val OWNER_RESULT_CODE = 36                   //当前业主查询操作
    /**
     * The search text shared by all searches. toSearch and the owner, express, visitor and car
     * searches copy it from the search box. The service order, save and business order requests
     * read it as stored, so they use the text from the last toSearch or restore.
     */
    private var keyWord = ""

    /**
     * The search kinds this user is permitted, in grid order. It is also the adapter's data, so a
     * click position indexes into it.
     */
    private lateinit var mlist: ArrayList<SearchKindBean>
    lateinit var searchAdapter: SearchKindAdapter
    /**
     * Whichever results fragment toSearch placed last.
     */
    private lateinit var fargment: BaseFragment
    /**
     * Each typed fragment field is set only when its kind is searched or restored. A search or
     * result callback that writes to one must come after that, since reading a lateinit field
     * before it is set throws UninitializedPropertyAccessException.
     */
    private lateinit var searchVisitorFragment: SearchVisitorFragment
    private lateinit var searchCarFragment: SearchCarFragment
    private lateinit var searchSaveFragment: SearchSaveFragment
    private lateinit var searchOrderFragment: SearchOrderFragment
    private lateinit var searchOwnerFragment: SearchOwnerFragment
    private lateinit var searchExpressRecordFragment: SearchExpressRecordFragment
    private lateinit var searchServiceOrderFragment: SearchServiceOrderFragment

    /**
     * Sets up the kind grid, wires focus and touch handling so the grid shows only while the
     * search box has focus, and links back any restored results fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_search_main)
        // After a recreation the FragmentManager brings back the results fragment; it is linked
        // again as toSearch links a new one, and searches again with the saved keyword.
        savedInstanceState?.getString("keyWord")?.let {
            keyWord = it
            et_search_comm.setText(it)
        }
        // Only one results fragment sits in the container at a time, because toSearch always uses
        // replace, so at most one branch matches. With no saved state the lookup returns null and
        // no field is set.
        when (val restored = supportFragmentManager.findFragmentById(R.id.search_main_container)) {
            is SearchOwnerFragment -> { searchOwnerFragment = restored; restored.setSearchOwnerView(this) }
            is SearchExpressRecordFragment -> { searchExpressRecordFragment = restored; restored.setSearchExpView(this) }
            is SearchVisitorFragment -> { searchVisitorFragment = restored; restored.setSearchVisitorView(this) }
            is SearchServiceOrderFragment -> { searchServiceOrderFragment = restored; restored.setSearchServiceOrderView(this) }
            is SearchCarFragment -> { searchCarFragment = restored; restored.setSearchCarView(this) }
            is SearchSaveFragment -> { searchSaveFragment = restored; restored.setSearchSaveView(this) }
            is SearchOrderFragment -> { searchOrderFragment = restored; restored.setSearchOrderView(this) }
        }

        val search_kind_rc: RecyclerView = findViewById(R.id.search_kind_rc)
        // Three columns, so for example seven permitted kinds fill rows of three, three and one.
        search_kind_rc.setLayoutManager(GridLayoutManager(mContext, 3))
        // Creates searchAdapter, which the click listener below reads on each tap.
        loadKindData()
        search_kind_rc.addOnItemTouchListener(object : OnItemChildClickListener() {
            override fun SimpleOnItemChildClick(baseQuickAdapter: BaseQuickAdapter<*>, view: View, position: Int) {
                // position indexes the adapter data, which is mlist as set in loadKindData.
                val item = searchAdapter.getItem(position)
                val id = item.id
                val searchTypeName = item.searchNameStr
                toSearch(id, searchTypeName)
            }
        })

        // The kind grid is visible only while the search box has focus. Clearing the focus from
        // anywhere hides it through this listener.
        et_search_comm.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                search_kind_layout.visibility = View.VISIBLE
            } else {
                search_kind_layout.visibility = View.GONE
            }
        }
        et_search_comm.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // toSearch and the grid's touch handler turn focusability off, so a press on the
                // box turns it back on.
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    et_search_comm.requestFocus()
                    et_search_comm.setFocusableInTouchMode(true)
                    et_search_comm.isFocusable = true
                }
                // Returning false leaves the event unconsumed, so the box still handles the touch
                // itself, such as placing the cursor.
                return false
            }
        })

        // A press that reaches this layout drops the search box's focus, so the focus listener
        // hides the grid, and then the keyboard is closed.
        search_kind_layout.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (event!!.action == MotionEvent.ACTION_DOWN) {
                    et_search_comm.clearFocus()
                    et_search_comm.isFocusable = false
                    closeKeyboard()
                }
                // Not consuming the press lets other handling of the event go on.
                return false
            }
        })

        // Cancel simply closes the screen.
        tv_cancel.setOnClickListener { finish() }
    }

    /**
     * Builds the kind list from a fixed id order, keeping only ids that pass the bean's permission
     * check, and switches to the no-permission layout when none pass.
     */
    private fun loadKindData() {
        mlist = ArrayList()
        // This array sets the grid order, and an id not listed here never appears, whatever the
        // permissions are.
        for (kindId in intArrayOf(5, 6, 0, 3, 2, 1, 4)) {
            val bean = SearchKindBean()
            bean.id = kindId
            if (bean.isHasPermission(bean.id)) {
                mlist.add(bean)
            }
        }

        searchAdapter = SearchKindAdapter()
        search_kind_rc.setAdapter(searchAdapter)
        searchAdapter.setNewData(mlist)

        // With zero kinds the grid is hidden and nopermission_layout is shown instead; otherwise
        // the reverse.
        if (mlist.size == 0) {
            nopermission_layout.visibility = View.VISIBLE
            search_kind_rc.visibility = View.GONE
        } else {
            nopermission_layout.visibility = View.GONE
            search_kind_rc.visibility = View.VISIBLE
        }
    }

    /**
     * Starts a search of the given kind. It checks the text, logs the tap, hides the grid, stores
     * the keyword and puts a fresh results fragment for that kind into the container, linked to
     * this activity.
     */
    fun toSearch(kind: Int, searchTypeName: String) {
        // isEmpty only rejects zero-length text, so a keyword made of spaces goes through. On
        // empty text nothing else changes.
        if (TextUtils.isEmpty(et_search_comm.text.toString())) {
            CustomToast.makeToast(mContext, "搜索内容不能为空")
            return
        }

        // searchTypeName is sent only as the event's item name; the kind id alone decides the
        // fragment.
        BuriedPointUtils.onEvent(mContext, "workbench_search_item_click"
                , mapOf("itemName" to searchTypeName))

        val searchKindLayout = findViewById<LinearLayout>(R.id.search_kind_layout)
        searchKindLayout.visibility = View.GONE

        // Turned off so the box cannot take focus back and reopen the grid until it is touched
        // again.
        et_search_comm.setFocusable(false)
        keyWord = et_search_comm.text.toString()

        // Each branch makes a new fragment, gives it this activity as its view and replaces the
        // container's content. The previous fragment's field keeps pointing at the earlier
        // instance. An id matching no branch leaves the current results in place, though the grid
        // is still hidden and the keyboard closed.
        when (kind) {
            SearchType.SEARCH_OWNER -> {
                searchOwnerFragment = SearchOwnerFragment()
                searchOwnerFragment.setSearchOwnerView(this)
                val transaction = supportFragmentManager.beginTransaction()
                // commitAllowingStateLoss lets the swap go through even after state was saved, and
                // a swap made then may be missing after a recreation.
                transaction.replace(R.id.search_main_container, searchOwnerFragment).commitAllowingStateLoss()
                fargment = searchOwnerFragment
            }
            SearchType.SEARCH_EXPRESS_RECORD -> {
                searchExpressRecordFragment = SearchExpressRecordFragment()
                searchExpressRecordFragment.setSearchExpView(this)
                val exptransaction = supportFragmentManager.beginTransaction()
                exptransaction.replace(R.id.search_main_container, searchExpressRecordFragment).commitAllowingStateLoss()
                fargment = searchExpressRecordFragment
            }
            SearchType.SEARCH_VISITOR -> {
                searchVisitorFragment = SearchVisitorFragment()
                searchVisitorFragment.setSearchVisitorView(this)
                val transaction1 = supportFragmentManager.beginTransaction()
                transaction1.replace(R.id.search_main_container, searchVisitorFragment).commitAllowingStateLoss()
                fargment = searchVisitorFragment
            }
            SearchType.SEARCH_WORK_LIST -> {
                searchServiceOrderFragment = SearchServiceOrderFragment()
                searchServiceOrderFragment.setSearchServiceOrderView(this)
                val transaction2 = supportFragmentManager.beginTransaction()
                transaction2.replace(R.id.search_main_container, searchServiceOrderFragment).commitAllowingStateLoss()
                fargment = searchServiceOrderFragment
            }
            SearchType.SEARCH_CAR -> {
                searchCarFragment = SearchCarFragment()
                searchCarFragment.setSearchCarView(this)
                val transaction3 = supportFragmentManager.beginTransaction()
                transaction3.replace(R.id.search_main_container, searchCarFragment).commitAllowingStateLoss()
                fargment = searchCarFragment
            }
            SearchType.SEARCH_GOODS -> {
                searchSaveFragment = SearchSaveFragment()
                searchSaveFragment.setSearchSaveView(this)
                val exptransaction4 = supportFragmentManager.beginTransaction()
                exptransaction4.replace(R.id.search_main_container, searchSaveFragment).commitAllowingStateLoss()
                fargment = searchSaveFragment
            }
            SearchType.SEARCH_ORDER -> {
                searchOrderFragment = SearchOrderFragment()
                searchOrderFragment.setSearchOrderView(this)
                val exptransaction5 = supportFragmentManager.beginTransaction()
                exptransaction5.replace(R.id.search_main_container, searchOrderFragment).commitAllowingStateLoss()
                fargment = searchOrderFragment
            }
            else -> {
            }
        }
        closeKeyboard()
    }

    /**
     * 业主搜索
     */
    override fun searchOwner(page: Int) {
        // Reads the box again, so this search uses the current text even if it changed after
        // toSearch. Loading is shown here and hidden in onEnd. Null data leaves the fragment
        // unchanged, and an error only shows a toast.
        keyWord = et_search_comm.text.toString()
        val params = HashMap<String, Any>()
        NetManager.addPageParams(params, page)
        params["keyWord"] = keyWord
        showLoading()
        advanceEnqueue(RetrofitManager.createService(OwnerService::class.java).getOwnerList(params),
                object : SimpleRetrofitCallback<SimplePagedListResp<OwnerSearchBean>>() {
                    override fun onEnd(call: Call<SimplePagedListResp<OwnerSearchBean>>?) {
                        misLoading()
                    }

                    override fun onSuccess(call: Call<SimplePagedListResp<OwnerSearchBean>>?, resp: SimplePagedListResp<OwnerSearchBean>?) {
                        if (resp!!.data == null) return
                        val data = resp.data
                        searchOwnerFragment.fillData(data)
                    }

                    override fun onError(call: Call<SimplePagedListResp<OwnerSearchBean>>?, errorCode: String?, message: String?) {
                        CustomToast.makeNetErrorToast(mContext, message)
                    }
                })
    }

    /**
     * 快递记录查询
     */
    override fun searchExp(page: Int) {
        // Refreshes keyWord from the box like the owner search. With no network the request is
        // never sent: loading is hidden and a toast is shown, and the fragment is not told.
        keyWord = et_search_comm.text.toString()
        showLoading()
        if (!checkNetwork()) {
            misLoading()
            CustomToast.netError(mContext)
            return
        }
        val params = HashMap<String, Any>()
        params["keyWord"] = keyWord
        NetManager.addPageParams(params, page)
        advanceEnqueue(
                RetrofitManager.createService(ExpService::class.java)
                        .getExpList(params),
                object : SimpleRetrofitCallback<SimplePagedListResp<UserExpressBean>>() {
                    override fun onSuccess(call: Call<SimplePagedListResp<UserExpressBean>>?, resp: SimplePagedListResp<UserExpressBean>?) {
                        // An exception while filling is caught and turned into the fragment's
                        // error state instead of escaping the callback.
                        try {
                            if (resp!!.data == null) return
                            val data = resp.data
                            searchExpressRecordFragment.fillData(data)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            searchExpressRecordFragment.erro()
                        }

                    }

                    // A failed request shows the message and puts the fragment into its error
                    // state.
                    override fun onError(call: Call<SimplePagedListResp<UserExpressBean>>?, errorCode: String?, msg: String?) {
                        misLoading()
                        CustomToast.makeNetErrorToast(mContext, msg)
                        searchExpressRecordFragment.erro()
                    }

                    override fun onEnd(call: Call<SimplePagedListResp<UserExpressBean>>?) {
                        super.onEnd(call)
                        misLoading()
                    }
                })
    }

    /**
     * 访客记录
     */
    override fun searchVisitor(page: Int) {
        keyWord = et_search_comm.text.toString()
        showLoading()
        // curPage is sent as the given page, not page plus one as in the save and business order
        // requests, with a page size of 20.
        val params = HashMap<String, String>()
        params["curPage"] = page.toString()
        params["pageSize"] = 20.toString() + ""
        params["keyWord"] = keyWord
        advanceEnqueue(
                RetrofitManager.createService(SharedParkingService::class.java).getVisitInfoList(params),
                object : SimpleRetrofitCallback<SimplePagedListResp<VisitInfoBean>>() {
                    override fun onSuccess(call: Call<SimplePagedListResp<VisitInfoBean>>?, resp: SimplePagedListResp<VisitInfoBean>?) {
                        // Null data skips filling, while a request error shows a toast.
                        val data = resp!!.data
                        if (data != null) {
                            searchVisitorFragment.fillData(data)
                        }
                    }

                    override fun onError(call: Call<SimplePagedListResp<VisitInfoBean>>?, errorCode: String?, message: String?) {
                        misLoading()
                        CustomToast.showError(mContext, message)
                    }

                    override fun onEnd(call: Call<SimplePagedListResp<VisitInfoBean>>?) {
                        misLoading()
                        searchVisitorFragment.error()
                    }
                })
    }

    /**
     * 工单查询
     */
    override fun searchServiceOrder(page: Int) {
        // Uses the stored keyWord rather than reading the box, so it searches what toSearch last
        // stored. page is sent as is, with a page size of 20.
        val params = HashMap<String, String>()
        params["keyWord"] = keyWord
        params["curPage"] = page.toString()
        params["pageSize"] = 20.toString() + ""
        advanceEnqueue(
                RetrofitManager.createService(OrderService::class.java).getOrderList("operateOrder/queryCaseList", params),
                object : SimpleRetrofitCallback<SimplePagedListResp<ServiceOrderBean>>() {
                    override fun onSuccess(call: Call<SimplePagedListResp<ServiceOrderBean>>?, resp: SimplePagedListResp<ServiceOrderBean>?) {
                        val data = resp!!.data
                        // Page 1 replaces the list through fillData; any other page, for example
                        // 2, is appended through fillMoreData.
                        if (page == 1) {
                            searchServiceOrderFragment.fillData(data)
                        } else {
                            searchServiceOrderFragment.fillMoreData(data)
                        }
                    }

                    override fun onError(call: Call<SimplePagedListResp<ServiceOrderBean>>?, errorCode: String?, message: String?) {
                        // An empty or null message falls back to the generic server error toast,
                        // the same rule used by the car and save searches.
                        if (TextUtils.isEmpty(message)) {
                            CustomToast.serverError(mContext)
                        } else {
                            CustomToast.makeToast(mContext, message)
                        }
                        searchServiceOrderFragment.erro()
                    }

                    // Hides the loading indicator and tells the fragment this load is over, after
                    // success and failure alike.
                    override fun onEnd(call: Call<SimplePagedListResp<ServiceOrderBean>>?) {
                        misLoading()
                        searchServiceOrderFragment.end()
                    }
                })
    }

    /**
     * 车牌查询
     */
    override fun searchCar() {
        // Car results come as a single unpaged list. A dialog is opened for the call and passed to
        // DialogManager.dismiss in onEnd, so it closes on failure as well.
        keyWord = et_search_comm.text.toString()
        val dialog = DialogManager.showDialog(mContext, "搜索中，请稍后")
        AdvancedRetrofitHelper.enqueue(this@SearchActivity, RetrofitManager.createService(IllegalParkingService::class.java).SearchCarList(keyWord),
                object : SimpleRetrofitCallback<SimpleListResp<SearchCarBean>>() {
                    override fun onSuccess(call: Call<SimpleListResp<SearchCarBean>>?, resp: SimpleListResp<SearchCarBean>?) {
                        val entities = resp!!.data
                        searchCarFragment.fillData(entities)
                    }

                    // On failure the fragment shows its empty state before the message is toasted.
                    override fun onError(call: Call<SimpleListResp<SearchCarBean>>?, errorCode: String?, msg: String?) {
                        searchCarFragment.showEmpty()
                        if (TextUtils.isEmpty(msg)) {
                            CustomToast.serverError(mContext)
                        } else {
                            CustomToast.makeToast(mContext, msg)
                        }
                    }

                    override fun onEnd(call: Call<SimpleListResp<SearchCarBean>>?) {
                        DialogManager.dismiss(dialog)
                    }
                })
    }

    /**
     * 信息暂存
     */
    override fun searchSave(isRefresh: Boolean, loadView: LoadView, curPage: Int) {
        // A curPage of 0 shows the load view's loading state. The page sent is curPage plus one
        // unless refreshing. For example, curPage 2 without refresh sends "3", and with refresh
        // sends "1".
        if (curPage == 0) loadView.onLoad()
        val params = HashMap<String, String>()
        if (isRefresh) {
            params["curPage"] = 1.toString()   //刷新需从第一页加载
        } else {
            params["curPage"] = (curPage + 1).toString() + ""
        }
        params["pageSize"] = 20.toString() + ""
        // keyWord is the stored value, not read from the box.
        params["keyWord"] = keyWord
        AdvancedRetrofitHelper.enqueue(this, RetrofitManager.createService(DepositService::class.java).getDepositList(params),
                object : SimpleRetrofitCallback<SimplePagedListResp<DepositBean>>() {
                    override fun onSuccess(call: Call<SimplePagedListResp<DepositBean>>?, resp: SimplePagedListResp<DepositBean>?) {
                        val data = resp!!.data
                        if (data != null) {
                            searchSaveFragment.fillData(data)
                        }
                    }

                    override fun onError(call: Call<SimplePagedListResp<DepositBean>>?, errorCode: String?, msg: String?) {
                        if (TextUtils.isEmpty(msg)) {
                            CustomToast.serverError(mContext)
                        } else {
                            CustomToast.makeToast(mContext, msg)
                        }
                        // A failure while curPage is 0 goes to the load view. Any other failure
                        // that is not a refresh goes to the fragment.
                        if (curPage == 0) loadView.onError() else if (!isRefresh) {
                            searchSaveFragment.erro()
                        }
                    }

                    override fun onEnd(call: Call<SimplePagedListResp<DepositBean>>?) {
                        // The fragment is told the load ended after both success and failure.
                        searchSaveFragment.onEnd()
                    }
                })
    }

    /**
     * 政务事项查询
     */
    override fun searchOrder(isRefresh: Boolean, page: Int) {
        // The loading indicator is shown here and hidden in doAfterTerminate, which runs once the
        // chain completes or fails.
        showLoading()
        getRequestObservable(isRefresh, page)
                .map { businessOrderListItemBeans ->
                    if (businessOrderListItemBeans.isEmpty()) searchOrderFragment.showEmpty()
                    // An empty list makes the fragment show its empty state, but the list still
                    // goes on to fillData.
                    businessOrderListItemBeans
                }
                .doAfterTerminate {
                    // Runs after both success and error. When getRequestObservable drops a
                    // response with null data, neither fillData nor showEmpty runs, and only this
                    // step ends the load.
                    searchOrderFragment.over()
                    misLoading()
                }
                .subscribe({ businessOrderListItemBeans ->
                    searchOrderFragment.fillData(businessOrderListItemBeans)
                }, object : ErrorConsumer() {
                    // On error the message is toasted and the fragment falls back to its empty
                    // state.
                    override fun onError(baseResp: BaseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.msg)
                        searchOrderFragment.showEmpty()
                    }
                })
    }

    /**
     * Loads a further page of business orders and appends it with addData. Unlike searchOrder, it
     * shows no loading indicator and calls erro rather than showEmpty on failure.
     */
    override fun searchOrderMore(page: Int) {
        getRequestObservable(false, page)
                .filter { businessOrderListItemBeans -> true }
                .subscribe({ businessOrderListItemBeans -> searchOrderFragment.addData(businessOrderListItemBeans) }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp) {
                        CustomToast.makeNetErrorToast(mContext, baseResp.msg)
                        searchOrderFragment.erro()
                    }
                })
    }

    /**
     * Builds the business order request shared by searchOrder and searchOrderMore without
     * subscribing to it; callers subscribe. It follows the same page rule as searchSave: page 1 on
     * refresh, otherwise curPage plus one. Responses with null data are dropped.
     */
    private fun getRequestObservable(isRefresh: Boolean, curPage: Int): Observable<List<BusinessOrderListItemBean>> {
        val params = HashMap<String, String>()
        if (isRefresh) {
            params["curPage"] = 1.toString()   //刷新需从第一页加载
        } else {
            params["curPage"] = (curPage + 1).toString() + ""
        }
        params["pageSize"] = 20.toString() + ""
        params["keyWord"] = keyWord
        return RetrofitManager.createService(BusinessOrderService::class.java).getOrderList("order/bussiness/list", params)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer<SimplePagedListResp<BusinessOrderListItemBean>>(this@SearchActivity))
                .filter { resp -> resp.data != null }
                .map { resp ->
                    val data = resp.data
                    // A side effect inside map: it runs for each passed response before the list
                    // is emitted, so the fragment's page info is current when fillData or addData
                    // runs.
                    searchOrderFragment.dealPageInfo(data.pageResult)
                    data.resultList
                }
    }

    /**
     * 监听特定按键
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back finishes the activity through exit and returns false, so the key event is reported
        // as not handled. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return false
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun searchOwnerItemClick(bean: OwnerSearchBean) {
        try {
            // The owner bean goes as a Serializable extra under "entity". The detail screen is
            // opened for a result so onActivityResult can refresh the owner list.
            val intent = Intent(mContext, OwnerInfoActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("entity", bean)
            intent.putExtras(bundle)
            UIHelper.jumpForResult(mContext, intent, OWNER_RESULT_CODE)
        } catch (e: ArrayIndexOutOfBoundsException) {
        }

    }

    override fun searchCarItemClick(bean: SearchCarBean) {
        // A new OffenceBean is filled with the four fields from the search result and passed as
        // "entity". This screen is opened without a result, so nothing refreshes on return.
        val intent = Intent(mContext, QueryInfoActivity::class.java)
        val mb = OffenceBean()
        mb.offenceId = bean.offenceId
        mb.ownerType = bean.ownerType
        mb.plateNumber = bean.plateNumber
        mb.sourceType = bean.sourceType
        intent.putExtra("entity", mb)
        UIHelper.jump(mContext, intent)
    }

    override fun searchExpItemClick(bean: UserExpressBean) {
        val intent = Intent()
        intent.setClass(mContext, ExpressDetailsActivity::class.java)
        intent.putExtra("data", bean)
        intent.putExtra("getStyle", "0")
        // An accepted parcel opens plainly. Any other opens for a result, so a RESULT_OK return
        // refreshes the express list.
        if (bean.isAccepted) {
            UIHelper.jump(mContext, intent)
        } else {
            UIHelper.jumpForResult(mContext, intent, EXP_RESULT_CODE)
        }
    }

    override fun searchVisitorItemClick(position: Int, item: VisitInfoBean) {
        val visitorType = item.visitorType
        // Comparing from the literal side means a null visitorType goes to the else branch. Only
        // the else branch opens for a result.
        if ("3" == visitorType) {
            val intent = Intent(mContext, SharedParkingDetailActivity::class.java)
            intent.putExtra("visitorId", item.visitorId)
            UIHelper.jump(mContext, intent)
        } else {
            VisitorInquiryDetailActivity.startForResult(mContext, item.visitorId, item.passStatus, VISITOR_RESULT_CODE)
        }
    }

    override fun searchServiceOrderItemClick(item: ServiceOrderBean) {
        // Opened for a result. The returned intent reaches the fragment only when it is non-null.
        val intent = Intent(mContext, OrderDetailActivity::class.java)
        intent.putExtra("caseId", item.caseId)
        UIHelper.jumpForResult(mContext, intent, SERVICE_ORDER_RESULT_CODE)
    }

    override fun searchSaveItemClick(bean: DepositBean) {
        // The detail screen gets only the bean's id, and the result is matched by
        // SAVE_RESULT_CODE.
        SaveDetailActivity.startForResult(mContext, bean.id, SAVE_RESULT_CODE)
    }

    override fun searchOrderItemClick(item: BusinessOrderListItemBean) {
        BusinessOrderDetailActivity.startForResult(mContext, item.caseId, false, ORDER_RESULT_CODE)
    }

    /**
     * Any result other than RESULT_OK is ignored. Each request code is issued only from its own
     * fragment's item click, so the matching fragment has already been set by toSearch (or,
     * after a recreation, by onCreate).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (RESULT_OK != resultCode) {
            return
        }
        // The express, visitor and owner refreshes ignore data. The order, service order and save
        // refreshes need it and are skipped when it is null.
        if (requestCode == EXP_RESULT_CODE) {
            searchExpressRecordFragment.onResult()
        } else if (requestCode == ORDER_RESULT_CODE) {
            if (data != null) {
                searchOrderFragment.onResult(data)
            }
        } else if (requestCode == VISITOR_RESULT_CODE) {
            searchVisitorFragment.onResult()
        } else if (requestCode == SERVICE_ORDER_RESULT_CODE) {
            if (data != null) {
                searchServiceOrderFragment.onResult(data)
            }
        } else if (requestCode == SAVE_RESULT_CODE) {
            if (data != null) {
                searchSaveFragment.onResult(data)
            }
        } else if (requestCode == OWNER_RESULT_CODE) {
            searchOwnerFragment.onResult()
        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate to refill the box and keyWord after recreation.
        outState.putString("keyWord", keyWord)
    }

    /**
     * Called by onKeyDown for the back key.
     */
    fun exit() {
        finish()
    }


}
