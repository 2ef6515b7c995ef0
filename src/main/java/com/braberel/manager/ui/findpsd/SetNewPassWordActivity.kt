/*
 * Takes the phone number and verification code from the intent and checks the new password locally
 * before submitting it. It then sends the phone, the MD5 of the password, and the code through
 * SetNewPassWordViewModel. Replies arrive through the two observers registered in setContent.
 * Success shows a toast, sets result 99 and finishes, which makes FindPassWordActivity close too.
 * Errors only show the response message. Injection must run before viewModelFactory is read, and
 * the lateinit fields are filled in setContent before any click can use them.
 */
package com.braberel.manager.ui.findpsd

import android.graphics.Color
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.observe
import com.braberel.manager.ui.findpsd.viewmodel.SetNewPassWordViewModel
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.SecureUtils
import com.braberel.manager.uitls.Utils
import com.rengwuxian.materialedittext.MaterialEditText

class SetNewPassWordActivity : BaseTitleLoadViewActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_setnewpsd
    }

    override fun getTitleString(): String {
        return "找回密码"
    }


    override fun setContent() {
        (findViewById<RelativeLayout>(R.id.rl_title_main)).setBackgroundColor(Color.parseColor("#2862C7"))
        // Supplies viewModelFactory, which is read further down in this method.
        appComponent.findPassWordComponet().build().inject(this)
        findViewById<ImageView>(R.id.pwd_eye).setOnClickListener {
            // Flips the stored state and then redraws the eye icon and the masking to match it.
            showPWD=!showPWD
                showPassWord(showPWD)
        }
        findViewById<Button>(R.id.sure_btn).setOnClickListener(View.OnClickListener {
            var pwd=findViewById<MaterialEditText>(R.id.pwd_edit).text.toString()
            // The password must be 8 to 12 characters and also pass Utils.isMatchPassword. For
            // example, "abc12345" passes the length check but is still rejected if isMatchPassword
            // fails.
            if (TextUtils.isEmpty(pwd)||pwd.length<8||pwd.length>12||!Utils.isMatchPassword(pwd)){
                CustomToast.makeToast(mContext,"请输入8-12位英文、字符、数字组合密码")
                return@OnClickListener
            }
            // The field is read again and only its MD5 hash is sent. The view model is non-null
            // here because it is assigned at the end of setContent, before the user can tap.
            setNewPassWordViewModel!!.getSubmission(phone,SecureUtils.getMD5(findViewById<MaterialEditText>(R.id.pwd_edit).text.toString()),verCode)

        })
        phone=intent.getStringExtra("phone")
        verCode=intent.getStringExtra("verCode")
        val factory = viewModelFactory.get()
        val model = ViewModelProvider(this, factory).get(SetNewPassWordViewModel::class.java)
        // Both observers live for this activity's lifecycle, so replies arrive on the UI side.
        observe(model.error, this::handleError)
        observe(model.loadData, this::loadSucess)
        setNewPassWordViewModel=model
    }

    lateinit var phone:String
    lateinit var verCode:String
    var showPWD=false
    private var setNewPassWordViewModel :SetNewPassWordViewModel? = null
    /**
     * The response body is not inspected; any emission on loadData counts as success.
     */
    internal fun loadSucess(bean: SimpleResp<Boolean>) {
            CustomToast.makeToast(mContext,"密码修改成功。请使用新密码登录")
            // 99 is the code FindPassWordActivity waits for before closing itself.
            setResult(99)
            finish()
    }

    /**
     * A null error shows a toast with a null message.
     */
    internal fun handleError(error: BaseResp?) {
        CustomToast.makeToast(mContext, error?.msg)
    }

    /**
     * true unmasks the password with the open-eye icon, and false masks it with the closed-eye
     * icon.
     */
    fun showPassWord(isShow: Boolean){
        if (isShow){
            findViewById<ImageView>(R.id.pwd_eye).background = ContextCompat.getDrawable(mContext,R.drawable.pwd_open_icon_white)
            findViewById<MaterialEditText>(R.id.pwd_edit).transformationMethod = HideReturnsTransformationMethod.getInstance()
        }else{
            findViewById<ImageView>(R.id.pwd_eye).background = ContextCompat.getDrawable(mContext,R.drawable.pwd_close_icon_white)
            findViewById<MaterialEditText>(R.id.pwd_edit).transformationMethod = PasswordTransformationMethod.getInstance()
        }
        if (!TextUtils.isEmpty(findViewById<MaterialEditText>(R.id.pwd_edit).text)) {
            findViewById<MaterialEditText>(R.id.pwd_edit).setSelection(findViewById<MaterialEditText>(R.id.pwd_edit).text!!.length) //将光标移至文字末尾
        } else {
            // Empty text can only take position 0.
            findViewById<MaterialEditText>(R.id.pwd_edit).setSelection(0)
        }
    }
}
