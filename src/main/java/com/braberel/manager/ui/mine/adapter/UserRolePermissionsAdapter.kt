/*
 * Binds each role-permission row: the item's name goes into moduleNameView and its child text into
 * permissionsView, while a null item leaves the recycled row untouched.
 */
package com.braberel.manager.ui.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.braberel.manager.R
import com.braberel.manager.ui.mine.bean.UserRolePermissionItemBean

class UserRolePermissionsAdapter : BaseQuickAdapter<UserRolePermissionItemBean>(R.layout.mine_user_role_permission_recycler_item, null) {
    override fun convert(helper: BaseViewHolder?, item: UserRolePermissionItemBean?) {
        if(item == null) return
        helper?.setText(R.id.moduleNameView, item.name)?.setText(R.id.permissionsView,item.child)
    }
}
