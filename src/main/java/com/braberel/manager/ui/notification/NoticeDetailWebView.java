/*
 * Shows a notice or any H5 page in a JavaScript-bridge WebView and answers the page's requests for
 * native features. loadData picks what to load: a URL from the notice's skip data, a notice body
 * fetched from the API and rendered into a template, or a plain URL extra. The handlers registered
 * in initWebView, and the listener set in initCommonBridge, store the page's CallBackFunction in a
 * field and start another activity; onActivityResult then matches the request code and answers
 * that stored callback. Back presses go through onBackPressed, which checks a hidden back button,
 * the PDF overlay and an optional page-side back hook before webViewGoBack. Links whose URL
 * contains "pdf" are downloaded after a storage permission check and shown in the PDFView over the
 * page.
 */
package com.braberel.manager.ui.notification;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.com.belvabex.retrofitmanager.RetrofitManager;
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.com.belvabex.retrofitmanager.bean.SimpleResp;

import com.alibaba.fastjson.JSONObject;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.listener.SuccessListener;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.ui.blueberry.PaymentPdfUrl;
import com.braberel.manager.ui.blueberry.webbean.WebOcrIDBean;
import com.braberel.manager.ui.blueberry.webbean.WebOcrPlateBean;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.checkin.api.CheckInService;
import com.braberel.manager.ui.collection.bean.CustomerRoomBean;
import com.braberel.manager.ui.collection.utils.ImageUtil;
import com.braberel.manager.ui.home.HomeActivity;
import com.braberel.manager.ui.notification.api.NoticeApiService;
import com.braberel.manager.ui.notification.bean.CaseIdDto;
import com.braberel.manager.ui.notification.bean.CommonWebInfo;
import com.braberel.manager.ui.notification.bean.NoticeItemBean;
import com.braberel.manager.ui.notification.bean.SkipDataBean;
import com.braberel.manager.ui.notification.interfaces.OperaterClickListener;
import com.braberel.manager.ui.notification.utils.WebViewTemplateUtils;
import com.braberel.manager.ui.order.OrderDetailActivity;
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
import com.braberel.manager.uitls.FileDownloader;
import com.braberel.manager.uitls.FileUtil;
import com.braberel.manager.uitls.ImageSaveUtils;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.LogUtil;
import com.braberel.manager.uitls.OCRUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.TipAlertDialog;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.belvabex.webview.JsLocationBean;
import com.belvabex.webview.JsOCRBean;
import com.belvabex.webview.JsOCRIDBean;
import com.belvabex.webview.UamaWebSupportManager;
import com.belvabex.webview.interfaces.UamaWebSupportListener;
import com.belvabex.weight.uama_webview.BridgeWebChromeClient;
import com.belvabex.weight.uama_webview.BridgeWebView;
import com.belvabex.weight.uama_webview.BridgeWebViewClient;
import com.belvabex.weight.uama_webview.CallBackFunction;
import com.wi.share.common.lang.Strings;
import com.wishare.butlerforbaju.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

import uama.com.image.compress.ImageCompressFactory;
import uama.share.ShareDialog;
import uama.share.ShareView;

public class NoticeDetailWebView extends BaseActivity {



    @BindView(R.id.webCloseBtn)
    TextView webCloseBtn;
    @BindView(R.id.backPressBtn)
    View backPressBtn;
    @BindView(R.id.webTitle)
    TextView webTitle;
    @BindView(R.id.webView)
    BridgeWebView webView;
    @BindView(R.id.pdfView)
    PDFView pdfView;
    /**
     * Intent extra key for a plain page URL; loadData loads it only when no notice bean was
     * passed, and share() also uses it as the shared link.
     */
    public static final String EXTRA_H5_URL = "h5Url";
    /**
     * Intent extra key for the Serializable NoticeItemBean; when present it takes priority over
     * EXTRA_H5_URL.
     */
    public static final String NOTICEDETAIL_BEAN = "noticedetail_bean";
    @BindView(R.id.head_info)
    ImageView titleBarRightImageButton;
    @BindView(R.id.head_right_tv)
     TextView titleBarRightTextButton;

    @BindView(R.id.ler_save)
    ViewGroup titleBarRightButtonLayout;




    @BindView(R.id.right_img)
    ImageView rightImg;
    @BindView(R.id.v_share)
    ShareView v_share;



    /**
     * Request codes handled in onActivityResult; together with CHOOSE_ADDRESS (10), ADD_HOST (11)
     * and ITEM_GARBAGE_CLASSIFICATION (234) they are all distinct, so each result goes to exactly
     * one switch case.
     */
    private final static int REQUEST_CODE_PICK_IMAGE = 0;
    private final static int REQUEST_CODE_IMAGE_CAPTURE = 1;
    private static final int REQUEST_OCR_IDCARD = 13;
    private static final int REQUEST_OCR_CARDNUMBER = 14;

    private String netUrl;
    /**
     * Name of the JavaScript handler sent by the page with _app_scan; the scan result is later
     * passed back by calling that handler.
     */
    private String scanTag;
    public Unbinder bind;
    /**
     * The gallery-picker intent, kept so ImageUtil.retrievePath can read the picked image's path
     * from the result.
     */
    private Intent mSourceIntent;
    /**
     * Set by gotoCarma before the camera starts and read back in the capture result; a pick result
     * can replace it with its "cameraPath" extra.
     */
    private String cameraPath;

    private final int CHOOSE_ADDRESS = 10;
    private final int ADD_HOST = 11;
    /**
     * Pending file-chooser callbacks from the chrome client, single-file and multi-file forms;
     * receiveValue answers whichever is set and then clears it.
     */
    private ValueCallback<Uri> mUploadMsgUri;
    private ValueCallback<Uri[]> mUploadMsgUris;

    private NoticeApiService noticeApiService;
    private NoticeItemBean noticeItemBean;
    /**
     * Kept from onSubscribe so onDestroy can dispose the notice-detail request.
     */
    private Disposable noticeDetailDisposable;

    /**
     * Each callback is replaced when the page makes a new request, so only the most recent request
     * of each kind gets an answer.
     */
    private CallBackFunction ocrPlateCall;
    private CallBackFunction ocrIDCall;


    private CallBackFunction myAddressCall;
    private CallBackFunction myAddHostCall;

    private final int ITEM_GARBAGE_CLASSIFICATION = 234;
    private String title;
    private String picUrl;
    private String keywords;
    /**
     * Page index reported by _h5_page_index; -1 until the page reports one, and 0 makes a back
     * press finish the activity even when the WebView has history.
     */
    private int webPageIndex = -1;

    private boolean hideBack;//后退的时候 如果隐藏了返回按钮 需要控制点击几次都不返回
    /**
     * True means back is handled natively; _app_init_call sets it false so back is offered to the
     * page first, and every pageLoadFinished sets it true again.
     */
    private boolean rebackFinish = true;

    /**
     * Views must be bound before initWebView and handLongClick, because both use the webView
     * field. loadData runs last, so the bridge handlers and clients are in place before any URL
     * loads.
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
     * Sets up click listeners and the API service, reads the intent extras, then chooses the
     * content. With a notice bean: if the skip data has a URL, that URL is loaded, with base and
     * notice parameters added when isJoint is 1 and extraObject exists; otherwise the notice is
     * fetched with getNoticeDetail. With no bean, a non-blank netUrl is loaded directly; if
     * neither is present nothing loads.
     */
    private void loadData() {
        webCloseBtn.setOnClickListener(this);
        backPressBtn.setOnClickListener(this);

        rightImg.setOnClickListener(this);

        RetrofitManager retrofitManager = new RetrofitManager();
        noticeApiService = retrofitManager.createService(NoticeApiService.class);

        noticeItemBean = (NoticeItemBean) getIntent().getSerializableExtra(NOTICEDETAIL_BEAN);
        Logger.e("通知", new Gson().toJson(noticeItemBean));
        netUrl = getIntent().getStringExtra(EXTRA_H5_URL);
        title = getIntent().getStringExtra("title");
        picUrl=getIntent().getStringExtra("picUrl");
        keywords=getIntent().getStringExtra("keywords");
        getIntent().getBooleanExtra("notNeedBaseParams", false);
        String pageTitle = getIntent().getStringExtra("pageTitle");


        String pageType = getIntent().getStringExtra("pageType");
        // The literal comes first in equalsIgnoreCase, so a missing pageType is simply treated as
        // "not 1" and the share button stays hidden.
        if("1".equalsIgnoreCase(pageType)) {
            rightImg.setVisibility(View.VISIBLE);
            //对相关页面显示右边按钮,发送分享逻辑
        }else{
            rightImg.setVisibility(View.GONE);
        }
        // Only the first title; onReceivedTitle and pageLoadFinished replace it with the page's
        // own title later.
        webTitle.setText(pageTitle);

        if(noticeItemBean != null)

            {
            String skipData = noticeItemBean.getSkipData();
            if(!Strings.isBlank(skipData))

            {
                // Skip data is a JSON string within the notice; Gson maps it to SkipDataBean.
                SkipDataBean skipDataBean = new Gson().fromJson(skipData, SkipDataBean.class);
                String url = skipDataBean.getUrl();
                if(!Strings.isBlank(url)) {
                    SkipDataBean.ExtraObjectBean extraObject = skipDataBean.getExtraObject();
                    if(extraObject != null)

                    {
                        if (skipDataBean.getIsJoint() == 1) {
                            String urlWithParams = appendBaseParams(skipDataBean.getUrl());
                            webView.loadUrl(appendNotice(urlWithParams, extraObject));
                        } else {
                            webView.loadUrl(skipDataBean.getUrl());
                        }
                    } else

                    {
                        webView.loadUrl(skipDataBean.getUrl());
                    }
                } else

                {
                    // No URL in the skip data, so the notice body is fetched and shown through the
                    // local template.
                    getNoticeDetail(noticeItemBean);
                }
            } else {
                getNoticeDetail(noticeItemBean);
            }
        } else if (!Strings.isBlank(netUrl)) {
            webView.loadUrl(netUrl);
        }

   }

    /**
     * Requests the notice detail on the io scheduler and handles the reply on the main thread. The
     * reply's time, title and content go into a CommonWebInfo, which WebViewTemplateUtils renders
     * into the WebView; the listener's callbacks are left empty. A failure shows a network-error
     * toast with the exception message.
     */
    private void getNoticeDetail(NoticeItemBean noticeItemBean) {
        noticeApiService.getNoticeDetail(buildParams(noticeItemBean)).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<SimpleResp<NoticeItemBean>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Stored so onDestroy can stop the request and onNext never runs after the
                // activity is destroyed.
                noticeDetailDisposable = d;
            }

            @Override
            public void onNext(SimpleResp<NoticeItemBean> noticeItemBeanSimpleResp) {
                CommonWebInfo commonWebInfo = new CommonWebInfo();
                commonWebInfo.setTime(noticeItemBeanSimpleResp.getData().getIntime());
                commonWebInfo.setTitle(noticeItemBeanSimpleResp.getData().getNoticeTitle());
                commonWebInfo.setContent(noticeItemBeanSimpleResp.getData().getNoticeContent());
                WebViewTemplateUtils.loadTemplate(mContext, webView, commonWebInfo, new OperaterClickListener() {
                    @Override
                    public void onOperateClick(String icon) {

                    }

                    @Override
                    public void setTitle(String title) {

                    }

                    @Override
                    public void setCloseVisible() {

                    }
                });
            }

            @Override
            public void onError(Throwable e) {
                CustomToast.makeNetErrorToast(mContext, e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Adds signStatus, sendType, nid and nscope with a leading "&", so the URL must already
     * contain a query; the only caller passes the output of appendBaseParams, which always adds
     * one. nid comes from the skip data's extra object, and the other values come from the
     * noticeItemBean field, which must be non-null.
     */
    private String appendNotice(String url, SkipDataBean.ExtraObjectBean extraObject) {
        int signStatus = noticeItemBean.getSignStatus();
        String sendType = noticeItemBean.getSendType();
        String nid = extraObject.getNoticeId();
        int nscope = noticeItemBean.getNoticeScope();
        url += "&signStatus=" + signStatus + "&sendType=" + sendType + "&nid=" + nid + "&nscope=" + nscope;
        return url;
    }

    /**
     * Request body for getNoticeDetail: noticeId, noticeScope, noticeSign (taken from getSign) and
     * sendType from the bean.
     */
    private Map<String, Object> buildParams(NoticeItemBean itemBean) {
        Map<String, Object> params = new HashMap<>();
        params.put("noticeId", itemBean.getNoticeId());
        params.put("noticeScope", itemBean.getNoticeScope());
        params.put("noticeSign", itemBean.getSign());
        params.put("sendType", itemBean.getSendType());
        return params;
    }

    private String appendBaseParams(String url) {
        String timeInterval = Long.toString(System.currentTimeMillis() / 1000);
        Map<String, String> stringStringMap = Utils.getCommonParams(timeInterval);
        StringBuilder stringBuilder = new StringBuilder();
        if (!url.contains("?")){
            stringBuilder.append("?");
        }else {
            stringBuilder.append("&");
        }
        // Order follows the map's key set, so for a HashMap the parameter order is not fixed.
        for (String key : stringStringMap.keySet()) {
            stringBuilder.append(key);
            stringBuilder.append("=");
            stringBuilder.append(stringStringMap.get(key));
            stringBuilder.append("&");
        }
        //添加小区名和小区id
        stringBuilder.append("defCommunityName=");
        // The same community name goes out under two keys, defCommunityName and communityName.
        stringBuilder.append(LoginInfoManager.INSTANCE.getCurrentCommunityName());
        stringBuilder.append("&communityName=");
        stringBuilder.append(LoginInfoManager.INSTANCE.getCurrentCommunityName());
        stringBuilder.append("&defCommunityId=");
        stringBuilder.append(LoginInfoManager.INSTANCE.getCurrentCommunityId());
        stringBuilder.append("&userName=");
        stringBuilder.append(LMManagerSharePref.getUserName());
        stringBuilder.append("&userType=");
        stringBuilder.append(LMManagerSharePref.getUserType());
        stringBuilder.append("&userId=");
        stringBuilder.append(LMManagerSharePref.getUserId());

        stringBuilder.append("&regionId=");
        stringBuilder.append(LMManagerSharePref.getWebRegionid(mContext));

        Logger.e("companyId: $companyId："+ LMManagerSharePref.getWebRegionid(mContext));

        // newRegionId repeats the value sent as regionId.
        stringBuilder.append("&newRegionId=");
        stringBuilder.append(LMManagerSharePref.getWebRegionid(mContext));

        //添加房间信息
        CurrentSelectedAddress currentSelectedAddress = SwitchAddressUtils.INSTANCE.get();
        // The currently selected address's id is used when one exists; otherwise the org id saved
        // in preferences.
        if (currentSelectedAddress == null) {
            stringBuilder.append("&defOrgId=");
            stringBuilder.append(LMManagerSharePref.getOrgId());
        } else {
            stringBuilder.append("&defOrgId=");
            stringBuilder.append(currentSelectedAddress.getAddressId());
        }
        return url  +stringBuilder.toString();
    }

    /**
     * The close button always finishes the activity; the back button goes through onBackPressed,
     * so the hide, PDF and page-hook checks apply to it too.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.webCloseBtn:
                finish();
                break;
            case R.id.backPressBtn:
                onBackPressed();
                break;
            case R.id.right_img:
                share();
                break;

        }
    }

    /**
     * Fills the share view from the title, keywords, h5Url and picUrl extras, with a local
     * drawable as the icon, then shows it; the button is visible only when pageType is "1".
     */
    private void share() {

        v_share.setDefaultTXShare(title,keywords,netUrl,picUrl,com.braberel.manager.R.drawable.consult);
        v_share.setVisibility(View.VISIBLE);

    }




    //通用bridge
    private void initCommonBridge() {
        // Sets the listener on UamaWebSupportManager's companion. Its two OCR methods store
        // callbacks in the same fields and use the same request codes as the Uama_* handlers
        // below, so both paths are answered by the same onActivityResult cases. Methods with empty
        // bodies ignore those page requests.
        UamaWebSupportManager.Companion.setWebSupportListener(new UamaWebSupportListener() {
            @Override
            public void webInitComplete(boolean canBack, CallBackFunction function) {

            }

            @Override
            public void stopGoBack(boolean stopGoBack) {

            }

            @Override
            public void onIdOCRScan(JsOCRIDBean jsOCR, CallBackFunction function) {
                ocrIDCall = function;
                OCRUtils.scanIdCard(NoticeDetailWebView.this, true, REQUEST_OCR_IDCARD);
            }

            @Override
            public void onGetLocation(JsLocationBean jsLocationBean, CallBackFunction function) {

            }

            @Override
            public void onPlateOCRScan(JsOCRBean jsOCR, CallBackFunction function) {
                ocrPlateCall = function;
                OCRUtils.scanPlate(NoticeDetailWebView.this, REQUEST_OCR_CARDNUMBER);
            }

            @Override
            public void closeActivity() {
                finish();
            }

            @Override
            public void onTokenInvalid() {
                // An expired login shows a long toast and hands off to Utils.returnSign, the same
                // as the _app_login handler.
                CustomToast.makeLongToast(NoticeDetailWebView.this, "账号已失效,请重新登录");
                Utils.returnSign(NoticeDetailWebView.this);
            }

            @Override
            public void onNavRightBtnClick() {

            }
        });
    }

    /**
     * Configures the settings, installs the bridge through UamaWebSupportManager, replaces the
     * WebView client with webClient, sets a chrome client that routes file choosers to
     * showOptions, and registers every JavaScript handler. It must run before any loadUrl call in
     * loadData.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each page load go to the network instead of reusing cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccess(true);
        // Pages loaded from file URLs may not read other files or cross-origin content.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        //支持多窗口
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptEnabled(true);

        // setMixedContentMode exists only from API 21, hence the version check; compatibility mode
        // lets an HTTPS page load some HTTP subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The support listener is set before initWebview, so it is already in place once the
        // bridge is installed.
        initCommonBridge();
        UamaWebSupportManager.Companion.initWebview(this,webView);
        // Takes the client that initWebview installed before setWebViewClient swaps in webClient;
        // the WebClientListener below is registered on this taken instance.
        BridgeWebViewClient webViewClient = (BridgeWebViewClient) webView.getWebViewClient();
        webView.setWebViewClient(webClient);

        // Both file-chooser variants store their callback and open showOptions; the answer comes
        // from onActivityResult or one of the cancel paths, all through receiveValue.
        BridgeWebChromeClient webChromeClient = new BridgeWebChromeClient(new BridgeWebChromeClient.FileChooserCallback() {
            @Override
            public void showFileChooserUris(ValueCallback<Uri[]> uriCallback) {
                mUploadMsgUris = uriCallback;
                showOptions();
            }

            @Override
            public void showFileChooserUri(ValueCallback<Uri> uriCallback) {
                mUploadMsgUri = uriCallback;
                showOptions();
            }
        }) {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(webView, title);
                webTitle.setText(title);
            }
        };
        webView.setWebChromeClient(webChromeClient);

        webViewClient.registWebClientListener(new BridgeWebViewClient.WebClientListener() {
            @Override
            public void setLoadFail() {
            }


            @Override
            public void pageLoadFinished() {
                // Each finished page goes back to native back handling until it calls
                // _app_init_call again. The close button is shown only when there is history to go
                // back through, because back alone would not leave the activity then.
                rebackFinish = true;
                if (webView.canGoBack()) {
                    webCloseBtn.setVisibility(View.VISIBLE);
                } else {
                    webCloseBtn.setVisibility(View.GONE);
                }

                webTitle.setText(webView.getTitle());
            }

            @Override
            public void webviewImageClick(List<String> imgs, int position) {
                previewImgs(imgs, position);
            }
        });


        //设置标题
        webView.registerHandler("_app_setTitle", (data, function) -> webTitle.setText(data));

        //打开首页
        webView.registerHandler("_app_back_home", (data, function) -> {
            Intent intent = new Intent(mContext, HomeActivity.class);
            // NEW_TASK with CLEAR_TOP brings HomeActivity forward and clears any activities above
            // an existing instance in its task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        });

        //关闭当前页面
        webView.registerHandler("_app_close_h5", (data, function) -> finish());


        /**
         * 报修，报事获取房号信息，跳转页面并回参数
         */
        webView.registerHandler("_app_choose_roomId", (data, function) -> {
            // The callback is answered in the CHOOSE_ADDRESS branch of onActivityResult.
            myAddressCall = function;
            Intent i = new Intent(mContext, SelectAddressActivity.class);
            startActivityForResult(i, CHOOSE_ADDRESS);
        });

        //新房东
        webView.registerHandler("_app_new_user", (data, function) -> {
            myAddHostCall = function;
            // Gson returns null for null or empty input, so the editor is not opened then, but the
            // callback is still stored.
            CustomerRoomBean hostBean = new Gson().fromJson(data, CustomerRoomBean.class);
            if (hostBean != null) {

                Intent intent = new Intent(mContext, OwnerEditActivity.class);
                intent.putExtra("roomId", hostBean.getRoomId());
                intent.putExtra("address", hostBean.getAddress());
                startActivityForResult(intent, ADD_HOST);
            }

        });

        //获取当前小区名 & 小区id
        webView.registerHandler("getCommunityInfo", (data, function) -> {
            // Answered right away with the current community id and name as a JSON string.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("communityId", LoginInfoManager.INSTANCE.getCurrentCommunityId());
            jsonObject.put("communityName", LoginInfoManager.INSTANCE.getCurrentCommunityName());
            function.onCallBack(jsonObject.toString());
        });

        //右上角保存按钮
        webView.registerHandler("show_nav_about", (data, function) -> {
            // NavBean controls the right side of the title bar. show false hides the whole group.
            // With no titles, the image button shows the first icon name, or
            // "butler_help_icon_top" when there is none. With titles, the text button shows the
            // first title and the image is hidden. Both buttons call jump. Parse errors are caught
            // and only printed.
            try {

                NavBean bean = new Gson().fromJson(data, NavBean.class);
                boolean show = bean.show;
                titleBarRightButtonLayout.setVisibility(show?View.VISIBLE:View.GONE);
                if(!show)return ;
                if (bean.titles == null || bean.titles.length == 0) {
                    titleBarRightTextButton.setVisibility(View.GONE);
                    if (bean.icons != null && bean.icons.length > 0) {
                        String icon = bean.icons[0];
                        showRightImageButton(true, icon);
                    } else {
                        showRightImageButton(true, "butler_help_icon_top");
                    }
                } else {
                    titleBarRightTextButton.setVisibility(View.VISIBLE);
                    titleBarRightTextButton.setText(bean.titles[0]);
                    titleBarRightTextButton.setOnClickListener(v->jump());
                    showRightImageButton(false, null);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        /**
         * 控制页面返回按钮是否显示
         */
        webView.registerHandler("_app_back_show", (data, function) -> {
            JSONObject jsonObject = JSONObject.parseObject(data);
            // Only show equal to "0" hides the back button; any other value shows it. While
            // hidden, onBackPressed ignores every back press, including the system back key.
            if (jsonObject != null && jsonObject.getString("show").equals("0")) {
                hideBack = true;
                backPressBtn.setVisibility(View.GONE);
            } else {
                hideBack = false;
                backPressBtn.setVisibility(View.VISIBLE);
            }
        });

        //h5初始化完成，返回页面时调用h5方法
        webView.registerHandler("_app_init_call", (data, function) -> rebackFinish = false);

        // Stores the page-reported index that webViewGoBack checks; "index" is read as a string
        // and parsed as an integer.
        webView.registerHandler("_h5_page_index", (data, function) -> {
            JSONObject jsonObject = JSONObject.parseObject(data);
            if (jsonObject != null) {
                webPageIndex = Integer.valueOf(jsonObject.getString("index"));
            }
        });

        //保存PDF电子票据url接口
        webView.registerHandler("saveEInvoice", (data, function) -> {
            // Opens the PDF URL with an ACTION_VIEW intent so a handler outside this activity
            // shows it; empty data, or JSON with no pdfUrl, does nothing.
            if (TextUtils.isEmpty(data)){
                return;
            }
            try {
                PaymentPdfUrl paymentPdfUrl = new Gson().fromJson(data, PaymentPdfUrl.class);
                LogUtil.i("demo", "url-->" + paymentPdfUrl.getPdfUrl());
                if (paymentPdfUrl==null || TextUtils.isEmpty(paymentPdfUrl.getPdfUrl())) {
                    return;
                }
                Uri uri = Uri.parse(paymentPdfUrl.getPdfUrl());
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("pdfUrl",data);
        });



        // Same handling as onTokenInvalid in initCommonBridge.
        webView.registerHandler("_app_login", (data, jsCallBack) -> {
            CustomToast.makeLongToast(NoticeDetailWebView.this, "账号已失效,请重新登录");
            Utils.returnSign(NoticeDetailWebView.this);
        });

        /**
         * OCR识别车牌号
         */
        webView.registerHandler("Uama_plateOCRScan", (data, jsCallBack) -> {
            ocrPlateCall = jsCallBack;
            OCRUtils.scanPlate(NoticeDetailWebView.this, REQUEST_OCR_CARDNUMBER);
        });

        /**
         * OCR识别身份证
         */
        webView.registerHandler("Uama_IDCardOCRScan", (data, jsCallBack) -> {
            ocrIDCall = jsCallBack;
            OCRUtils.scanIdCard(NoticeDetailWebView.this, true, REQUEST_OCR_IDCARD);
        });

        /**
         * h5调用扫一扫，扫描结果直接传回给h5
         */
        webView.registerHandler("_app_scan", (data, jsCallBack) -> {
            // No scan data reaches the page here; the result comes back in the
            // ITEM_GARBAGE_CLASSIFICATION case.
            scanTag = data;
            Intent intent = new Intent(NoticeDetailWebView.this, ScanActivity.class);
            startActivityForResult(intent, ITEM_GARBAGE_CLASSIFICATION);
        });

        /**
         * 打开工单详情
         */
        webView.registerHandler("_app_order_detail", (data, jsCallBack) -> {
            // data must be JSON with a caseId; parse errors are caught, so bad input opens
            // nothing.
            if (!Strings.isBlank(data)) {
                try {
                    Gson gson = new Gson();
                    CaseIdDto caseIdDto = gson.fromJson(data, CaseIdDto.class);

                    Intent intent = new Intent(mContext, OrderDetailActivity.class);
                    intent.putExtra("caseId", caseIdDto.getCaseId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Gson fills these fields by their names from the show_nav_about JSON; a missing show key
     * leaves it false, which hides the right buttons.
     */
    class NavBean{
        String[] icons;
        boolean show;
        String[] titles;
    }

    /**
     * Downloads the file with FileDownloader and shows it in the PDFView over the page.
     * showLoading runs at start, and misLoading runs on success and on error. Only success shows
     * the overlay, which the next back press hides.
     */
    private void loadPDF(String url) {
        FileDownloader.get(mContext).download(url, new FileDownloader.DownloadCallback() {
            @Override
            public void onStart() {
                NoticeDetailWebView.this.showLoading();
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(File file) {
                NoticeDetailWebView.this.misLoading();
                pdfView.setVisibility(View.VISIBLE);
                pdfView.fromFile(file).load();
            }

            @Override
            public void onError(Throwable throwable) {
                NoticeDetailWebView.this.misLoading();
            }
        });
    }

    /**
     * Wraps each image URL in an ImageBean (as its name) and opens DisplayActivity at the tapped
     * position; a null or empty list opens nothing.
     */
    private void previewImgs(List<String> imgs, int position) {
        ArrayList<ImageBean> imgList = new ArrayList<>();
        if (!ListUtils.isListEmpty(imgs)) {
            for (String img : imgs) {
                ImageBean imageBean = new ImageBean();
                imageBean.setName(StringUtils.newString(img));
                imgList.add(imageBean);
            }
            Intent intent = new Intent(this, DisplayActivity.class);
            intent.putExtra("imgs", imgList);
            intent.putExtra("position", position);
            UIHelper.jump(mContext, intent);
        }

    }

    /**
     * Replaces the bridge's client in initWebView. It blocks loads with SSL errors and sends
     * PDF-like links to loadPDF; other links stay inside this WebView.
     */
    WebViewClient webClient = new WebViewClient() {
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
            // cancel() stops the load when the certificate check fails, instead of going on.
            sslErrorHandler.cancel();
        }

        // 开始加载页面
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            Log.e("测试", "====onPageStarted====");
        }

        // 页面加载结束
        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            Log.e("测试", "====onPageFinished====");
        }

        //重写shouldOverrideUrlLoading方法，使点击链接后不使用其他的浏览器打开。
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("测试", "====shouldOverrideUrlLoading====" + url);
            // Matches "pdf" anywhere in the URL, such as ".../a.pdf" or "?type=pdf". Returning
            // true stops the WebView from navigating there, and the download starts only after
            // both storage permissions are granted.
            if (!TextUtils.isEmpty(url) && url.contains("pdf")) {
                AndPermission.with(mContext).runtime().permission(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .onGranted(new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                loadPDF(url);
                            }
                        }).onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        CustomToast.showLongText(NoticeDetailWebView.this, "缺少相关权限，暂时不能使用此功能");
                    }

                }).start();
                return true;
            }
            return false;

        }
    };


    /**
     * An index of 0 ends the activity at once, whatever the history. Otherwise it goes one step
     * back in the history, or finishes when there is none.
     */
    private void webViewGoBack() {
        if (webPageIndex == 0) {
            finish();
            return;
        }
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Disposes the request first, then removes and destroys the WebView and unbinds the views;
     * errors in that part are caught so super.onDestroy still runs. UamaWebSupportManager is told
     * about the WebView after it has been destroyed.
     */
    @Override
    protected void onDestroy() {
        if (noticeDetailDisposable != null) {
            noticeDetailDisposable.dispose();
        }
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
     * Checks in order: a hidden back button ignores the press; a visible PDF overlay is closed;
     * native mode calls webViewGoBack. Otherwise _h5_goback_cb is called on the page. A reply of
     * {"state":true} means the page handled it. {"state":false}, a missing state, or a reply that
     * parses to null all fall through to webViewGoBack.
     */
    @Override
    public void onBackPressed() {
        if(hideBack)return;
        if (pdfView.getVisibility() == View.VISIBLE) {
            pdfView.setVisibility(View.GONE);
            return;
        }

        if (rebackFinish) {
            webViewGoBack();
        } else {
            webView.callHandler("_h5_goback_cb", "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    JSONObject info = JSONObject.parseObject(data);
                    if (info == null)
                        webViewGoBack();
                    else {
                        boolean handled = info.getBooleanValue("state");//true代表已经处理 不需要处理了
                        if (!handled)
                            webViewGoBack();
                    }
                }
            });
        }

    }

    /**
     * UamaWebSupportManager sees every result first. Any result other than RESULT_OK cancels a
     * waiting file chooser and returns. In that case the OCR, address and host callbacks get no
     * reply and stay stored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UamaWebSupportManager.Companion.onActivityResult(requestCode, resultCode, data,this);
        if (resultCode != RESULT_OK) {
            setReceiveValueNull();
            return;
        }
        JSONObject jsonObject;
        switch (requestCode) {
            // Returns when no chooser is waiting. The path comes from ImageUtil.retrievePath; if
            // it is empty or the file is missing, the result's "cameraPath" extra is used when
            // that file exists, otherwise the chooser is cancelled. Any exception also cancels it.
            case REQUEST_CODE_PICK_IMAGE:
                try {
                    if (mUploadMsgUri == null && mUploadMsgUris == null) {
                        return;
                    }
                    String path = ImageUtil.retrievePath(NoticeDetailWebView.this, mSourceIntent, data);
                    cameraPath = data.getStringExtra("cameraPath");
                    if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                        if (!TextUtils.isEmpty(cameraPath) && new File(cameraPath).exists()) {
                            path = cameraPath;
                        } else {
                            setReceiveValueNull();
                            return;
                        }
                    }

                    Uri uri = Uri.fromFile(new File(path));
                    receiveValue(uri);

                } catch (Exception e) {
                    e.printStackTrace();
                    setReceiveValueNull();
                }
                break;
            // cameraPath was set by gotoCarma. The media-scanner broadcast makes the new photo
            // visible to other apps before the chooser receives its URI.
            case REQUEST_CODE_IMAGE_CAPTURE:
                if (mUploadMsgUri == null && mUploadMsgUris == null) {
                    return;
                }
                File cameraFile = new File(cameraPath);
                //广播通知ContentProvider更新
                Uri takeUri = Uri.fromFile(cameraFile);
                Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, takeUri);
                sendBroadcast(scanIntent);
                receiveValue(takeUri);
                break;

            // Builds the answer from the address, building id and room id saved in preferences.
            // The house id is combined by ContentUtils.getHouseId, and the callback gets the
            // CustomerRoomBean as JSON.
            case CHOOSE_ADDRESS://address
                String address = LMManagerSharePref.getAddress(mContext);
                String houseId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext), LMManagerSharePref.getRoomId(mContext));
                CustomerRoomBean roomBean = new CustomerRoomBean();
                roomBean.setAddress(address);
                roomBean.setRoomId(houseId);
                if (myAddressCall != null) {
                    myAddressCall.onCallBack(new Gson().toJson(roomBean));
                }
                break;

            // Any OK result answers {"success":"1"}; return here ends the method just as break
            // would.
            case ADD_HOST://新增房东回传
                jsonObject = new JSONObject();
                jsonObject.put("success", "1");
                if (myAddHostCall != null) {
                    myAddHostCall.onCallBack(jsonObject.toString());
                }
                return;
            // Copies name, id number, address, gender type, birthday and ethnic group from the OCR
            // result into WebOcrIDBean and sends it as JSON.
            case REQUEST_OCR_IDCARD: {
                if (data != null) {
                    OCRUtils.IdCardScanResult result = OCRUtils.getScanResult(data);

                    WebOcrIDBean webOcrCarBean = new WebOcrIDBean();
                    webOcrCarBean.setName(result.getName());
                    webOcrCarBean.setIdNumber(result.getIdNumber());
                    webOcrCarBean.setAddress(result.getAddress());
                    webOcrCarBean.setGenderType(result.getGenderType());
                    webOcrCarBean.setBirthday(result.getBirthday());
                    webOcrCarBean.setEthnic(result.getEthnic());
                    String carInfo = new Gson().toJson(webOcrCarBean);

                    if (ocrIDCall != null) {
                        ocrIDCall.onCallBack(carInfo);
                    }
                }
                break;
            }
            // Reads the image from FileUtil.getSaveFile, not from the result intent. The image is
            // compressed with ImageCompressFactory, Base64-encoded and sent with
            // getVisitationByCar using type "3". The plate number in the reply's data goes to the
            // page as {carNumber}; an empty one shows a failure toast instead. misLoading runs in
            // onEnd, or in the catch when setup throws.
            case REQUEST_OCR_CARDNUMBER:

                try {
                    showLoading();
                    File saveFile = FileUtil.getSaveFile(getApplicationContext());
                    File out = ImageCompressFactory.getNewFile(this, saveFile.getAbsolutePath());
                    // 图片转换为base64
                    String imageBase64 = BASE64.encodeBase64File(out.getAbsolutePath());

                    CheckInService service = RetrofitManager.createService(CheckInService.class);
                    Call<SimpleResp<String>> call = service.getVisitationByCar("3", imageBase64);

                    advanceEnqueue(call, new SimpleRetrofitCallback<SimpleResp<String>>() {
                        @Override
                        public void onSuccess(Call<SimpleResp<String>> call, SimpleResp<String> response) {
                            super.onSuccess(call, response);
                            String carNumber = response.getData();
                            if (carNumber == null || carNumber.length() <= 0) {
                                CustomToast.makeToast(NoticeDetailWebView.this, "车牌识别失败");
                                return;
                            }
                            if (!TextUtils.isEmpty(carNumber)) {
                                WebOcrPlateBean webOcrPlateBean = new WebOcrPlateBean();
                                webOcrPlateBean.setCarNumber(carNumber);
                                String plateNum = new Gson().toJson(webOcrPlateBean);
                                if (ocrPlateCall != null) {
                                    ocrPlateCall.onCallBack(plateNum);
                                }
                            }
                        }

                        @Override
                        public void onError(Call<SimpleResp<String>> call, BaseResp baseInfo) {
                            super.onError(call, baseInfo);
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
            // 扫一扫
            case ITEM_GARBAGE_CLASSIFICATION:
                String scanInfo = data.getStringExtra("scanInfo");
                if (!TextUtils.isEmpty(scanInfo) && !TextUtils.isEmpty(scanTag)) {
                    webView.callHandler(scanTag, scanInfo, data1 -> {

                    });
                }

                break;
        }
    }

    /**
     * Hides the image button when ifShow is false. Otherwise it turns the mipmap name into an id
     * with getResource, sets that drawable as the background and connects the click to jump.
     */
    private void showRightImageButton(boolean ifShow, String stringRid) {
        titleBarRightImageButton.setVisibility(ifShow ? View.VISIBLE : View.GONE);
        if (!ifShow) return;
        Drawable drawable = ContextCompat.getDrawable(mContext, getResource(stringRid));
        titleBarRightImageButton.setBackground(drawable);
        titleBarRightImageButton.setOnClickListener(v -> jump());
    }

    /**
     * Tells the page the title-bar right button was tapped by calling its about_action handler
     * with "0"; the reply is ignored.
     */
    private void jump(){
        webView.callHandler("about_action", "0", data1 -> {

        });
    }

    /**
     * 根据资源名称返回资源ID
     */
    public int getResource(String resourceName) {
        int resId = 0;
        Class<com.braberel.manager.R.mipmap> clazz = com.braberel.manager.R.mipmap.class;
        try {
            Field field = clazz.getField(resourceName);
            field.setAccessible(true);
            resId = field.getInt(resourceName);
        } catch (NoSuchFieldException e) {
        } catch (IllegalAccessException e) {
        }
        return resId;
    }

    /**
     * A long press on an image, or on a link wrapping an image, opens a menu. Share loads the
     * bitmap and opens ShareDialog with channel value 4113, or shows a toast when no bitmap comes
     * back. Save uses ImageSaveUtils, and cancel does nothing. The listener always returns false,
     * so the WebView's own long-press handling still runs.
     */
    private void handLongClick() {
        webView.setOnLongClickListener(v -> {
            WebView.HitTestResult result = webView.getHitTestResult();
            if (result == null) {
                return false;
            }
            int type = result.getType();
            if ((type == WebView.HitTestResult.IMAGE_TYPE) || (type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE)) {
                final String source = result.getExtra();
                List<String> list = new ArrayList<>();
                list.add("分享");
                list.add("保存图片");
                list.add("取消");
                BottomMenu.createMenu(mContext, list, position -> {
                    switch (position) {
                        case 0:
                            ImageSaveUtils.getImgBySource(mContext, source, bitmap -> {
                                if (bitmap != null) {
                                    new ShareDialog(mContext).setShareChannels(4113).setBitmap(bitmap).show();
                                } else {
                                    CustomToast.makeToast(mContext, "不支持的图片类型");
                                }
                            });
                            break;
                        case 1:
                            ImageSaveUtils.saveImg(mContext, source);

                            break;
                        case 2:
                            break;
                    }
                });
            }

            return false;
        });
    }

    /**
     * 图片选择
     */
    public void showOptions() {
        // Needs camera and both storage permissions. If granted, a dialog offers gallery or
        // camera, and dismissing it cancels the chooser through ReOnCancelListener. If denied, the
        // chooser is cancelled and a tip offers the settings page. Every path answers the waiting
        // callback.
        AndPermission.with(mContext).runtime().permission(
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
                        alertDialog.setOnCancelListener(new ReOnCancelListener());
                        alertDialog.setTitle("图片选取");
                        String[] options = {"选择图片", "拍照",};
                        alertDialog.setItems(options, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int position) {
                                if (position == 0) {
                                    mSourceIntent = ImageUtil.choosePicture();
                                    startActivityForResult(mSourceIntent, REQUEST_CODE_PICK_IMAGE);
                                } else {
                                    gotoCarma();
                                }
                            }
                        });
                        alertDialog.show();
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                setReceiveValueNull();
                TipAlertDialog.showTip(mContext, "去设置", "取消", "如果不允许,您将无法选择相册中的图片，也无法在App中拍摄照片，也将无法使用扫一扫功能",
                        new SuccessListener() {
                            @Override
                            public void success() {
                                EnterPermissionSettingUtils.enterPermissionSettingPage(mContext);
                            }
                        });
            }

        }).start();

    }

    /**
     * 拍照
     */
    private void gotoCarma() {
        // The photo path is fixed in cameraPath before launch, and a MediaStore row pointing at
        // that path supplies the EXTRA_OUTPUT URI. The camera writes the photo there, and the
        // REQUEST_CODE_IMAGE_CAPTURE case reads it back through cameraPath.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //将图片直接保存到用户指定路径
        cameraPath = CacheFileUtils.getUpLoadPhotosPath();
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, new File(cameraPath).getAbsolutePath());
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("orientation", 0);
        startActivityForResult(intent, REQUEST_CODE_IMAGE_CAPTURE);

    }

    /**
     * 防止选择相册意外退出
     */
    private void setReceiveValueNull() {
        // A null value answers the waiting chooser as cancelled rather than leaving it unanswered.
        receiveValue(null);
    }

    /**
     * Answers the page's waiting file chooser with uri (a multi-file chooser gets just this one),
     * or cancels it with null, and clears the callback.
     */
    private void receiveValue(Uri uri) {
        if (mUploadMsgUri != null) {
            mUploadMsgUri.onReceiveValue(uri);
            // Cleared after answering, so a later result or cancel cannot answer the same request
            // a second time.
            mUploadMsgUri = null;
        }
        if (mUploadMsgUris != null) {
            mUploadMsgUris.onReceiveValue(uri == null ? null : new Uri[]{uri});
            mUploadMsgUris = null;
        }
    }


    /**
     * 取消选取图片监听
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialogInterface) {
            // Fires when the picker dialog is dismissed by back or an outside tap without choosing
            // an option.
            setReceiveValueNull();
        }
    }

}
