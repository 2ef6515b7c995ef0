/*
 * Collects a new external contact's name, identity and 11-digit mobile number, ties the contact to
 * an organisation level, and submits it through AddressBookService.addExternal. setContent reads
 * the starting level from the intent. setUI then uses the stored user type (100, 101 or 102) and
 * the chosen level to do one of three things: fill the organisation itself, fetch the platform
 * name, or set getListType so that tapping the organisation row opens SwitchAddressSimpleActivity.
 * The picker's result returns through onActivityResult into addressId. The shared param map gets
 * userType from setUI and the form fields from postData, which checks fields in order and stops at
 * the first failure.
 */
package com.braberel.manager.ui.addressbook

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.ui.addressbook.bean.AddressParameter
import com.braberel.manager.ui.addressbook.service.AddressBookService
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.UIHelper

import retrofit2.Call

class AddExternalContactsActivity:BaseTitleLoadViewActivity() {

    /**
     * Reused across level changes and submit attempts; keys are only overwritten, never removed,
     * so values from an earlier failed submit stay in the map.
     */
    private val param = HashMap<String, String>()
    private lateinit var apiService: AddressBookService
    /**
     * Empty means no organisation is chosen; postData sends it as orgId only when it is non-empty.
     */
    private var addressId: String = ""
    private lateinit var addressName: String
    /**
     * Sent with the organisation picker launch and matched again in onActivityResult to recognise
     * that picker's result.
     */
    private var requestCode: Int = 99//联系人跳转code组织结构
    private var type: Int = -1  // 1.平台 2.公司 3项目
    /**
     * Non-empty only when the user must pick an organisation from a list; while it is empty the
     * organisation row ignores taps and postData accepts an empty orgId.
     */
    private var getListType: String = ""//获取组织结构列表的类型
    /**
     * Selected index in the level picker, passed back as the picker's initial selection the next
     * time it opens.
     */
    private var platformIndex = 0

    override fun getTitleString(): String {
        return "新增外部联系人"
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_external
    }

    override fun setContent() {
        findViewById<TextView>(R.id.add_ex_platform_tv).text = intent.getStringExtra("title")
        // The level chosen on the previous screen drives setUI's branch; the value stays -1 when
        // the extra is absent.
        type = intent.getIntExtra("userType", -1) // 接收上一页面type（用户在哪里选择的就是那个级别用户），选择层级
        apiService = RetrofitManager.createService(AddressBookService::class.java)

        setUI()//根据不同的type设置页面内容

        //跳转对应的组织结构列表
        findViewById<LinearLayout>(R.id.add_ex_org_layout).setOnClickListener {
            // Platform level and fixed-organisation cases leave getListType empty, so the row does
            // nothing for them.
            if (getListType.isEmpty()){
                return@setOnClickListener
            }
            val intent = Intent()
            intent.putExtra("getListType",getListType)
            // An existing selection is forwarded only when one has been made.
            if (!TextUtils.isEmpty(addressId)){
                intent.putExtra("addressId",addressId)
            }
            intent.setClass(this@AddExternalContactsActivity, SwitchAddressSimpleActivity::class.java)
            UIHelper.jumpForResult(this@AddExternalContactsActivity, intent, requestCode)
        }

        // 提交数据
        findViewById<Button>(R.id.add_ex_submission_btn).setOnClickListener {
            postData()
        }

        //跳转选择层级
        findViewById<LinearLayout>(R.id.add_level).setOnClickListener {
            // Only user types 100 and 102 get a level picker; any other type, such as 101, has
            // nothing to choose.
            when (LMManagerSharePref.getUserType().toInt()) {
                100 -> {//平台用户能选的
                    val list = listOf("平台", "公司", "项目")
                    DialogManager.showPicker(mContext, list, platformIndex) {
                        platformIndex = it
                        // Maps the list index onto the 1 platform / 2 company / 3 project
                        // numbering, so for a type 100 user index 2 ("项目") gives type 3.
                        type = it + 1
                        findViewById<TextView>(R.id.add_ex_platform_tv).text = list[it]
                        updateData(type)
                    }
                }

                102 -> {//公司
                    val list = listOf("公司", "项目")
                    DialogManager.showPicker(mContext, list, platformIndex) {
                        platformIndex = it
                        // This list starts at company, so the offset is 2; for example, index 1
                        // ("项目") also gives type 3.
                        type = it + 2
                        findViewById<TextView>(R.id.add_ex_platform_tv).text = list[it]
                        updateData(type)
                    }
                }

            }
        }
    }

    private fun getPlatform() {
        // On success this shows the returned platform text and keeps addressId empty, so postData
        // later sends an empty orgId; a null data leaves the field blank.
        apiService.getPlatform().let {
            advanceEnqueue(it, object : SimpleRetrofitCallback<SimpleResp<String?>>() {
                override fun onSuccess(
                    call: Call<SimpleResp<String?>>?, resp: SimpleResp<String?>?
                ) {
                    if (resp!!.data !=null) {
                        findViewById<TextView>(R.id.add_ex_org_tv).text = resp.data
                        addressId = ""
                    }
                }

                override fun onError(
                    call: Call<SimpleResp<String?>>?, errorCode: String?, msg: String?
                ) {
                    CustomToast.makeToast(mContext, msg.toString())
                }
            })
        }
    }

    /**
     * Each level change goes through setUI, which discards any organisation chosen for the
     * previous level.
     */
    private fun updateData(type: Int) {
        this.type = type
        setUI()
    }

    private fun setUI() {
        // Every call starts by clearing the organisation text, addressId and getListType, so a
        // stale selection from another level cannot be submitted.
        findViewById<ImageView>(R.id.add_ex_org_img).visibility = View.VISIBLE
        findViewById<TextView>(R.id.add_ex_org_tv).text = ""
        addressId = ""
        getListType = ""
        when (LMManagerSharePref.getUserType().toInt()) {
            100 -> {//平台用户选择层级
                when (type) {
                    // The platform level has no organisation list: its name is fetched, the arrow
                    // is hidden and getListType stays empty.
                    AddressParameter.ChooseForType.platform -> {//平台
                        getPlatform()
                        findViewById<ImageView>(R.id.add_ex_org_img).visibility =
                            View.GONE
                        param["userType"] = AddressParameter.UserType.platformType
                    }

                    AddressParameter.ChooseForType.company -> {//公司
                        getListType = AddressParameter.GetListOfType.COMPANY
                        param["userType"] = AddressParameter.UserType.companyType
                    }

                    AddressParameter.ChooseForType.project -> {//项目
                        getListType = AddressParameter.GetListOfType.PROJECT
                        param["userType"] = AddressParameter.UserType.projectType
                    }
                }
                findViewById<ImageView>(R.id.add_platform_img).visibility = View.VISIBLE
            }

            // For project users the organisation is always their own stored one, and the level
            // arrow is hidden because they cannot change level.
            101 -> {//项目用户 设置数据不可更改
                findViewById<TextView>(R.id.add_ex_org_tv).text = LMManagerSharePref.getOrgName()
                findViewById<ImageView>(R.id.add_ex_org_img).visibility =
                    View.GONE
                param["userType"] = AddressParameter.UserType.projectType
                addressId = LMManagerSharePref.getOrgId()
                findViewById<ImageView>(R.id.add_platform_img).visibility = View.GONE
            }

            102 -> {//公司用户选择层级
                when (type) {
                    // When a company user stays at company level, their own stored organisation is
                    // used and no list is offered.
                    AddressParameter.ChooseForType.company -> {//公司
                        findViewById<TextView>(R.id.add_ex_org_tv).text =
                            LMManagerSharePref.getOrgName()
                        findViewById<ImageView>(R.id.add_ex_org_img).visibility =
                            View.GONE
                        param["userType"] = AddressParameter.UserType.companyType
                        addressId = LMManagerSharePref.getOrgId()
                    }

                    AddressParameter.ChooseForType.project -> {//项目
                        getListType = AddressParameter.GetListOfType.PROJECT
                        param["userType"] = AddressParameter.UserType.projectType
                    }
                }
                findViewById<ImageView>(R.id.add_platform_img).visibility = View.VISIBLE
            }
        }
    }

    private fun postData() {
        // The checks run in the order name, identity, phone, organisation; each failure shows a
        // toast and returns before any request is made.
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.add_ex_name_edit).text.toString())) {
            param["userName"] = findViewById<EditText>(R.id.add_ex_name_edit).text.toString()
        }else{
            CustomToast.makeToast(mContext, "请输入姓名")
            return
        }

        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.add_ex_identity_edit).text.toString())) {
            param["identity"] = findViewById<EditText>(R.id.add_ex_identity_edit).text.toString()
        }else{
            CustomToast.makeToast(mContext, "请输入身份")
            return
        }

        // Only the length is checked: "1380013800" (10 characters) is rejected, while any
        // 11-character entry passes.
        if (!TextUtils.isEmpty(findViewById<EditText>(R.id.add_ex_phone_edit).text.toString()) &&
            (findViewById<EditText>(R.id.add_ex_phone_edit).text.toString()).length == 11
        ) {
            param["mobileNum"] = findViewById<EditText>(R.id.add_ex_phone_edit).text.toString()
        }else{
            CustomToast.makeToast(mContext, "请输入正确的手机号")
            return
        }
        //关联组织
        if (!TextUtils.isEmpty(addressId)) {
            param["orgId"] = addressId
        } else {
            if (getListType.isNotEmpty()){
                CustomToast.makeToast(mContext, "请关联组织")
                return
            }
            param["orgId"] = ""
        }

        // The subscription is held in compositeDisposable. On success the contact is confirmed,
        // RESULT_OK is returned to the caller and the screen closes.
        compositeDisposable.add(
            apiService.addExternal(param)
                .compose(AdvancedRetrofitHelper.rxObservableTransformer(this))
                .subscribe(
                    {
                        CustomToast.makeToast(mContext, "新增成功")
                        setResult(RESULT_OK)
                        finish()
                        closeKeyboard()
                    }, object : ErrorConsumer() {
                        // Shows the server's message for a failed addExternal request.
                        override fun onError(p0: BaseResp?) {
                            CustomToast.makeToast(mContext, p0!!.msg)
                        }
                    })
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        //选择组织返回结果
        if (resultCode == RESULT_OK && requestCode == this.requestCode && data!=null){
            addressId = data.getStringExtra("addressId")!!
            addressName = data.getStringExtra("addressName")!!
            findViewById<TextView>(R.id.add_ex_org_tv).text = addressName

        }
    }

}
