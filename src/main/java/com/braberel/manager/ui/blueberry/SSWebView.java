/*
 * Hosts a bridged web page for the manager app and connects it to native screens and device
 * features. loadData builds the start URL (adding session and community query parameters unless
 * the intent opts out) and loads it, while initWebView registers named JavaScript handlers. Many
 * handlers save the page's callback in a field and start another activity. onActivityResult then
 * routes the result by request code back through that saved callback. A page file chooser is
 * answered the same way through the two upload callbacks. Back navigation can be handed to the
 * page (_app_init_call, _h5_goback_cb) or blocked (_app_back_show), and _h5_page_index decides
 * when back closes the screen.
 */
package com.braberel.manager.ui.blueberry;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.listener.SuccessListener;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.ui.blueberry.webbean.WebOcrIDBean;
import com.braberel.manager.ui.blueberry.webbean.WebOcrPlateBean;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.checkin.api.CheckInService;
import com.braberel.manager.ui.clockin.location.AMapLocationUtils;
import com.braberel.manager.ui.collection.bean.CustomerRoomBean;
import com.braberel.manager.ui.collection.utils.ImageUtil;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.query.DisplayActivity;
import com.braberel.manager.ui.scan.ScanActivity;
import com.braberel.manager.ui.switchaddress.util.CurrentSelectedAddress;
import com.braberel.manager.ui.switchaddress.util.SwitchAddressUtils;
import com.braberel.manager.ui.user.OwnerEditActivity;
import com.braberel.manager.uitls.BASE64;
import com.braberel.manager.uitls.BottomMenu;
import com.braberel.manager.uitls.CacheFileUtils;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.EnterPermissionSettingUtils;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.ImageSaveUtils;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.OCRUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.TipAlertDialog;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.belvabex.webview.JsLocationBean;
import com.belvabex.webview.JsOCRBean;
import com.belvabex.webview.JsOCRIDBean;
import com.belvabex.webview.UamaWebSupportManager;
import com.belvabex.webview.interfaces.UamaWebSupportListener;
import com.belvabex.weight.uama_webview.BridgeHandler;
import com.belvabex.weight.uama_webview.BridgeWebView;
import com.belvabex.weight.uama_webview.BridgeWebViewClient;
import com.belvabex.weight.uama_webview.CallBackFunction;
import com.belvabex.weight.uama_webview.CustomBridgeWebChromeClient;
import com.wi.share.common.lang.Strings;
import com.wishare.butlerforbaju.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import uama.com.image.compress.ImageCompressFactory;
import uama.share.ShareDialog;
import uama.share.ShareView;

/**
 * Activity that shows the web page, with a title bar, a close button that appears once the page
 * has history, and an optional share button.
 */
public class SSWebView extends BaseActivity {

    /**
     * Intent extra key for the page URL; the other extras ("title", "pageTitle", "pageType",
     * "deviceId" and so on) are read by their literal keys in loadData.
     */
    public static final String EXTRA_H5_URL = "h5Url";

    @BindView(R.id.webView)
    BridgeWebView webView;
    @BindView(R.id.backPressBtn)
    View backPressBtn;
    @BindView(R.id.webTitle)
    TextView webTitle;
    @BindView(R.id.webCloseBtn)
    TextView webCloseBtn;
    @BindView(com.braberel.manager.R.id.right_img)
    ImageView rightImg;
    @BindView(com.braberel.manager.R.id.v_share)
    ShareView v_share;

    /**
     * Share data (title, netUrl, picUrl, keywords) is kept for share(); netUrl is the URL as
     * passed in, without the parameters appendBaseParams adds.
     */
    private String title;
    private String netUrl;
    private String picUrl;
    private String keywords;
    /**
     * Optional device and address values that appendBaseParams adds to the URL only when they are
     * not blank.
     */
    private String deviceId;
    private String deviceName;
    private String address;
    /**
     * -1 means the intent had no value; any other value adds reportPageCode and the user's phone
     * number to the URL.
     */
    private int reportPageCode;
    private String parentId;
    private String childId;
    /**
     * Set by the page through _app_back_show; while true, onBackPressed does nothing, so the user
     * can leave only through the close button or the page.
     */
    private boolean hideBack;
    /**
     * CHOOSE_ADDRESS and ADD_HOST are request codes matched in onActivityResult, so they must stay
     * distinct from the other request codes in this class.
     */
    private final int CHOOSE_ADDRESS = 10;
    private final int ADD_HOST = 11;
    /**
     * Page callbacks saved by _app_choose_roomId and _app_new_user and answered when the matching
     * activity returns RESULT_OK.
     */
    private CallBackFunction myAddressCall;
    private CallBackFunction myAddHostCall;
    /**
     * 车牌识别时的回调
     **/
    private CallBackFunction ocrPlateCall;
    /**
     * 扫描身份证回调
     **/
    private CallBackFunction ocrIDCall;

    /**
     * Request codes for the file chooser (0 and 1), ID-card OCR (13), plate OCR (14) and the scan
     * screen (234); each selects one branch of onActivityResult.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 0;
    private static final int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final int REQUEST_OCR_IDCARD = 13;
    private static final int REQUEST_OCR_CARDNUMBER = 14;
    private final int ITEM_GARBAGE_CLASSIFICATION = 234;
    /**
     * Intent used to open the gallery, kept so onActivityResult can pass it to
     * ImageUtil.retrievePath.
     */
    private Intent mSourceIntent;
    /**
     * Path of the photo file; gotoCarma sets it before the camera starts, and
     * REQUEST_CODE_IMAGE_CAPTURE reads it back.
     */
    private String cameraPath;
    /**
     * At most one of these is pending at a time; receiveValue answers whichever is set and clears
     * it.
     */
    private ValueCallback<Uri> mUploadMsgUri;
    private ValueCallback<Uri[]> mUploadMsgUris;
    public Unbinder bind;
    /**
     * Page index reported by _h5_page_index; -1 means the page has not reported one. Only 0 has a
     * special meaning: back then closes the activity even if the WebView has history.
     */
    private int webPageIndex = -1;
    /**
     * When true, back is handled natively; _app_init_call sets it false so back is first offered
     * to the page, and each finished page load sets it true again.
     */
    private boolean rebackFinish = true;
    /**
     * 定位请求未进行中的标记
     */
    private boolean oneCycle = true;

    /**
     * Binding must come before initWebView, since the handlers and listeners it registers use the
     * bound views. The URL is loaded last, after every handler is registered.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.braberel.manager.R.layout.activity_webview);
        bind = ButterKnife.bind(this);
        initWebView();
        handLongClick();
        loadData();
    }

    /**
     * The header title is set from the "pageTitle" extra here, but the page's own title replaces
     * it through onReceivedTitle, pageLoadFinished or _app_setTitle.
     */
    private void loadData() {
        webCloseBtn.setOnClickListener(this);
        backPressBtn.setOnClickListener(this);
        rightImg.setOnClickListener(this);
        netUrl = getIntent().getStringExtra(EXTRA_H5_URL);
        title = getIntent().getStringExtra("title");
        picUrl = getIntent().getStringExtra("picUrl");
        keywords = getIntent().getStringExtra("keywords");
        boolean notNeedBaseParams = getIntent().getBooleanExtra("notNeedBaseParams", false);
        String pageTitle = getIntent().getStringExtra("pageTitle");
        String pageType = getIntent().getStringExtra("pageType");
        deviceId = getIntent().getStringExtra("deviceId");
        deviceName = getIntent().getStringExtra("deviceName");
        address = getIntent().getStringExtra("address");
        reportPageCode = getIntent().getIntExtra("reportPageCode", -1);/** 上报用 */
        parentId = getIntent().getStringExtra("parentId");
        childId = getIntent().getStringExtra("childId");
        // The share button shows only when the "pageType" extra is "1" (case-insensitive); any
        // other value or null hides it.
        rightImg.setVisibility("1".equalsIgnoreCase(pageType) ? View.VISIBLE : View.GONE);
        String url = netUrl;
        // Base parameters are added unless the caller passes notNeedBaseParams=true, for example
        // when the page is not a manager app page.
        if (!notNeedBaseParams) {
            url = appendBaseParams(url);
        }
        Logger.e(url);
        webView.loadUrl(url);
        webTitle.setText(pageTitle);
    }

    /**
     * 给url拼接公共参数
     *
     * @param url
     * @return
     */
    private String appendBaseParams(String url) {
        // Timestamp in whole seconds, passed to Utils.getCommonParams, which builds the common
        // parameter map from it.
        String time = Long.toString(System.currentTimeMillis() / 1000);
        Map<String, String> headerParams = Utils.getCommonParams(time);
        StringBuilder sb = new StringBuilder();
        if (!url.contains("?")) {
            sb.append("?");
        } else {
            sb.append("&");
        }
        // Each common parameter is followed by "&". This means the fixed defCommunityName pair can
        // follow directly, even when the map is empty (giving "?defCommunityName=...").
        for (String key : headerParams.keySet()) {
            sb.append(key).append("=").append(headerParams.get(key)).append("&");
        }
        // communityName repeats the same value as defCommunityName, and newRegionId below repeats
        // regionId; both keys are sent.
        sb.append("defCommunityName=")
                .append(LoginInfoManager.INSTANCE.getCurrentCommunityName())
                .append("&communityName=")
                .append(LoginInfoManager.INSTANCE.getCurrentCommunityName())
                .append("&defCommunityId=")
                .append(LoginInfoManager.INSTANCE.getCurrentCommunityId())
                .append("&userName=")
                .append(LMManagerSharePref.getUserName())
                .append("&userType=")
                .append(LMManagerSharePref.getUserType())
                .append("&userId=")
                .append(LMManagerSharePref.getUserId())
                .append("&regionId=")
                .append(LMManagerSharePref.getWebRegionid(mContext));
        Logger.e("companyId: $companyId：" + LMManagerSharePref.getWebRegionid(mContext));
        sb.append("&newRegionId=")
                .append(LMManagerSharePref.getWebRegionid(mContext));
        //有切换后的地址时优先使用
        CurrentSelectedAddress currentAddress = SwitchAddressUtils.INSTANCE.get();
        // A community address chosen through SwitchAddressUtils takes precedence over the stored
        // organisation id as defOrgId.
        if (currentAddress == null) {
            sb.append("&defOrgId=")
                    .append(LMManagerSharePref.getOrgId());
        } else {
            sb.append("&defOrgId=")
                    .append(currentAddress.getAddressId());
        }

        if (!Strings.isBlank(deviceId)) {
            sb.append("&deviceId=")
                    .append(deviceId);
        }

        if (!Strings.isBlank(deviceName)) {
            sb.append("&deviceName=")
                    .append(deviceName);
        }

        if (!Strings.isBlank(address)) {
            sb.append("&address=")
                    .append(address);
        }

        // Only a real report code (not the -1 default) adds reportPageCode together with phoneNum.
        if (reportPageCode != -1) {
            sb.append("&reportPageCode=")
                    .append(reportPageCode)
                    .append("&phoneNum=")
                    .append(LMManagerSharePref.getUserPhone());
        }

        if (!Strings.isBlank(parentId)) {
            sb.append("&parentId=")
                    .append(parentId);
        }

        if (!Strings.isBlank(childId)) {
            sb.append("&childId=")
                    .append(childId);
        }
        Logger.e(sb.toString());
        Log.d("print-->", "appendBaseParams: " + url + sb.toString());
        // Returns the original URL with the parameter string appended; the URL is never changed in
        // place.
        return url + sb.toString();
    }

    /**
     * Back follows the same page-aware rules as the hardware back key, while the close button
     * always finishes the activity.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backPressBtn:
                onBackPressed();
                break;

            case R.id.webCloseBtn:
                finish();
                break;
            case com.braberel.manager.R.id.right_img:
                share();
                break;
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void share() {

        // Fills the share view with the values from the starting intent, using the bundled consult
        // drawable as a fallback image, then shows it.
        v_share.setDefaultTXShare(title, keywords, netUrl, picUrl, com.braberel.manager.R.drawable.consult);
        v_share.setVisibility(View.VISIBLE);

    }

    /**
     * Routes requests from the web support library into this activity. The two OCR methods store
     * the page callback and use the same request codes as the Uama_plateOCRScan and
     * Uama_IDCardOCRScan handlers, so both paths end in the same onActivityResult branches.
     */
    private void initCommonBridge() {
        UamaWebSupportManager.Companion.setWebSupportListener(new UamaWebSupportListener() {
            @Override
            public void onPlateOCRScan(JsOCRBean bean, CallBackFunction callBackFunction) {
                ocrPlateCall = callBackFunction;
                OCRUtils.scanPlate(SSWebView.this, REQUEST_OCR_CARDNUMBER);
            }

            @Override
            public void onIdOCRScan(JsOCRIDBean bean, CallBackFunction callBackFunction) {
                ocrIDCall = callBackFunction;
                OCRUtils.scanIdCard(SSWebView.this, true, REQUEST_OCR_IDCARD);
            }

            @Override
            public void closeActivity() {
                finish();
            }

            // Same reaction as the _app_login handler: a toast saying the account has expired,
            // then Utils.returnSign.
            @Override
            public void onTokenInvalid() {
                CustomToast.makeLongToast(SSWebView.this, "账号已失效,请重新登录");
                Utils.returnSign(SSWebView.this);
            }

            // The remaining listener methods do nothing here; location requests are served by the
            // _app_get_current_location handler instead.
            @Override
            public void onGetLocation(JsLocationBean bean, CallBackFunction callBackFunction) {

            }

            @Override
            public void onNavRightBtnClick() {

            }

            @Override
            public void stopGoBack(boolean b) {

            }

            @Override
            public void webInitComplete(boolean b, CallBackFunction callBackFunction) {

            }

        });
    }

    /**
     * Caching is turned off (LOAD_NO_CACHE), so each load fetches the page again. DOM storage and
     * file access are enabled for the page.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= 21) {
            // 0: 总是允许混合内容
            settings.setMixedContentMode(0);
        }
        // The listener is registered before UamaWebSupportManager sets up the WebView.
        initCommonBridge();
        UamaWebSupportManager.Companion.initWebview(this, webView);
        // The client is read back and cast after initWebview, so load-finished and image-click
        // events can be registered on the client the bridge installed.
        BridgeWebViewClient webViewClient = (BridgeWebViewClient) webView.getWebViewClient();
        webView.setDownloadListener(new MyDownLoadListener(this));
        // Both chooser entry points save the page's callback first and then call showOptions.
        // Every path out of showOptions and onActivityResult answers that callback through
        // receiveValue.
        webView.setWebChromeClient(new CustomBridgeWebChromeClient(new CustomBridgeWebChromeClient.FileChooserCallback() {
            @SuppressLint("NewApi")
            @Override
            public void showFileChooserUris(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                mUploadMsgUris = filePathCallback;
                String[] accepTypes = fileChooserParams.getAcceptTypes();
                boolean isOnlyCarma = false;
                for (String str : accepTypes) {
                    if (str.equals("camera/*")) {
                        isOnlyCarma = true;
                    }
                }
                showOptions(isOnlyCarma);
            }

            @Override
            public void showFileChooserUri(ValueCallback<Uri> filePathCallback) {
                mUploadMsgUri = filePathCallback;
                showOptions(false);
            }
        }) {
            // Replaces the header text whenever the page reports a title.
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(webView, title);
                webTitle.setText(title);
            }
        });
        webViewClient.registWebClientListener(new BridgeWebViewClient.WebClientListener() {
            @Override
            public void setLoadFail() {

            }

            // The close button appears only once the page has history, because back alone then
            // just steps within the page.
            @Override
            public void pageLoadFinished() {
                rebackFinish = true;
                if (webView.canGoBack()) {
                    webCloseBtn.setVisibility(View.VISIBLE);
                } else {
                    webCloseBtn.setVisibility(View.GONE);
                }
                webTitle.setText(webView.getTitle());
            }

            // Tapped images from the page open in the native image viewer at the tapped position.
            @Override
            public void webviewImageClick(List<String> imgs, int position) {
                previewImgs(imgs, position);
            }
        });

        // Handlers registered below are called by name from the page's JavaScript; the string data
        // is the page's argument and the CallBackFunction, where used, answers it.
        webView.registerHandler("_app_setTitle", (data, function) -> {
            webTitle.setText(data);
        });

        // NEW_TASK with CLEAR_TOP brings an existing HomeActivity to the top and closes the
        // activities above it.
        webView.registerHandler("_app_back_home", (s, callBackFunction) -> {
            Intent intent = new Intent(mContext, HomeActivity.class );
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        webView.registerHandler("_app_close_h5", (s, callBackFunction) -> {
            finish();
        });

        /**
         * 关闭当前H5，并通知上一页面刷新
         */
        webView.registerHandler("app_refresh_report_back", (s, callBackFunction) -> {
            setResult(RESULT_OK);
            finish();
        });
        // Saves the callback so the CHOOSE_ADDRESS branch of onActivityResult can reply after the
        // selection screen returns.
        webView.registerHandler("_app_choose_roomId", (s, callBackFunction) -> {
            myAddressCall = callBackFunction;
            Intent i = new Intent(mContext, SelectAddressActivity.class);
            startActivityForResult(i, CHOOSE_ADDRESS);
        });
        webView.registerHandler("_app_new_user", (s, callBackFunction) -> {
            myAddHostCall = callBackFunction;
            // The data must be CustomerRoomBean JSON; if Gson yields null (empty input) nothing
            // starts, and the saved callback is never answered.
            CustomerRoomBean bean = new Gson().fromJson(s, CustomerRoomBean.class);
            if (bean != null) {
                Intent intent = new Intent(mContext, OwnerEditActivity.class);
                intent.putExtra("roomId", bean.getRoomId());
                intent.putExtra("address", bean.getAddress());
                startActivityForResult(intent, ADD_HOST);
            }
        });
        // Answers synchronously with {"communityId":..., "communityName":...} from the current
        // login session.
        webView.registerHandler("getCommunityInfo", (s, callBackFunction) -> {
            com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
            jsonObject.put("communityId", LoginInfoManager.INSTANCE.getCurrentCommunityId());
            jsonObject.put("communityName", LoginInfoManager.INSTANCE.getCurrentCommunityName());
            callBackFunction.onCallBack(jsonObject.toString());
        });
        // Input is NavBean JSON. show=false hides the whole right-button area. With titles, the
        // first title becomes a text button. Without titles, the first icon name, or
        // "butler_help_icon_top" if there are none, becomes an image button. Any parse error or
        // null bean is caught and logged.
        webView.registerHandler("show_nav_about", (data, function) -> {
            try {
                NavBean bean = new Gson().fromJson(data, NavBean.class);
                boolean show = bean.show;
                titleBarRightButtonLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                if (!show) {
                    return;
                }
                // An empty titles array counts the same as none, so an image button is shown
                // instead.
                boolean hasTitles = bean.titles != null && bean.titles.length != 0;
                if (!hasTitles) {
                    titleBarRightTextButton.setVisibility(View.GONE);
                    boolean hasIcons = bean.icons != null && bean.icons.length > 0;

                    if (hasIcons) {
                        // The icon name must match a mipmap resource field; getResource returns 0
                        // for an unknown name.
                        String imageName = bean.icons[0];
                        showRightImageButton(true, imageName);
                    } else {
                        showRightImageButton(true, "butler_help_icon_top");
                    }
                    return;
                }
                // The text button and image button are exclusive: showing the text hides the
                // image. Both buttons call jump().
                titleBarRightTextButton.setVisibility(View.VISIBLE);
                titleBarRightTextButton.setText(bean.titles[0]);
                titleBarRightTextButton.setOnClickListener(v -> jump());
                showRightImageButton(false, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Only {"show":"0"} hides the back button and blocks hardware back; any other value shows
        // it and allows back again.
        webView.registerHandler("_app_back_show", (s, callBackFunction) -> {
            com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(s);
            if (jsonObject != null && jsonObject.getString("show").equals("0")) {
                hideBack = true;
                backPressBtn.setVisibility(View.GONE);
            } else {
                hideBack = false;
                backPressBtn.setVisibility(View.VISIBLE);
            }
        });
        // From now on, back is first offered to the page through _h5_goback_cb (see
        // onBackPressed), until the next page load finishes.
        webView.registerHandler("_app_init_call", (s, callBackFunction) -> {
            rebackFinish = false;
        });
        // Expects {"index":"N"} with a numeric string; N becomes webPageIndex, and index 0 makes
        // back close the activity.
        webView.registerHandler("_h5_page_index", (s, callBackFunction) -> {
            com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(s);
            if (jsonObject != null) {
                webPageIndex = Integer.valueOf(jsonObject.getString("index"));
            }
        });
        //用外部应用打开电子发票pdf
        webView.registerHandler("saveEInvoice", (s, callBackFunction) -> {
            // Empty data or a missing pdfUrl is ignored. Otherwise the URL is handed to whatever
            // app handles ACTION_VIEW for it, and any exception is caught.
            if (TextUtils.isEmpty(s)) {
                return;
            }
            try {
                PaymentPdfUrl paymentPdfUrl = new Gson().fromJson(s, PaymentPdfUrl.class);
                if (paymentPdfUrl == null || TextUtils.isEmpty(paymentPdfUrl.getPdfUrl())) {
                    return;
                }
                Uri uri = Uri.parse(paymentPdfUrl.getPdfUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("pdfUrl",s);
        });
        webView.registerHandler("_app_login", (s, callBackFunction) -> {
            CustomToast.makeLongToast(SSWebView.this, "账号已失效,请重新登录");
            Utils.returnSign(SSWebView.this);
        });
        // Same behaviour as onPlateOCRScan and onIdOCRScan in initCommonBridge, for pages that
        // call these names directly.
        webView.registerHandler("Uama_plateOCRScan", (s, callBackFunction) -> {
            ocrPlateCall = callBackFunction;
            OCRUtils.scanPlate(SSWebView.this, REQUEST_OCR_CARDNUMBER);
        });
        webView.registerHandler("Uama_IDCardOCRScan", (s, callBackFunction) -> {
            ocrIDCall = callBackFunction;
            OCRUtils.scanIdCard(SSWebView.this, true, REQUEST_OCR_IDCARD);
        });

        // The data string is itself the name of the page's JavaScript handler. When ScanActivity
        // returns, its "scanInfo" is sent to that handler by name.
        webView.registerHandler("_app_scan", (s, callBackFunction) -> {
            scanTag = s;
            Intent intent = new Intent(this, ScanActivity.class);
            startActivityForResult(intent, ITEM_GARBAGE_CLASSIFICATION);

        });
        // oneCycle lets only one location request run at a time. A call made while one is in
        // progress is dropped without an answer. If permission is denied, a toast is shown and the
        // flag stays true.
        webView.registerHandler("_app_get_current_location", new BridgeHandler() {
            @Override
            public void handler(String data, final CallBackFunction callBackFunction) {

                if (oneCycle) {
                    AndPermission.with(mContext)
                            .runtime()
                            .permission(Permission.Group.LOCATION)
                            .onGranted(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    // Cleared only once permission is granted; getLocation sets it
                                    // back to true when the location result arrives.
                                    oneCycle = false;
                                    getLocation(callBackFunction);
                                }
                            })
                            .onDenied(new Action<List<String>>() {
                                @Override
                                public void onAction(List<String> data) {
                                    Toast.makeText(mContext, "定位获取失败", Toast.LENGTH_SHORT).show();
                                }
                            })
                            .start();
                }

            }
        });


    }

    private String scanTag;


    /**
     * Replies once with JSON holding isSuccess, lat and lon, and the address fields from
     * AMapLocationUtils. A failed fix is still answered, with isSuccess false.
     */
    private void getLocation(final CallBackFunction callBackFunction) {
        AMapLocationUtils.getLocation(new AMapLocationUtils.LocationListener() {
            @Override
            public void onReceiveLocation(boolean isSuccess, double lat, double lon, String country, String province, String city, String district, String street, String address) {
                // Resetting here, before answering, allows the next request from the page to
                // start.
                oneCycle = true;
                final com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
                jsonObject.put("isSuccess", isSuccess);
                jsonObject.put("lat", lat);
                jsonObject.put("lon", lon);
                jsonObject.put("country", country);
                jsonObject.put("province", province);
                jsonObject.put("city", city);
                jsonObject.put("district", district);
                jsonObject.put("street", street);
                jsonObject.put("address", address);
                callBackFunction.onCallBack(jsonObject.toString());
            }
        });
    }


    /**
     * Each URL becomes an ImageBean name, and DisplayActivity opens at the given position; an
     * empty or null list opens nothing.
     */
    private void previewImgs(List<String> imgs, int position) {
        ArrayList<ImageBean> list = new ArrayList<>();
        if (!ListUtils.isListEmpty(imgs)) {
            for (String img : imgs) {
                ImageBean imageBean = new ImageBean();
                imageBean.setName(StringUtils.newString(img));
                list.add(imageBean);
            }
            Intent intent = new Intent(SSWebView.this, DisplayActivity.class);
            intent.putExtra("imgs", list);
            intent.putExtra("position", position);
            UIHelper.jump(mContext, intent);
        }

    }

    /**
     * Steps back in WebView history unless the page reported index 0 or there is no history. For
     * example, index 2 with history goes back, while index 0 with history closes the activity.
     */
    private void webViewGoBack() {
        if (webPageIndex != 0 && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * The WebView is destroyed and the view bindings released inside one try, so an exception
     * there still lets the support manager and super.onDestroy run.
     */
    @Override
    protected void onDestroy() {
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
            }
            if (bind != null) {
                bind.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UamaWebSupportManager.Companion.destroyWebView(webView);
        super.onDestroy();
    }

    /**
     * Decision order: a hidden back button blocks back. If rebackFinish is true, back is native.
     * Otherwise the page is asked through _h5_goback_cb and may take over.
     */
    @Override
    public void onBackPressed() {
        if (hideBack) {
            return;
        }
        if (rebackFinish) {
            webViewGoBack();
        } else {
            // The page replies with JSON. {"state":true} means it handled back itself.
            // {"state":false}, a missing state, or a reply that parses to null makes the app go
            // back natively.
            webView.callHandler("_h5_goback_cb", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    com.alibaba.fastjson.JSONObject info = JSONObject.parseObject(data);
                    if (info == null) {
                        webViewGoBack();
                    } else {
                        if (!info.getBooleanValue("state")) {
                            webViewGoBack();
                        }
                    }
                }
            });
        }
    }

    /**
     * Every result, including failed ones, is first passed to UamaWebSupportManager, then handled
     * by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UamaWebSupportManager.Companion.onActivityResult(requestCode, resultCode, data, this);
        // Any non-OK result cancels a pending file chooser. For other requests this is harmless,
        // because receiveValue does nothing when no chooser callback is set.
        if (resultCode != RESULT_OK) {
            setReceiveValueNull();
            return;
        }
        switch (requestCode) {
            case ITEM_GARBAGE_CLASSIFICATION:
                // The scan result is delivered only when both the "scanInfo" extra and the handler
                // name saved by _app_scan are non-empty.
                String scanInfo = data.getStringExtra("scanInfo");
                if (!TextUtils.isEmpty(scanInfo) && !TextUtils.isEmpty(scanTag)) {
                    webView.callHandler(scanTag, scanInfo, response -> {
                    });
                }
                break;
            case REQUEST_CODE_PICK_IMAGE:
                try {
                    // Only acts when the page is waiting on a chooser. The gallery path comes
                    // first; if it is missing or not on disk, a "cameraPath" extra from the result
                    // is tried next; if neither exists, the chooser is cancelled.
                    if (mUploadMsgUri == null && mUploadMsgUris == null) {
                        return;
                    }
                    String filePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                    cameraPath = data.getStringExtra("cameraPath");
                    if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
                        if (TextUtils.isEmpty(cameraPath) || !new File(cameraPath).exists()) {
                            setReceiveValueNull();
                            return;
                        }
                        filePath = cameraPath;
                    }
                    Uri result = Uri.fromFile(new File(filePath));
                    receiveValue(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    setReceiveValueNull();
                }
                break;
            case REQUEST_CODE_IMAGE_CAPTURE:
                // Uses the cameraPath set by gotoCarma. A media-scan broadcast is sent for the
                // file before its file URI is returned to the page.
                if (mUploadMsgUri == null && mUploadMsgUris == null) {
                    return;
                }
                File file = new File(cameraPath);
                Uri takePhoteurl = Uri.fromFile(file);
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, takePhoteurl));
                receiveValue(takePhoteurl);
                break;
            case CHOOSE_ADDRESS:
                // The reply is built from the address and building/room ids in LMManagerSharePref
                // rather than from the returned intent, serialised as CustomerRoomBean JSON.
                String address = LMManagerSharePref.getAddress(mContext);
                String roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext), LMManagerSharePref.getRoomId(mContext));
                CustomerRoomBean bean = new CustomerRoomBean();
                bean.setAddress(address);
                bean.setRoomId(roomId);
                if (myAddressCall != null) {
                    myAddressCall.onCallBack(new Gson().toJson(bean));
                }

                break;
            case ADD_HOST:
                // The owner screen sends no data back, so the page only receives {"success":"1"}.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("success", "1");
                if (myAddHostCall != null) {
                    myAddHostCall.onCallBack(jsonObject.toString());
                }
                break;
            case REQUEST_OCR_IDCARD:
                if (data != null) {

                    // Copies the OCR fields into WebOcrIDBean and sends them to the page as Gson
                    // JSON through the callback saved by the ID-card scan request.
                    OCRUtils.IdCardScanResult result1 = OCRUtils.getScanResult(data);

                    WebOcrIDBean webOcrIDBean = new WebOcrIDBean();
                    webOcrIDBean.setName(result1.getName());
                    webOcrIDBean.setIdNumber(result1.getIdNumber());
                    webOcrIDBean.setAddress(result1.getAddress());
                    webOcrIDBean.setGenderType(result1.getGenderType());
                    webOcrIDBean.setBirthday(result1.getBirthday());
                    webOcrIDBean.setEthnic(result1.getEthnic());


                    String resultStr = new Gson().toJson(webOcrIDBean);


                    if (ocrIDCall != null) {
                        ocrIDCall.onCallBack(resultStr);
                    }
                }

                break;
            case REQUEST_OCR_CARDNUMBER:
                try {
                    showLoading();
                    // The plate image is read from the file at FileUtil.getSaveFile, compressed,
                    // Base64-encoded and sent to getVisitationByCar. The server's data string is
                    // the plate number.
                    File saveFile = FileUtil.getSaveFile(getApplicationContext());
                    File compressFile = ImageCompressFactory.getNewFile(this, saveFile.getAbsolutePath());
                    String plateImageBase64 = BASE64.encodeBase64File(compressFile.getAbsolutePath());
                    CheckInService checkInService = RetrofitManager.createService(CheckInService.class);
                    advanceEnqueue(checkInService.getVisitationByCar("3", plateImageBase64), new SimpleRetrofitCallback<SimpleResp<String>>() {
                        @Override
                        public void onSuccess(Call<SimpleResp<String>> call, SimpleResp<String> response) {
                            super.onSuccess(call, response);
                            String carNumber = response.getData();
                            // A non-empty plate is returned to the page as WebOcrPlateBean JSON;
                            // an empty or null result only shows a "车牌识别失败" (plate recognition
                            // failed) toast.
                            if (carNumber != null && carNumber.length() > 0) {
                                if (!TextUtils.isEmpty(carNumber)) {

                                    WebOcrPlateBean webOcrPlateBean = new WebOcrPlateBean();
                                    webOcrPlateBean.setCarNumber(carNumber);
                                    String result1 = new Gson().toJson(webOcrPlateBean);


                                    if (ocrPlateCall != null) {
                                        ocrPlateCall.onCallBack(result1);
                                    }
                                }
                            } else {
                                CustomToast.makeToast(SSWebView.this, "车牌识别失败");
                            }
                        }

                        @Override
                        public void onError(Call<SimpleResp<String>> call, BaseResp errorResp) {
                            super.onError(call, errorResp);
                        }

                        @Override
                        public void onEnd(Call<SimpleResp<String>> call) {
                            super.onEnd(call);
                            misLoading();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    misLoading();
                }
                break;
        }
    }

    /**
     * Right side of the title bar, driven by the show_nav_about handler.
     */
    @BindView(com.braberel.manager.R.id.head_info)
    ImageView titleBarRightImageButton;
    @BindView(com.braberel.manager.R.id.head_right_tv)
    TextView titleBarRightTextButton;
    @BindView(com.braberel.manager.R.id.ler_save)
    ViewGroup titleBarRightButtonLayout;

    /**
     * show=false only hides the image button. show=true loads the mipmap named imageName through
     * getResource and makes a tap call jump().
     */
    private void showRightImageButton(boolean show, String imageName) {
        titleBarRightImageButton.setVisibility(show ? View.VISIBLE : View.GONE);
        if (!show) {
            return;
        }
        titleBarRightImageButton.setBackground(ContextCompat.getDrawable(mContext,getResource(imageName)));
        titleBarRightImageButton.setOnClickListener(v -> jump());
    }

    /**
     * Tells the page that a right title-bar button was tapped by calling its about_action handler
     * with "0"; the reply is ignored.
     */
    private void jump() {
        webView.callHandler("about_action", "0", response -> {

        });
    }

    /**
     * Looks up a mipmap resource id by field name through reflection. An unknown name returns 0,
     * as does a failed access.
     */
    public int getResource(String name) {
        Class<com.braberel.manager.R.mipmap> res = com.braberel.manager.R.mipmap.class;
        try {
            Field resField = res.getField(name);
            resField.setAccessible(true);
            // For a static field, Field.getInt ignores the object argument and returns the
            // resource id itself.
            return resField.getInt(name);
        } catch (NoSuchFieldException e) {
            return 0;
        } catch (IllegalAccessException e1) {
            return 0;
        }
    }

    /**
     * Gson target for show_nav_about: whether the right buttons show, and optional icon names and
     * titles, of which only the first of each is used.
     */
    class NavBean {
        boolean show;
        String[] icons;
        String[] titles;
    }

    /**
     * Long-pressing an image (plain or inside a link) opens a share/save/cancel menu with the
     * image's source as the target.
     */
    private void handLongClick() {
        webView.setOnLongClickListener(v -> {
            final WebView.HitTestResult result = webView.getHitTestResult();
            if (null == result) {
                return false;
            }
            int type = result.getType();
            // Other hit types, such as text or links, get no menu.
            if (type == WebView.HitTestResult.IMAGE_TYPE
                    || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                final String source = result.getExtra();
                List<String> list = new ArrayList<>();
                list.add("分享");
                list.add("保存图片");
                list.add("取消");
                // Position 0 shares, 1 saves, and 2 (cancel) does nothing. The menu labels are 分享
                // "share", 保存图片 "save image" and 取消 "cancel".
                BottomMenu.createMenu(mContext, list, position -> {
                    if (position == 0) {// 分享
                        // Sharing needs a decoded bitmap; if the source cannot be turned into one,
                        // a "不支持的图片类型" (unsupported image type) toast is shown instead.
                        ImageSaveUtils.getImgBySource(mContext, source, bitmap -> {
                            if (bitmap != null) {
                                new ShareDialog(mContext).setShareChannels(4113).setBitmap(bitmap).show();
                            } else {
                                CustomToast.makeToast(mContext, "不支持的图片类型");
                            }
                        });
                    } else if (position == 1) {// 保存图片
                        ImageSaveUtils.saveImg(mContext, source);
                    }

                });

            }
            // Always returns false, so the WebView's own long-press handling still runs after the
            // menu opens.
            return false;
        });
    }

    /**
     * Asks for camera and storage permission before either source. The camera-only case skips the
     * gallery-or-camera dialog. A denial cancels the pending chooser first, then offers a shortcut
     * to the permission settings screen.
     */
    public void showOptions(final boolean isOnlyCarma) {
        AndPermission.with(mContext).runtime()
                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        if (isOnlyCarma) {
                            gotoCarma();
                        } else {
                            AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                            // Cancelling the dialog (for example with back) answers the chooser
                            // with null, so the page's file request is not left pending.
                            alertDialog.setOnCancelListener(new ReOnCancelListener());
                            alertDialog.setTitle("图片选取");
                            alertDialog.setItems(new String[]{"选择图片", "拍照"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (which == 0) {
                                        mSourceIntent = ImageUtil.choosePicture();
                                        startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                                    } else {
                                        gotoCarma();
                                    }
                                }
                            });
                            alertDialog.show();
                        }
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> permissions) {
                        // Cancels the pending chooser before showing the tip, so the page gets an
                        // answer even if the user opens the settings screen.
                        setReceiveValueNull();
                        TipAlertDialog.showTip(mContext, "去设置", "取消", "如果不允许,您将无法选择相册中的图片，也无法在App中拍摄照片，也将无法使用扫一扫功能", new SuccessListener() {
                            @Override
                            public void success() {
                                EnterPermissionSettingUtils.enterPermissionSettingPage(mContext);
                            }
                        });
                    }
                })
                .start();
    }

    /**
     * The camera writes to a MediaStore entry whose DATA column points at cameraPath. This lets
     * REQUEST_CODE_IMAGE_CAPTURE read the photo from that path afterwards.
     */
    private void gotoCarma() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        //指定照相机拍摄的照片存放路径
        cameraPath = CacheFileUtils.getUpLoadPhotosPath();
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, new File(cameraPath).getAbsolutePath());
        // The content URI returned by insert, not a file URI, is what the camera app receives as
        // EXTRA_OUTPUT.
        Uri url = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, url);
        intent.putExtra("orientation", 0);
        startActivityForResult(intent, REQUEST_CODE_IMAGE_CAPTURE);
    }


    /**
     * Downloads are not performed in the app: the URL is opened with ACTION_VIEW by whatever
     * external app handles it. The other parameters are ignored.
     */
    public class MyDownLoadListener implements DownloadListener {
        private Context mContext;

        public MyDownLoadListener(Context context) {
            mContext = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype, long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        }
    }

    /**
     * Attached to the image source dialog so that dismissing it cancels the pending file chooser.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            setReceiveValueNull();
        }
    }

    /**
     * Cancels whichever file chooser callback is pending by answering it with null.
     */
    private void setReceiveValueNull() {
        receiveValue(null);
    }

    /**
     * Answers the page's waiting file chooser with uri (a multi-file chooser gets just this one),
     * or cancels it with null, and clears the callback.
     */
    private void receiveValue(Uri uri) {
        if (mUploadMsgUri != null) {
            mUploadMsgUri.onReceiveValue(uri);
            mUploadMsgUri = null;
        }
        if (mUploadMsgUris != null) {
            mUploadMsgUris.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mUploadMsgUris = null;
        }
    }

}
