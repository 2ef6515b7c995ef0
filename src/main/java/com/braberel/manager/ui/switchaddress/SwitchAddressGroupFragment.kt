/*
 * Shows three SwitchAddressListFragment pages, for address types 3, 2 and 1 in that order, in a
 * ViewPager tied to a tab layout. Its arguments set normal or search mode. In normal mode a
 * checkable org-name row at the top stands for choosing no specific address. In search mode that
 * row is hidden and keywords go to the visible page. onItemSelected saves a picked item with
 * SwitchAddressUtils and finishes the host activity that matches the mode.
 */
package com.braberel.manager.ui.switchaddress

import android.os.Bundle
import android.util.Log

import androidx.viewpager.widget.ViewPager

import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.gone
import com.braberel.manager.ui.switchaddress.bean.SwitchAddressItem
import com.braberel.manager.ui.switchaddress.util.SwitchAddressUtils
import com.braberel.manager.uitls.BuriedPointUtils
import kotlinx.android.synthetic.main.switch_address_fragment_group.*

class SwitchAddressGroupFragment : BaseFragment() {
    private lateinit var fragments: List<SwitchAddressListFragment>
    private var isSearch = false
    private var keyword = ""

    val currentTab: Int get() = tab_layout.currentTab

    override fun getLayoutResId(): Int = R.layout.switch_address_fragment_group

    override fun setContent() {
        isSearch = arguments?.getBoolean(EXTRA_IS_SEARCH, false) ?: false

        if (isSearch) {
            ctv_group.gone()
            group_divider.gone()
        } else {
            ctv_group.text = LMManagerSharePref.getOrgName()
            // The row starts checked exactly when no address is saved. Clicking it clears the
            // saved address and the current page's selection, then closes the screen with a
            // result.
            ctv_group.isChecked = SwitchAddressUtils.get() == null
            ctv_group.setOnClickListener {
                ctv_group.isChecked = true
                fragments[view_pager.currentItem].removeSelection()
                SwitchAddressUtils.clean()
                (activity as SwitchAddressActivity).finishSuccess()
            }
        }

        val titles = arrayOf("分公司列表", "管理项目组", "项目列表")
        // A limit of 2 keeps all three pages alive from any position, so none is destroyed when
        // swiped away.
        view_pager.offscreenPageLimit = 2
        view_pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // search reaches only the page on screen, so the last keyword is applied again
                // whenever another page comes into view.
                if(isSearch){
                    search(keyword)
                }else{
                    val tabName = titles[position]
                    BuriedPointUtils.onEvent(mContext,"workbench_address_change_tab_click", mapOf("tabName" to tabName))
                }

            }
        })

        fragments = arrayListOf(
            SwitchAddressListFragment.newInstance(3, isSearch),
            SwitchAddressListFragment.newInstance(2, isSearch),
            SwitchAddressListFragment.newInstance(1, isSearch)
        )

        view_pager.adapter = GroupViewPagerAdapter(childFragmentManager, fragments)
        tab_layout.setViewPager(view_pager, titles)
        // Opens the tab chosen by the caller, or 0 when none was given.
        tab_layout.currentTab = arguments?.getInt(EXTRA_CURRENT_POSITION) ?: 0
    }

    fun search(keyword: String) {
        this.keyword = keyword
        fragments[view_pager.currentItem].search(keyword)
    }

    fun onItemSelected(type: Int, item: SwitchAddressItem) {
        Log.d("print--> SwitchAddressGroupFragment type:", item.addressId)
        Log.d("print--> SwitchAddressGroupFragment type:", item.addressName)
        Log.d("print--> SwitchAddressGroupFragment type:", type.toString())
        ctv_group.isChecked = false
        // The page's type is handed to toCurrentSelectedAddress along with the item. The casts
        // below require the search activity as host in search mode and SwitchAddressActivity
        // otherwise.
        SwitchAddressUtils.save(item.toCurrentSelectedAddress(type))
        if(isSearch){
            (activity as SwitchAddressSearchActivity).finishSuccess()
        }else{
            (activity as SwitchAddressActivity).finishSuccess()
        }

    }

    companion object {
        private const val EXTRA_IS_SEARCH = "is_search"
        private const val EXTRA_CURRENT_POSITION = "current_position"

        fun newInstance(isSearch: Boolean = false, currentPosition: Int = 0): SwitchAddressGroupFragment {
            val fragment = SwitchAddressGroupFragment()
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_IS_SEARCH, isSearch)
            bundle.putInt(EXTRA_CURRENT_POSITION, currentPosition)
            fragment.arguments = bundle
            return fragment
        }
    }
}
