/*
 * Shows three NotificationSettingsFragment pages in a ViewPager linked to a sliding tab strip, and
 * posts the combined choices to the server. Choices are collected in SettingTempRecord, which is
 * cleared whenever the content is set up. On commit, SettingTempRecord.list is sent as JSON while
 * a progress dialog shows. Success returns RESULT_OK to the caller that used startForResult and
 * then closes the page. The bar's right button runs checkAll only on the fragment of the current
 * tab.
 */
package com.braberel.manager.ui.settings

import android.app.Activity
import android.content.Context
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.flyco.tablayout.androidx.SlidingTabLayout
import com.google.gson.Gson
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.baseTrans
import com.braberel.manager.core.extension.initApiService
import com.braberel.manager.ui.settings.api.SettingsApiService
import com.braberel.manager.ui.settings.fragment.NotificationSettingsFragment
import com.braberel.manager.ui.settings.pres.SettingTempRecord
import com.braberel.manager.uitls.BuriedPointUtils
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.UIHelper

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList

class NotificationSettingsActivity : BaseTitleLoadViewActivity(){
    private val apiService: SettingsApiService by lazy { initApiService<SettingsApiService>() }

    override fun getLayoutResId(): Int = R.layout.activity_notification_settings
    /**
     * Titles share their index with fragments, so page position 0 maps to the first title and to
     * the fragment built with newInstance(2).
     */
    val titles = arrayOf("待办","超时","计划")
    private var fragments: MutableList<NotificationSettingsFragment> = ArrayList()
    companion object {
        fun startForResult(context: Context,requestCode :Int) {
            UIHelper.jumpForResult(context, NotificationSettingsActivity::class.java, requestCode)
        }
    }
    override fun getTitleString(): String = getString(R.string.home_drawer_reminder_setting)

    override fun getBarRightText(): String = getString(R.string.check_all)

    override fun barRightOnclick() {
        // currentTab is used directly as an index into fragments, which only works while the tab
        // order and the add order below stay in step.
        val notificationSettingsFragment = fragments[findViewById<SlidingTabLayout>(R.id.settings_tab_layout).currentTab]
        notificationSettingsFragment.checkAll()
    }

    override fun setContent() {
        // These records live outside the activity, so choices left from an earlier visit are
        // dropped before the pages fill them again.
        SettingTempRecord.list.clear()
        SettingTempRecord.nameList.clear()
        fragments.add(NotificationSettingsFragment.newInstance(2))
        fragments.add(NotificationSettingsFragment.newInstance(1))
        fragments.add(NotificationSettingsFragment.newInstance(3))
        // With three pages, a limit of 2 keeps every page alive from any position, so no
        // fragment's unsaved choices are destroyed while paging.
        findViewById<ViewPager>(R.id.settings_view_pager).offscreenPageLimit = 2
        findViewById<ViewPager>(R.id.settings_view_pager).adapter=NotificationSettingsPagerAdapter(supportFragmentManager,fragments)
        findViewById<ViewPager>(R.id.settings_view_pager).addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val tabName = titles[position]
                BuriedPointUtils.onEvent(mContext, "mine_remind_setting_tab_click", mapOf("tabName" to tabName))
            }
        })
        findViewById<SlidingTabLayout>(R.id.settings_tab_layout).setViewPager(findViewById<ViewPager>(R.id.settings_view_pager),titles)
        findViewById<TextView>(R.id.settings_commit_btn).setOnClickListener { setReminderList() }
    }

    private fun setReminderList() {
        // Names are comma-joined for the analytics event, so ["a","b"] becomes "a,b".
        val names = SettingTempRecord.nameList.joinToString(",")
        BuriedPointUtils.onEvent(mContext, "mine_remind_setting_enable_click", mapOf("businessNames" to names))
        val dialog = DialogManager.showProgressDialog(mContext, null)
        val observable = apiService.postTypes(Gson().toJson(SettingTempRecord.list))
        // The request runs on the io scheduler and its result arrives on the main thread.
        // doAfterTerminate dismisses the dialog after either success or error.
        val disposable = observable.baseTrans()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate { DialogManager.dismiss(dialog) }
                .subscribe({
                    CustomToast.makeToast(mContext, "设置成功")
                    setResult(Activity.RESULT_OK)
                    finish()
                }, object : ErrorConsumer() {
                    override fun onError(resp: BaseResp?) {
                        // On failure the page stays open with its choices intact, so the user can
                        // submit again.
                        CustomToast.showError(mContext, resp?.msg)
                    }

                })
        compositeDisposable.add(disposable)
    }
}
