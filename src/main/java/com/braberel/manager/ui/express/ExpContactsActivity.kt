/*
 * Lets the user pick a recipient from a list of UserInfoBean passed in the launching intent's
 * "data" extra. The bean in the "bean" extra, if any, is shown as the current choice with a
 * checked icon. Each row shows a user name and has two tap targets: a call area that asks to dial
 * the user's phone, and the row itself, which returns that user to the caller.
 */
package com.braberel.manager.ui.express

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.model.bean.UserInfoBean
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.DialogManager
import java.io.Serializable

class ExpContactsActivity : BaseTitleLoadViewActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_exp_contacts
    }

    override fun getTitleString(): String {
        return "选择收件人"
    }

    override fun setContent() {
        // The "data" extra must be present, because a missing value fails this non-null cast;
        // "bean" may be absent.
        val users = intent.getSerializableExtra("data") as List<UserInfoBean>
        val curUserInfoBean = intent.getSerializableExtra("bean") as UserInfoBean?
        findViewById<RecyclerView>(R.id.mRecyclerView).setLayoutManager(LinearLayoutManager(this))
        findViewById<RecyclerView>(R.id.mRecyclerView).setAdapter(object: BaseQuickAdapter<UserInfoBean>(R.layout.activity_exp_contacts_item, users) {
            override fun convert(helper: BaseViewHolder, item: UserInfoBean?) {
                // Null items leave the row unbound. A row is checked only when both ids are
                // non-null and equal, so without a "bean" extra every row shows unchecked.
                item?.let { userInfo ->
                    helper.setText(R.id.mName, userInfo.userName)
                            .getView<ImageView>(R.id.mCheckIcon)
                            .setBackgroundResource(if (userInfo.userId != null && userInfo.userId == curUserInfoBean?.userId) R.mipmap.checked_icon else R.mipmap.un_checked_icon)
                    // An empty or null userPhone shows a toast instead of opening the call dialog.
                    helper.getView<RelativeLayout>(R.id.callLayout).setOnClickListener {
                        if (!TextUtils.isEmpty(userInfo.userPhone)) {
                            DialogManager.sendCall(mContext, userInfo.userPhone, "确认拨打收件人电话？")
                        } else {
                            CustomToast.makeToast(mContext, "电话号码无效")
                        }
                    }
                    // Hands the tapped user back under the same "bean" key the caller sent, with
                    // RESULT_OK, and closes the picker.
                    helper.getView<LinearLayout>(R.id.layout).setOnClickListener {
                        val mIntent = Intent()
                        mIntent.putExtra("bean", userInfo as Serializable)
                        setResult(RESULT_OK, mIntent)
                        finish()
                    }
                }
            }
        })
    }
}
