/*
 * Hosts the first step of password recovery. onCreate styles the toolbar, adds a
 * FindPassWordFragment into the container, and registers this activity as that fragment's
 * listener. When the fragment calls toSetNewPassWord, this activity starts SetNewPassWordActivity
 * with the phone and verification code. It finishes itself once that activity reports result code
 * 99.
 */
package com.braberel.manager.ui.findpsd

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.ui.findpsd.fragment.FindPassWordFragment
import com.braberel.manager.ui.findpsd.inter.FindPassWordFragmentListener
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.widget.Toolbar

class FindPassWordActivity : BaseActivity(), FindPassWordFragmentListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_currency)
        toolbar = Toolbar.create(this)
        toolbar!!.title_text.setText("找回密码")
        toolbar!!.setMainBackgroundColor("#2862C7")
        toolbar!!.setLeftImg(R.drawable.tool_left_pressed)
        toolbar!!.right_text.setTextColor(resources.getColor(R.color.white))
        toolbar!!.title_text.setTextColor(resources.getColor(R.color.white))

        findPassWordFragment = FindPassWordFragment()
        // Routes the fragment's callbacks to this activity, whose toSetNewPassWord starts the next
        // step.
        findPassWordFragment!!.setFindPassWordFragment(this)

        val mManager = supportFragmentManager
        val mTransaction = mManager
                .beginTransaction()
        mTransaction.add(R.id.container, findPassWordFragment!!).commit()
        // The keyboard is closed before the screen is finished through UIHelper.
        findViewById<LinearLayout>(R.id.tool_return_btn).setOnClickListener(View.OnClickListener {

            closeKeyboard()
            UIHelper.finish(this)
        })
}

    private var toolbar: Toolbar? = null
    private var findPassWordFragment: FindPassWordFragment? = null
    override fun toSetNewPassWord(phone: String, verCode: String) {
        val mIntent = Intent()
        mIntent.putExtra("phone",phone)
        mIntent.putExtra("verCode",verCode)
        mIntent.setClass(this, SetNewPassWordActivity::class.java)
        closeKeyboard()
        // Request code 0 is never checked; onActivityResult looks only at the result code.
        this.startActivityForResult(mIntent, 0)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Code 99 is the value SetNewPassWordActivity sets after a successful reset. Any other
        // code, such as backing out, keeps this screen open so the user can retry.
        if (resultCode == 99) {
            finish()
        }
    }
}
