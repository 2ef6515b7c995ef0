/*
 * Under the title "关于", shows a fixed version line and loads Constant.ABOUT_URL in a WebView.
 */
package com.braberel.manager.ui.settings;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseTitleLoadViewActivity;
import com.braberel.manager.uitls.Constant;

/** The app's version and the H5 "about" page. */
public class AboutActivity extends BaseTitleLoadViewActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    protected String getTitleString() {
        return "关于";
    }

    @Override
    protected void setContent() {
        ((TextView) findViewById(R.id.tv_about_version)).setText("当前版本 3.12.0");
        WebView webView = findViewById(R.id.about_webView);
        // JavaScript and DOM storage are turned on so the page's scripts and localStorage can run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient opens links inside this WebView instead of handing them to an
        // outside browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(Constant.ABOUT_URL);
    }
}
