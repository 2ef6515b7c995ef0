/*
 * Hosts the address-switching screen and picks its content from the stored user type. Type 100
 * gets SwitchAddressGroupFragment with tabs, and any other value gets a single
 * SwitchAddressListFragment for that type. The title-bar search button starts
 * SwitchAddressSearchActivity for a result. A RESULT_OK from the search, or a direct pick in a
 * child fragment, ends this screen through finishSuccess, so the calling fragment receives
 * RESULT_OK.
 */
package com.braberel.manager.ui.switchaddress

import android.app.Activity
import android.content.Intent
import android.util.Log

import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.ui.switchaddress.util.SwitchAddressUtils
import com.braberel.manager.uitls.BuriedPointUtils
import com.braberel.manager.uitls.UIHelper

class SwitchAddressActivity : BaseTitleLoadViewActivity() {
    private lateinit var  groupFragment:SwitchAddressGroupFragment
    private var loginType = 100

    override fun getLayoutResId(): Int = R.layout.switch_address_activity

    override fun getTitleString(): String = getString(R.string.switch_address_title)

    override fun getBarRightResId(): Int = R.mipmap.icon_search_new

    override fun barRightOnclick() {
        BuriedPointUtils.onEvent(mContext,"workbench_address_change_search_click")
        // groupFragment is assigned only when setContent takes the 100 branch, so it is read only
        // under that same check; its open tab index is passed along to the search screen.
        if(loginType==100){
            SwitchAddressSearchActivity.startForGroupResult(this, groupFragment.currentTab, REQUEST_CODE_SEARCH)
        }else{
            SwitchAddressSearchActivity.startForSubsidiaryResult(this,REQUEST_CODE_SEARCH)
        }
    }
    override fun setContent() {
        val type = LMManagerSharePref.getUserType()
        // A user type that is not a number becomes 0 and so takes the single-list branch.
        loginType = type.toIntOrNull()?:0
        Log.d("print--> loginType", "$loginType")
        if(loginType==100){
            val address = SwitchAddressUtils.get()
            // With no saved address the type falls back to 3, which maps to tab 0; type 2 maps to
            // tab 1 and type 1 to tab 2, matching the 3, 2, 1 order of the group fragment's pages.
            val addressType = address?.type ?: 3
            // Map the saved address type to the tab that lists it
            groupFragment = SwitchAddressGroupFragment.newInstance(currentPosition = when (addressType) {
                1 -> 2
                2 -> 1
                else -> 0
            })
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, groupFragment)
                .commit()
        }else{
            supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, SwitchAddressListFragment.newInstance(userType = loginType))
                .commit()
        }

    }

    fun finishSuccess(){
        setResult(Activity.RESULT_OK)
        finish()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == Activity.RESULT_OK) {
            finishSuccess()
        }
    }
    companion object {
        private const val REQUEST_CODE_SEARCH = 1
        fun startForResult(fragment: BaseFragment, requestCode : Int) {
            val intent = Intent(fragment.context, SwitchAddressActivity::class.java)
            UIHelper.jumpForResult(fragment, intent,requestCode)
        }
    }

}
