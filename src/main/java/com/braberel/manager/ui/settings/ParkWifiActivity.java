/*
 * Loads a page from the app's own server into a WebView with JavaScript on, and exposes a bridge
 * object named UamaJSBridge. Through the bridge the page sets the title, shows or hides the close
 * button, shows messages and a loading dialog, and decides how back navigation works.
 * MyWebViewClient keeps own-server links inside the WebView and opens all other links through
 * Utils.openLink. It also records load failures in isWebError. That flag controls whether the
 * error view stays visible and whether the return button asks the page or closes the screen.
 * Tapping the error view clears the flag and reloads the page.
 */
package com.braberel.manager.ui.settings;

import com.braberel.manager.retrofit.ApiHost;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.braberel.manager.R;
import com.braberel.manager.app.BaseActivity;
import com.braberel.manager.uitls.DialogManager;
import com.braberel.manager.uitls.Utils;

@SuppressWarnings("deprecation")
public class ParkWifiActivity extends BaseActivity {

	@BindView(R.id.button_close) TextView closeButton;
	@BindView(R.id.title) TextView titleView;
	@BindView(R.id.button_right_bar_image) LinearLayout rightImageButton;
	@BindView(R.id.button_right_bar_text) TextView rightTextButton;
	@BindView(R.id.web_view) WebView webView;
	@BindView(R.id.error) LinearLayout errorView;
	@BindView(R.id.root_layout) RelativeLayout rootLayout;
	/**
	 * Either onReceivedError overload sets this to true, and only reload() clears it. While it is
	 * true, onPageFinished leaves the error view showing and back() finishes the activity instead
	 * of asking the page.
	 */
	private boolean isWebError = false;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_park_wifi);
		ButterKnife.bind(this);

		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new MyWebViewClient());

		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		// With LOAD_NO_CACHE, every load and reload fetches the page from the network rather than
		// from the WebView cache.
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setVerticalScrollBarEnabled(false);
		webView.setVerticalScrollbarOverlay(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setHorizontalScrollbarOverlay(false);

		// Page scripts reach this object as UamaJSBridge. Only its @JavascriptInterface methods
		// can be called from them.
		webView.addJavascriptInterface(new JavaScriptObject(mContext), "UamaJSBridge");// js注册
		// This loading indicator is paired with misLoading() in onPageFinished, which clears it
		// for both successful and failed loads.
		showLoading();
		webView.loadUrl(ApiHost.url("h5/butler/wifi/wifi.html"));
	}

	private class MyWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only the app's own server is loaded here with the bridge; other sites open outside
			if (ApiHost.isOwn(url)) {
				view.loadUrl(url);
			} else {
				Utils.openLink(ParkWifiActivity.this, url);
			}
			// Returning true tells the WebView the URL was handled here, in both branches, so the
			// WebView does not navigate on its own.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// This runs after failures too, so the loading indicator is cleared in every case. The
			// error view is hidden only when no error was recorded for this load.
			misLoading();
			if (!isWebError) {
				errorView.setVisibility(View.GONE);
			}
		}

		@TargetApi(Build.VERSION_CODES.M)
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			// Errors with code -8 are ignored: they neither set the flag nor show the error view.
			if (error.getErrorCode() != -8) {
				isWebError = true;
				webGetError();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// This is the older callback form, used by the same rule, so both API levels treat
			// errors alike.
			if (errorCode != -8) {
				isWebError = true;
				webGetError();
			}
		}
	}

	private void webGetError() {
		// The null check covers calls that arrive when the bound view is no longer set.
		if (errorView != null) {
			errorView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The WebView calls these methods off the main thread, so each one that touches views hands
	 * its work to runOnUiThread.
	 */
	private class JavaScriptObject {
		Context context;
		/**
		 * Created on the first _app_showLoadingAlert and shown again on later calls, so at most
		 * one loading dialog exists per bridge object.
		 */
		Dialog dialog;

		JavaScriptObject(Context mContxt) {
			this.context = mContxt;
		}

		@JavascriptInterface
		public void _app_setTitle(String title) {
			runOnUiThread(() -> titleView.setText(title));
		}

		@JavascriptInterface
		public void _app_openCloseBtn(int show) {
			runOnUiThread(() -> {
				if (show == 1) {
					closeButton.setVisibility(View.VISIBLE);
				} else {
					closeButton.setVisibility(View.GONE);
				}
			});
		}

		@JavascriptInterface
		public void _app_setRightPannel(int type, String argsStr) {

		}

		@JavascriptInterface
		public void _app_setRightPannel(int type) {

		}

		/**
		 * This is the page's answer to _app_isDoBack, sent by back(). True steps back in WebView
		 * history if there is any; otherwise the activity closes.
		 */
		@JavascriptInterface
		public void _app_isJsDoReturn(boolean isDo) {
			runOnUiThread(() -> {
				if (isDo && webView.canGoBack()) {
					webView.goBack();
				} else {
					finish();
				}
			});
		}

		@JavascriptInterface
		public void _app_showMessage(String title, String message, String callback) {
			runOnUiThread(() -> new AlertDialog.Builder(context).setTitle(title).setMessage(message).show());
		}

		@JavascriptInterface
		public void _app_showMessage(String title, String message) {
			runOnUiThread(() -> new AlertDialog.Builder(context).setTitle(title).setMessage(message).show());
		}

		@JavascriptInterface
		public void _app_showLoadingAlert() {
			runOnUiThread(() -> {
				if(dialog == null) {
					dialog = DialogManager.showDialog(context, "");
				} else {
					dialog.show();
				}
			});
		}

		@JavascriptInterface
		public void _app_dismissLoadingAlert() {
			runOnUiThread(() -> {
				if(dialog != null) {
					DialogManager.dismiss(dialog);
				}
			});
		}
	}

	@OnClick(R.id.button_return)
	public void back() {
		// The page is asked to decide only when no load error is recorded and there is history to
		// go back to. The page's reply arrives through _app_isJsDoReturn.
		if (!isWebError && webView.canGoBack()) {
			// A javascript: URL runs the page's own _app_isDoBack function in the current document
			// instead of navigating.
			webView.loadUrl("javascript:_app_isDoBack()");
		} else {
			finish();
		}
	}

	@OnClick(R.id.button_close)
	public void close() {
		finish();
	}

	@OnClick(R.id.error)
	public void reload() {
		// The flag is cleared before reloading so that onPageFinished can hide the error view if
		// the reload succeeds.
		isWebError = false;
		showLoading();
		webView.reload();
	}

	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The WebView is detached from rootLayout before destroy(), so the layout no longer
			// holds a destroyed view.
			rootLayout.removeView(webView);
			webView.removeAllViews();
			webView.destroy();
		}
		super.onDestroy();
	}
}
