/*
 * Loads the notification settings for one type and lets the user toggle each entry between checked
 * and unchecked. The type comes from the arguments Bundle written by newInstance, and it is read
 * only after setContent has created the service and attached the adapter. Items on screen live in
 * settingList, and every checked entry is mirrored into SettingTempRecord, with types in list and
 * names in nameList, so code outside this fragment can read the selection. Loading, tapping and
 * checkAll all check type for duplicates before adding.
 */
package com.braberel.manager.ui.settings.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.core.extension.listTrans
import com.braberel.manager.ui.settings.adapter.NotificationSettingsListAdapter
import com.braberel.manager.ui.settings.api.SettingsApiService
import com.braberel.manager.ui.settings.bean.NotificationSettingsListBean
import com.braberel.manager.ui.settings.pres.SettingTempRecord
import com.braberel.manager.uitls.CustomToast

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_notification_setting_list.*

class NotificationSettingsFragment : BaseFragment() {

    private lateinit var settingsApiService: SettingsApiService

    // Handed to the adapter in setAdapter; the load callback and click handler change this list in
    // place and then call notifyDataSetChanged.
    private val settingList = ArrayList<NotificationSettingsListBean>()
    private val adapter: NotificationSettingsListAdapter by lazy { NotificationSettingsListAdapter() }

    companion object {
        const val STATUS_OVER_TIME = 1
        const val STATUS_UN_DO = 2
        const val STATUS_PLAN = 3
        private const val CHECK_STATUS_CHECKED = "1"
        private const val CHECK_STATUS_UNCHECKED = "0"

        private const val STATUS_KEY = "STATUS"
        /**
         * Stores the given status in the arguments under STATUS_KEY; getReminderList later sends
         * it as the reminder type.
         */
        fun newInstance(status: Int) = NotificationSettingsFragment().apply {
            arguments = Bundle().apply {
                putInt(STATUS_KEY, status)
            }
        }
    }

    override fun getLayoutResId() = R.layout.activity_notification_setting_list

    // The service must exist before getReminderList uses it, so these three calls must stay in
    // this order.
    override fun setContent() {
        settingsApiService = RetrofitManager.createService<SettingsApiService>(SettingsApiService::class.java)
        setAdapter()
        getReminderList()
    }

    private fun setAdapter() {
        setting_list.layoutManager = LinearLayoutManager(mContext)
        adapter.setNewData(settingList)
        setting_list.adapter = adapter
        setOnItemClick()
    }

    private fun getReminderList() {
        // With no arguments no request is made; a Bundle without STATUS_KEY yields 0 from getInt,
        // and 0 is still sent.
        arguments?.let { bundle ->
            bundle.getInt(STATUS_KEY).let {
                val subscribe = settingsApiService.getReminderListByType(it).listTrans()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ response ->
                            settingList.clear()
                            // A reload replaces the shown items with the server's state, but
                            // SettingTempRecord entries from earlier taps stay, because this step
                            // only adds checked types.
                            settingList.addAll(response)
                            adapter.notifyDataSetChanged()
                            // Record the items the server already reports as checked
                            settingList.forEach {
                                // Example: an item with status "1" and type 5 that is not yet
                                // recorded adds 5 to list and its typeName to nameList; a second
                                // load finds 5 and skips it.
                                if(CHECK_STATUS_CHECKED == it.status
                                        && !SettingTempRecord.list.contains(it.type)) {
                                    SettingTempRecord.list.add(it.type)
                                    SettingTempRecord.nameList.add(it.typeName)
                                }
                            }
                        }, object : ErrorConsumer() {
                            override fun onError(baseResp: BaseResp) {
                                // On failure only a toast is shown and settingList keeps what it
                                // had.
                                baseResp.let { CustomToast.makeNetErrorToast(mContext, baseResp.msg) }
                            }
                        })
                subscribe.let { compositeDisposable.addAll(it) }
            }
        }
    }

    private fun setOnItemClick() {
        setting_list.addOnItemTouchListener(object : OnItemClickListener() {
            override fun SimpleOnItemClick(p0: BaseQuickAdapter<*>?, p1: View?, position: Int) {
                // Ignores positions outside settingList, such as taps while the list is empty.
                if (position < 0 || position >= settingList.size) return
                val noticeItemBean = settingList[position]
                // Any status other than "1" or "0" is left as it is, but the list is still
                // redrawn.
                when (noticeItemBean.status) {
                    CHECK_STATUS_CHECKED -> {
                        noticeItemBean.status = CHECK_STATUS_UNCHECKED
                        removeUnCheckedItem(noticeItemBean)
                    }
                    CHECK_STATUS_UNCHECKED -> {
                        noticeItemBean.status = CHECK_STATUS_CHECKED
                        saveCheckedItem(noticeItemBean)
                    }
                }
                adapter.notifyDataSetChanged()
            }
        })
    }

    private fun saveCheckedItem(itemBean: NotificationSettingsListBean){
        // Keyed on type, so list and nameList grow together only for a new type and their entries
        // stay paired by insertion order.
        if(!SettingTempRecord.list.contains(itemBean.type)){
            SettingTempRecord.list.add(itemBean.type)
            SettingTempRecord.nameList.add(itemBean.typeName)
        }
    }

    private fun removeUnCheckedItem(itemBean: NotificationSettingsListBean){
        // Removes the type and the first nameList entry equal to typeName; a type that was never
        // recorded changes nothing.
        if(SettingTempRecord.list.contains(itemBean.type)){
            SettingTempRecord.list.remove(itemBean.type)
            SettingTempRecord.nameList.remove(itemBean.typeName)
        }
    }

    fun checkAll(){
        // Marks every loaded item checked and records each new type; map is used only for this
        // side effect and its result is discarded, and with an empty list only the redraw happens.
        settingList.map {
            it.status = CHECK_STATUS_CHECKED
            saveCheckedItem(it)
        }
        adapter.notifyDataSetChanged()
    }
}
