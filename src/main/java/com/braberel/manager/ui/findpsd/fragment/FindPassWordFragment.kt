/*
 * Drives one password-reset step: the user enters a phone number, asks for a verification code and
 * submits that code. FindPassWordViewModel sends the code and VerifyCodeViewModel checks it. Each
 * reports back through observed LiveData: errors and send confirmations become toasts, and a
 * passed check hands the phone number and code to the listener. A CountDownManager timer stored
 * under codeTag locks the get-code button for 60 seconds. The timer is unregistered in onPause and
 * looked up again in onResume.
 */
package com.braberel.manager.ui.findpsd.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.ViewModelProvider
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.core.extension.observe
import com.braberel.manager.ui.findpsd.inter.FindPassWordFragmentListener
import com.braberel.manager.ui.findpsd.viewmodel.FindPassWordViewModel
import com.braberel.manager.ui.findpsd.viewmodel.VerifyCodeViewModel
import com.braberel.manager.uitls.CodeListener
import com.braberel.manager.uitls.CountDownManager
import com.braberel.manager.uitls.CustomToast
import kotlinx.android.synthetic.main.fragment_findpsd.*

class FindPassWordFragment :BaseFragment(){

    private lateinit var findPassWordViewModel: FindPassWordViewModel

    private lateinit var verifyCodeViewModel: VerifyCodeViewModel

    // Set only by setFindPassWordFragment. If that is never called before verSuccess runs, reading
    // this lateinit field throws.
    private lateinit var findPassWordFragmentListener: FindPassWordFragmentListener

    fun setFindPassWordFragment(fragmentListener: FindPassWordFragmentListener ){

        findPassWordFragmentListener=fragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run first, because the ViewModelProvider calls below read
        // viewModelFactory.
        appComponent.findPassWordComponet().build().inject(this)
        findPassWordViewModel= ViewModelProvider(this, viewModelFactory.get()).get(FindPassWordViewModel::class.java).apply {

            observe(this@FindPassWordFragment,getCodeError,::handleError)
            observe(this@FindPassWordFragment,codeData,::success)
        }
        verifyCodeViewModel= ViewModelProvider(this, viewModelFactory.get()).get(VerifyCodeViewModel::class.java).apply {
            observe(this@FindPassWordFragment,loadData,::verSuccess)
            observe(this@FindPassWordFragment,error,::verSuccessaFail)
        }
    }

    private fun verSuccessaFail(resp: BaseResp?) {

        CustomToast.makeToast(mContext,resp?.msg)
    }

    private fun verSuccess(data: SimpleResp<Boolean>) {


            // The Boolean in data is not checked, so any loadData emission moves on. The phone and
            // code are read from the fields when the callback runs, not when submit was tapped.
            findPassWordFragmentListener.toSetNewPassWord(phone_number_ed.text.toString(),verification_ed.text.toString())

    }

    private fun success(data: SimpleResp<Boolean>) {
        CustomToast.makeToast(mContext,"发送成功")
    }

    private fun handleError(error: BaseResp?) {
        CustomToast.makeToast(mContext,error?.msg)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_findpsd
    }

    override fun setContent() {

        submission_btn.setOnClickListener {
            // Only emptiness is checked here; the format of the number or code is not.
            if (!TextUtils.isEmpty(phone_number_ed.text)&&!TextUtils.isEmpty(verification_ed.text)){

                verifyCodeViewModel.verifyCode(phone_number_ed.text.toString(),verification_ed.text.toString())
            }else{
                CustomToast.makeToast(activity,"手机号或验证码不能为空")
            }
        }


        get_code_btn.setOnClickListener {
            if (!TextUtils.isEmpty(phone_number_ed.text.toString())){
                // The countdown starts before the request, so the button stays locked even if the
                // send fails.
                startCountDown()
                findPassWordViewModel.getCode(phone_number_ed.text.toString())
            }else{
                CustomToast.makeToast(activity,"电话号码为空")
            }
        }
    }

    companion object{
        const val codeTag="FindPassWordFragment"
    }

    // 60-second resend countdown shown on the get-code button
    private fun startCountDown() {
        // Ticks come every second and display the rounded seconds left. For example, 59,400 ms
        // left becomes 59.4 and is shown as 59.
        CountDownManager.getInstance().registerAndStart(codeTag,60000L,1000L,object :CodeListener{
            override fun onTick(millisUntilFinished: Long) {
                get_code_btn.isEnabled = false
                get_code_btn.text = "${java.lang.Math.round((millisUntilFinished / 1000f)).toString()}秒后重发"

            }

            override fun onFinish() {
                get_code_btn.isEnabled = true
                get_code_btn.text = "重发"
            }
        })

    }

    override fun onPause() {
        super.onPause()
        // onResume below asks the manager whether this tag is still running to decide whether to
        // call startCountDown again.
        CountDownManager.getInstance().unRegister(codeTag)
    }

    override fun onResume() {
        super.onResume()
        if (CountDownManager.getInstance().isRunning(codeTag)) {
            startCountDown()
        } else {
            // No countdown is active, so the button is restored to its initial enabled label.
            get_code_btn.isEnabled = true
            get_code_btn.text = "获取验证码"
        }
    }


}
