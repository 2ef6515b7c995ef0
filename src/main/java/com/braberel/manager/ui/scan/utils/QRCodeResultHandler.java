/*
 * Routes one scanned QR string to the matching screen, network lookup or sub-handler, then reports
 * the outcome as a ScanResultHandleEvent on the RxBus. handle() tests the input in a fixed order:
 * plain web URLs first, then the "UM_" prefix, then the type returned by QRCodeUtils.decrypt, and
 * last the prefix-and-length rules on the decrypted code. Most branches first pass a
 * ModelPermissionUtils check, and remote lookups also need NetUtils.hasNetwork. Retrofit services
 * and sub-handlers are created on first use and kept in fields for later scans. The outcome
 * helpers near the end all go through onHandleOver, and releaseRes frees the patrol and meter
 * sub-handlers once they exist.
 */
package com.braberel.manager.ui.scan.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;
import cn.com.belvabex.retrofitmanager.rx.ErrorConsumer;

import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.UserExpressBean;
import com.braberel.manager.retrofit.V36RetrofitManager;
import com.braberel.manager.ui.blueberry.SSWebView;
import com.braberel.manager.ui.eventcheckin.EventCheckInDetailActivity;
import com.braberel.manager.ui.express.ExpUngetListActivity;
import com.braberel.manager.ui.express.ExpressDetailsActivity;
import com.braberel.manager.ui.itemborrowing.ItemBorrowingLendActivity;
import com.braberel.manager.ui.itemborrowing.ItemBorrowingReturnActivity;
import com.braberel.manager.ui.itemborrowing.ItemBorrowingReturnedDetailActivity;
import com.braberel.manager.ui.itemborrowing.api.ItemBorrowingService;
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingItemBean;
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingItemLendObjectBean;
import com.braberel.manager.ui.itemborrowing.bean.ItemBorrowingObjectBean;
import com.braberel.manager.ui.itemout.ItemOutDetailForScanActivity1;
import com.braberel.manager.ui.leaderacccount.ActiveService;
import com.braberel.manager.ui.leaderacccount.LeaderActiveSignActivity;
import com.braberel.manager.ui.leaderacccount.bean.ActivePartActiveBean;
import com.braberel.manager.ui.parameter.ParameterDetailActivity;
import com.braberel.manager.ui.parameter.api.ParameterService;
import com.braberel.manager.ui.parameter.utils.FacilityDeviceOfflineHelper;
import com.braberel.manager.ui.pickup.FromScanPickupDetailActivity;
import com.braberel.manager.ui.save.SaveDetailActivity;
import com.braberel.manager.ui.scan.event.ScanResultHandleEvent;
import com.braberel.manager.ui.scan.event.ScanResultInfo;
import com.braberel.manager.ui.sharedparking.SharedParkingDetailActivity;
import com.braberel.manager.ui.sign.ActivieSignInActivity;
import com.braberel.manager.ui.universalqrcode.UniversalQRCodeBusinessActivity;
import com.braberel.manager.ui.universalqrcode.api.UniversalQRCodeService;
import com.braberel.manager.ui.universalqrcode.bean.UQBusinessBean;
import com.braberel.manager.ui.visit.VisitorInquiryDetailActivity;
import com.braberel.manager.ui.visit.VisitorInquiryQrcodeActivity;
import com.braberel.manager.ui.visit.api.VisitorService;
import com.braberel.manager.ui.visit.bean.VisitorInquiryQrcodeBean;
import com.braberel.manager.uitls.BuriedPointUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.ModelPermissionUtils;
import com.braberel.manager.uitls.NetUtils;
import com.braberel.manager.uitls.QRCodeUtils;
import com.braberel.manager.uitls.RxBus;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.URLUtils;
import com.braberel.manager.uitls.Utils;
import com.orhanobut.logger.Logger;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.wi.share.xiang.yuan.entity.ParameterBean;
import com.wi.share.xiang.yuan.entity.ParameterBean_Table;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.HttpUrl;

import retrofit2.Call;

/**
 * Scan-result handler that uses the single Context given at construction for every dialog, toast,
 * activity start and service lookup it makes.
 */
public class QRCodeResultHandler implements IScanResultHandler {

    private Context context;
    /**
     * The four code sub-handlers stay null until a code of their kind is scanned and are then
     * obtained through getInstance(context); releaseRes depends on that null check.
     */
    private DeviceMaintCodeHandler maintCodeHandler;
    private DevicePatrolCodeHandler devicePatrolCodeHandler;
    private MeterCodeHandler meterCodeHandler;
    private InspectionCodeHandler inspectionCodeHandler;
    private FacilityDeviceOfflineHelper facilityDeviceOfflineHelper;
    /**
     * Retrofit services built lazily by the matching lookup method and reused by later scans that
     * go through the same handler instance.
     */
    private VisitorService visitorApiService;
    private ActiveService hotActivityApiService;
    private UniversalQRCodeService uqApiService;
    private ItemBorrowingService itemBorrowingApiService;

    /**
     * Prefixes tested against the start of the decrypted code. handle() pairs most of them with a
     * length of 9 and VISITOR2 with a length of 8, while the last two match on prefix alone. Order
     * matters for overlapping prefixes: an 8-character "88…" code is a visitor code, but a
     * 9-character "88…" code fails the visitor test and falls through to ITEM_BORROWING.
     */
    public static final class QRCodePrefix {
        public static final String EXPRESS = "1";
        public static final String VISITOR1 = "0";
        public static final String VISITOR2 = "88";
        public static final String ACTIVITY_SIGN = "2";
        public static final String DEPOSIT = "3";
        public static final String DEVICE = "4";
        public static final String SHARED_PARKING = "5";
        public static final String HOT_ACTIVITIES = "6";
        public static final String ITEM_OUT = "7";
        public static final String ITEM_BORROWING = "8";
        public static final String ITEM_GARBAGE_CLASSIFICATION = "roomId=";
        public static final String JF = "JF:";
    }

    public QRCodeResultHandler(Context context) {
        this.context = context;
    }

    /**
     * Single exit point for reporting an outcome; each helper below passes its own fixed value,
     * for example onNoPermission passes 18.
     */
    private void onHandleOver(int handleResult) {
        RxBus.getInstance().send(new ScanResultHandleEvent(handleResult));
    }

    @Override
    public void handle(String result) {
        Logger.e("二维码：" + result);
        // URLs are handled before any decryption. When isNewEventCheckIn returns true it has
        // already opened the check-in screen, so the open-link dialog is shown only for other
        // URLs.
        if (isWebUrl(result)) {
            boolean newEventCheckInUrl = isNewEventCheckIn(result);
            if (!newEventCheckInUrl) {
                showOpenWebDialog(result);
            }
            return;
        }

        // Raw "UM_" strings skip decryption, and the whole scanned string, not a decoded code, is
        // sent to the universal lookup.
        if (result.startsWith("UM_")) {
            BuriedPointUtils.onEvent("qrcode_scan_url_success");
            getUniversalQRCodeBusiness(result);
            return;
        }

        // Every check after this point works on the decrypted result, either its type or its code.
        QRCodeUtils.QRCode qrCode = QRCodeUtils.decrypt(result);
        QRCodeUtils.CodeType codeType = qrCode.getCodeType();
        if (codeType == QRCodeUtils.CodeType.UNIVERSAL) {
            BuriedPointUtils.onEvent("qrcode_scan_url_success");
            // As with the "UM_" branch, the raw scanned string is sent here, not qrCode.getCode().
            getUniversalQRCodeBusiness(result);
            return;
        }
        if (codeType == QRCodeUtils.CodeType.QRCODE_LOGIN) {
            // For login codes the decrypted code is itself the URL that the web view loads.
            handleQRCodeLogin(qrCode.getCode());
            return;
        }

        if (codeType == QRCodeUtils.CodeType.ORDER_PICKUP) {
            if (ModelPermissionUtils.hasOfflinePickupPermission()) {
                // The pickup screen receives the raw scanned string, not the decrypted code.
                handleOfflinePickupCode(result);
            } else {
                onNoPermission();
            }
            return;
        }

        String code = qrCode.getCode();
        if (qrCode.getCodeType() == QRCodeUtils.CodeType.INSPECTION) {
            BuriedPointUtils.onEvent("qrcode_scan_inspection_success");
            if (ModelPermissionUtils.hasInspectionPermission()) {
                handleInspectionCode(code);
            } else {
                onNoPermission();
            }
            return;
        }
        if (codeType == QRCodeUtils.CodeType.METER_READING) {
            BuriedPointUtils.onEvent("qrcode_scan_meter_reading_success");
            if (ModelPermissionUtils.hasMeterReadingPermission()) {
                handleMeterCode(code);
            } else {
                onNoPermission();
            }
            return;
        }

        // Keeps only the text before the first "∝" when that text is not empty. For example,
        // "123456789∝abc" becomes "123456789", while "∝abc" stays unchanged because fakeMsg[0] is
        // empty. The length check covers a code made only of separators, which split turns into an
        // empty array.
        if (code.contains("∝")) {
            String[] fakeMsg = code.split("∝");
            if (fakeMsg.length > 0 && !TextUtils.isEmpty(fakeMsg[0])) {
                code = fakeMsg[0];
            }
        }

        //（访客）
        if (code.startsWith(QRCodePrefix.VISITOR1) && code.length() == 9
                || code.startsWith(QRCodePrefix.VISITOR2) && code.length() == 8) {
            BuriedPointUtils.onEvent("qrcode_scan_visitor_success");
            if (ModelPermissionUtils.hasVisitorPermission()) {
                //获取访客详情
                getVisitorInfoByCode(code);
            } else {
                onNoPermission();
            }

        } else if (code.startsWith(QRCodePrefix.EXPRESS) && code.length() == 9) { //1 （快递）
            BuriedPointUtils.onEvent("qrcode_scan_express_success");
            if (ModelPermissionUtils.hasExpressPermission()) {
                //取快递
                getExpByCode(code);
            } else {
                onNoPermission();
            }
        } else if (code.startsWith(QRCodePrefix.ITEM_OUT) && code.length() == 9) { //7 （物品出门）
            if (ModelPermissionUtils.hasItemOutPermission()) {
                // Opens the item-out screen for a result with request code 1000 and an empty
                // second argument.
                ItemOutDetailForScanActivity1.startForResult(context, code, "", 1000);
            } else {
                onNoPermission();
            }
        } else if (code.startsWith(QRCodePrefix.ACTIVITY_SIGN) && code.length() == 9) {  //2  （活动签到）
            BuriedPointUtils.onEvent("qrcode_scan_activity_sign_success");
            if (ModelPermissionUtils.hasActivitySignPermission()) {
                // These three branches make no request of their own. After the network check they
                // start the screen with the code and report success right away.
                if (NetUtils.hasNetwork(context)) {
                    ActivieSignInActivity.start(context, code, true);
                    onSuccess();
                } else {
                    onNoNetwork();
                }
            } else {
                onNoPermission();
            }
        } else if (code.startsWith(QRCodePrefix.DEPOSIT) && code.length() == 9) { //3  （押金）
            BuriedPointUtils.onEvent("qrcode_scan_deposit_success");
            if (ModelPermissionUtils.hasDepositPermission()) {
                if (NetUtils.hasNetwork(context)) {
                    SaveDetailActivity.startByCode(context, code);
                    onSuccess();
                } else {
                    onNoNetwork();
                }
            } else {
                onNoPermission();
            }
        } else if ((code.startsWith(QRCodePrefix.DEVICE) && code.length() == 9) || code.length() == 6) {  //4  （设备）
            handleDeviceCode(code);
        } else if (code.startsWith(QRCodePrefix.SHARED_PARKING) && code.length() == 9) {   //5   共享车位
            BuriedPointUtils.onEvent("qrcode_scan_shared_parking_success");
            if (ModelPermissionUtils.hasSharedParkingPermission()) {
                if (NetUtils.hasNetwork(context)) {
                    SharedParkingDetailActivity.start(context, code);
                    onSuccess();
                } else {
                    onNoNetwork();
                }
            } else {
                onNoPermission();
            }
        } else if (code.startsWith(QRCodePrefix.HOT_ACTIVITIES) && code.length() == 9) {  //6   热点活动
            if (ModelPermissionUtils.hasHotActivitiesPermission()) {
                getHotActivityInfo(code);
            } else {
                onNoPermission();
            }
        } else if (code.startsWith(QRCodePrefix.ITEM_BORROWING) && code.length() == 9) {
            if (ModelPermissionUtils.hasItemBorrowingPermission()) {
                getItemBorrowingInfo(code);
            } else {
                onNoPermission();
            }
        } else if (code.startsWith(QRCodePrefix.ITEM_GARBAGE_CLASSIFICATION)) { //物品分类
            // Garbage-classification and "JF:" codes skip the permission and network checks and
            // are forwarded as a ScanResultInfo with 0 and the code.
            RxBus.getInstance().send(new ScanResultInfo(0, code));
        } else if (code.startsWith(QRCodePrefix.JF)) {
            RxBus.getInstance().send(new ScanResultInfo(0, code));
        } else {
            // Any code that no rule matches shows the unknown-type toast and reports an exception.
            CustomToast.makeToast(context, "未知类型二维码");
            onException();
        }
    }

    /**
     * Looks up a borrowing order by its code. lendStatus chooses the screen: "0" opens the lend
     * screen, "1" the return screen and "2" the returned-detail screen. Success is posted as soon
     * as a response arrives, before the bean is examined.
     */
    private void getItemBorrowingInfo(String code) {
        if (!NetUtils.hasNetwork(context)) {
            onNoNetwork();
            return;
        }

        if (itemBorrowingApiService == null) {
            itemBorrowingApiService = RetrofitManager.createService(ItemBorrowingService.class);
        }
        // doAfterTerminate dismisses this progress dialog after both success and error, so no path
        // leaves it open.
        final Dialog progressDialog = DialogManager.showProgressDialog(context, null);
        itemBorrowingApiService.getDetailByQrCode(code)
                .compose(AdvancedRetrofitHelper.<SimpleResp<ItemBorrowingItemBean>>rxObservableTransformer(context))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(progressDialog);
                    }
                })
                .subscribe(new Consumer<SimpleResp<ItemBorrowingItemBean>>() {
                    @Override
                    public void accept(SimpleResp<ItemBorrowingItemBean> resp) throws Exception {
                        onSuccess();
                        ItemBorrowingItemBean bean = resp.getData();
                        if (bean != null) {
                            String lendStatus = bean.getLendStatus();
                            if ("0".equals(lendStatus)) {//借用
                                ArrayList<ItemBorrowingObjectBean> toLendObjects = new ArrayList<>();
                                List<ItemBorrowingItemLendObjectBean> orderGoodsList = bean.getOrderGoodsList();
                                if (orderGoodsList != null && orderGoodsList.size() != 0) {
                                    for (ItemBorrowingItemLendObjectBean objectBean : orderGoodsList) {
                                        // Each ordered goods entry becomes an object bean with an
                                        // empty third field and its lend count. The
                                        // not-yet-returned count arrives as text and is parsed
                                        // with StringUtils.toInt.
                                        toLendObjects.add(new ItemBorrowingObjectBean(objectBean.getGoodsId(),
                                                objectBean.getGoodsName(), "", objectBean.getLendNum(), StringUtils.toInt(objectBean.getNoReturnNum())));
                                    }
                                }
                                ItemBorrowingLendActivity.startForResult(context, "", StringUtils.newString(bean.getOrderId()),
                                        StringUtils.newString(bean.getLendUserName()), StringUtils.newString(bean.getLendUserRoomAddress()),
                                        toLendObjects, StringUtils.newString(bean.getPlanReturnTime()), 0);
                            } else if ("1".equals(lendStatus)) {//归还
                                ItemBorrowingReturnActivity.startForResult(context, StringUtils.newString(bean.getOrderId()), 0);
                            } else if ("2".equals(lendStatus)){
                                ItemBorrowingReturnedDetailActivity.start(context, StringUtils.newString(bean.getOrderId()));
                            }
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        onException();
                        CustomToast.showError(context, baseResp.getMsg());
                    }
                });
    }

    private void handleOfflinePickupCode(String result) {
        // Hands the raw scan string to the pickup detail screen with no permission or network
        // check made here.
        FromScanPickupDetailActivity.start(context, result);
    }

    /**
     * 新版地址如下：
     * https://www.baidu.com/#/index/idCode=123&forButler=!1ba2-@2a1-b3d4-1!2c42-c@-13d
     */
    private boolean isNewEventCheckIn(String result) {
        // Returns false at the first missing piece (an unparsable URL, no fragment, an
        // unresolvable fragment, or no forButler parameter), and handle() then shows the open-link
        // dialog instead.
        HttpUrl url = HttpUrl.parse(result);
        if (url == null) return false;
        String fragment = url.fragment();
        if (TextUtils.isEmpty(fragment)) return false;
        // Resolves the fragment against the page URL as a relative reference, so that the query
        // parameters written inside the fragment can be read with queryParameter.
        HttpUrl newUrl = url.resolve(fragment);
        if (newUrl == null) return false;

        if (!newUrl.queryParameterNames().contains("forButler")) return false;
        String forButler = newUrl.queryParameter("forButler");
        // The forButler value must equal this fixed marker exactly; any other value is treated as
        // an ordinary web link.
        if (!"!1ba2-@2a1-b3d4-1!2c42-c@-13d".equals(forButler)) return false;
        String idCode = newUrl.queryParameter("idCode");
        // HttpUrl.queryParameter returns null when idCode is absent, and that null is passed to
        // the check-in screen as it is.
        goToEventCheckIn(idCode);
        return true;
    }

    private void goToEventCheckIn(String idCode) {
        EventCheckInDetailActivity.start(context, idCode);
    }

    /**
     * Asks the activity service for the participants linked to a hot-activity code. Only a
     * response whose data, activity info, contact list and participant are all non-null opens the
     * leader sign-in screen. Any null among them shows the toast and reports an exception.
     */
    private void getHotActivityInfo(final String code) {
        if (!NetUtils.hasNetwork(context)) {
            onNoNetwork();
            return;
        }
        if (hotActivityApiService == null) {
            hotActivityApiService = V36RetrofitManager.createService(ActiveService.class);
        }
        final Map<String, String> params = new HashMap<>();
        params.put("qrcode", code);
        // Sends the request through V36RetrofitManager's service, with the action name as a path
        // argument and the code in the form map under "qrcode".
        AdvancedRetrofitHelper.enqueue(context,
                hotActivityApiService.getScanActivePartInfo("wgHotActiveActionV36!getHotActiveApplyUserByQrcode.action", params),
                new SimpleRetrofitCallback<ActivePartActiveBean>() {
                    @Override
                    public void onSuccess(Call<ActivePartActiveBean> call, ActivePartActiveBean resp) {
                        ActivePartActiveBean.Data data = resp.getData();
                        if (data == null || data.getActiveInfo() == null
                                || data.getContectPeopleList() == null
                                || data.getPartPeople() == null) {
                            CustomToast.makeToast(context, "所有参与人都已签到");
                            onException();
                        } else {
                            Intent intent = new Intent(context, LeaderActiveSignActivity.class);
                            intent.putExtra("activeCode", code);
                            UIHelper.jump(context, intent);
                            // The qualified call is needed because inside this callback the name
                            // onSuccess resolves to the callback's own two-argument method, which
                            // hides the outer no-argument helper.
                            QRCodeResultHandler.this.onSuccess();
                        }
                    }

                    @Override
                    public void onError(Call<ActivePartActiveBean> call, BaseResp baseResp) {
                        CustomToast.makeToast(context, baseResp.getMsg());
                        onException();
                    }
                });
    }

    /**
     * Meter and inspection codes are handed off whole; the sub-handler reports its own result, and
     * nothing is posted here.
     */
    private void handleMeterCode(String code) {
        if (meterCodeHandler == null) {
            meterCodeHandler = MeterCodeHandler.getInstance(context);
        }
        meterCodeHandler.handle(code);
    }

    private void handleInspectionCode(String code) {
        if (inspectionCodeHandler == null) {
            inspectionCodeHandler = InspectionCodeHandler.getInstance(context);
        }
        inspectionCodeHandler.handle(code);
    }

    /**
     * Shows a chooser for the device code. Index 0 opens device details, index 1 starts patrol,
     * and any other index goes to maintenance, each behind its own permission check.
     * setCancelable(false) blocks back-press and outside taps, so the dialog closes only through
     * an item or the cancel button, which reports onCanceled.
     */
    private void handleDeviceCode(final String code) {
        new AlertDialog.Builder(context)
                .setTitle("请选择您要前往的位置")
                .setItems(new String[]{"去设备", "去巡检", "去维保"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            BuriedPointUtils.onEvent("qrcode_scan_device_success");
                            if (ModelPermissionUtils.hasDevicePermission()) {
                                getDeviceDetail(code);
                            } else {
                                onNoPermission();
                            }
                        } else if (which == 1) {
                            BuriedPointUtils.onEvent("qrcode_scan_patrol_success");
                            if (ModelPermissionUtils.hasDevicePatrolPermission()) {
                                handlePatrolCode(code);
                            } else {
                                onNoPermission();
                            }
                        } else {
                            if (ModelPermissionUtils.hasMaintPermission()) {
                                handleMaintCode(code);
                            } else {
                                onNoPermission();
                            }
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onCanceled();
            }
        }).setCancelable(false).show();
    }

    private void handleMaintCode(String code) {
        if (maintCodeHandler == null) {
            maintCodeHandler = DeviceMaintCodeHandler.getInstance(context);
        }
        maintCodeHandler.handle(code);
    }

    private void handleQRCodeLogin(String code) {
        // Any needJointParams value other than "1", including a missing key, sets
        // notNeedBaseParams to true for the web view.
        String needJointParams = URLUtils.getValueInUrlByKey(code, "needJointParams");
        Intent intent = new Intent(context, SSWebView.class);
        if (!"1".equals(needJointParams)) {//不需要拼接参数
            intent.putExtra("notNeedBaseParams", true);
        }
        intent.putExtra("h5Url", code);
        UIHelper.jump(context, intent);
    }

    private void handlePatrolCode(String code) {
        if (devicePatrolCodeHandler == null) {
            devicePatrolCodeHandler = DevicePatrolCodeHandler.getInstance(context);
        }
        devicePatrolCodeHandler.handle(code);
    }

    /**
     * Online, it queries the server with the code. Codes longer than 9 characters are cut to their
     * first 6, while the 6- and 9-character codes coming from handle() pass unchanged. Offline, it
     * looks up the same code in the local facility database instead.
     */
    private void getDeviceDetail(String msg) {
        if (NetUtils.hasNetwork(context)) {
            AdvancedRetrofitHelper.enqueue(context,
                    RetrofitManager.createService(ParameterService.class)
                            .getDeviceByQRCode(msg.length() > 9 ? msg.substring(0, 6) : msg),
                    new SimpleRetrofitCallback<SimpleResp<ParameterBean>>() {
                        @Override
                        public void onSuccess(Call<SimpleResp<ParameterBean>> call, SimpleResp<ParameterBean> resp) {
                            if (resp.getData() == null) {
                                CustomToast.makeToast(context, "数据获取失败");
                                onException();
                            } else {
                                ParameterDetailActivity.go(context, resp.getData());
                                // Qualified for the same reason as in the hot-activity callback:
                                // the callback's own onSuccess would hide the helper.
                                QRCodeResultHandler.this.onSuccess();
                            }
                        }

                        @Override
                        public void onError(Call<SimpleResp<ParameterBean>> call,
                                            String errorCode, String msg) {
                            CustomToast.makeNetErrorToast(context, msg, "数据获取失败");
                            onException();
                        }
                    });
        } else {
            // 如果没有网络，去离线数据库中进行查询
            if (facilityDeviceOfflineHelper == null) {
                facilityDeviceOfflineHelper = FacilityDeviceOfflineHelper.getInstance(context);
            }
            // If no offline database exists, the scan fails at once without trying to open or
            // query it.
            if (!facilityDeviceOfflineHelper.isDbExists()) {
                CustomToast.makeToast(context, "获取设施设备数据失败");
                onException();
                return;
            }
            // The database is reopened before each offline query and closed in doAfterTerminate,
            // so every query opens and closes it once, whether it ends in success or error.
            facilityDeviceOfflineHelper.reopenDatabase();
            Observable.just(msg)
                    .map(new Function<String, ParameterBean>() {
                        @Override
                        public ParameterBean apply(String s) throws Exception {
                            // The offline lookup matches the untruncated code against the QRCode
                            // column. If the query yields null, RxJava 2 rejects it inside map,
                            // and the error consumer shows the same failure toast.
                            return
                                    SQLite.select().from(ParameterBean.class).
                                            where(ParameterBean_Table.QRCode.eq(s))
                                            .querySingle();
                        }
                    }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .doAfterTerminate(new Action() {
                        @Override
                        public void run() throws Exception {
                            facilityDeviceOfflineHelper.closeDatabase();
                        }
                    })
                    .subscribe(new Consumer<ParameterBean>() {
                        @Override
                        public void accept(ParameterBean parameterBean) throws Exception {
                            if (parameterBean != null) {
                                ParameterDetailActivity.go(context, parameterBean);
                                onSuccess();
                            } else {
                                CustomToast.makeToast(context, "获取设施设备数据失败");
                                onException();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            throwable.printStackTrace();
                            CustomToast.makeToast(context, "获取设施设备数据失败");
                            onException();
                        }
                    });
        }
    }


    /**
     * Validates a visitor code for the current user type. Only passStatus 2 combined with an
     * existing order opens the visitor detail by visitorId; anything else opens the QR-code screen
     * with the whole bean. For example, passStatus "2" with haveOrder false goes to the QR-code
     * screen.
     */
    private void getVisitorInfoByCode(String result) {
        if (!NetUtils.hasNetwork(context)) {
            onNoNetwork();
            return;
        }

        if (visitorApiService == null) {
            visitorApiService = RetrofitManager.createService(VisitorService.class);
        }

        final Dialog progressDialog = DialogManager.showProgressDialog(context, null);
        visitorApiService.validateQrcode(result, LMManagerSharePref.getUserType())
                .compose(AdvancedRetrofitHelper.<SimpleResp<VisitorInquiryQrcodeBean>>rxObservableTransformer(context))
                .doAfterTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        DialogManager.dismiss(progressDialog);
                    }
                })
                .subscribe(new Consumer<SimpleResp<VisitorInquiryQrcodeBean>>() {
                    @Override
                    public void accept(SimpleResp<VisitorInquiryQrcodeBean> resp) throws Exception {
                        onSuccess();
                        VisitorInquiryQrcodeBean data = resp.getData();
                        // passStatus is sent as text and parsed to an int before the comparison
                        // with 2.
                        int passStatus = StringUtils.toInt(data.getPassStatus());
                        boolean haveOrder = data.isHaveOrder();
                        if ((2 == passStatus) && haveOrder) {
                            VisitorInquiryDetailActivity.start(context, data.getVisitorId());
                        } else {
                            VisitorInquiryQrcodeActivity.start(context, data);
                        }
                    }
                }, new ErrorConsumer() {
                    @Override
                    public void onError(BaseResp baseResp) {
                        onException();
                        CustomToast.showError(context, baseResp.getMsg());

                    }
                });
    }


    /**
     * Fetches the parcels for a pickup code. A null list reports an exception. Exactly one parcel
     * opens its detail screen directly, and any other size, including zero, opens the
     * uncollected-list screen with the whole list.
     */
    private void getExpByCode(String result) {
        if (!NetUtils.hasNetwork(context)) {
            onNoNetwork();
            return;
        }

        Utils.getExpByCode(context, result, new Utils.BaseListResult<ArrayList<UserExpressBean>>() {
            @Override
            public void onResult(ArrayList<UserExpressBean> t) {
                if (t == null) {
                    onException();
                    return;
                }
                if (t.size() == 1) {
                    UserExpressBean u = t.get(0);
                    ExpressDetailsActivity.start(context, u, "1", false);
                } else {
                    Intent intent = new Intent(context, ExpUngetListActivity.class);
                    intent.putExtra("data", t);
                    intent.putExtra("getStyle", "1");
                    UIHelper.jump(context, intent);
                }
                onSuccess();
            }
        });
    }

    /**
     * The five outcome helpers each post one fixed value: 18 for no permission, 19 for an
     * exception, 16 for no network, 0 for success and 32 for a cancel.
     */
    private void onNoPermission() {
        onHandleOver(18);
    }

    private void onException() {
        onHandleOver(19);
    }

    private void onNoNetwork() {
        onHandleOver(16);
    }

    private void onSuccess() {
        onHandleOver(0);
    }

    private void onCanceled() {
        onHandleOver(32);
    }

    /**
     * Shows the scanned URL in a dialog that cannot be cancelled. The click listener opens the
     * link, and every dismissal posts success, including one that does not open the link.
     */
    private void showOpenWebDialog(final String result) {
        Dialog dialog = DialogManager.showBuider(context, context.getString(com.braberel.manager.R.string.open_internet), result, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openLink(context, result);
            }
        });
        dialog.setCancelable(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onSuccess();
            }
        });
    }

    private boolean isWebUrl(String result) {
        return result.startsWith("http://") || result.startsWith("https://");
    }

    /**
     * Resolves a universal QR code into a business bean and opens the business screen. A response
     * without data reports an exception in filter and is dropped, so accept never runs for it. The
     * stream still terminates, and doAfterTerminate dismisses the dialog in every case.
     */
    private void getUniversalQRCodeBusiness(final String code) {
        if (!NetUtils.hasNetwork(context)) {
            onNoNetwork();
            return;
        }

        if (uqApiService == null) {
            uqApiService = RetrofitManager.createService(UniversalQRCodeService.class);
        }

        final Dialog dialog = DialogManager.showDialog(context, null);
        uqApiService.getUQBusinessList(code)
                .compose(AdvancedRetrofitHelper.<SimpleResp<UQBusinessBean>>rxObservableTransformer(this))
                .filter(new Predicate<SimpleResp<UQBusinessBean>>() {
                    @Override
                    public boolean test(SimpleResp<UQBusinessBean> resp) throws Exception {
                        if (resp.getData() == null) {
                            onException();
                            return false;
                        }
                        return true;
                    }
                })
                .map(new Function<SimpleResp<UQBusinessBean>, UQBusinessBean>() {
                    @Override
                    public UQBusinessBean apply(SimpleResp<UQBusinessBean> resp) throws Exception {
                        return resp.getData();
                    }
                }).doAfterTerminate(new Action() {
            @Override
            public void run() throws Exception {
                DialogManager.dismiss(dialog);
            }
        }).subscribe(new Consumer<UQBusinessBean>() {
            @Override
            public void accept(UQBusinessBean bean) throws Exception {
                UniversalQRCodeBusinessActivity.start(context, bean);
                onSuccess();
            }
        }, new ErrorConsumer() {
            @Override
            public void onError(BaseResp resp) {
                CustomToast.showError(context, resp.getMsg());
                onException();
            }
        });
    }

    /**
     * Releases only the patrol and meter sub-handlers, and only those already created; the
     * maintenance and inspection handlers are left as they are.
     */
    public void releaseRes() {
        if (devicePatrolCodeHandler != null) {
            devicePatrolCodeHandler.releaseRes();
        }
        if (meterCodeHandler != null) {
            meterCodeHandler.releaseRes();
        }
    }
}
