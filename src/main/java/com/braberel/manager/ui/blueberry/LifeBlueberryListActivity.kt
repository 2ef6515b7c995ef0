/*
 * Titled activity that fetches the category tabs for type "5" through
 * LifeService.queryBlueberryType and builds one BlueberryFragment per category in a ViewPager
 * bound to a SlidingTabLayout. setContent calls initialized, which prepares the ViewPager and the
 * fragment list before getTabs enqueues the request. On success the tab bar is made visible and
 * setDataAndBindViewpager creates the pages.
 */
package com.braberel.manager.ui.blueberry

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback
import cn.com.belvabex.retrofitmanager.bean.SimpleListResp

import com.flyco.tablayout.androidx.SlidingTabLayout
import com.braberel.manager.R
import com.braberel.manager.adapter.SmartPagerAdapter
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.blueberry.service.LifeService
import com.braberel.manager.ui.blueberry.service.TypeInfo

import retrofit2.Call

class LifeBlueberryListActivity : BaseTitleLoadViewActivity() {

    private var lifeService: LifeService? = null
    /**
     * Passed both to the tab query and to every fragment, so the tabs and their lists use the same
     * type.
     */
    private var mType: String = "5"
    private var fragmentsList: ArrayList<Fragment>? = null


    override fun getLayoutResId(): Int {
        return R.layout.consult_list_activity
    }

    override fun setContent() {
        initialized()
    }

    override fun getTitleString(): String {
        return "园区资讯"
    }

    private fun getTabs() {
        // The service is created on first use and reused afterwards.
        if (lifeService == null) {
            lifeService = RetrofitManager.createService(LifeService::class.java)
        }
        AdvancedRetrofitHelper.enqueue(this, lifeService?.queryBlueberryType(mType),
                object : SimpleRetrofitCallback<SimpleListResp<TypeInfo>>() {
                    override fun onSuccess(call: Call<SimpleListResp<TypeInfo>>?, resp: SimpleListResp<TypeInfo>?) {
                        super.onSuccess(call, resp)
                        // With null data no pages are built, and errors fall through to the base
                        // callback only.
                        if (resp?.data != null) {
                            val tabLayout = findViewById<SlidingTabLayout>(R.id.tab_life_blueberry)
                            tabLayout.visible()
                            setDataAndBindViewpager(resp.data)
                        }
                    }
                })
    }

    private fun initialized() {
        val vpContent: ViewPager = findViewById(R.id.viewpager_life_blueberry)
        // Keeps up to four pages on each side of the current one alive when switching tabs.
        vpContent.offscreenPageLimit = 4
        // Must exist before the getTabs callback runs, because setDataAndBindViewpager appends to
        // it with !!.
        fragmentsList = ArrayList<Fragment>()


        getTabs()
    }

    /**
     * Pages and titles line up by index: fragment i uses list[i].codewordId and tab i shows
     * list[i].value, so three TypeInfo entries give three pages with three labels.
     */
    fun setDataAndBindViewpager(list: List<TypeInfo>) {
        for (i in 0 until list.size) {
            fragmentsList!!.add(BlueberryFragment.newInstance(mType, list.get(i).codewordId))
        }
        val adapter = SmartPagerAdapter(supportFragmentManager, fragmentsList, list.map { it.value })
        findViewById<ViewPager>(R.id.viewpager_life_blueberry).adapter = adapter
        findViewById<SlidingTabLayout>(R.id.tab_life_blueberry).setViewPager(findViewById(R.id.viewpager_life_blueberry))
    }


}
