/*
 * Shows two pages of ItemsOutFragment in a ViewPager, each created with a different "type"
 * argument taken from ItemsOutAdapter constants. The two text tabs tv0 and tv1 only move the
 * pager. The pager's page-change listener restyles both tabs, so tapping a tab and swiping both
 * end in the same look. The title bar's right text view opens the search screen and its right icon
 * opens the add screen.
 */
package com.braberel.manager.ui.itemout.news

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.braberel.manager.R
import com.braberel.manager.ui.itemout.ItemOutSearchActivity
import com.braberel.manager.ui.itemout.news.adapter.ItemsOutAdapter
import com.braberel.manager.uitls.UIHelper
import com.orhanobut.logger.Logger
import com.wi.share.common.ui.activity.BaseActivity
import com.wi.share.yi.sheng.huo.bus.application.adapter.AppFragmentPagerAdapter
import kotlinx.android.synthetic.main.activity_item_out_index.*

class ItemOutIndexActivity: BaseActivity() {
    // Pager pages in index order, paired by position with titles: index 0 is the NOT_TO_GO_OUT
    // page under the first title, index 1 the HAVE_TO_GO_OUT page under the second.
    private val fragments = ArrayList<Fragment>()
    private val titles = arrayOf("未出门","已出门")


    override fun getContentViewLayoutID(): Int {

        return R.layout.activity_item_out_index

    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {

        setTitle("物品出门")
        // The right icon is set here, then both right-hand title views are made visible, and the
        // text view gets a search drawable at its start edge.
        initTitleRightImg(R.mipmap.ic_item_out_add)
        val tvRight = this.findViewById<TextView>(R.id.title_right_tv)
        val ivRightIcon = this.findViewById<ImageView>(R.id.title_right_icon)
        tvRight.visibility = View.VISIBLE
        ivRightIcon.visibility = View.VISIBLE
        tvRight.setCompoundDrawablesRelativeWithIntrinsicBounds(R.mipmap.icon_search_new,0,0,0)
        tvRight.setOnClickListener {

            UIHelper.jump(this@ItemOutIndexActivity,ItemOutSearchActivity::class.java)
        }
        ivRightIcon.setOnClickListener {
            readyGo(ItemOutAddActivity::class.java)
        }

        // Each call appends two fragments to the shared list before building the adapter, so it
        // runs once per creation here.
        initFragmentPager()

        // Tab clicks just change the current page; their styling is left to onPageSelected.
        this.findViewById<TextView>(R.id.tv0).setOnClickListener {

            vp.setCurrentItem(0)
        }
        this.findViewById<TextView>(R.id.tv1).setOnClickListener {
            vp.setCurrentItem(1)
        }




    }

    private fun initFragmentPager(){

        // Each page gets its own Bundle under the key "type", which is the only thing that tells
        // the two fragments apart.
        val bundle0 = Bundle().apply {
            putInt("type",ItemsOutAdapter.NOT_TO_GO_OUT)
        }
        val bundle1 = Bundle().apply {
            putInt("type",ItemsOutAdapter.HAVE_TO_GO_OUT)
        }
        fragments.add(ItemsOutFragment.newInstance(bundle0))
        fragments.add(ItemsOutFragment.newInstance(bundle1))

        val fragmentPagerAdapter = AppFragmentPagerAdapter(supportFragmentManager, fragments,titles)
        vp.adapter = fragmentPagerAdapter
        vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {
            }

            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {
            }

            // Position 0 gives tv0 the shape_0 background and the first colour, and tv1 shape_1
            // with the second colour. Any other position, which here can only be 1, swaps the two.
            override fun onPageSelected(p0: Int) {

                Logger.e( " onPageSelected position："+p0)
                if(p0==0) {
                    tv0.background = ContextCompat.getDrawable(mContext, R.drawable.shape_0)
                    tv0.setTextColor(Color.parseColor("#ff4285f4"))
                    tv1.background = ContextCompat.getDrawable(mContext, R.drawable.shape_1)
                    tv1.setTextColor(Color.parseColor("#ff1b1c33"))
                }else{

                    tv1.background = ContextCompat.getDrawable(mContext, R.drawable.shape_0)
                    tv1.setTextColor(Color.parseColor("#ff4285f4"))
                    tv0.background = ContextCompat.getDrawable(mContext, R.drawable.shape_1)
                    tv0.setTextColor(Color.parseColor("#ff1b1c33"))
                }

            }

        })

    }


}
