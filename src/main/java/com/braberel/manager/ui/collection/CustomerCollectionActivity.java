/*
 * Hosts a customer-collection H5 page in a bridge-enabled web view and answers the page's native
 * requests. onCreate binds views, sets up the web view and its file-chooser hook, registers named
 * bridge handlers, then loads a URL carrying the community id and token. The handlers let the page
 * take over the back button, configure a right-hand title button, show dialogs, and pick a room
 * whose address is returned through a stored bridge callback. A page file chooser runs through a
 * camera permission check, an album-or-camera dialog and onActivityResult, and every path ends in
 * receiveValue so the page's waiting callback is answered exactly once, with a file or null.
 */
package com.braberel.manager.ui.collection;

import com.braberel.manager.retrofit.ApiHost;
import android.Manifest;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.model.bean.ImageBean;
import com.braberel.manager.ui.checkin.address.SelectAddressActivity;
import com.braberel.manager.ui.collection.bean.CustomerDialogBean;
import com.braberel.manager.ui.collection.bean.CustomerRightBean;
import com.braberel.manager.ui.collection.bean.CustomerRoomBean;
import com.braberel.manager.ui.collection.utils.ImageUtil;
import com.braberel.manager.ui.query.DisplayActivity;
import com.braberel.manager.uitls.ContentUtils;
import com.braberel.manager.uitls.CustomToast;
import com.braberel.manager.uitls.ListUtils;
import com.braberel.manager.uitls.StringUtils;
import com.braberel.manager.uitls.UIHelper;
import com.tencent.smtt.sdk.WebSettings;
import com.belvabex.weight.uama_webview.BridgeHandler;
import com.belvabex.weight.uama_webview.BridgeWebChromeClient;
import com.belvabex.weight.uama_webview.BridgeWebView;
import com.belvabex.weight.uama_webview.BridgeWebViewClient;
import com.belvabex.weight.uama_webview.CallBackFunction;
import com.wishare.butlerforbaju.R;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CustomerCollectionActivity extends BaseActivity {

    /**
     * Bridge handler names shared with the H5 page; the page calls the registered ones, and
     * BRIDGE_RETURN is the one the app calls on the page.
     */
    public static final String BRIDGE_INIT = "_app_init_call";
    public static final String BRIDGE_DIALOG ="_app_showdialog";
    public static final String BRIDGE_SET_RIGHT ="_app_setRightPannel";
    public static final String BRIDGE_SELECTE_ROOM ="_app_choose_roomId";
    public static final String BRIDGE_INIT_BACK = "_app_goback_init";//H5从新获取返回按钮是否由h5控制
    public static final String BRIDGE_RETURN = "_h5_goback_cb";
    //存储h5传输过来的是否由h5控制返回按钮
    private boolean pageIsH5ReturnControl = false;
    @BindView(R.id.webView)
    BridgeWebView webView;
    @BindView(R.id.webCloseBtn)
    TextView webCloseBtn;
    @BindView(R.id.webTitle)
    TextView webTitle;
    @BindView(com.braberel.manager.R.id.rightTextBtn)
    TextView rightTextBtn;
    @BindView(R.id.backPressBtn)
    LinearLayout backPressBtn;
    /**
     * Callback from the most recent room-selection request; answered in onActivityResult when
     * SelectAddressActivity returns.
     */
    private CallBackFunction mFunction = null;
    /**
     * Request codes that onActivityResult switches on; they must stay distinct.
     */
    public static final int REQUEST_PICK_PHOTO = 101;
    public static final int REQUEST_IMAGE_CAPTURE = 102;
    public static final int SELECT_ADDRESS = 100;
    /**
     * The album intent, kept because ImageUtil.retrievePath needs it to resolve the chosen file.
     */
    private Intent mSourceIntent;
    /**
     * File path the camera writes to; set in gotoCarma and read back when the capture returns.
     */
    private String cameraPath;

    /**
     * Pending chooser callbacks from the page; at most one is expected to be set, and each is
     * nulled once answered.
     */
    private ValueCallback<Uri> mUploadMsgUri;//拍照 、相册回调
    private ValueCallback< Uri[] > mUploadMsgUris;//拍照 、相册回调

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.braberel.manager.R.layout.activity_customer_collection);
        ButterKnife.bind(this);
        initWebView();
        initAllBridge();
        loadData();
    }

    /**
     * Click listeners are set here, after binding, and the page load starts last so the bridge
     * handlers are already registered.
     */
    private void loadData() {
        webCloseBtn.setOnClickListener(this);
        backPressBtn.setOnClickListener(this);
        webView.loadUrl(getUrl());
    }

    private String getUrl() {
        // The community id and token go after the # as query parameters of the page's hash route,
        // so they are read by the page rather than the server.
        return ApiHost.url("h5/butler/userCollection/index.html#/?defCommunityId=")+LMManagerSharePref.getCurrentCommunityId(this)+"&token="+ LMManagerSharePref.getToken();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.backPressBtn:
                backPressed();
                break;
            case R.id.webCloseBtn:
                finish();
                break;
        }
    }
    /**
     * Shared by the title back button and the system back key.
     */
    public void backPressed(){
        // When the page has claimed the back button, only the page is told; the activity neither
        // navigates nor closes, leaving that to the page.
        if (pageIsH5ReturnControl) {
            webView.callHandler(BRIDGE_RETURN, "", new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                }
            });
        } else {
            webViewGoBack();//根据webview是否能返回上一层页面处理
        }
    }
    private void initWebView() {
        // Clears the stored address at start; the room-selection result later reads the address
        // back from this same preference.
        LMManagerSharePref.putAddress(mContext,"");
        WebSettings webSetting = webView.getSettings();
        webSetting.setAllowFileAccess(true);
        webSetting.setDomStorageEnabled(true);
        // Caching is off so the page is fetched from the network on every load.
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 0：始终允许混合内容
            webSetting.setMixedContentMode(0);
        }
        BridgeWebViewClient webViewClient = new BridgeWebViewClient(this,webView);
        webView.setWebViewClient(webViewClient);
        // Both file-chooser variants only store the page's callback and begin the permission step;
        // the answer comes later through receiveValue.
        BridgeWebChromeClient chromeClient = new BridgeWebChromeClient(new BridgeWebChromeClient.FileChooserCallback() {
            @Override
            public void showFileChooserUris( ValueCallback<Uri[]> filePathCallback) {
                mUploadMsgUris = filePathCallback;
                requestPermission();
            }

            @Override
            public void showFileChooserUri(ValueCallback<Uri> filePathCallback) {
                mUploadMsgUri = filePathCallback;
                requestPermission();
            }
        });
        webView.setWebChromeClient(chromeClient);
        webViewClient.registWebClientListener(new BridgeWebViewClient.WebClientListener() {
            @Override
            public void setLoadFail() {
            }

            @Override
            public void pageLoadFinished() {
                if (webView.canGoBack()) {
                    webCloseBtn.setVisibility(View.VISIBLE);
                } else {
                    webCloseBtn.setVisibility(View.GONE);
                }
                webTitle.setText(webView.getTitle());
            }

            @Override
            public void webviewImageClick(final List<String> imageList, int position) {
                //展示图片
                previewImgs(imageList, position);
            }

        });

    }

    /**
     * Does nothing for a null or empty list; otherwise each URL becomes an ImageBean name and
     * DisplayActivity opens at the tapped position.
     */
    private void previewImgs(List<String> imageList, int position) {
        //展示图片
        ArrayList<ImageBean> imgs = new ArrayList<>();
        if (!ListUtils.isListEmpty(imageList)) {
            for (String key : imageList) {
                ImageBean img = new ImageBean();
                img.setName(StringUtils.newString(key));
                imgs.add(img);
            }
            Intent intent = new Intent(this, DisplayActivity.class);
            intent.putExtra("imgs", imgs);
            intent.putExtra("position", position);
            UIHelper.jump(mContext, intent );
        }
    }

    private void initAllBridge() {
        //初始化返回
        initReturn();
//h5加载成功之后
        initBridge();
        //设置h5右侧按钮文案及点击事件
        registerRight();
        //注册弹窗
        registerDialog();
        //注册选择房屋获取房间号和地址
        registerSelecteRoom();
    }

    private void initBridge() {
        webView.registerHandler(BRIDGE_INIT, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
            }
        });

    }

    /**
     * Only the string "true", in any case, gives the page control of the back button; any other
     * value, including null, returns it to the app.
     */
    private void initReturn() {
        webView.registerHandler(BRIDGE_INIT_BACK, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                if ("true".equalsIgnoreCase(data)) {
                    pageIsH5ReturnControl=true;
                }else{
                    pageIsH5ReturnControl=false;
                }
            }
        });
    }
    private void registerRight() {
        webView.registerHandler(BRIDGE_SET_RIGHT, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Gson returns null for null or empty data, which the check below absorbs.
                CustomerRightBean rightBean = new Gson().fromJson(data,CustomerRightBean.class);
                if(rightBean!=null){
                    // Type 0 hides the button; any other type shows it.
                    if(rightBean.getType()==0){
                        rightTextBtn.setVisibility(View.GONE);
                    }else{
                        rightTextBtn.setVisibility(View.VISIBLE);
                        // Without jdata the button is shown but keeps its previous text and click
                        // action.
                        if (rightBean.getJdata() != null) {
                            final String callBridge = rightBean.getJdata().getCallFunction();
                            rightTextBtn.setText(StringUtils.newString(rightBean.getJdata().getText()));
                            rightTextBtn.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Clicking calls back into the page using the handler name the
                                    // page supplied, so the page decides what the button does.
                                    webView.callHandler(callBridge, "", new CallBackFunction() {
                                        @Override
                                        public void onCallBack(String data) {
                                        }
                                    });
                                }
                            });
                        }
                    }
                }
            }
        });

    }


    private void registerSelecteRoom() {
        webView.registerHandler(BRIDGE_SELECTE_ROOM, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // A null callback keeps the previous one, so the room result goes to the last
                // non-null requester.
                if(function!=null){
                    mFunction = function;
                }
                Intent intent = new Intent(mContext, SelectAddressActivity.class);
                startActivityForResult(intent,SELECT_ADDRESS);
            }
        });
    }

    private void webViewGoBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void registerDialog() {
        webView.registerHandler(BRIDGE_DIALOG, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Type 1 gives a single dismiss button; type 2 takes its button labels from
                // buttonMsg entries 0 and 1, with the first also navigating back; other types show
                // the message with no buttons.
                CustomerDialogBean dialogBean = new Gson().fromJson(data,CustomerDialogBean.class);
                AlertDialog.Builder builder = new AlertDialog.Builder(CustomerCollectionActivity.this);
                builder.setMessage(dialogBean.getContent());
                int type = dialogBean.getType();
                switch (type){
                    case 1:
                        builder.setNeutralButton("知道了", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        break;
                    case 2:
                        builder.setPositiveButton(dialogBean.getButtonMsg().get(0), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                webViewGoBack();
                            }
                        });
                        builder.setNegativeButton(dialogBean.getButtonMsg().get(1), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        });
                        break;
                }
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }
        });

    }

    private void requestPermission() {
        // Camera permission is asked before offering either source, including the album.
        AndPermission.with(this).runtime().permission(Manifest.permission.CAMERA).
                onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        openCameraActivity();
                    }
                }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                CustomToast.showLongText(CustomerCollectionActivity.this, "缺少相关权限，暂时不能使用此功能");
                // Denial cancels the pending chooser so the page is not left waiting for a file.
                setReceiveValueNull();
            }
        }).start();
    }


    /**
     * 选择图片来源：相册或拍照
     */

    private void openCameraActivity() {
        // Album-or-camera choice; index 0 is the album and any other index the camera.
        android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(mContext);
        // Dismissing the dialog without choosing cancels the page's chooser.
        alertDialog.setOnCancelListener(new ReOnCancelListener());
        alertDialog.setTitle("图片选取");
        alertDialog.setItems(new String[]{"图片选取", "拍照"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    mSourceIntent = ImageUtil.choosePicture();
                    startActivityForResult(mSourceIntent, REQUEST_PICK_PHOTO);
                } else {
                    gotoCarma();
                }
            }
        });
        alertDialog.show();
    }

    private void gotoCarma() {
        // A MediaStore row is inserted pointing at cameraPath and its URI passed as EXTRA_OUTPUT,
        // so the photo is written where onActivityResult later looks for it.
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraPath = ImageUtil.getUpLoadPhotosPath();
        ContentValues contentValues = new ContentValues(1);
        contentValues.put(MediaStore.Images.Media.DATA, new File(cameraPath).getAbsolutePath());
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        openCameraIntent.putExtra("orientation", 0);
        startActivityForResult(openCameraIntent, REQUEST_IMAGE_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any cancelled or failed result, for any request code, cancels a pending chooser; for a
        // room selection, no chooser is pending and mFunction is not called.
        if (resultCode != RESULT_OK) {
            setReceiveValueNull();
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK_PHOTO://相册回调
                try {
                    // Nothing to answer if the page has no chooser waiting.
                    if (mUploadMsgUri == null && mUploadMsgUris == null) return;
                    String sourcePath = ImageUtil.retrievePath(this, mSourceIntent, data);
                    // The result may carry a "cameraPath" extra, used as a fallback when the
                    // resolved album path is empty or missing; if both are unusable the chooser is
                    // cancelled.
                    cameraPath = data.getStringExtra("cameraPath");
                    if (TextUtils.isEmpty(sourcePath) || !new File(sourcePath).exists()) {
                        Log.w("print","sourcePath empty or not exists.");
                        if (TextUtils.isEmpty(cameraPath) || !new File(cameraPath).exists()) {
                            setReceiveValueNull();
                            break;
                        } else {
                            sourcePath = cameraPath;
                        }
                    }
                    Uri uri = Uri.fromFile(new File(sourcePath));
                    receiveValue(uri);
                } catch (Exception e) {
                    e.printStackTrace();
                    setReceiveValueNull();
                }

                break;
            case REQUEST_IMAGE_CAPTURE://拍照
                if (mUploadMsgUri == null && mUploadMsgUris == null) return;
                File imageFile = new File(cameraPath);
                Uri uri = Uri.fromFile(imageFile);
                // Tells the media scanner about the new photo so it shows up in the gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                receiveValue(uri);
                break;
            case SELECT_ADDRESS://选择房屋后回传地址和房间号
                String address = LMManagerSharePref.getAddress(mContext);
                // The room id sent to the page is built from the stored building and room ids, not
                // taken from the result intent.
                String roomId = ContentUtils.getHouseId(LMManagerSharePref.getBuildingId(mContext), LMManagerSharePref.getRoomId(mContext));
                CustomerRoomBean roomBean = new CustomerRoomBean();
                roomBean.setAddress(address);
                roomBean.setRoomId(roomId);
                String content = new Gson().toJson(roomBean);
                // mFunction is not cleared, so a later selection result goes to the same callback.
                if(mFunction!=null){
                    mFunction.onCallBack(content);
                }
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // The web view is emptied and destroyed before the activity is torn down; errors are
        // logged so super.onDestroy still runs.
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }


    /**
     * Turns a dismissed source dialog into a cancelled file choice.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            setReceiveValueNull();
        }
    }

    /**
     * Passing null cancels whichever chooser callback is pending.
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
