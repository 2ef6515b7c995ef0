/*
 * Shows the deposit record for one decoration. The ID arrives in the launch extras, and
 * initViewsAndEvents creates the manager and requests the record. The observer then writes its
 * freeze time, freeze number and amounts into the screen's text views.
 */
package com.braberel.manager.ui.decoration

import android.os.Bundle

import com.braberel.manager.R
import com.wi.share.common.ui.activity.BaseActivity
import com.wi.share.xiang.yuan.entity.EarnestRecordInfoDto
import com.wi.share.xiang.yuan.manager.DecorationManager
import kotlinx.android.synthetic.main.activity_related_costs.*

class RelatedCostsActivity : BaseActivity() {

    // Null when no extras bundle is given and empty when the key is missing; either value is
    // passed to earnestRecordInfo as is.
    private var decorationId: String? = ""
    // Assigned in initViewsAndEvents before the first request; reading it earlier throws.
    private lateinit var furnishManager: DecorationManager

    companion object {
        /**
         * Extra key under which callers pass the decoration ID.
         */
        const val DecorationId = "decorationId"
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.activity_related_costs
    }

    override fun getBundleExtras(extras: Bundle?) {
        super.getBundleExtras(extras)
        decorationId = extras?.getString(DecorationId, "")
    }

    override fun initViewsAndEvents(savedInstanceState: Bundle?) {
        title = "相关费用"
        furnishManager = DecorationManager()
        earnestRecordInfo()
    }

    private fun earnestRecordInfo() {
        showLoading(true)
        furnishManager.earnestRecordInfo(decorationId).subscribe(object :
            BaseObserver<EarnestRecordInfoDto>() {
            override fun onNext(t: EarnestRecordInfoDto) {
                super.onNext(t)
                tvPaymentTime.text = t.freezeTime
                tvLoadNumber.text = t.freezeNo
                // Adds the yuan sign in front of the amount, so an earnestMoney of 500 shows as ¥
                // 500.
                tvBillAmount.text = "¥ ${t.earnestMoney}"
                tvTime.text = t.freezeTime
                tvNumber.text = t.freezeNo
                tvAmount.text = "¥ ${t.furnishFeeName}"
            }
        })

    }
}
