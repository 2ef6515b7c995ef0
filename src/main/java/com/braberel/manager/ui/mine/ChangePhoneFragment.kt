/*
 * Screen for changing the account phone number. Its buttons check the inputs and hand code
 * requests and submissions to a ChangePhoneView. That view must be supplied through
 * setChangePhoneView before any button is tapped. startCountDown runs a 60-second resend lockout
 * through CountDownManager under codeTag. onPause removes that registration and onResume restores
 * either the countdown or the idle button state.
 */
package com.braberel.manager.ui.mine

import android.text.TextUtils
import android.view.View
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.ui.mine.inter.ChangePhoneView
import com.braberel.manager.uitls.CodeListener
import com.braberel.manager.uitls.CountDownManager
import com.braberel.manager.uitls.CustomToast
import kotlinx.android.synthetic.main.fragment_changephone.*

class ChangePhoneFragment : BaseFragment() {
    // lateinit, so a tap before setChangePhoneView throws UninitializedPropertyAccessException.
    private lateinit var changePhoneView: ChangePhoneView

    companion object {
        /**
         * Key under which this screen's timer is registered, queried and removed in
         * CountDownManager.
         */
        const val codeTag: String = "ChangePhoneFragment"
    }

    fun setChangePhoneView(changePhoneView: ChangePhoneView) {
        this.changePhoneView = changePhoneView
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_changephone
    }

    override fun setContent() {

        // A code is requested only for a non-empty new number whose text differs exactly from the
        // old field. An empty old field still passes this check.
        get_sms_code_btn.setOnClickListener(View.OnClickListener {
            if (TextUtils.isEmpty(new_phone_num.getText())) {
                CustomToast.makeToast(mContext, "新号码不能为空")
                return@OnClickListener
            }
            if(old_phone.getText().toString() == new_phone_num.getText().toString()){
                CustomToast.makeToast(mContext, "新号码不能与旧号码相同")
                return@OnClickListener
            }
            changePhoneView.changePhoneGetCode("${new_phone_num.getText()}")
        })
        // Submission checks only that the old number, new number and code are non-empty before
        // delegating.
        submission_btn.setOnClickListener(View.OnClickListener {
            if (TextUtils.isEmpty(old_phone.getText())) {
                CustomToast.makeToast(mContext, "原号码不能为空")
                return@OnClickListener
            }

            if (TextUtils.isEmpty(new_phone_num.getText())) {
                CustomToast.makeToast(mContext, "新号码不能为空")
                return@OnClickListener
            }
            if (TextUtils.isEmpty(verCodeEt.getText())) {
                CustomToast.makeToast(mContext, "验证码不能为空")
                return@OnClickListener
            }
            changePhoneView.changePhoneNum("${old_phone.getText()}", "${new_phone_num.getText()}", "${verCodeEt.getText()}")

        })

    }


    fun startCountDown() {
        // Runs 60,000 ms with 1,000 ms ticks, and the button stays disabled while ticking. The
        // label rounds the remaining seconds, so 59,600 ms shows "60s后重发" ("resend in 60s"). On
        // finish the button is enabled again and reads "重发" ("resend").
        CountDownManager.getInstance().registerAndStart(codeTag, (60 * 1000).toLong(), 1000, object : CodeListener {
            override fun onTick(millisUntilFinished: Long) {
                get_sms_code_btn.isEnabled = false
                get_sms_code_btn.text = "${Math.round(millisUntilFinished / 1000f)}s后重发"
            }

            override fun onFinish() {
                get_sms_code_btn.isEnabled = true
                get_sms_code_btn.text = "重发"
            }
        })


    }

    override fun onPause() {
        super.onPause()
        // Removes this screen's registration so ticks stop updating its views while paused.
        CountDownManager.getInstance().unRegister(codeTag)

    }

    override fun onResume() {
        super.onResume()

        // If the manager still reports the timer running, startCountDown registers again so ticks
        // drive the button. Otherwise the button is reset to its enabled "获取验证码" ("get code")
        // state.
        if (CountDownManager.getInstance().isRunning(codeTag)) {
            startCountDown()

        } else {
            get_sms_code_btn.isEnabled = true
            get_sms_code_btn.text = "获取验证码"
        }
    }


}
