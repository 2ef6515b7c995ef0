/*
 * Runs the lend form in three modes chosen from Intent extras: order mode when an order id is
 * present, lend-to-others mode, and otherwise owner mode. setContent hides layouts for the mode
 * and wires the buttons. The lazily built ViewModel holds the owner, token and owner list, and its
 * LiveData results become toasts, the borrower text, a progress dialog or a finish with RESULT_OK.
 * Picked objects and a picked room come back through onActivityResult. submit checks the form and
 * builds the request map for the mode before handing it to the ViewModel.
 */
package com.braberel.manager.ui.itemborrowing

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.observe
import com.braberel.manager.core.extension.visible
import com.braberel.manager.ui.checkin.address.SelectAddressActivity
import com.braberel.manager.ui.itemborrowing.adapter.ItemBorrowingSelectedObjectAdapter
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingObjectBean
import com.braberel.manager.ui.itemborrowing.viewmodels.ItemBorrowingLendViewModel
import com.braberel.manager.uitls.ContentUtils
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import com.braberel.manager.uitls.UIHelper
import com.google.gson.Gson

/**
 * 借出物品：借给业主（扫业主码或手动选房屋和业主，短信验证码确认）、借给其他人员，
 * 或确认业主在 App 中提交的借用单（带 orderId，物品已定）
 */
class ItemBorrowingLendActivity : BaseTitleLoadViewActivity() {

    /**
     * The observers are attached inside the lazy block, so they start on the first access to
     * viewModel, which is the userToken assignment in setContent.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(ItemBorrowingLendViewModel::class.java).apply {
            // A non-null message opens a progress dialog and keeps it in progressDialog; null
            // dismisses whatever dialog is kept there.
            observe(progressDialogData) { message ->
                if (message != null) {
                    progressDialog = DialogManager.showProgressDialog(mContext, message)
                } else {
                    DialogManager.dismiss(progressDialog)
                }
            }
            observe(errorMessage) { CustomToast.makeNetErrorToast(mContext, it) }
            observe(selectedOwnerName) { borrowerView.text = it }
            observe(ownerNamePhoneArray) {
                // The owner list also reloads after a room is picked. The pending flag, set only
                // by chooseOwner, decides whether a load opens the dialog, and clearing it first
                // keeps later updates from reopening it.
                if (ownerDialogPending) {
                    ownerDialogPending = false
                    showOwnerDialog(it)
                }
            }
            observe(sendBorrowingCodeSuccess) { CustomToast.makeToast(mContext, "验证码已发送") }
            observe(submitLendFormSuccess) {
                CustomToast.makeToast(mContext, "借出成功")
                // setResult has to come before finish for the result to reach whatever started
                // this activity.
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
    }

    private var progressDialog: Dialog? = null
    private var ownerDialogPending = false
    /**
     * The flag passed is true outside order mode; as a lazy value it reads orderId once, when
     * setContent first uses the adapter.
     */
    private val selectedAdapter by lazy { ItemBorrowingSelectedObjectAdapter(orderId.isEmpty()) }
    private val selectedObjects = ArrayList<ItemBorrowingObjectBean>()
    private val borrowerView by lazy { findViewById<TextView>(R.id.borrowerView) }
    private val roomView by lazy { findViewById<TextView>(R.id.roomView) }
    private val planReturnTimeEdit by lazy { findViewById<EditText>(R.id.planReturnTimeEdit) }

    /**
     * Both extras are read lazily; a missing order id becomes an empty string, and a non-empty one
     * selects order mode ahead of isLendToOthers.
     */
    private val isLendToOthers by lazy { intent.getBooleanExtra(EXTRA_IS_LEND_TO_OTHERS, false) }
    private val orderId by lazy { intent.getStringExtra(EXTRA_ORDER_ID).orEmpty() }
    /**
     * Set from scanned user data or from the address picker; chooseOwner refuses to run while
     * roomId is null or empty.
     */
    private var roomId: String? = null
    private var roomAddress: String? = null

    override fun getLayoutResId() = R.layout.item_borrowing_activity_lend

    override fun getTitleString(): String = getString(R.string.item_borrowing_lend_title)

    override fun refreshOnStart() = false

    @Suppress("UNCHECKED_CAST")
    override fun setContent() {
        val recyclerView = findViewById<RecyclerView>(R.id.selectedObjectsView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = selectedAdapter
        // Removal is by adapter position, which equals the list index only because the adapter is
        // always fed this list.
        selectedAdapter.setOnDeleteListener { position ->
            selectedObjects.removeAt(position)
            selectedAdapter.setNewData(selectedObjects)
        }
        // Set before the mode branch, so a token from scanned user data, set further down,
        // overwrites it; outside order mode this extra is absent and gives an empty string.
        viewModel.userToken.value = intent.getStringExtra(EXTRA_USER_TOKEN).orEmpty()
        (intent.getSerializableExtra(EXTRA_OBJECTS) as? ArrayList<ItemBorrowingObjectBean>)?.let { selectedObjects.addAll(it) }
        // The cast before this yields null for a missing extra and checks only that the value is
        // an ArrayList; a missing extra leaves the list empty.
        selectedAdapter.setNewData(selectedObjects)
        val userData = intent.getSerializableExtra(EXTRA_USER_DATA) as? HashMap<String, String?>
        // Order mode is tested first, so an order id wins over the lend-to-others flag and any
        // scanned user data.
        when {
            orderId.isNotEmpty() -> {
                borrowerView.text = intent.getStringExtra(EXTRA_USER_NAME)
                roomView.text = intent.getStringExtra(EXTRA_ROOM_ADDRESS)
                planReturnTimeEdit.setText(intent.getStringExtra(EXTRA_PLAN_RETURN_TIME))
                findViewById<View>(R.id.selectObjectsButton).gone()
                findViewById<View>(R.id.codeLayout).gone()
                findViewById<View>(R.id.othersLayout).gone()
            }
            isLendToOthers -> {
                findViewById<View>(R.id.ownerLayout).gone()
                findViewById<View>(R.id.codeLayout).gone()
            }
            else -> {
                findViewById<View>(R.id.othersLayout).gone()
                if (userData != null) {
                    roomId = userData["roomId"]
                    roomAddress = userData["roomAddress"]
                    roomView.text = roomAddress
                    viewModel.selectedOwnerId.value = userData["userId"]
                    viewModel.selectedOwnerName.value = userData["userName"]
                    viewModel.userToken.value = userData["userToken"].orEmpty()
                    // 扫了业主码即已验证身份，无需短信验证码
                    findViewById<View>(R.id.codeLayout).gone()
                } else {
                    // Without scanned data the room comes from SelectAddressActivity, handled
                    // under REQUEST_CODE_ADDRESS in onActivityResult.
                    roomView.setOnClickListener {
                        UIHelper.jumpForResult(mContext, SelectAddressActivity::class.java, REQUEST_CODE_ADDRESS)
                    }
                }
                borrowerView.setOnClickListener { chooseOwner() }
            }
        }
        findViewById<View>(R.id.selectObjectsButton).setOnClickListener {
            ItemBorrowingSelectObjectActivity.startForResult(this, selectedObjects, REQUEST_CODE_SELECT_OBJECTS)
        }
        findViewById<View>(R.id.sendCodeButton).setOnClickListener { sendCode() }
        findViewById<View>(R.id.submitButton).setOnClickListener { submit() }
    }

    /**
     * Example: a room with no owners caches an empty array, so each tap sets the pending flag and
     * reloads. The observer then passes the empty array to showOwnerDialog, which shows the
     * no-owner toast.
     */
    private fun chooseOwner() {
        val id = roomId
        if (id.isNullOrEmpty()) {
            CustomToast.makeToast(mContext, "请先选择房屋")
            return
        }
        val names = viewModel.ownerNamePhoneArray.value
        if (names.isNullOrEmpty()) {
            ownerDialogPending = true
            viewModel.getOwnersFor(id)
        } else {
            showOwnerDialog(names)
        }
    }

    /**
     * The owner id is read before setSelectedOwner so the two can be compared. After scanning
     * owner A, choosing A again keeps the token and the hidden code layout, while choosing B makes
     * submit ask for a code.
     */
    private fun showOwnerDialog(names: Array<String>) {
        if (names.isEmpty()) {
            CustomToast.makeToast(mContext, "该房屋暂无业主")
            return
        }
        AlertDialog.Builder(this)
            .setSingleChoiceItems(names, viewModel.currentSelectedOwnerIndex) { dialog, which ->
                val ownerId = viewModel.selectedOwnerId.value
                viewModel.setSelectedOwner(which)
                if (viewModel.selectedOwnerId.value != ownerId) {
                    // A scanned code vouches only for its own owner; another owner confirms by SMS code
                    viewModel.userToken.value = ""
                    findViewById<View>(R.id.codeLayout).visible()
                }
                dialog.dismiss()
            }
            .show()
    }

    private fun sendCode() {
        val ownerId = viewModel.selectedOwnerId.value
        if (ownerId.isNullOrEmpty()) {
            CustomToast.makeToast(mContext, "请选择借用人")
            return
        }
        viewModel.sendBorrowingCode(mapOf("userId" to ownerId, "roomId" to roomId.orEmpty()))
    }

    /**
     * Checks run in order (goods, return time, then the mode's own fields), and the first failure
     * shows a toast and returns without a request.
     */
    private fun submit() {
        val planReturnTime = planReturnTimeEdit.text.toString().trim()
        // Order mode skips every check and sends only the token, order id and return time, since
        // the goods come with the order.
        if (orderId.isNotEmpty()) {
            viewModel.confirmOrderFromOwnerApp(viewModel.userToken.value.orEmpty(), orderId, planReturnTime)
            return
        }
        // Only rows with a positive count are sent; with two rows at 0 and 3, one entry with
        // lendNum "3" goes out.
        val goods = selectedObjects.filter { it.selectedNum > 0 }
        if (goods.isEmpty()) {
            CustomToast.makeToast(mContext, "请选择借用物品")
            return
        }
        if (TextUtils.isEmpty(planReturnTime)) {
            CustomToast.makeToast(mContext, "请填写预计归还时间")
            return
        }
        // lendGoodsStr is a JSON array of string maps, for example
        // [{"goodsId":"g1","goodsName":"n","lendNum":"3"}], with null ids or names sent as empty
        // strings.
        val params = mutableMapOf(
            "planReturnTime" to planReturnTime,
            "remark" to findViewById<EditText>(R.id.remarkEdit).text.toString().trim(),
            "lendGoodsStr" to Gson().toJson(goods.map {
                mapOf("goodsId" to it.goodsId.orEmpty(), "goodsName" to it.goodsName.orEmpty(), "lendNum" to it.selectedNum.toString())
            })
        )
        if (isLendToOthers) {
            val name = findViewById<EditText>(R.id.othersNameEdit).text.toString().trim()
            val phone = findViewById<EditText>(R.id.othersPhoneEdit).text.toString().trim()
            if (name.isEmpty() || phone.isEmpty()) {
                CustomToast.makeToast(mContext, "请填写借用人姓名和电话")
                return
            }
            params["lendType"] = "2"
            params["lendUserName"] = name
            params["lendUserMobile"] = phone
            params["lendUserCompany"] = findViewById<EditText>(R.id.othersCompanyEdit).text.toString().trim()
        } else {
            val ownerId = viewModel.selectedOwnerId.value
            if (ownerId.isNullOrEmpty()) {
                CustomToast.makeToast(mContext, "请选择借用人")
                return
            }
            params["lendType"] = "1"
            params["lendUserId"] = ownerId
            params["lendUserName"] = viewModel.selectedOwnerName.value.orEmpty()
            params["roomId"] = roomId.orEmpty()
            params["roomAddress"] = roomAddress.orEmpty()
            // A non-empty token exists here only after a scan not followed by picking another
            // owner, and it is sent in place of the SMS code.
            val token = viewModel.userToken.value.orEmpty()
            if (token.isNotEmpty()) {
                params["userToken"] = token
            } else {
                val code = findViewById<EditText>(R.id.codeEdit).text.toString().trim()
                if (code.isEmpty()) {
                    CustomToast.makeToast(mContext, "请输入验证码")
                    return
                }
                params["code"] = code
            }
        }
        viewModel.submitLendForm(params)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // The returned list replaces the whole selection, and a result without the extra
            // clears it.
            REQUEST_CODE_SELECT_OBJECTS -> {
                selectedObjects.clear()
                (data?.getSerializableExtra(EXTRA_OBJECTS) as? ArrayList<ItemBorrowingObjectBean>)?.let { selectedObjects.addAll(it) }
                selectedAdapter.setNewData(selectedObjects)
            }
            REQUEST_CODE_ADDRESS -> {
                // Room address and ids are read from LMManagerSharePref rather than from data, and
                // roomId joins building and room ids through ContentUtils.getHouseId.
                roomAddress = LMManagerSharePref.getAddress(mContext)
                roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext), LMManagerSharePref.getRoomId(mContext))
                roomView.text = roomAddress
                // The previous room's owner is cleared; the new owner load opens the dialog only
                // if chooseOwner left a choice pending.
                viewModel.selectedOwnerId.value = null
                viewModel.selectedOwnerName.value = ""
                viewModel.getOwnersFor(roomId.orEmpty())
            }
        }
    }

    companion object {
        const val EXTRA_OBJECTS = "objects"
        private const val EXTRA_IS_LEND_TO_OTHERS = "isLendToOthers"
        private const val EXTRA_USER_DATA = "userData"
        private const val EXTRA_USER_TOKEN = "userToken"
        private const val EXTRA_ORDER_ID = "orderId"
        private const val EXTRA_USER_NAME = "userName"
        private const val EXTRA_ROOM_ADDRESS = "roomAddress"
        private const val EXTRA_PLAN_RETURN_TIME = "planReturnTime"
        private const val REQUEST_CODE_SELECT_OBJECTS = 1
        private const val REQUEST_CODE_ADDRESS = 2

        /** 借给业主（userDataMap 为扫业主码得到的房屋和身份）或借给其他人员 */
        @JvmStatic
        @JvmOverloads
        fun startForResult(context: Context, isLendToOthers: Boolean = false, userDataMap: HashMap<String, String?>? = null, requestCode: Int) {
            // @JvmOverloads gives Java callers forms without userDataMap, or without both it and
            // isLendToOthers. Kotlin callers must name requestCode to skip the defaults before it.
            val intent = Intent(context, ItemBorrowingLendActivity::class.java)
            intent.putExtra(EXTRA_IS_LEND_TO_OTHERS, isLendToOthers)
            userDataMap?.let { intent.putExtra(EXTRA_USER_DATA, it) }
            UIHelper.jumpForResult(context, intent, requestCode)
        }

        /** 确认业主在 App 中提交的借用单 */
        @JvmStatic
        fun startForResult(context: Context, userToken: String?, orderId: String, userName: String, roomAddress: String,
                           objects: ArrayList<ItemBorrowingObjectBean>, planReturnTime: String, requestCode: Int) {
            UIHelper.jumpForResult(context, orderIntent(context, userToken, orderId, userName, roomAddress, objects, planReturnTime), requestCode)
        }

        @JvmStatic
        fun startForResult(fragment: Fragment, orderId: String, userName: String, roomAddress: String,
                           objects: ArrayList<ItemBorrowingObjectBean>, planReturnTime: String, requestCode: Int) {
            // The fragment form passes an empty token, so a confirm started this way sends an
            // empty token.
            UIHelper.jumpForResult(fragment, orderIntent(fragment.requireContext(), "", orderId, userName, roomAddress, objects, planReturnTime), requestCode)
        }

        private fun orderIntent(context: Context, userToken: String?, orderId: String, userName: String, roomAddress: String,
                                objects: ArrayList<ItemBorrowingObjectBean>, planReturnTime: String) =
            Intent(context, ItemBorrowingLendActivity::class.java).apply {
                putExtra(EXTRA_USER_TOKEN, userToken.orEmpty())
                putExtra(EXTRA_ORDER_ID, orderId)
                putExtra(EXTRA_USER_NAME, userName)
                putExtra(EXTRA_ROOM_ADDRESS, roomAddress)
                putExtra(EXTRA_OBJECTS, objects)
                putExtra(EXTRA_PLAN_RETURN_TIME, planReturnTime)
            }
    }
}
