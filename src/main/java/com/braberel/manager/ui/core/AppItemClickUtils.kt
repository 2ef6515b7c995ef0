/*
 * Routes a tap on an app-grid module, identified by its string code, to the screen or web page for
 * it. navigateBaseOnIdentity is the entry point. It drops rapid repeat taps and rejects modules
 * the user has no permission for. It handles a few codes itself, and for leader users it may send
 * the tap to a middle page instead of opening the module. appItemClick records the module as
 * recently used, maps its code to an activity or an H5 page, and falls back to the entity's own
 * url or an update prompt. Order modules first reset and rewrite permission flags in shared
 * preferences, and the single-login codes fetch a URL over the network before opening it in
 * SSWebView.
 */
package com.braberel.manager.ui.core

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper.enqueue
import cn.com.belvabex.retrofitmanager.RetrofitManager.createService

import com.google.gson.JsonObject
import com.braberel.manager.R
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.app.LmSharePrefManager
import com.braberel.manager.model.bean.UserTypeEnum
import com.braberel.manager.model.entity.MainModelEntity
import com.braberel.manager.ui.allapps.pres.AppCacheManager
import com.braberel.manager.ui.ble.BleDoorOpenActivity
import com.braberel.manager.ui.blueberry.LifeBlueberryListActivity
import com.braberel.manager.ui.blueberry.SSWebView
import com.braberel.manager.ui.businessorder.news.NewBusinessOrderMainActivity
import com.braberel.manager.ui.businessorder.news.NewMyBusinessOrderActivity
import com.braberel.manager.ui.checkin.CarCheckInEntranceActivity
import com.braberel.manager.ui.checkin.PersonCheckInEntranceActivity
import com.braberel.manager.ui.checkin.VisitorMarkActivity
import com.braberel.manager.ui.clockin.ClockInActivity
import com.braberel.manager.ui.collection.CustomerCollectionActivity
import com.braberel.manager.ui.core.service.SingleLoginService
import com.braberel.manager.ui.decoration.DecorationApplyUserActivity
import com.braberel.manager.ui.decoration.DecorationMainActivity
import com.braberel.manager.ui.devicewarning.newui.DeviceWarningActivity
import com.braberel.manager.ui.donate.DonateListActivity
import com.braberel.manager.ui.epatrol.EPatrolActivity
import com.braberel.manager.ui.express.ExpMainActivity
import com.braberel.manager.ui.ezviz.EagleCamareListActivity
import com.braberel.manager.ui.home.workbench.util.CommonAuthManager
import com.braberel.manager.ui.inspection.InspectionManagementActivity
import com.braberel.manager.ui.itemborrowing.ItemBorrowingMainActivity
import com.braberel.manager.ui.itemout.news.ItemOutIndexActivity
import com.braberel.manager.ui.leader.LeaderViewActivity
import com.braberel.manager.ui.leaderacccount.LeaderActiveListActivity
import com.braberel.manager.ui.livingpayment.LivingPaymentMainActivity
import com.braberel.manager.ui.maintain.MaintMainActivity
import com.braberel.manager.ui.middlepage.MiddlePageModuleActivity
import com.braberel.manager.ui.middlepage.bean.MiddlePageModel
import com.braberel.manager.ui.middlepage.util.MiddlePageHelper
import com.braberel.manager.ui.order.MyServiceOrderActivity
import com.braberel.manager.ui.order.ServiceOrderActivity
import com.braberel.manager.ui.owners.view.management.OwnersManagementActivity
import com.braberel.manager.ui.owners.view.realname.RealnameActivity
import com.braberel.manager.ui.panel.newui.PanelMainNewActivity
import com.braberel.manager.ui.parameter.facilities.FacilitiesEquipmentActivity
import com.braberel.manager.ui.parkapply.ParkApplyMainActivity
import com.braberel.manager.ui.patrol.PatrolMainActivity
import com.braberel.manager.ui.pickup.PickupMainActivity
import com.braberel.manager.ui.playonline.ActiveH5Activity
import com.braberel.manager.ui.query.NewQuerySearchActivity
import com.braberel.manager.ui.report.ReportManagementActivity
import com.braberel.manager.ui.report.newui.AddNewReportNewUIActivity
import com.braberel.manager.ui.save.AddSaveActivity
import com.braberel.manager.ui.save.SaveListActivity
import com.braberel.manager.ui.scan.ScanActivity
import com.braberel.manager.ui.settings.ParkWifiActivity
import com.braberel.manager.ui.sharedparking.SharedCarportActivity
import com.braberel.manager.ui.sharedparking.SharedParkingActivity
import com.braberel.manager.ui.sign.ActivityListActivity
import com.braberel.manager.ui.switchaddress.util.SwitchAddressUtils
import com.braberel.manager.ui.user.OwnerMainActivity
import com.braberel.manager.ui.venue.VenueBookingListActivity
import com.braberel.manager.ui.visit.VisitorMainActivity
import com.braberel.manager.uitls.Constant
import com.braberel.manager.uitls.CustomToast
import com.braberel.manager.uitls.FastClickLimited
import com.braberel.manager.uitls.ModelPermissionUtils.hasPermissionFor
import com.braberel.manager.uitls.UIHelper.jump
import com.braberel.region.Permission
import com.braberel.region.PermissionManagerHelper
import com.wi.share.yi.sheng.huo.bus.application.activity.BusApplicationActivity

import com.blankj.utilcode.util.SPStaticUtils
import com.orhanobut.logger.Logger

import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback
import cn.com.belvabex.retrofitmanager.bean.SimpleResp

import com.braberel.manager.ui.allapps.utils.CommonUtils.isEmpty
import com.braberel.manager.ui.core.bean.SingleLoginBean
import com.braberel.manager.uitls.ToastUtils.showTextToast

import retrofit2.Call

/**
 * Keeps no state of its own; anything shared between calls goes through shared preferences,
 * AppCacheManager and MiddlePageHelper.
 */
object AppItemClickUtils {
    /**
     * 跳转页面
     */
    @JvmStatic
    fun navigateBaseOnIdentity(context: Context, entity: MainModelEntity) {
        //防连击
        if (FastClickLimited.isFastClick()) {
            // A rapid repeat tap is ignored outright: no toast, no caching, no navigation.
            return
        }
        // Codes in Constant.CustomModuleCode pass without a permission lookup; any other code must
        // satisfy hasPermissionFor, or the user gets a toast and nothing opens.
        if ((entity.code in Constant.CustomModuleCode.asList() || hasPermissionFor(entity.code)).not()) {
            CustomToast.makeToast(context, R.string.no_permission_for_now)
            return
        }

        // The first three codes are handled here and never reach appItemClick; "94833" goes
        // straight to appItemClick and skips the leader check in the else branch.
        when (entity.code) {
            //考勤打卡
            "94168" -> {
                // Same rule as appItemClick uses: only modules outside the custom list are added
                // to the recent-app cache.
                if ((entity.code in Constant.CustomModuleCode.asList()).not()) {
                    AppCacheManager.putAppToCache(entity)
                }
                jump(context, ClockInActivity::class.java)
            }
            "94808" -> {
                if ((entity.code in Constant.CustomModuleCode.asList()).not()) {
                    AppCacheManager.putAppToCache(entity)
                }
                // Uses the same single-login request as "94813" but sends an empty type string, so
                // the two modules differ only in what the service is asked for.
                getEcologySingleLogin(context, "")
            }
            "94813" -> { //协同办公
                if ((entity.code in Constant.CustomModuleCode.asList()).not()) {
                    AppCacheManager.putAppToCache(entity)
                }
                // The URL arrives asynchronously; this method returns before any page opens.
                getEcologySingleLogin(context, "PDM2")
            }
            "94833" -> appItemClick(context, entity)
            else -> {
                // The stored user type is a string; an empty or non-numeric value, for example
                // "abc", becomes 0 instead of throwing.
                val type = (LMManagerSharePref.getUserType()).toIntOrNull() ?: 0
                if (UserTypeEnum.isLeader(type)) {
                    // If SwitchAddressUtils.get() returns null, the safe call yields null, which
                    // is not 1, so a leader with no switched address also goes through the
                    // located-project check.
                    if (SwitchAddressUtils.get()?.type != 1) {
                        // When the located project is valid, the located community is saved as the
                        // temporary community before the module opens, so the module runs against
                        // it.
                        if (MiddlePageHelper.isLocatedProjectValid()) {
                            //定位项目有效，以定位小区作为临时小区
                            MiddlePageHelper.saveLocatedCommunityAsTempCommunity()
                            appItemClick(context, entity)
                        } else {
                            //定位项目无效，进入中间页
                            MiddlePageHelper.removeTempCommunityInfo()
                            // On this path appItemClick is not called at all; the entity is
                            // converted to a MiddlePageModel and the middle page decides what
                            // happens next.
                            MiddlePageModuleActivity.start(context, MiddlePageModel.fromMainModelEntity(entity))
                        }
                    } else {
                        appItemClick(context, entity)
                    }
                } else {
                    appItemClick(context, entity)
                }
            }
        }
    }

    /**
     * appItemClick
     */
    fun appItemClick(mContext: Context, entity: MainModelEntity) {
        // Every non-custom module that reaches here is cached, including ones that end with the
        // update toast at the bottom.
        if ((entity.code in Constant.CustomModuleCode.asList()).not()) {
            AppCacheManager.putAppToCache(entity)
        }
        // region() is called once with no callback for every code; only "1000001" calls it again
        // on the same instance, with a Permission callback.
        val manage = PermissionManagerHelper()
        val pageId = entity.code
        manage.region()
        // Each matched branch returns, so the URL fallback after this when runs only for codes not
        // listed here.
        when (pageId) {
            //通行
            "3701001" -> {
                jump(mContext, VisitorMainActivity::class.java)
                return
            }
            "3701002" -> {
                // Chooses the screen from the plate OCR switch in LMManagerSharePref; "1000004"
                // makes the same choice from CommonAuthManager.hasPlateOcr() instead.
                val cls = if (LMManagerSharePref.ocrIsOpen(mContext)) CarCheckInEntranceActivity::class.java else {
                    VisitorMarkActivity::class.java
                }
                val intent = Intent(mContext, cls)
                intent.putExtra("Title", mContext.getString(R.string.car_checkin))
                // Visitor check-in ("3701007" and "1000003") sends only the title, without this
                // flag, even when it opens the same VisitorMarkActivity.
                intent.putExtra("IS_CAR_CHECK_IN", true)
                jump(mContext, intent)
                return
            }
            "3701003" -> {
                jump(mContext, ExpMainActivity::class.java)
                return
            }
            "3701004" -> {
                // The order permission flags must be written before the screen is opened, so they
                // are set first in all four order branches.
                setOrderPermissions(entity.items)
                jump(mContext, ServiceOrderActivity::class.java)
                return
            }
            "3701005" -> {
                jump(mContext, ActivityListActivity::class.java)
                return
            }
            "3701006" -> {
                jump(mContext, SaveListActivity::class.java)
                return
            }
            "3701007" -> {
                // Same pattern as "3701002", but driven by the ID-number OCR switch and without
                // the car check-in flag.
                val cls = if (LMManagerSharePref.ocrIDNumIsOpen(mContext)) PersonCheckInEntranceActivity::class.java else {
                    VisitorMarkActivity::class.java
                }
                val intent = Intent(mContext, cls)
                intent.putExtra("Title", mContext.getString(R.string.visitor_checkin))
                jump(mContext, intent)
                return
            }
            "3701008" -> {
                jump(mContext, DecorationMainActivity::class.java)
                return
            }
            "3701009" -> {
                jump(mContext, SharedCarportActivity::class.java)
                return
            }
            "3701010" -> {
                jump(mContext, SharedParkingActivity::class.java)
                return
            }
            "3701011" -> {
                jump(mContext, RealnameActivity::class.java)
                return
            }
            "3701012" -> {
                jump(mContext, OwnersManagementActivity::class.java)
                return
            }
            "3701013" -> {
                // This module and several others open through their activity's own start helper
                // rather than jump.
                LivingPaymentMainActivity.start(mContext)
                return
            }
            "3701014" -> {
                setOrderPermissions(entity.items)
                jump(mContext, MyServiceOrderActivity::class.java)
                return
            }
            "3701015" -> {
                setOrderPermissions(entity.items)
                NewBusinessOrderMainActivity.start(mContext)
                return
            }
            "3701016" -> {
                setOrderPermissions(entity.items)
                NewMyBusinessOrderActivity.start(mContext)
                return
            }
            "3701018" -> {
                jump(mContext, VenueBookingListActivity::class.java)
                return
            }
            "3701019" -> {
                jump(mContext, ParkApplyMainActivity::class.java)
                return
            }

            "3701020" -> {
                jump(mContext, PickupMainActivity::class.java)
                return
            }
            "3701022" -> {
                jump(mContext, ItemOutIndexActivity::class.java)
                return
            }
            "3701023" -> {
                jump(mContext, ItemBorrowingMainActivity::class.java)
                return
            }
            "3701024" -> {
                val intent = Intent(mContext, SSWebView::class.java)
                // The page address comes from Constant, not from entity.url, so a url configured
                // on this module is ignored.
                intent.putExtra("h5Url", Constant.getCommunityPaymentUrl())
                jump(mContext, intent)
                return
            }

            //设施
            "3702001" -> {
                jump(mContext, FacilitiesEquipmentActivity::class.java)
                return
            }
            "3702002" -> {
                jump(mContext, PatrolMainActivity::class.java)
                return
            }
            "3702003" -> {
                jump(mContext, MaintMainActivity::class.java)
                return
            }
            "3702004" -> {
                jump(mContext, PanelMainNewActivity::class.java)
                return
            }
            "3702005" -> {
                // No screen opens on either path: a steward returns silently and anyone else sees
                // a no-permission toast.
                if (LMManagerSharePref.isSteward(mContext)) {
                    return
                } else {
                    CustomToast.makeToast(mContext, "暂无相关权限")
                }
                return
            }
            "3702006" -> {
                jump(mContext, EPatrolActivity::class.java)
                return
            }
            "3702007" -> {
                jump(mContext, InspectionManagementActivity::class.java)
                return
            }
            "3702008" -> {
                jump(mContext, ParkWifiActivity::class.java)
                return
            }
            "3702009" -> { //蓝牙开门
                jump(mContext, BleDoorOpenActivity::class.java)
                return
            }

            "3702010" -> {
                val intent = Intent(mContext, ReportManagementActivity::class.java)
                jump(mContext, intent)
                return
            }
            "3702011" -> {
                jump(mContext, OwnerMainActivity::class.java)
                return
            }
            "3702012" -> {
                val toIntent = Intent(mContext, EagleCamareListActivity::class.java)
                // This is the only branch that adds FLAG_ACTIVITY_NEW_TASK to its intent.
                toIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                jump(mContext, toIntent)
                return
            }
            "3702013" -> {
                jump(mContext, NewQuerySearchActivity::class.java)
                return
            }
            "3702014" -> {
                jump(mContext, CustomerCollectionActivity::class.java)
                return
            }
            "3702015" -> {
                jump(mContext, DeviceWarningActivity::class.java)
                return
            }


            //领导随访
            "3703002" -> {
                // Both leader codes open LeaderViewActivity; "3703003" differs only by passing
                // true.
                LeaderViewActivity.start(mContext)
                return
            }
            "3703003" -> {  //物业负责人
                LeaderViewActivity.start(mContext, true)
                return
            }
            "92015" -> {
                val i = Intent(mContext, ActiveH5Activity::class.java)
                // Opens the module's own url in ActiveH5Activity, with no title extra, unlike
                // "92003" and the fallback.
                i.putExtra("h5Url", entity.url)
                jump(mContext, i)
                return
            }
            "92003" -> {
                val i = Intent(mContext, SSWebView::class.java)
                i.putExtra("h5Url", entity.url)
                i.putExtra("title", entity.title)
                // The extras here match the fallback at the end of appItemClick, so this code
                // behaves like an unlisted code that has a url.
                i.putExtra("isBattle", true)
                jump(mContext, i)
                return
            }
            //公益
            "3709999" -> {
                val i = Intent(mContext, DonateListActivity::class.java)
                jump(mContext, i)
                return
            }
            //领导开通账号
            "3019301" -> {
                jump(mContext, LeaderActiveListActivity::class.java)
                return
            }

            //蓝莓生活
            "3704014" -> {
                jump(mContext, LifeBlueberryListActivity::class.java)
                return
            }

            //物业资产
            "3704015" -> {
                // Like "3704016", the URL comes from a Constant getter, not from the entity.
                val i = Intent(mContext, SSWebView::class.java).apply {
                    putExtra("h5Url", Constant.getHouseAssetUrl())
                }
                jump(mContext, i)
                return
            }
            //企业运营
            "3704016" -> {
                val i = Intent(mContext, SSWebView::class.java).apply {
                    putExtra("h5Url", Constant.getEnterpriseUrl())
                }
                jump(mContext, i)
                return
            }
            "92766" -> {
                val i = Intent(mContext, BusApplicationActivity::class.java)
                jump(mContext, i)

                return
            }
            "1000000" -> {
                jump(mContext, ScanActivity::class.java)
                return
            }
            "1000001" -> {
                // The outcome of region() picks the report screen: success opens a web form, error
                // opens the native new-report screen.
                manage.region(object : Permission {
                    override fun success() {
                        // Reads the URL from SPStaticUtils under "PermissionDtoUrl"; if the key is
                        // missing, the default empty string is passed on as h5Url.
                        val url = SPStaticUtils.getString("PermissionDtoUrl", "")
                        Logger.e("web页面的新增报事");
                        val intent = Intent(mContext, SSWebView::class.java)
                        intent.putExtra("h5Url", url)
                        // reportPageCode 1 is sent only on this path; the other SSWebView launches
                        // in this object never set it.
                        intent.putExtra("reportPageCode", 1)
                        jump(mContext, intent)
                    }

                    override fun error() {
                        // The native fallback is started with true.
                        AddNewReportNewUIActivity.start(mContext, true)
                    }
                })
                return
            }
            "1000002" -> {
                jump(mContext, AddSaveActivity::class.java)
                return
            }
            "1000003" -> {
                // Same choice as "3701007", but decided by CommonAuthManager rather than the OCR
                // switch in preferences.
                val cls = if (CommonAuthManager.hasIDCardOcr()) PersonCheckInEntranceActivity::class.java else {
                    VisitorMarkActivity::class.java
                }
                val intent = Intent(mContext, cls)
                intent.putExtra("Title", mContext.getString(R.string.visitor_checkin))
                jump(mContext, intent)
                return
            }
            "1000004" -> {
                val cls = if (CommonAuthManager.hasPlateOcr()) CarCheckInEntranceActivity::class.java else {
                    VisitorMarkActivity::class.java
                }
                val intent = Intent(mContext, cls)
                intent.putExtra("Title", mContext.getString(R.string.car_checkin))
                intent.putExtra("IS_CAR_CHECK_IN", true)
                jump(mContext, intent)
                return
            }
            "1000005" -> {
                jump(mContext, DecorationApplyUserActivity::class.java)
                return
            }
        }

        // TextUtils.isEmpty treats both null and "" as empty, so a module with no url shows the
        // update prompt instead of a blank web page.
        if (!TextUtils.isEmpty(entity.url)) {
            val intent = Intent(mContext, SSWebView::class.java)
            intent.putExtra("h5Url", entity.url)
            intent.putExtra("title", entity.title)
            intent.putExtra("isBattle", true)
            jump(mContext, intent)
        } else {
            CustomToast.makeToast(mContext, R.string.please_update_to_latest_version)
        }
    }

    /**
     * Resets the four order flags to "0" first, so a module with no items, or one that leaves some
     * keys out, never inherits flags from the last module opened. For example, {"view":"1"} ends
     * as view 1 and assign, close and callback 0. Every key in the object is then written,
     * including keys outside those four.
     */
    private fun setOrderPermissions(permissionoObj: JsonObject?) {

        LmSharePrefManager.put("MAIN_PERMISSION_DATABASE", "view", "0")
        LmSharePrefManager.put("MAIN_PERMISSION_DATABASE", "assign", "0")
        LmSharePrefManager.put("MAIN_PERMISSION_DATABASE", "close", "0")
        LmSharePrefManager.put("MAIN_PERMISSION_DATABASE", "callback", "0")

        // With a null object all four flags stay "0".
        if (permissionoObj == null) return
        for ((key, value) in permissionoObj.entrySet()) {
            try {
                // asString throws for a value Gson can't read as a string, such as a nested
                // object; that key keeps its reset value or is not written, and the rest of the
                // entries are still processed.
                LmSharePrefManager.put("MAIN_PERMISSION_DATABASE", key, value.asString)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Asks SingleLoginService for a login URL for the given type and opens it in SSWebView when
     * the response arrives. The enqueue call is asynchronous, so this method returns before either
     * callback runs.
     */
    private fun getEcologySingleLogin(context: Context, type: String) { // 协同免登

        val service = createService(SingleLoginService::class.java)

        enqueue(context, service.getEcologySingleLogin(type),
                object : SimpleRetrofitCallback<SimpleResp<SingleLoginBean>?>() {
                    override fun onSuccess(call: Call<SimpleResp<SingleLoginBean>?>, r: SimpleResp<SingleLoginBean>?) {
                        super.onSuccess(call, r)
                        // A null response, null data or a null url all end up as null here and
                        // lead to the failure toast below.
                        val url = r?.data?.url
                        if (isEmpty(url)) {
                            showTextToast(context, "获取失败")
                            return
                        }
                        val intent = Intent(context, SSWebView::class.java)
                        intent.putExtra("h5Url", url)
                        // notNeedBaseParams is set only for single-login pages, unlike the other
                        // SSWebView launches in this object.
                        intent.putExtra("notNeedBaseParams", true)
                        jump(context, intent)
                    }

                    // The server's message is shown when one is present; an empty or null message
                    // falls back to the fixed failure text used in onSuccess.
                    override fun onError(call: Call<SimpleResp<SingleLoginBean>?>, errorCode: String?, msg: String?) {
                        super.onError(call, errorCode, msg)
                        if (!isEmpty(msg)) {
                            showTextToast(context, msg)
                        } else {
                            showTextToast(context, "获取失败")
                        }
                    }
                })
    }
}
