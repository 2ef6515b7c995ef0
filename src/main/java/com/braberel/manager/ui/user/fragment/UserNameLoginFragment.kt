/*
 * Shows a username-and-password sign-in form and passes the MD5 of the typed password to the host
 * SignInActivity's signIn. The username comes from the fragment arguments (and is then locked) or
 * from the last saved login name. newInstance packs four arguments and setRelogin copies them into
 * fields; setContent then builds the form, wires the buttons and calls setUI for focus and
 * clear-button behavior. The host must call setRelogin before setContent runs, because userName
 * and headImage are lateinit and are set only there. The two policy links open a browser on the
 * same protocol page with different type values.
 */
package com.braberel.manager.ui.user.fragment

import com.braberel.manager.retrofit.ApiHost
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.ui.user.SignInActivity
import com.braberel.manager.ui.user.view.UserLoginListener
import com.braberel.manager.uitls.SecureUtils
import com.braberel.manager.uitls.Utils
import kotlinx.android.synthetic.main.fragment_userlogin.*

class UserNameLoginFragment : BaseFragment() {

    // Defaults to true, so the locked-username branch in setContent is taken only when the
    // arguments explicitly carry false.
    private var isFailure =true

    // Holds the name passed through newInstance; reading it before setRelogin throws
    // UninitializedPropertyAccessException.
    private lateinit var userName: String

    private lateinit var headImage: String

    private lateinit var userLoginListener: UserLoginListener

    // Current password visibility; the eye button flips it, and setContent applies it once at
    // startup.
    var showPWD = false

    private var relogin = false

    private var isAddAccount = false

    fun setRelogin(relogin: Boolean) {
        this.relogin = relogin
        // Reads the Bundle built by newInstance; the !! calls throw if the fragment was created
        // without those arguments or the strings are absent.
        isAddAccount = arguments!!.getBoolean(EXTRA_ACCOUNT, false)
        isFailure =arguments!!.getBoolean(EXTRA_FAILURE,true)
        userName = arguments!!.getString(EXTRA_NAME)!!
        headImage = arguments!!.getString(EXTRA_IMAGE)!!
    }

    fun setUserLoginListener(userLoginListener: UserLoginListener) {
        this.userLoginListener = userLoginListener
    }

    override fun getLayoutResId(): Int = R.layout.fragment_userlogin

    override fun setContent() {
        val loginUsername = LMManagerSharePref.getLoginUsername()
        // Replaces any listener given through setUserLoginListener with the host activity, so the
        // activity must be a SignInActivity, or the cast throws ClassCastException.
        userLoginListener = activity as SignInActivity
        showPassWord(showPWD)
        // Locked mode: with isFailure false and a name supplied, the name is shown read-only
        // without a clear button, and the avatar appears only if an image string was given.
        if(!isFailure&&!TextUtils.isEmpty(userName)){
            uname_edit.setShowClearButton(false)
            uname_edit.setText(userName)
            uname_edit.setSelection(userName.length)
            uname_edit.isEnabled = false
            passd_word_edit.requestFocus()
            if(!TextUtils.isEmpty(headImage)){
                current_head.visibility = View.VISIBLE
                current_head.setImage(headImage)
            }
        } else if (!TextUtils.isEmpty(loginUsername) && !isAddAccount) {
            uname_edit.setText(loginUsername)
            uname_edit.setSelection(loginUsername.length)
            passd_word_edit.requestFocus()
        }
        signin_btn.setOnClickListener {
            //须先勾选协议才能登录
            if(!cb_agreement.isChecked){
                Toast.makeText(requireContext(),"请先勾选页面下方的“我已阅读并同意《用户协议和隐私政策》”",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The trim predicate drops leading and trailing characters whose code is at or below
            // the space, which also covers tabs and newlines.
            val unameStr = uname_edit.text.toString().trim { it <= ' ' }
            val passwordStr = passd_word_edit.text.toString().trim { it <= ' ' }
            if (TextUtils.isEmpty(unameStr)) {
                uname_edit.error = resources.getString(R.string.sign_null_uname)
                uname_edit.requestFocus()
            } else if (TextUtils.isEmpty(passwordStr)) {
                passd_word_edit.error = resources.getString(R.string.sign_null_pwd)
                passd_word_edit.requestFocus()
            } else {
                // Only the hash leaves this fragment; the raw password is passed nowhere else in
                // this code.
                val pws = SecureUtils.getMD5(passwordStr)
                userLoginListener.signIn(unameStr, pws, "password")
            }
        }

        // Runs after the prefill above, so its focus choice sees the username that was just filled
        // in.
        setUI()

        pass_word_eye.setOnClickListener {
            showPWD =!showPWD
            showPassWord(showPWD)
        }

        user_name_clear.setOnClickListener{
            uname_edit.setText("")
        }

        pwd_clear.setOnClickListener{
            passd_word_edit.setText("")
        }
        tv_privacy_policy.setOnClickListener {
            // The query is built by hand. A "?" starts it unless the URL already has one, and then
            // "&" is used; each common parameter adds "key=value&", and level and type close it.
            // With one parameter a=1 and no "?" present, the suffix is "?a=1&level=2&type=31".
            var url = ApiHost.url("h5/community/hybridH5/#/protocol")
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            val headerParams = Utils.getCommonParams(timestamp)
            val urlBuilder = StringBuilder()
            if (!url.contains("?")) {
                urlBuilder.append("?")
            } else {
                urlBuilder.append("&")
            }
            for (key in headerParams.keys) {
                urlBuilder.append(key).append("=").append(headerParams[key]).append("&")
            }
            urlBuilder.append("level=2")
            urlBuilder.append("&type=31")
            url+=urlBuilder
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // NEW_TASK lets the view intent start from the fragment's context without depending on
            // the activity's task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context!!.startActivity(intent)
        }
        tv_agreement.setOnClickListener {
            var url = ApiHost.url("h5/community/hybridH5/#/protocol")
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            val headerParams = Utils.getCommonParams(timestamp)
            val urlBuilder = StringBuilder()
            if (!url.contains("?")) {
                urlBuilder.append("?")
            } else {
                urlBuilder.append("&")
            }
            for (key in headerParams.keys) {
                urlBuilder.append(key).append("=").append(headerParams[key]).append("&")
            }
            urlBuilder.append("level=2")
            // Same construction as the privacy link, but with type=5, so the two links differ only
            // in that value.
            urlBuilder.append("&type=5")
            url+=urlBuilder
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context!!.startActivity(intent)
        }
    }


    // Also installs the listeners that keep the clear buttons in step with each field's content
    // and focus.
    fun setUI(){
        if(!TextUtils.isEmpty(uname_edit.text)){
            passd_word_edit.requestFocus()
        }else{
            uname_edit.requestFocus()
        }

        // All three callbacks apply the same rule: the clear button is visible whenever the text
        // is non-empty. beforeTextChanged sees the old text, and the later callbacks then correct
        // the result.
        uname_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(TextUtils.isEmpty(s.toString())){
                    user_name_clear.visibility = View.GONE
                }else{
                    user_name_clear.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if(TextUtils.isEmpty(s.toString())){
                    user_name_clear.visibility = View.GONE
                }else{
                    user_name_clear.visibility = View.VISIBLE
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(TextUtils.isEmpty(s.toString())){
                    user_name_clear.visibility = View.GONE
                }else{
                    user_name_clear.visibility = View.VISIBLE
                }
            }

        })
        // When focus changes, the focus rule wins: the clear button is hidden whenever the field
        // loses focus, even if it still holds text.
        uname_edit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
          if(hasFocus&&!TextUtils.isEmpty(uname_edit.text)){
              user_name_clear.visibility = View.VISIBLE
          }else{
              user_name_clear.visibility = View.GONE
          }
        }

        passd_word_edit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if(!TextUtils.isEmpty(s.toString())){
                    pwd_clear.visibility = View.VISIBLE
                }else{
                    pwd_clear.visibility = View.GONE
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                if(!TextUtils.isEmpty(s.toString())){
                    pwd_clear.visibility = View.VISIBLE
                }else{
                    pwd_clear.visibility = View.GONE
                }
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if(!TextUtils.isEmpty(s.toString())){
                    pwd_clear.visibility = View.VISIBLE
                }else{
                    pwd_clear.visibility = View.GONE
                }
            }

        })

        // Sets the initial password clear-button state, because the watchers above react only to
        // later edits.
        if(passd_word_edit.hasFocus()&&!TextUtils.isEmpty(passd_word_edit.text)){
            pwd_clear.visibility = View.VISIBLE
        }
        passd_word_edit.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus ->
            if(hasFocus&&!TextUtils.isEmpty(passd_word_edit.text)){
                pwd_clear.visibility = View.VISIBLE
            }else{
                pwd_clear.visibility = View.GONE
            }
        }

    }

    // Switches between plain and masked display by swapping the transformation method and the eye
    // icon, then places the caret at the end of any existing text.
    private fun showPassWord(isShow: Boolean) {
        if (isShow) {
            pass_word_eye.background = ContextCompat.getDrawable(mContext, R.drawable.pwd_open_icon_white)
            passd_word_edit.transformationMethod = HideReturnsTransformationMethod.getInstance()
        } else {
            pass_word_eye.background = ContextCompat.getDrawable(mContext, R.drawable.pwd_close_icon_white)
            passd_word_edit.transformationMethod = PasswordTransformationMethod.getInstance()
        }
        if (!TextUtils.isEmpty(passd_word_edit.text)) {
            passd_word_edit.setSelection(passd_word_edit.text!!.length)
        } else {
            // An empty field has only position 0, so the caret goes there instead of to the
            // length.
            passd_word_edit.setSelection(0)
        }
    }

    companion object {
        private const val EXTRA_ACCOUNT = "extra_account"
        private const val EXTRA_FAILURE = "extra_failure"
        private const val EXTRA_NAME = "extra_name"
        private const val EXTRA_IMAGE = "extra_image"
        /**
         * Both strings are stored as given and later read back with !!, so they must be real
         * strings; an empty string is allowed and makes setContent skip the locked-name or avatar
         * path.
         */
        fun newInstance(addAccount :Boolean,isFailure:Boolean, userName:String, headImage:String): UserNameLoginFragment {
            val userNameLoginFragment = UserNameLoginFragment()
            val bundle = Bundle()
            bundle.putBoolean(EXTRA_ACCOUNT, addAccount)
            bundle.putBoolean(EXTRA_FAILURE, isFailure)
            bundle.putString(EXTRA_NAME,
                userName
            )
            bundle.putString(EXTRA_IMAGE,
                headImage
            )
            userNameLoginFragment.arguments = bundle
            return userNameLoginFragment
        }
    }
}
