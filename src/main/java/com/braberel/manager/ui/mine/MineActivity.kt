/*
 * Hosts the personal-profile screen: MineFragment is the base page and ChangePhoneFragment is
 * stacked over it as a sub-page. Both fragments call back into this activity through MineMainView
 * and ChangePhoneView. Each edit (avatar, birthday, sex, phone) goes through MineLoader, and each
 * subscription is added to compositeDisposable. Only a response with status "100" updates the
 * visible fragment and the cached values in UserInfoManager. The back key and the toolbar return
 * button both go through exit(), which closes the phone sub-page before it finishes the activity.
 */
package com.braberel.manager.ui.mine

import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView

import cn.com.belvabex.imageuploader.LMImageUploader
import cn.com.belvabex.imageuploader.UploadListener
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.core.util.UserInfoManager
import com.braberel.manager.ui.mine.event.UserAvatarChangeEvent
import com.braberel.manager.ui.mine.inter.ChangePhoneView
import com.braberel.manager.ui.mine.inter.MineMainView
import com.braberel.manager.ui.mine.service.MineLoader
import com.braberel.manager.ui.settings.ChangePswActivity
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.RxBus
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.uitls.Utils
import com.braberel.manager.view.WheelView

import io.reactivex.functions.Consumer

import me.iwf.photopicker.utils.PhotoPickerIntent

import org.json.JSONArray

class MineActivity : BaseActivity(), MineMainView, ChangePhoneView {

    private lateinit var mineLoader: MineLoader

    /**
     * Request code for the photo picker; onActivityResult only acts on results that carry this
     * code.
     */
    private val REQUEST_PICK_PHOTO = 0x2c
    private var mineFragment: MineFragment? = null
    private var changePhoneFragment: ChangePhoneFragment? = null

    /**
     * Holds the date for the picker. mineChangeBirthday overwrites all three fields before the
     * dialog is shown, so 1980 and the zeros are never shown.
     */
    private var mYear = 1980
    private var mMonth: Int = 0
    private var mDay: Int = 0

    /**
     * Receives the picked date and formats it as year-month-day, zero-padding month and day. The
     * month from the picker is zero-based, so one is added: year 1990, monthOfYear 2, day 5 gives
     * "1990-03-05", and monthOfYear 10, day 15 gives "1990-11-15".
     */
    private val onDateSetListener = DatePickerDialog.OnDateSetListener {
        view, year, monthOfYear, dayOfMonth ->
        mYear = year
        mMonth = monthOfYear
        mDay = dayOfMonth
        var days = if (mMonth + 1 < 10) {
            if (mDay < 10) {
                StringBuffer().append(mYear).append("-").append("0").append(mMonth + 1).append("-")
                        .append("0").append(mDay).append("").toString()
            } else {
                StringBuffer().append(mYear).append("-").append("0").append(mMonth + 1).append("-")
                        .append(mDay).append("").toString()
            }
        } else {
            if (mDay < 10) {
                StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-")
                        .append("0").append(mDay).append("").toString()
            } else {
                StringBuffer().append(mYear).append("-").append(mMonth + 1).append("-")
                        .append(mDay).append("").toString()
            }
        }
        // The formatted string is sent as is. Only on status "100" does the same string go to the
        // fragment label and to the cached user info; any other status just shows the server
        // message.
        compositeDisposable.add(
                mineLoader.changeBirthday(days).subscribe(Consumer { simpleResp ->
                    if (simpleResp.status == "100") {
                        CustomToast.makeToast(mContext, "设置成功")
                        mineFragment?.setBirthdayTv(days)
                        UserInfoManager.updateUserBirthday(days)
                    } else {
                        CustomToast.makeToast(mContext, simpleResp.msg)
                    }
                }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        CustomToast.showError(mContext, baseResp?.msg)
                    }
                })
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_currency)
        mineLoader = MineLoader()
        // Called right after construction, before a fragment exists that could trigger a loader
        // request.
        mineLoader.creatMineLoader()

        mineFragment = MineFragment()
        // Registers this activity as the fragment's callback target, so its edit actions arrive in
        // the mine* overrides below.
        mineFragment?.setMineMainView(this)
        supportFragmentManager.beginTransaction().run {
            add(R.id.container, mineFragment!!)
            commitAllowingStateLoss()
        }
        findViewById<TextView>(R.id.tool_title).text = "个人资料"
        // The return button goes through exit() rather than finish(), so from the phone sub-page
        // it goes back to the profile page instead of closing the activity.
        findViewById<LinearLayout>(R.id.tool_return_btn).setOnClickListener { exit() }

    }

    override fun mineMainChangeHeadImage() {
        val intent = PhotoPickerIntent(this)
        // Only a single image can be picked
        intent.setPhotoCount(1)
        intent.putExtra("show_delete", true)
        // The chosen path comes back in onActivityResult under REQUEST_PICK_PHOTO.
        startActivityForResult(intent, REQUEST_PICK_PHOTO)
    }

    /**
     * Each call creates a new ChangePhoneFragment. MineFragment is hidden, not replaced, so exit()
     * can show it again with its state intact.
     */
    override fun mineMainChangePhoneNum() {
        findViewById<TextView>(R.id.tool_title).text = "修改手机号码"
        changePhoneFragment = ChangePhoneFragment()
        changePhoneFragment?.setChangePhoneView(this)
        supportFragmentManager.beginTransaction().run {
            add(R.id.container, changePhoneFragment!!)
            mineFragment?.let { hide(it) }
            commitAllowingStateLoss()
        }
    }

    override fun mineMainChangePassWord() {
        UIHelper.jump(mContext, ChangePswActivity::class.java)
    }

    /**
     * month must be zero-based, since it goes straight to DatePickerDialog.
     */
    override fun mineChangeBirthday(year: Int, month: Int, day: Int) {
        mYear = year
        mMonth = month
        mDay = day
        DatePickerDialog(this, onDateSetListener, mYear, mMonth, mDay).show()

    }

    /**
     * sex is the server code ("1" or "2"), and the fragment and UserInfoManager get that code, not
     * the displayed label.
     */
    private fun upLoadSex(sex: String) {
        compositeDisposable.add(
                mineLoader.changeSex(sex).subscribe(Consumer { simpleResp ->
                    if (simpleResp.status == "100") {
                        CustomToast.makeToast(mContext, "设置成功")
                        mineFragment?.setSex(sex)
                        UserInfoManager.updateUserGender(sex)
                    } else {
                        CustomToast.makeToast(mContext, simpleResp.msg)
                    }
                }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        CustomToast.showError(mContext, baseResp?.msg)
                    }
                })

        )
    }

    /**
     * item is used as an index into a two-entry list, so only 0 or 1 is valid; any other value
     * throws at the sexList[item] lookup. Because sex is preset from item, confirming without
     * scrolling uploads the preselected entry.
     */
    override fun mineSelectSex(item: Int) {
        var sex = "男"
        val outerView = LayoutInflater.from(this).inflate(R.layout.dailog_sex_choose, null)
        val wv = outerView.findViewById(R.id.wheel_view) as WheelView
        val sexList = mutableListOf<String>()
        sexList.add("男")
        sexList.add("女")
        wv.setItems(sexList)
        wv.setSeletion(item)
        sex = sexList[item]
        wv.setOnWheelViewListener(object : WheelView.OnWheelViewListener() {
            override fun onSelected(selectedIndex: Int, item: String) {
                // Keeps the latest wheel selection so the dialog's confirm button reads it.
                sex = item
            }

        })
        AlertDialog.Builder(this).setTitle("选择性别").setView(outerView).setPositiveButton("确定",
                object : DialogInterface.OnClickListener {
                    override
                    fun onClick(dialog: DialogInterface, which: Int) {
                        // The first list entry maps to code "1" and any other label to "2". An
                        // empty selection falls back to the first entry.
                        if (TextUtils.isEmpty(sex)) {
                            sex = sexList[0]
                            upLoadSex("1")
                        } else {
                            when (sex) {
                                "男" -> {
                                    upLoadSex("1")
                                }
                                else -> {
                                    upLoadSex("2")
                                }
                            }
                        }
                    }
                }).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // photos stays null unless the result is RESULT_OK, so a cancelled pick does nothing.
        var photos: List<String>? = null
        if (resultCode == Activity.RESULT_OK) {
            photos = data?.getStringArrayListExtra("SELECTED_PHOTOS")
        }
        if (requestCode == REQUEST_PICK_PHOTO) {
            if (photos != null && photos.isNotEmpty()) {
                // Only the first path is used, matching the single-photo limit set in
                // mineMainChangeHeadImage.
                setImages(photos[0])

            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Back goes through the same exit() logic as the toolbar button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }


    /**
     * Closes the keyboard, then steps back one level. If the phone sub-page is showing, it is
     * removed, the profile title is restored and MineFragment is shown again. Otherwise, if
     * MineFragment is showing, the activity finishes. If neither is reported as showing, nothing
     * happens.
     */
    fun exit() {
        closeKeyboard()
        if (Utils.isFragmentShowed(changePhoneFragment)) {
            findViewById<TextView>(R.id.tool_title).text = "个人资料"
            supportFragmentManager.beginTransaction().run {
                remove(changePhoneFragment!!)
                mineFragment?.let { show(it) }
                commitAllowingStateLoss()
            }
        } else if (Utils.isFragmentShowed(mineFragment)) {
            finish()
        }
    }

    /**
     * Wraps the single path in a list and compresses and uploads it under "user". On success,
     * result must be a JSON array whose first element is a string; that string is sent to the
     * server as the new head image. The server's data string, not the upload result, then updates
     * the fragment and the cache. After that an RxBus UserAvatarChangeEvent lets other subscribers
     * refresh the avatar.
     */
    fun setImages(photos: String) {
        val mList = mutableListOf<String>()
        mList.add(photos)
        LMImageUploader.compressAndUpload(this, mList, "user", object : UploadListener {
            override fun onSuccess(result: String) {
                compositeDisposable.add(mineLoader.changeHeadImg(JSONArray(result).get(0) as String)
                        .subscribe(Consumer { simpleResp ->
                            if (simpleResp.status == "100") {
                                mineFragment?.setHeadImage(simpleResp.data as String)
                                UserInfoManager.updateUserAvatarUrl(simpleResp.data as String)
                                CustomToast.makeToast(mContext, "设置成功")
                                RxBus.getInstance().send(UserAvatarChangeEvent())
                            } else {
                                CustomToast.makeToast(mContext, simpleResp.msg)
                            }
                        }, object : ErrorConsumer() {
                            override fun onError(baseResp: BaseResp?) {
                                CustomToast.showError(mContext, baseResp?.msg)
                            }
                        })

                )
            }

            override fun onError(errorCode: String, errorMessage: String) {
                // Upload failures stop here; no profile request is made.
                CustomToast.makeNetErrorToast(mContext, errorMessage, "提交失败")
            }
        })

    }

    /**
     * Any emitted response shows the sent toast and starts the fragment's countdown. On error only
     * a toast is shown, so the countdown does not start.
     */
    override fun changePhoneGetCode(newPhoneNum: String) {
        compositeDisposable.add(
                mineLoader.getSmsCode(newPhoneNum)
                        .subscribe(Consumer { simpleResp: SimpleResp<*> ->
                            CustomToast.makeToast(mContext, "发送成功")
                            changePhoneFragment?.startCountDown()
                        }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        CustomToast.showError(mContext, baseResp?.msg)
                    }

                })
        )

    }

    override fun changePhoneNum(oldPhoneNum: String, newPhoneNum: String, code: String) {
        // The loader takes the new number before the old one, the reverse of this method's
        // parameter order.
        compositeDisposable.add(
                mineLoader.changePhoneNum(newPhoneNum, oldPhoneNum, code)
                        .subscribe(Consumer { simpleResp ->
                            if (simpleResp.status == "100") {
                                CustomToast.makeToast(mContext, "修改成功")
                                UserInfoManager.updateUserPhone(newPhoneNum)
                                // exit() removes the phone sub-page and shows MineFragment again
                                // before its phone label is updated.
                                exit()
                                mineFragment?.setPhoneNum(newPhoneNum)
                            } else {
                                CustomToast.makeToast(mContext, simpleResp.msg)
                            }
                        }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        CustomToast.showError(mContext, baseResp?.msg)
                    }
                })
        )


    }


    companion object {
        /**
         * Builds an explicit intent for this activity and passes it to UIHelper.jump to launch it.
         */
        fun start(context: Context) {
            val intent = Intent(context, MineActivity::class.java)
            UIHelper.jump(context, intent)
        }


    }
}
