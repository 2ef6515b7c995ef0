/*
 * Shows a role name and its permission list fetched from MineService. start passes the role name
 * as an extra. setContent shows that name at once and builds the list and the LoadView. refresh
 * then replaces both the name and the list with the server's response, and the LoadView reload
 * action calls refresh again after a failure.
 */
package com.braberel.manager.ui.mine

import android.content.Context
import android.content.Intent

import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer

import com.braberel.manager.R
import com.braberel.manager.app.BaseTitleLoadViewActivity
import com.braberel.manager.core.extension.ioThread
import com.braberel.manager.core.extension.mainThread
import com.braberel.manager.core.extension.trans
import com.braberel.manager.ui.mine.adapter.UserRolePermissionsAdapter
import com.braberel.manager.ui.mine.api.MineService
import com.braberel.manager.ui.mine.bean.UserRolePermissionsBean
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.widget.LoadView

import kotlinx.android.synthetic.main.mine_activity_user_role_permissions.*

class UserRolePermissionsActivity : BaseTitleLoadViewActivity() {
    // Created on first use, inside refresh.
    private val apiService by lazy { RetrofitManager.createService(MineService::class.java) }
    private lateinit var adapter: UserRolePermissionsAdapter
    // Created in setContent, so refresh must not run before setContent or this lateinit access
    // throws.
    private lateinit var loadView: LoadView
    override fun getLayoutResId(): Int = R.layout.mine_activity_user_role_permissions
    override fun getTitleString() = getString(R.string.mine_user_role_permissions_title)
    override fun setContent() {
        // A missing extra falls back to an empty name instead of null.
        val userRoleName = intent.getStringExtra(EXTRA_USER_ROLE_NAME) ?: ""
        userRoleView.text = String.format("角色名称：%s", userRoleName)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = UserRolePermissionsAdapter()
        recyclerView.adapter = adapter
        loadView = LoadView.create(this)
        loadView.setReloadListener { refresh() }
    }

    // Runs the request on ioThread and handles the result on mainThread, where views may be
    // touched. Success ends loading and fills the screen. Failure toasts the server message and
    // puts LoadView into its error state.
    override fun refresh() {
        loadView.onLoad()
        apiService.getUserRolePermissions()
                .trans()
                .subscribeOn(ioThread)
                .observeOn(mainThread)
                .subscribe({
                    loadView.onloadFinish()
                    setupUI(it)
                }, object : ErrorConsumer() {
                    override fun onError(baseResp: BaseResp?) {
                        CustomToast.showError(mContext, baseResp?.msg)
                        loadView.onError()
                    }
                })
    }

    private fun setupUI(bean: UserRolePermissionsBean) {
        // The name from the response replaces the one passed in the intent.
        userRoleView.text = String.format("角色名称：%s", bean.roleName)
        adapter.setNewData(bean.function)
    }

    companion object {
        private const val EXTRA_USER_ROLE_NAME = "user_role_name"

        /**
         * The name travels under EXTRA_USER_ROLE_NAME, the key setContent reads.
         */
        fun start(context: Context, userRoleName: String) {
            val intent = Intent(context, UserRolePermissionsActivity::class.java)
            intent.putExtra(EXTRA_USER_ROLE_NAME, userRoleName)
            UIHelper.jump(context, intent)
        }
    }
}
