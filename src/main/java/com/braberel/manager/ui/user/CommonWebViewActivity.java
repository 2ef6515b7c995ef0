/*
 * Builds its whole screen in code, with no layout resource. A blue bar holds a back label and the
 * title from the "title" extra. Below it, a WebView fills the rest of the screen and loads the
 * "url" extra. JavaScript and DOM storage are turned on. Back, from the label or the system key,
 * first steps back through the page history and closes the screen only when there is no earlier
 * page. The WebView is destroyed in onDestroy.
 */
package com.braberel.manager.ui.user;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.uitls.UIHelper;
import com.braberel.manager.uitls.Utils;

/** Shows a web page (agreement, privacy policy...): extras "title" and "url". */
public class CommonWebViewActivity extends BaseActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 12 dp converted to pixels, used as the back label's padding on all four sides.
        int padding = Utils.dpToPx(this, 12);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.parseColor("#2862C7"));
        TextView back = new TextView(this);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(padding, padding, padding, padding);
        back.setOnClickListener(v -> onBackPressed());
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        title.setTextColor(Color.WHITE);
        title.setTextSize(17);
        title.setGravity(Gravity.CENTER);
        bar.addView(back);
        // Width 0 with weight 1 gives the title all the bar width left beside the back label, so
        // its centered gravity centers it in that remaining space.
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a client makes link navigations load inside this WebView instead of being handed
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the WebView all the height below the bar.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        String url = getIntent().getStringExtra("url");
        // With no "url" extra nothing is loaded, and the page stays blank under the bar.
        if (url != null) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            UIHelper.finish(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView before the activity's own teardown runs.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
