/*
 * Shows the user's profile fields stored in UserInfoManager and forwards each edit tap to a
 * MineMainView, which setContent takes from the host activity. setContent wires the click
 * listeners and shows the password row only when LMManagerSharePref.getSkin() is true. It then
 * calls fillData, which pushes every field through the public setters. Those setters also keep
 * picker state in year, month, day and sexItem, and the phone click gate isCanClickPhone, so later
 * taps open the pickers at the current values.
 */
package com.braberel.manager.ui.mine

import android.text.TextUtils
import android.view.View

import com.bumptech.glide.Glide
import com.braberel.manager.R
import com.braberel.manager.app.BaseFragment
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.core.extension.gone
import com.braberel.manager.core.extension.invisible
import com.braberel.manager.core.extension.visible
import com.braberel.manager.core.util.UserInfoManager
import com.braberel.manager.ui.mine.inter.MineMainView
import com.braberel.manager.uitls.BuriedPointUtils
import com.braberel.manager.uitls.DateUtils

import kotlinx.android.synthetic.main.fragment_mine.*

import java.util.Calendar

/**
 * 修改联系方式必须要有修改权限
 */
class MineFragment : BaseFragment() {

    /**
     * Assigned in setContent from the host activity, which replaces anything passed earlier to
     * setMineMainView; the cast throws if the host is not a MineActivity.
     */
    private lateinit var mineMainView: MineMainView
    /**
     * Birthday picker start values, defaulting to year 1980, month index 0, day 1 until
     * setBirthdayTv parses a non-empty birthday.
     */
    var day = 1
    var month = 0
    var year = 1980
    /**
     * Gender picker index: 0 for code "1", 1 for code "2"; any other code leaves the previous
     * index unchanged.
     */
    private var sexItem: Int = 0
    /**
     * Set by setPhoneNum; the phone row's click opens the change flow only while this is true.
     */
    var isCanClickPhone: Boolean = false

    override fun getLayoutResId(): Int = R.layout.fragment_mine

    fun setMineMainView(mineMainView: MineMainView) {
        this.mineMainView = mineMainView
    }

    override fun setContent() {
        mineMainView = activity as MineActivity
        mine_change_psd_layout.setOnClickListener {
            BuriedPointUtils.onEvent(mContext, "mine_personal_info_password_click")
            mineMainView.mineMainChangePassWord()
        }
        if (LMManagerSharePref.getSkin()) {
            mine_change_psd_layout.visible()
        } else {
            mine_change_psd_layout.gone()
        }
        mine_change_head_layout.setOnClickListener {
            BuriedPointUtils.onEvent(mContext, "mine_personal_info_portrait_click")
            mineMainView.mineMainChangeHeadImage()
        }
        mine_change_phone_layout.setOnClickListener {
            BuriedPointUtils.onEvent(mContext, "mine_personal_info_phone_number_click")
            if (isCanClickPhone) {
                mineMainView.mineMainChangePhoneNum()
            }
        }
        mine_change_birthday_layout.setOnClickListener {
            BuriedPointUtils.onEvent(mContext, "mine_personal_info_birthday_click")
            mineMainView.mineChangeBirthday(year, month, day)
        }
        mine_change_sex_layout.setOnClickListener {
            BuriedPointUtils.onEvent(mContext, "mine_personal_info_gender_click")
            mineMainView.mineSelectSex(sexItem)
        }
        fillData()
    }

    fun setSex(sex: String) {
        if (sex == "1") {
            sexItem = 0
            sexTv.text = "男"
        } else if (sex == "2") {
            sexItem = 1
            sexTv.text = "女"
        } else {
            sexTv.text = "未设置"
        }
    }

    /**
     * Both the placeholder and the error image are the default head drawable, so a failed load
     * still shows an avatar.
     */
    fun setHeadImage(photoPath: String) {
        Glide.with(mContext)
                .load(photoPath)
                .centerCrop()
                .placeholder(R.drawable.default_head_img)
                .dontAnimate()
                .error(R.drawable.default_head_img)
                .into(mine_head_image)
    }

    fun setBirthdayTv(userBirthday: String) {
        if (!TextUtils.isEmpty(userBirthday)) {
            birthdayTv.text = userBirthday
            // The fields keep Calendar's zero-based MONTH, so a January birthday stores month 0
            // and is handed to mineChangeBirthday in that form.
            val calendar = DateUtils.getCalendarFromString(userBirthday)
            year = calendar.get(Calendar.YEAR)
            month = calendar.get(Calendar.MONTH)
            day = calendar.get(Calendar.DAY_OF_MONTH)
        } else {
            birthdayTv.text = "未设置"
        }
    }

    fun setName(name: String) {
        mine_nameTv.text = name
    }

    /**
     * The arrow and enabled state follow haveAuthModifyPhone first. Then isShowPhone decides the
     * rest: true shows the number and allows the click. False with a number shows it read-only
     * with the arrow hidden. False with an empty number hides the whole row.
     */
    fun setPhoneNum(phone: String) {
        mine_change_phone_layout.visibility = View.VISIBLE
        val haveAuthModifyPhone = LMManagerSharePref.haveAuthModifyPhone()
        if (haveAuthModifyPhone) {
            mine_phone_right.visible()
            mine_change_phone_layout.isEnabled = true
        } else if (!haveAuthModifyPhone) {
            mine_phone_right.gone()
            mine_change_phone_layout.isEnabled = false
        }
        var showPhone = LMManagerSharePref.isShowPhone()//是否拥有修改联系方式的权限
        if (showPhone) {
            mine_phoneTv.text = phone
            isCanClickPhone = true
        } else if (!TextUtils.isEmpty(phone)) {
            mine_phoneTv.text = phone
            mine_phone_right.visibility = View.GONE
            isCanClickPhone = false
        } else {
            mine_change_phone_layout.setVisibility(View.GONE)
        }
    }

    /**
     * A non-empty role shows the arrow and opens UserRolePermissionsActivity with that role name.
     * An empty role shows the unset label and clears the earlier listener, so the row stops
     * navigating.
     */
    fun setActor(userActor: String) {
        if (!TextUtils.isEmpty(userActor)) {
            userActorTv.text = userActor
            userActorPointer.visible()
            mine_user_actor_layout.setOnClickListener {
                UserRolePermissionsActivity.start(mContext, userActor)
            }
        } else {
            userActorTv.text = "未设置"
            userActorPointer.invisible()
            mine_user_actor_layout.setOnClickListener(null)
        }
    }

    private fun fillData() {
        setBirthdayTv(UserInfoManager.getUserBirthday())
        setHeadImage(UserInfoManager.getUserAvatarUrl())
        setSex(UserInfoManager.getUserGender())
        setName(UserInfoManager.getUserName())
        setPhoneNum(UserInfoManager.getUserPhone())
        setActor(UserInfoManager.getUserActor())
    }
}
