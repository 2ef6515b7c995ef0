/*
 * Hosts a web dashboard in a WebView and lets the page drive the native title bar through a
 * JavaScript bridge. onCreate builds a query string from the stored token, a fixed version and a
 * SHA sign. It picks the start URL by user type, using the project view URL for leaders when the
 * start extra asks for it, and loads it. The page calls the bridge methods off the main thread;
 * they write activity fields (title, right-panel mode, JSON, close and back flags) and post a
 * message to mHandler, which applies them to the views. The right-bar click then acts on whichever
 * mode the page set last. A connectivity receiver, registered in onCreate and unregistered in
 * onDestroy, shows the error view when the network drops.
 */
package com.braberel.manager.ui.leader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.model.bean.UserTypeEnum;
import com.braberel.manager.retrofit.ApiHost;
import com.braberel.manager.service.ConnectionChangeService;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.SecureUtils;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;
import com.braberel.manager.view.ViewUtils;
import com.braberel.manager.view.annotation.ViewInject;
import com.braberel.manager.widget.NoScrollListView;
import com.wishare.butlerforbaju.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderViewActivity extends BaseActivity implements ConnectionChangeService.InNetChangeListener {

    @ViewInject(R.id.tx_right_bar)
    TextView tx_right_bar;

    @ViewInject(R.id.webView)
    WebView webView;

    @ViewInject(R.id.exp_list_return)
    LinearLayout exp_list_return;

    @ViewInject(R.id.exp_list_search)
    LinearLayout exp_list_search;

    @ViewInject(R.id.exp_list_title)
    TextView exp_list_title;
    @ViewInject(R.id.on_error)
    LinearLayout on_error;

    @ViewInject(R.id.linear_sort_pop)
    LinearLayout linear_sort_pop;

    @ViewInject(R.id.lst)
    NoScrollListView lst;

    @ViewInject(com.braberel.manager.R.id.tx_close_bar)
    TextView tx_close_bar;

    /**
     * Compared with the "type" value the page sends in its JSON to decide the sort direction.
     */
    private final static String TYPE_DESC = "desc";
    private final static String TYPE_ASC = "asc";
    /**
     * These codes serve as mHandler message "what" values and also as typeRight case labels in
     * onRightTitleClick, where they mean something else: 1 opens the cycle picker, and 2 and 3
     * both toggle the order.
     */
    private final static int Type_Right_Title = 1; // 右边bar
    private final static int Type_Title = 2; // 标题
    private final static int Type_Close = 3; // 关闭按钮
    private final static int Type_Return = 4; // 返回
    /**
     * Request code matched in onActivityResult to pick out the cycle picker's result.
     */
    private final static int Request_Cycle_code = 11;

    private Intent in;
    /**
     * Right-panel mode set by the page: 0 hides both buttons, 1 is cycle choice, 2 is the add
     * button, 3 toggles top and bottom, 4 is the ranking list.
     */
    private int typeRight; // 文本框状态
    /**
     * Raw JSON from the page; modes 1 to 3 parse it as an object and mode 4 as an array.
     */
    private String jsonStrDM; // 数据源
    /**
     * Sort direction or category read from the page JSON; passed as the "type" extra to the add
     * and cycle screens.
     */
    private String type; // 传递的字符串
    /**
     * Base URL from the page JSON; mode 3 appends "order=0" or "order=1" with no separator, so the
     * value must already end in "?" or "&" to form a valid query.
     */
    private String redirectUrl; // 地址跳转
    private String mTitle; // 标题
    private List<SortBean> sortBeanList;
    private BaseAdapter mAdapter;
    private String reUrl;
    private String web_url = "";
    private AlertDialog.Builder alertDialog;

    /**
     * Set only by onReceivedError and cleared only by the retry tap; while true, back finishes the
     * screen and onPageFinished leaves the error view showing.
     */
    private boolean isWebError = false; // 是否网页加载失败
    /**
     * Set by the page through _app_isJsDoReturn; decides whether a back request goes back in
     * history or finishes.
     */
    private boolean isWebBack; // 是否网页后退
    /**
     * 1 shows the close button; any other value hides it.
     */
    private int openCloseType = 0; // 是否可以返回关闭

    private ConnectionChangeService myReceiver;

    private static final String EXTRA_IS_PROJECT_VIEW = "is_project_view";

    /**
     * Opens the default dashboard, without the project view.
     */
    public static void start(Context context){
        start(context,false);
    }

    /**
     * The flag only has an effect for leader user types; onCreate ignores it for the others.
     */
    public static void start(Context context,boolean isProjectView){
        Intent intent = new Intent(context, LeaderViewActivity.class);
        intent.putExtra(EXTRA_IS_PROJECT_VIEW,isProjectView);
        UIHelper.jump(context, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtils.inject(this);
        setContentView(com.braberel.manager.R.layout.activity_leader_view);
        ViewUtils.inject(this);
        setClick(); // 点击事件
        // Pairs with the unregister call in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver();
        webView.setWebChromeClient(new WebChromeClient());

        // Custom client that keeps own-host navigation inside the WebView and toggles the loading
        // and error views.
        webView.setWebViewClient(new MyWebViewClient());
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true); // 是否开启javascript
        webView.getSettings().setDomStorageEnabled(true);
        // 设置缓存模式 有网不加载
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        // 返回到JavaScript
        webView.addJavascriptInterface(new JavaScriptObject(mContext), "UamaJSBridge");

        String token = LMManagerSharePref.getToken(); // 返回token
        String version = "2"; // 当前版本
        String fieds = "version";
        String companyCode = "ss";

        // The sign covers only the version string plus a constant suffix, so token and companyCode
        // are not part of it.
        String sha = SecureUtils.getSHA(version + "YOUR_SIGN_SALT");

        // For example, token "abc" gives
        // "?token=abc&version=2&companyCode=ss&fieds=version&sign=<hash>", which is appended to
        // the chosen base URL.
        String queries = String.format("?token=%s&version=%s&companyCode=%s&fieds=%s&sign=%s",
                token,version,companyCode,fieds,sha);

        // parseInt throws NumberFormatException if the stored user type is null or not numeric.
        int userType = Integer.parseInt(LMManagerSharePref.getUserType());
        web_url =  UserTypeEnum.getLeaderViewUrl(userType) + queries;
        // Leaders keep the user-type URL unless project view was requested; then it is replaced by
        // the project URL with the current community id added.
        if(UserTypeEnum.isLeader(userType)){
            boolean isProjectView = getIntent().getBooleanExtra(EXTRA_IS_PROJECT_VIEW,false);
            if(isProjectView){
                web_url = UserTypeEnum.getProjectViewUrl() + queries;
                web_url += "&communityId=" + LoginInfoManager.INSTANCE.getCurrentCommunityId();
            }
        }
        webView.loadUrl(web_url);
        // The loading indicator stays up until onPageFinished calls misLoading.
        showLoading();
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false); // 垂直不显示滚动条
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false); // 水平不显示滚动条
        webView.setHorizontalScrollbarOverlay(false);

        // The adapter reads this list by reference, and mode 4 refills it in place, so the same
        // adapter sees the new rows.
        sortBeanList = new ArrayList<SortBean>();

        setAdapter();
    }

    private void setClick() {
        tx_right_bar.setOnClickListener(this);
        exp_list_search.setOnClickListener(this);
        tx_close_bar.setOnClickListener(this);
        exp_list_return.setOnClickListener(this);
        on_error.setOnClickListener(this);
        linear_sort_pop.setOnClickListener(this);
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.exp_list_return: // 返回
                linear_sort_pop.setVisibility(View.GONE);
                // While the page is loaded and has history, back is handed to the page's
                // _app_isDoBack; if the page then calls _app_isJsDoReturn, the handler goes back
                // or finishes.
                if (!isWebError && webView.canGoBack()) {
                    webView.loadUrl("javascript:_app_isDoBack()"); // 网页返回
                } else {
                    finish();
                }
                break;
            case com.braberel.manager.R.id.tx_close_bar: // 关闭按钮
                finish();
                break;
            case R.id.tx_right_bar:
                onRightTitleClick();
                break;
            // Opens the add screen, passing the type that mode 2 read from the page JSON.
            case R.id.exp_list_search: // 小区动态新增
                in = new Intent(this, AddExplainActivity.class);
                in.putExtra("type", type);
                startActivity(in);
                break;
            case R.id.on_error: // 点击handler加载事件
                // Cleared before reload so that onPageFinished can hide the error view if the
                // retry succeeds.
                isWebError = false;
                showLoading();
                webView.reload();
                break;
            case R.id.linear_sort_pop: // 关闭分区排名框
                linear_sort_pop.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Acts on the mode the page set last through _app_setRightPannel.
     */
    private void onRightTitleClick() {
        switch (typeRight) {
            case Type_Right_Title:
                in = new Intent(this, ChooseCycleActivity.class);
                in.putExtra("type", type);
                in.putExtra("redirectUrl", redirectUrl);
                startActivityForResult(in, Request_Cycle_code);
                break;
            case Type_Title: // 倒数
            case Type_Close: // 前十
                // Example: type "desc" with redirectUrl ".../rank?" loads ".../rank?order=1"; any
                // other type loads "order=0".
                if (type.equals(TYPE_DESC)) {
                    web_url = redirectUrl + "order=1";
                } else {
                    web_url = redirectUrl + "order=0";
                }
                webView.loadUrl(web_url);
                break;
            // Shows the ranking popup only when mode 4 has parsed at least one entry; otherwise it
            // hides it again at once.
            case 4: // 小区调整
                linear_sort_pop.setVisibility(View.VISIBLE);
                if (sortBeanList == null || sortBeanList.size() == 0) {
                    linear_sort_pop.setVisibility(View.GONE);
                    // 没数据不加载
                } else {
                    mAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the cycle picker is used; its "url" extra is loaded into the
        // WebView.
        if (resultCode == RESULT_OK && requestCode == Request_Cycle_code) {
            reUrl = data.getStringExtra("url");
            webView.loadUrl(reUrl);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // Action broadcast by the system on connectivity changes; ConnectionChangeService reports
        // them through onNetChangeListener.
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // 实例化广播
        myReceiver = new ConnectionChangeService(this, this);
        // 注册广播
        registerReceiver(myReceiver, filter);
    }

    private void unregisterReceiver() {
        unregisterReceiver(myReceiver);
    }

    @Override
    public void onNetChangeListener(int typeNet) {
        // 2 shows the error view; 1 does nothing, so the error view stays until the user taps
        // retry.
        switch (typeNet) {
            case 2: // 无网
                webGetError();
                break;

            case 1: // 有网
                break;
        }
    }

    /**
     * 设置适配器
     */
    private void setAdapter() {
        // Each row shows one SortBean's type text; getCount reads the live list, so
        // notifyDataSetChanged picks up refills.
        mAdapter = new BaseAdapter() {
            public int getCount() {
                return sortBeanList.size();
            }

            public Object getItem(int position) {
                return sortBeanList.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            public View getView(int position, View convertView, ViewGroup parent) {
                ViewHolder viewHolder = null;
                // Inflates a row only when there is no recycled view and keeps its TextView in a
                // holder tag for reuse.
                if (convertView == null) {
                    convertView = LayoutInflater.from(LeaderViewActivity.this).inflate(com.braberel.manager.R.layout.item_leader_sort, null);
                    viewHolder = new ViewHolder();
                    viewHolder.tx = convertView.findViewById(com.braberel.manager.R.id.tx_sort);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // String concatenation turns a null type into the text "null" instead of throwing.
                viewHolder.tx.setText("" + sortBeanList.get(position).getType());
                return convertView;
            }

            class ViewHolder {
                TextView tx;
            }

        };
        lst.setAdapter(mAdapter);

        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Tapping a row loads that entry's redirectUrl and closes the popup.
                webView.loadUrl("" + sortBeanList.get(position).getRedirectUrl());
                linear_sort_pop.setVisibility(View.GONE);
            }
        });
    }

    public class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only the app's own server is loaded here with the bridge; other sites open outside
            if (ApiHost.isOwn(url)) {
                view.loadUrl(url);
            } else {
                Utils.openLink(LeaderViewActivity.this, url);
            }
            // Returning true in both branches stops the WebView from navigating by itself;
            // own-host pages load again through loadUrl.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the loading indicator on every finish, including after a failed load.
            misLoading();
            // Leaves the error view showing when this load failed.
            if (!isWebError) {
                on_error.setVisibility(View.GONE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Set before the error view is shown so the onPageFinished that follows does not hide
            // it.
            isWebError = true; // 网页加载失败
            webGetError();
        }
    }

    /**
     * 网页加载失败
     */
    private void webGetError() {
        on_error.setVisibility(View.VISIBLE);
    }

    /**
     * Created during construction on the main thread and bound to its looper, so bridge calls from
     * the WebView thread post here to touch views.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case Type_Title: // 标题文字改变
                    exp_list_title.setText("" + mTitle);
                    break;
                case Type_Right_Title: // 改变标题类型
                    switch (typeRight) {
                        case 0: // 不做更改
                            tx_right_bar.setVisibility(View.GONE);
                            exp_list_search.setVisibility(View.GONE);
                            break;
                        case 1: // 周期选择
                            tx_right_bar.setVisibility(View.VISIBLE);
                            exp_list_search.setVisibility(View.GONE);
                            tx_right_bar.setText("周期选择");
                            try {
                                // On malformed JSON the catch leaves type and redirectUrl at their
                                // previous values.
                                JSONObject dataJson = new JSONObject(jsonStrDM);
                                type = dataJson.getString("type");
                                redirectUrl = dataJson.getString("redirectUrl");
                            } catch (JSONException e) {
                            }
                            break;
                        case 2: // 新增信息
                            tx_right_bar.setVisibility(View.GONE);
                            exp_list_search.setVisibility(View.VISIBLE);
                            try {
                                JSONObject dataJson = new JSONObject(jsonStrDM);
                                type = dataJson.getString("type");
                            } catch (JSONException e) {
                            }
                            break;
                        case 3: // 领导看板，查看前十
                            tx_right_bar.setVisibility(View.VISIBLE);
                            exp_list_search.setVisibility(View.GONE);

                            try {
                                JSONObject dataJson = new JSONObject(jsonStrDM);
                                type = dataJson.getString("type");
                                redirectUrl = dataJson.getString("redirectUrl");
                                // The label names the opposite list: "desc" offers the bottom
                                // ranking, anything else offers the top ten.
                                if (type.equals(TYPE_DESC)) {
                                    tx_right_bar.setText("查看倒数");
                                } else {
                                    tx_right_bar.setText("查看前十");
                                }
                            } catch (JSONException e) {
                            }
                            break;
                        case 4: // 调整排名
                            tx_right_bar.setVisibility(View.VISIBLE);
                            exp_list_search.setVisibility(View.GONE);
                            try {
                                JSONArray jsonArray = new JSONArray(jsonStrDM);

                                // Cleared before parsing, so a malformed array leaves only the
                                // entries parsed before the failing one.
                                sortBeanList.clear();
                                int len = jsonArray.length();
                                for (int i = 0; i < len; i++) {
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    SortBean sortBean = new SortBean();
                                    sortBean.setRedirectUrl(jsonObject
                                            .getString("redirectUrl"));
                                    sortBean.setType(jsonObject
                                            .getString("type"));

                                    sortBeanList.add(sortBean);
                                }
                                tx_right_bar.setText("指标排名");

                            } catch (JSONException e) {

                            }
                            break;
                    }
                    break;
                case Type_Close: // 页面关闭按钮
                    // Any value other than 1, including the initial 0, hides the close button.
                    if (openCloseType == 1) { // 关闭按钮可见
                        tx_close_bar.setVisibility(View.VISIBLE);
                    } else {
                        tx_close_bar.setVisibility(View.GONE);
                    }
                    break;
                case Type_Return: // 返回
                    // Goes back only when the page allowed it and history exists; otherwise it
                    // finishes the screen.
                    if (isWebBack && webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }

                    break;
            }
        }
    };

    /**
     * Exposed to the page as "UamaJSBridge"; its methods run on a WebView thread, so view work
     * goes through mHandler or runOnUiThread.
     */
    class JavaScriptObject {
        /**
         * Loading dialog created on first use and shown again on later calls instead of being
         * rebuilt.
         */
        private Dialog dialog;
        Context mContxt;

        public JavaScriptObject(Context mContxt) {
            this.mContxt = mContxt;
        }

        /**
         * 设置标题的文字
         */
        @JavascriptInterface
        public void _app_setTitle(String title) {
            mTitle = title;
            mHandler.sendEmptyMessage(Type_Title);
        }

        /**
         * 标题关闭按钮
         *
         * @param type
         */
        @JavascriptInterface
        public void _app_openCloseBtn(int type) {
            // Stored before the message is sent so that the handler reads the new value.
            openCloseType = type;
            mHandler.sendEmptyMessage(Type_Close);
        }

        /**
         * 设置bar右边显示文字
         */
        @JavascriptInterface
        public void _app_setRightPannel(int type, String jsonStr) {
            // Both fields are written before the message, so the handler parses the JSON that
            // belongs to this mode.
            typeRight = type;
            jsonStrDM = jsonStr;
            mHandler.sendEmptyMessage(Type_Right_Title);

        }

        /**
         * 设置bar右边显示文字 ----- 没JsonStr
         */
        @JavascriptInterface
        public void _app_setRightPannel(int type) {
            // Leaves jsonStrDM as it was, so modes that parse JSON reuse the last string the page
            // sent.
            typeRight = type;
            mHandler.sendEmptyMessage(Type_Right_Title);
        }

        /**
         * 是否开启网页后退
         *
         * @param isJsDo
         */
        @JavascriptInterface
        public void _app_isJsDoReturn(boolean isJsDo) {
            isWebBack = isJsDo;
            mHandler.sendEmptyMessage(Type_Return);
        }

        /**
         * 弹出一个提示框
         */
        @JavascriptInterface
        public void _app_showMessage(String title, String content, String style) {
            runOnUiThread(() -> {
                // Builds and shows a new dialog on the main thread each time; empty title and
                // content show as "null" when null is passed.
                alertDialog = new AlertDialog.Builder(LeaderViewActivity.this);
                alertDialog.setTitle("" + title).setMessage("" + content).show();
            });
        }

        /**
         * 弹出一个提示框
         */
        @JavascriptInterface
        public void _app_showMessage(String title, String content) {
            runOnUiThread(() -> {
                alertDialog = new AlertDialog.Builder(LeaderViewActivity.this);
                alertDialog.setTitle("" + title).setMessage("" + content).show();
            });
        }

        /**
         * 显示加载框
         */
        @JavascriptInterface
        public void _app_showLoadingAlert() {
            runOnUiThread(() -> {
                // The first call creates the dialog through DialogManager; later calls show the
                // same instance again.
                if (dialog == null) {
                    dialog = DialogManager.showDialog(LeaderViewActivity.this, "");
                } else {
                    dialog.show();
                }
            });
        }

        /**
         * 关闭加载框
         */
        @JavascriptInterface
        public void _app_dismissLoadingAlert() {
            runOnUiThread(() -> {
                // Does nothing if the show call never came first.
                if (dialog != null) {
                    DialogManager.dismiss(dialog);
                }
            });
        }

        /**
         * 网页是否刷新
         */
        @JavascriptInterface
        public void _app_openWebFresh(boolean isrefresh) {

        }

    }
}
