/*
 * Copies the signed-in user's profile fields into LMManagerSharePref and reads them back one at a
 * time. Null becomes an empty string on both the write and the read paths, so the getters never
 * return null text.
 */
package com.braberel.manager.core.util

import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.ui.home.workbench.bean.WorkbenchUserInfo

/** The signed-in user's profile, kept in LMManagerSharePref. */
object UserInfoManager {

    /**
     * Overwrites all the stored fields at once; the two flags are passed through unchanged, with
     * no null handling.
     */
    @JvmStatic
    fun saveUserInfo(info: WorkbenchUserInfo) {
        LMManagerSharePref.putUserName(info.userName.orEmpty())
        LMManagerSharePref.putUserImgUrl(info.headPicName.orEmpty())
        LMManagerSharePref.putUserPhone(info.mobile.orEmpty())
        LMManagerSharePref.putUserGender(info.gender.orEmpty())
        LMManagerSharePref.putUserBirthday(info.birthday.orEmpty())
        LMManagerSharePref.putUserActor(info.actor.orEmpty())
        LMManagerSharePref.putIsShowPhone(info.isShowPhone)
        LMManagerSharePref.putUserHaveAuthModifyPhone(info.haveAuthModifyPhone)
    }

    /**
     * Each getter returns an empty string when the stored value is null, for example before the
     * first saveUserInfo.
     */
    @JvmStatic
    fun getUserName(): String = LMManagerSharePref.getUserName().orEmpty()

    @JvmStatic
    fun getUserAvatarUrl(): String = LMManagerSharePref.getUserImgUrl().orEmpty()

    @JvmStatic
    fun getUserPhone(): String = LMManagerSharePref.getUserPhone().orEmpty()

    @JvmStatic
    fun getUserGender(): String = LMManagerSharePref.getUserGender().orEmpty()

    @JvmStatic
    fun getUserBirthday(): String = LMManagerSharePref.getUserBirthday().orEmpty()

    @JvmStatic
    fun getUserActor(): String = LMManagerSharePref.getUserActor().orEmpty()

    /**
     * Each update method changes a single field and leaves the rest as saveUserInfo wrote them; a
     * null argument stores an empty string.
     */
    @JvmStatic
    fun updateUserAvatarUrl(url: String?) = LMManagerSharePref.putUserImgUrl(url.orEmpty())

    @JvmStatic
    fun updateUserPhone(phone: String?) {
        LMManagerSharePref.putUserPhone(phone.orEmpty())
    }

    @JvmStatic
    fun updateUserGender(gender: String?) = LMManagerSharePref.putUserGender(gender.orEmpty())

    @JvmStatic
    fun updateUserBirthday(birthday: String?) = LMManagerSharePref.putUserBirthday(birthday.orEmpty())
}
