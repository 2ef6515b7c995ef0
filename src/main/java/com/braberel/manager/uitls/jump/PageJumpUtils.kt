/*
 * Routes a workbench task tap to the screen that belongs to its page id. jumpBaseOnIdentity runs
 * first: it sends leaders to MiddlePageTaskActivity unless the current address type is 1, and
 * everyone else goes straight to onPageJump. onPageJump drops repeated taps, then maps the page id
 * to an activity start and passes along the task's status, or opens an H5 URL in SSWebView.
 */
package com.braberel.manager.uitls.jump

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Log

import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.model.bean.UserTypeEnum
import com.braberel.manager.ui.blueberry.SSWebView
import com.braberel.manager.ui.businessorder.news.NewBusinessOrderMainActivity
import com.braberel.manager.ui.businessorder.news.NewMyBusinessOrderActivity
import com.braberel.manager.ui.epatrol.EPatrolActivity
import com.braberel.manager.ui.express.ExpMainActivity
import com.braberel.manager.ui.home.workbench.bean.WorkbenchTaskJumpData
import com.braberel.manager.ui.inspection.InspectionManagementActivity
import com.braberel.manager.ui.maintain.MaintMainActivity
import com.braberel.manager.ui.middlepage.MiddlePageTaskActivity
import com.braberel.manager.ui.order.forMainPage.MyOrderForMainPageActivity
import com.braberel.manager.ui.order.forMainPage.ServiceOrderForMainPageActivity
import com.braberel.manager.ui.owners.view.management.OwnersManagementActivity
import com.braberel.manager.ui.owners.view.realname.RealnameActivity
import com.braberel.manager.ui.panel.PanelMainActivity
import com.braberel.manager.ui.patrol.PatrolMainActivity
import com.braberel.manager.ui.save.SaveListActivity
import com.braberel.manager.ui.switchaddress.util.SwitchAddressUtils
import com.braberel.manager.uitls.FastClickLimited
import com.braberel.manager.uitls.UIHelper

object PageJumpUtils {
     /**
      * Only leaders can be routed to the middle page; all other user types fall through to
      * onPageJump.
      */
     fun jumpBaseOnIdentity(context: Context, type:String, jumpDta: WorkbenchTaskJumpData){
         Log.d("print-->" , jumpDta.toString())
        // 用户类型无法解析时按 0 处理
        (LMManagerSharePref.getUserType().toIntOrNull() ?: 0).let {
            if(UserTypeEnum.isLeader(it)){
                // A null address also differs from 1, so a leader with no current address goes to
                // the middle page.
                if(SwitchAddressUtils.get()?.type != 1){
                    MiddlePageTaskActivity.start(context,type,jumpDta)
                }else{
                    onPageJump(context,jumpDta)
                }
            }else{
                onPageJump(context,jumpDta)
            }
        }
    }

    /**
     * Page ids that match no branch, and a null pageId, start nothing, because the when has no
     * else branch.
     */
    fun onPageJump(context: Context,jumpData:WorkbenchTaskJumpData) {
        // Leaves at once while FastClickLimited reports a fast click, so a double tap starts one
        // screen, not two.
        if(FastClickLimited.isFastClick()){
            return
        }
        // May be null when extraObject or its status is missing, and it is passed on as null to
        // the target start methods.
        val status = jumpData?.extraObject?.status
        Log.d("print-->" , jumpData?.pageId)
        Log.d("print-->" , jumpData?.extraObject?.url)
        jumpData?.pageId?.let {
            when(it){
                "50002"-> ServiceOrderForMainPageActivity.start(context,status)//社区服务工单
                "50004"-> NewBusinessOrderMainActivity.start(context,status) //商家工单
                "50006"-> OwnersManagementActivity.startForVerification(context,status) //实名认证
                "50008"->OwnersManagementActivity.startForReport(context,status) //报修上报
                "50014"->EPatrolActivity.startForRoutes(context,status) //E巡更
                "50016"->PanelMainActivity.start(context,status) //面板巡检
                "50015"->MaintMainActivity.start(context,status) //手工录入
                "50011"->InspectionManagementActivity.start(context,status) //要素巡检
                "50023"->PatrolMainActivity.startForPlans(context,status) // 巡更计划
                "50012"->PatrolMainActivity.startForTodos(context,status) // 巡更任务
                "50010"->RealnameActivity.start(context,status) // 实名认证办理
                "50019"->ExpMainActivity.start(context,status) // 快递寄存
                "50020"->SaveListActivity.start(context,status) // 智能寄存
                "50001", "50003", "50005", "50007", "50009", "50013", "50017", "50018"->{} // 无跳转
                "50021"->MyOrderForMainPageActivity.start(context,status) // 服务工单
                "50022"->NewMyBusinessOrderActivity.start(context,status) //商家工单
                "50094",
                "50095",
                "50096",
                "50097" -> { //有链接时跳转H5
                    // These ids only navigate when the URL is non-empty; with no URL the tap does
                    // nothing.
                    if (!TextUtils.isEmpty(jumpData.extraObject?.url)){
                        val intent = Intent(context, SSWebView::class.java)
                        intent.putExtra("h5Url",jumpData?.extraObject?.url)
                        UIHelper.jump(context, intent)
                    }
                }
                "50068",
                "50098" ->{ //跳转H5
                    // Unlike the branch above, these ids open SSWebView without checking the URL,
                    // so it may receive a null or empty h5Url.
                    val intent = Intent(context, SSWebView::class.java)
                    intent.putExtra("h5Url",jumpData?.extraObject?.url)
                    UIHelper.jump(context, intent)
                }

            }
        }

    }

}
