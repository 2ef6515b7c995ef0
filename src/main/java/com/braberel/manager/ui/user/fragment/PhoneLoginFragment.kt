/*
 * Handles sign-in by phone number and verification code. setContent prefills the number last used,
 * then wires buttons that check the agreement box and the number before passing work to the host
 * activity through PhoneLoginListener. Asking for a code starts a 60-second countdown held by the
 * shared CountDownManager under codeTag. onPause unregisters it, and onResume either calls
 * startCountDown again or resets the button. The two text links open the same protocol page in a
 * browser and differ only in the type parameter.
 */
package com.braberel.manager.ui.user.fragment

import com.braberel.manager.retrofit.ApiHost
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.ui.user.SignInActivity
import com.braberel.manager.ui.user.view.PhoneLoginListener
import com.braberel.manager.uitls.CodeListener
import com.braberel.manager.uitls.CountDownManager
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.Utils
import kotlinx.android.synthetic.main.fragment_phone_login.*

class PhoneLoginFragment : BaseFragment() {
    // Assigned on every submit click before validation, so reading it before the first submit
    // throws.
    lateinit var code: String
    // Set lazily in setContent from the host activity; the !! calls in the click handlers rely on
    // that having run.
    private var phoneLoginListener: PhoneLoginListener? = null

    override fun getLayoutResId(): Int {
        return R.layout.fragment_phone_login
    }

    override fun setContent() {
        if (phoneLoginListener == null) {
            // The host must be a SignInActivity; any other activity makes this cast throw.
            phoneLoginListener = activity as SignInActivity
        }
        // A stored number puts the cursor at its end and moves focus to the code field; an empty
        // value leaves both fields untouched.
        val lastLoginPhoneNum = LMManagerSharePref.getLoginPhoneNum()
        if (!TextUtils.isEmpty(lastLoginPhoneNum)) {
            phone_number_ed.setText(lastLoginPhoneNum)
            phone_number_ed.setSelection(lastLoginPhoneNum.length)
            verification_ed.requestFocus()
        }
        get_code_btn.setOnClickListener {
            if (!cb_agreement.isChecked) {
                Toast.makeText(requireContext(), "请先勾选页面下方的“我已阅读并同意《用户协议和隐私政策》”", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Only the length is checked: exactly 11 characters passes, whatever they are.
            if (TextUtils.isEmpty(phone_number_ed.text.toString()) || phone_number_ed.text.toString().length != 11) {
                CustomToast.makeToast(mContext, "手机号不正确")
            } else {
                // The countdown starts before the request is sent, so the button stays locked even
                // if the request fails.
                startCountDown()
                phoneLoginListener!!.getVerificationCode(phone_number_ed.text.toString())
            }
        }
        submission_btn.setOnClickListener {
            if (!cb_agreement.isChecked) {
                Toast.makeText(requireContext(),  "请先勾选页面下方的“我已阅读并同意《用户协议和隐私政策》”", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            code = verification_ed.text.toString()
            if (TextUtils.isEmpty(phone_number_ed.text.toString()) || phone_number_ed.text.toString().length != 11) {
                CustomToast.makeToast(mContext, "手机号不正确")
            } else if (TextUtils.isEmpty(code)) {
                CustomToast.makeToast(mContext, "请输入验证码")
            } else {
                // The third argument marks this as a code-based sign-in; handling the result is up
                // to the listener.
                phoneLoginListener!!.signIn(
                    phone_number_ed.text.toString(), code,
                    "verification"
                )
            }
        }
        tv_privacy_policy.setOnClickListener {
            // The query starts with '?' or '&', depending on whether the URL already holds a '?'.
            // Each common parameter is followed by '&', so level and type attach cleanly. For
            // example, one parameter t=100 gives '?t=100&level=2&type=31'.
            val BaseUrl = ApiHost.url("h5/community/hybridH5/#/protocol")
            // The timestamp is in whole seconds, for example 1700000000123 ms becomes
            // "1700000000".
            val timeStamp: String = (System.currentTimeMillis() / 1000).toString()
            val headerParams: Map<String, String> = Utils.getCommonParams(timeStamp)
            val builder = StringBuilder()
            if (!BaseUrl.contains("?")) {
                builder.append("?")
            } else {
                builder.append("&")
            }
            for (key in headerParams.keys) {
                builder.append(key).append("=").append(headerParams[key]).append("&")
            }

            builder.append("level=2")
            builder.append("&type=31")//保密协议是31，用户使用协议是5
            val uri =
                Uri.parse(BaseUrl + builder)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets the browser activity start in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context!!.startActivity(intent)
        }

        tv_agreement.setOnClickListener {
            // Same URL building as the privacy link above; only the type value differs.
            val BaseUrl = ApiHost.url("h5/community/hybridH5/#/protocol")
            val timeStamp: String = (System.currentTimeMillis() / 1000).toString()
            val headerParams: Map<String, String> = Utils.getCommonParams(timeStamp)
            val builder = StringBuilder()
            if (!BaseUrl.contains("?")) {
                builder.append("?")
            } else {
                builder.append("&")
            }
            for (key in headerParams.keys) {
                builder.append(key).append("=").append(headerParams[key]).append("&")
            }

            builder.append("level=2")
            builder.append("&type=5")//保密协议是31，用户使用协议是5
            val uri =
                Uri.parse(BaseUrl + builder)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context!!.startActivity(intent)
        }
    }

    override fun onPause() {
        super.onPause()
        // Detaches this fragment from the shared countdown while paused. onResume then asks the
        // manager whether the tag is still running.
        CountDownManager.getInstance().unRegister(codeTag)
    }

    /**
     * 开始倒计时
     */
    private fun startCountDown() {
        // Runs 60000 ms in 1000 ms steps. Each tick disables the button and shows the rounded
        // seconds left, so 59400 ms shows 59. onFinish enables the button again with the resend
        // label.
        CountDownManager.getInstance().registerAndStart(codeTag, 60000, 1000,
            object : CodeListener {
                override fun onTick(millisUntilFinished: Long) {
                    get_code_btn.isEnabled = false
                    get_code_btn.text =
                        Math.round(millisUntilFinished / 1000.toFloat()).toString() + "秒后重发"
                }

                override fun onFinish() {
                    get_code_btn.isEnabled = true
                    get_code_btn.text = "重发"
                }
            })
    }

    override fun onResume() {
        super.onResume()
        // A countdown still running gets a fresh listener so the button keeps updating; otherwise
        // the button returns to its initial label.
        if (CountDownManager.getInstance().isRunning(codeTag)) {
            startCountDown()
        } else {
            get_code_btn.isEnabled = true
            get_code_btn.text = "获取验证码"
        }
    }

    companion object {
        /**
         * Shared key for registerAndStart, unRegister and isRunning, tying all three to the same
         * countdown.
         */
        const val codeTag = "PhoneLoginFragment"
    }
}
