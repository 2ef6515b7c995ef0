/*
 * Shows a searchable list of FilterBean rows in a RecyclerView, hosted by a FilterListActivity
 * that also serves as the FilterListFragmentView. setContent requests data through getFilters.
 * fillData stores the full list in mDataList, and loadError empties it. Typed or submitted search
 * text filters mDataList locally by organisation name and gives the adapter the matching subset,
 * so mDataList always keeps every loaded row. Tapping a row passes its orgId and orgName to the
 * activity's next method.
 */
package com.braberel.manager.ui.addressbook.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnFocusChangeListener
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.TextView.OnEditorActionListener
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.ui.addressbook.FilterListActivity
import com.braberel.manager.ui.addressbook.adapter.FilterAdapter
import com.braberel.manager.ui.addressbook.bean.AddressParameter
import com.braberel.manager.ui.addressbook.bean.FilterBean
import com.braberel.manager.uitls.EmptyViewHelper
import kotlinx.android.synthetic.main.fragment_contacts_list.*

class FilterListFragment : BaseFragment() {
    private var isShowTitle=false
    private var code=""
    private var mDataList: ArrayList<FilterBean> = ArrayList()
    private lateinit var mFilterListFragmentView: FilterListFragmentView
    private lateinit var adapter: FilterAdapter
    private lateinit var emptyView: View
    private var keyWord = ""
    override fun getLayoutResId(): Int {
        return R.layout.fragment_contacts_list
    }

    // Because this is an instance method, a fragment must already exist to call it. It stores both
    // values under the keys "showTitle" and "code", which onCreateView reads back.
    fun newInstance(isShowTitle: Boolean,code:String): FilterListFragment {
        val fragment = FilterListFragment()
        val bundle = Bundle()
        bundle.putBoolean("showTitle", isShowTitle)
        bundle.putString("code", code)
        fragment.arguments = bundle
        return fragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Both reads use !!, so the fragment must be created with arguments that contain "code",
        // or a NullPointerException is thrown here.
        this.isShowTitle = arguments!!.getBoolean("showTitle")
        this.code=arguments!!.getString("code")!!
        return super.onCreateView(inflater, container, savedInstanceState)
    }
    override fun setContent() {
        // Only the companyType code gets the company-name hint; any other code gets the
        // project-name hint.
        if (code==AddressParameter.UserType.companyType){
            et_search_comm!!.hint = "搜索公司名称"
        }else{
            et_search_comm!!.hint = "搜索项目名称"
        }

        // The cast throws ClassCastException if the host activity is not a FilterListActivity.
        mFilterListFragmentView = activity as FilterListActivity
        contacts_rv!!.layoutManager = LinearLayoutManager(mContext)
        adapter = FilterAdapter()
        emptyView = EmptyViewHelper.createEmptyView(
            mContext,
            contacts_rv,
            R.drawable.search_result_icon,
            "暂无搜索结果"
        )
        // The empty view starts invisible so it does not show before data arrives; nothing in this
        // file hides it again once showEmpty has shown it.
        emptyView.visibility = View.INVISIBLE
        adapter!!.setEmptyView(emptyView)
        contacts_rv!!.adapter = adapter
        // This runs after the adapter is attached, so a fillData call made in response can call
        // setNewData on it.
        mFilterListFragmentView!!.getFilters(fillMap())
        contacts_rv!!.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(adapter: BaseQuickAdapter<*>?, view: View?, position: Int) {
                // The position indexes the adapter's current rows, so after a search the bean
                // comes from the filtered subset, not from mDataList.
                val bean: FilterBean = adapter?.getItem(position) as FilterBean
                (getActivity() as FilterListActivity).next(bean.orgId, bean.orgName)
            }
        })
        et_search_comm.setOnFocusChangeListener(object : OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    // The cancel button is visible only while the search field has focus.
                    tv_cancel.visibility = View.VISIBLE
                } else {
                    tv_cancel.visibility = View.GONE
                }
            }
        })
        et_search_comm.setOnEditorActionListener(object : OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                when (actionId) {
                    // Returning true consumes the search action; any other action returns false
                    // and keeps its default handling.
                    EditorInfo.IME_ACTION_SEARCH -> {
                        keyWord = et_search_comm.text.toString()
                        adapter.setKey(keyWord)
                        search()
                        mFilterListFragmentView.closeKeyboard()
                        return true
                    }
                    else -> {
                    }
                }
                return false
            }
        })
        et_search_comm.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            // Every edit reruns the filter, including the setText("") done by the cancel button.
            override fun afterTextChanged(s: Editable) {
                keyWord = et_search_comm.text.toString()
                adapter.setKey(keyWord)
                search()
            }
        })
        tv_cancel.setOnClickListener(View.OnClickListener {
            // The keyword is cleared before setText, so the text watcher's search already restores
            // the full list; the search() call at the end repeats that.
            keyWord = ""
            et_search_comm.setText("")
            mFilterListFragmentView.closeKeyboard()
            et_search_comm.clearFocus()
            search()
        })
    }

    fun fillData(data: ArrayList<FilterBean>?) {
        // Null or empty data clears mDataList and the adapter rows and shows the empty view.
        if (data == null || data.isEmpty()) {
            loadError()
            return
        }
        // The caller's list becomes mDataList, and a search with no keyword passes that same list
        // object to the adapter.
        mDataList = data
        adapter!!.setNewData(mDataList)
    }

    fun loadError() {
        // A fresh empty list makes any later search() take the early empty-view branch.
        mDataList = ArrayList()
        adapter.setNewData(mDataList)
        showEmpty()
    }

    fun showEmpty() {
        if (!emptyView.isShown) {
            emptyView.visibility = View.VISIBLE
        }
    }

    // This requests data again with the same empty parameter map used at startup.
    fun mRefresh() {
        mFilterListFragmentView.getFilters(fillMap())
    }

    fun search() {
        // With nothing loaded, the adapter is left unchanged and only the empty view is shown.
        if (mDataList.isEmpty()) {
            showEmpty()
            return
        }
        var tempList: ArrayList<FilterBean> = ArrayList()
        if (!TextUtils.isEmpty(keyWord) && !mDataList!!.isEmpty()) {
            // case-insensitive match of the keyword against each organisation name
            var i = 0
            val size = mDataList.size
            while (i < size) {
                // For example, keyword "ab" matches orgName "Grab Co", because "grab
                // co".indexOf("ab") is 2, while "Bank" gives -1 and is left out.
                val orgName = mDataList[i].orgName.toLowerCase().indexOf(keyWord.toLowerCase())
                if (orgName != -1) {
                    tempList.add(mDataList[i])
                }
                i++
            }
        } else {
            // A blank keyword shows every loaded row.
            tempList = mDataList
        }
        adapter!!.setNewData(tempList)
        if (tempList.isEmpty()) {
            showEmpty()
        }
    }

    // This always returns a new empty map, so getFilters receives no parameters.
    private fun fillMap(): HashMap<String, String> {
        val params =
            HashMap<String, String>()
        return params
    }

    // The host activity implements this interface. It supplies data through getFilters and hides
    // the soft keyboard through closeKeyboard after a search submit or cancel.
    interface FilterListFragmentView {
        fun getFilters(params: HashMap<String, String>)
        fun closeKeyboard()
    }
}
