/*
 * Turns a push jump event into navigation. parseExtras branches on the event's type string and
 * either builds an Intent for the matching detail screen or hands a module code to
 * ApplicationHelper.goDetail. Any built Intent is then started with shared flags at the end.
 * Several types are gated on a module permission and show a toast instead. For notice pushes it
 * also reports the notice as read through a NoticeApiService that is created lazily and cached in
 * a static field. Unknown types, or types whose required id is blank, produce no navigation.
 */
package com.braberel.manager.broadcast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.belvabex.retrofitmanager.RetrofitManager;

import com.braberel.manager.R;
import com.braberel.manager.ui.allapps.ApplicationHelper;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.businessorder.BusinessOrderDetailActivity;
import com.braberel.manager.ui.devicewarning.DeviceWarningDetailActivity;
import com.braberel.manager.ui.itemout.news.ItemOutDetailActivity;
import com.braberel.manager.ui.livingpayment.LivingPaymentOrderDetailActivity;
import com.braberel.manager.ui.notification.NoticeDetailWebView;
import com.braberel.manager.ui.notification.api.NoticeApiService;
import com.braberel.manager.ui.notification.bean.NoticeItemBean;
import com.braberel.manager.ui.order.OrderDetailActivity;
import com.braberel.manager.ui.owners.view.management.verification.VerificationDetailActivity;
import com.braberel.manager.ui.owners.view.realname.RealnameDetailActivity;
import com.braberel.manager.ui.venue.VenueBookingDetailActivity;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.ModelPermissionUtils;
import com.wi.share.common.lang.Strings;
import com.wi.share.xiang.yuan.entity.AllApplicationModuleListDto;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据推送类型跳转到对应的业务页面
 */

public class JPushBusinessJump {
    /**
     * Created on the first call to setNoticeAsRead and reused by every later call for the rest of
     * the process.
     */
    private static NoticeApiService noticeApiService;

    public static void parseExtras(Context context, JumpEvent jumpEvent) {
        // Stays null when no branch builds an Intent. Branches that call
        // ApplicationHelper.goDetail also leave it null, since that call navigates by itself, so
        // the start block at the end is skipped for them.
        Intent i = null;

        String type = jumpEvent.getType();

        // Type "1" depends on orderType: "0" opens OrderDetailActivity with the id under caseId,
        // and "1" opens BusinessOrderDetailActivity with it under order_id. Any other orderType,
        // or a blank caseId, opens nothing.
        if ("1".equals(type)) {
            if (!Strings.isBlank(jumpEvent.getCaseId())) {
                String caseId = jumpEvent.getCaseId();
                String orderType = jumpEvent.getOrderType();
                if ("0".equals(orderType)) {
                    i = new Intent(context, OrderDetailActivity.class);
                    i.putExtra("caseId", caseId);
                } else if ("1".equals(orderType)) {
                    i = new Intent(context, BusinessOrderDetailActivity.class);
                    i.putExtra("order_id", caseId);
                }
            }
        } else if ("4".equals(type)) {
            // Types "4" and "6" both carry an order id but pass it under different extra keys,
            // itemId and orderId respectively.
            if (!Strings.isBlank(jumpEvent.getOrderId())) {
                String orderId = jumpEvent.getOrderId();
                i = new Intent(context, LivingPaymentOrderDetailActivity.class);
                i.putExtra("itemId", orderId);
            }
        } else if ("6".equals(type)) {
            if (!Strings.isBlank(jumpEvent.getOrderId())) {
                String orderId = jumpEvent.getOrderId();
                i = new Intent(context, VenueBookingDetailActivity.class);
                i.putExtra("orderId", orderId);
            }
        } else if ("5".equals(type)) {
            // Type "5" starts skip data as an empty string so the bean gets "" rather than null
            // when the event has none.
            String skipData = "";
            int noticeId = jumpEvent.getNoticeId();
            int noticeScope = jumpEvent.getNoticeScope();

            if (!Strings.isBlank(jumpEvent.getSkipData())) {
                skipData = jumpEvent.getSkipData();
            }
            // If either value equals -1, this branch builds nothing: no screen opens and no read
            // request is sent.
            if ((noticeId != -1) && (noticeScope != -1)) {
                NoticeItemBean noticeItemBean = new NoticeItemBean();
                noticeItemBean.setNoticeId(noticeId);
                noticeItemBean.setNoticeScope(noticeScope);
                noticeItemBean.setSkipData(skipData);

                if (!Strings.isBlank(jumpEvent.getSendType())) {
                    String sendType = jumpEvent.getSendType();
                    noticeItemBean.setSendType(sendType);
                }

                if (!Strings.isBlank(jumpEvent.getSignStatus())) {
                    String signStatusStr = jumpEvent.getSignStatus();
                    // A non-integer sign status such as "abc" makes parseInt throw, which is
                    // swallowed, so the bean gets 0. A blank sign status never reaches here and
                    // leaves the bean's value unset.
                    int signStatus = 0;
                    try {
                        signStatus = Integer.parseInt(signStatusStr);
                    } catch (Exception e) {

                    }
                    noticeItemBean.setSignStatus(signStatus);
                }

                i = new Intent(context, NoticeDetailWebView.class);
                i.putExtra("noticedetail_bean", noticeItemBean);
                // The read request is sent as soon as the Intent is built, before the screen
                // starts, and its outcome does not affect navigation.
                setNoticeAsRead(noticeItemBean);
            }
        } else if ("7".equals(type)) {
            // Type "7": a blank order id leaves orderId null, so nothing opens. Otherwise the id
            // is built into a URL by Constant and shown in SSWebView.
            String orderId = null;
            if (!Strings.isBlank(jumpEvent.getOrderId())) {
                orderId = jumpEvent.getOrderId();
            }
            if (orderId != null && orderId.length() > 0) {
                String communityPaymentOrderDetailUrl = Constant.getCommunityPaymentOrderDetailUrlForPush(orderId);
                i = new Intent(context, SSWebView.class);
                i.putExtra("h5Url", communityPaymentOrderDetailUrl);
            }
        }else if ("8".equals(type)) {
            String warningInfoId = null;
            if (!Strings.isBlank(jumpEvent.getWarningInfoId())) {
                warningInfoId = jumpEvent.getWarningInfoId();
            }
            if(!TextUtils.isEmpty(warningInfoId)) {
                // The target screen builds its own Intent here, and that Intent still gets the
                // common flags and start call below.
                i = DeviceWarningDetailActivity.getStartIntent(context, warningInfoId);
            }
        } else if ("50".equals(type)) {
            // Types "50" and "51" open VerificationDetailActivity with extra id and
            // RealnameDetailActivity with extra realnameApproveId. A blank id skips either one.
            String id = null;
            if (!Strings.isBlank(jumpEvent.getAssertId())) {
                id = jumpEvent.getAssertId();
            }
            if(!TextUtils.isEmpty(id)) {
                i = new Intent(context, VerificationDetailActivity.class);
                i.putExtra("id", id);
            }
        } else if ("51".equals(type)) {
            String id = null;
            if (!Strings.isBlank(jumpEvent.getRealnameApproveId())) {
                id = jumpEvent.getRealnameApproveId();
            }
            if(!TextUtils.isEmpty(id)) {
                i = new Intent(context, RealnameDetailActivity.class);
                i.putExtra("realnameApproveId", id);
            }
        } else if ("52".equals(type)) {
            // Module types 52, 53, 55, 56, 57, 58 and 9 follow one pattern. Each checks its module
            // code and, if denied, shows a toast and returns before any navigation. If allowed, it
            // passes only that code to ApplicationHelper.goDetail.
            if (!ModelPermissionUtils.hasPermissionFor("3701003")) {
                CustomToast.makeToast(context, R.string.no_permission_for_now);
                return;
            }
            AllApplicationModuleListDto item = new AllApplicationModuleListDto();
            item.setCode("3701003");
            ApplicationHelper.goDetail(context, item);
        } else if ("53".equals(type)) {
            if (!ModelPermissionUtils.hasPermissionFor("3701006")) {
                CustomToast.makeToast(context, R.string.no_permission_for_now);
                return;
            }
            AllApplicationModuleListDto item = new AllApplicationModuleListDto();
            item.setCode("3701006");
            ApplicationHelper.goDetail(context, item);
        } else if ("57".equals(type)) {
            if (!ModelPermissionUtils.hasPermissionFor("3702004")) {
                CustomToast.makeToast(context, R.string.no_permission_for_now);
                return;
            }
            AllApplicationModuleListDto item = new AllApplicationModuleListDto();
            item.setCode("3702004");
            ApplicationHelper.goDetail(context, item);
        } else if ("58".equals(type)) {
            if (!ModelPermissionUtils.hasPermissionFor("3702003")) {
                CustomToast.makeToast(context, R.string.no_permission_for_now);
                return;
            }
            AllApplicationModuleListDto item = new AllApplicationModuleListDto();
            item.setCode("3702003");
            ApplicationHelper.goDetail(context, item);
        } else if ("55".equals(type)) {
            if (!ModelPermissionUtils.hasPermissionFor("3702002")) {
                CustomToast.makeToast(context, R.string.no_permission_for_now);
                return;
            }
            AllApplicationModuleListDto item = new AllApplicationModuleListDto();
            item.setCode("3702002");
            ApplicationHelper.goDetail(context, item);
        } else if ("56".equals(type)) {
            if (!ModelPermissionUtils.hasPermissionFor("3702007")) {
                CustomToast.makeToast(context, R.string.no_permission_for_now);
                return;
            }
            AllApplicationModuleListDto item = new AllApplicationModuleListDto();
            item.setCode("3702007");
            ApplicationHelper.goDetail(context, item);
        } else if ("9".equals(type)) {
            if (!ModelPermissionUtils.hasPermissionFor("3702006")) {
                CustomToast.makeToast(context, R.string.no_permission_for_now);
                return;
            }
            AllApplicationModuleListDto item = new AllApplicationModuleListDto();
            item.setCode("3702006");
            ApplicationHelper.goDetail(context, item);

        } else if ("59".equals(type)) {
            // Type "59" checks the same module code as type "9", but opens the pushed URL directly
            // in SSWebView instead of going through goDetail.
            if (!ModelPermissionUtils.hasPermissionFor("3702006")) {
                CustomToast.makeToast(context, R.string.no_permission_for_now);
                return;
            }
            String url = jumpEvent.getUrl();
            i = new Intent(context, SSWebView.class);
            i.putExtra("h5Url", url);
        } else if ("100".equals(type) || "101".equals(type) || "102".equals(type) || "103".equals(type) || "105".equals(type)) {
            // The 100-range types open the pushed URL in SSWebView with no permission check,
            // passing whatever getUrl returns.
            String url = jumpEvent.getUrl();
            i = new Intent(context, SSWebView.class);
            i.putExtra("h5Url", url);
        } else if ("60".equals(type)) {//暂存场站
            // Type "60" goes to its module through goDetail with no permission check.
            AllApplicationModuleListDto item = new AllApplicationModuleListDto();
            item.setCode("92766");
            ApplicationHelper.goDetail(context, item);
        } else if ("61".equals(type)) {// 暂存出库
            // Type "61" passes goodsOutId in a Bundle and opens the screen even when the id is
            // null or blank.
            String goodsOutId = jumpEvent.getGoodsOutId();
            Bundle bundle = new Bundle();
            bundle.putString("goodsOutId", goodsOutId);
            i = new Intent(context, ItemOutDetailActivity.class);
            i.putExtras(bundle);
        }
        if (null != i) {
            // CLEAR_TOP brings an existing instance of the target activity forward by clearing the
            // activities above it. NEW_TASK is needed when the context is not an Activity, such as
            // an application or receiver context, because startActivity throws without it.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            if (!(context instanceof Activity)) {
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(i);
        }
    }

    /**
     * Sends noticeId and noticeScope as strings. Both the success and error handlers are empty, so
     * the caller gets no result and a failed request goes unreported.
     */
    private static void setNoticeAsRead(NoticeItemBean noticeItemBean) {
        if (noticeApiService == null) {
            noticeApiService = RetrofitManager.createService(NoticeApiService.class);
        }
        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("noticeId", String.valueOf(noticeItemBean.getNoticeId()));
        params.put("noticeScope", String.valueOf(noticeItemBean.getNoticeScope()));
        noticeApiService.readNotice(params).subscribe(result -> {
        }, throwable -> {
        });

    }
}
