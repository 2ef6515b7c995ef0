/*
 * Base activity that screens extend. onCreate locks portrait, hides the navigation bar, optionally
 * darkens status-bar icons, registers on the model event bus, injects the view-model factory and
 * builds AppVersionViewModel. On every screen except the advertisement activity it observes the
 * passive app-version result and hands non-null values to AppUpdateManager, while onResume starts
 * the passive check unless a download flag is set or a splash screen already has a token.
 * onDestroy reverses the setup: it unregisters from the bus, passes mContext to the Retrofit
 * helper's release call and disposes compositeDisposable. Subclasses also get loading-dialog,
 * network, keyboard and request helpers that rely on fields assigned in onCreate.
 */
package com.braberel.manager.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.com.belvabex.retrofitmanager.AdvancedRetrofitCallback;
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper;
import cn.com.belvabex.retrofitmanager.bean.BaseResp;
import cn.jpush.android.api.JPushInterface;

import com.gyf.immersionbar.ImmersionBar;
import com.braberel.manager.R;
import com.braberel.manager.broadcast.JPushBusinessJump;
import com.braberel.manager.broadcast.JumpEvent;
import com.braberel.manager.core.di.ApplicationComponent;
import com.braberel.manager.core.main.viewmodel.AppVersionViewModel;
import com.braberel.manager.core.util.AppUpdateManager;
import com.braberel.manager.core.util.AppVersion;
import com.braberel.manager.uitls.Constant;
import com.braberel.manager.widget.LoadingDialog;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.wi.share.common.ui.utils.SmartBarUtils;
import com.wi.share.model.base.event.ModelEventBus;

import dagger.Lazy;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Activity基类
 * 
 */
public class BaseActivity extends FragmentActivity implements View.OnClickListener {
	/**
	 * Assigned to this near the end of onCreate; advanceEnqueue and the release call in onDestroy
	 * both read it, so requests must not be sent before onCreate has run.
	 */
	public Context mContext;
	// 当前Activity是否被销毁
	public boolean isDestory = false;
	/**
	 * Sentinel that checkNetType returns when there is no active, available network.
	 */
	public static int NO_CONTECTING_NET = -1;
	/**
	 * Created in onCreate and set to null in onDestroy, so showLoading and misLoading do nothing
	 * after destruction.
	 */
	private LoadingDialog loadingDialog;
	/**
	 * Created in onCreate and disposed in onDestroy; subscriptions that subclasses add here end
	 * with the activity.
	 */
	protected CompositeDisposable compositeDisposable;
	/**
	 * Scoped to this activity through ViewModelProvider. onResume calls checkVersionPassively on
	 * it, so it must be assigned before the first resume, which onCreate does.
	 */
	protected AppVersionViewModel appVersionViewModel;

    /**
     * Filled by the inject call in onCreate; the Lazy wrapper builds the factory only when get()
     * is first called.
     */
    @Inject
    protected Lazy<ViewModelProvider.Factory> viewModelFactory;

	/**
	 * Returns the component held statically by the application class; onCreate injects this
	 * activity through it.
	 */
	public ApplicationComponent getAppComponent() {
		return LMmanagerApplicaotion.getAppComponent();
	}

	/**
	 * Receives JumpEvent posts while this activity is registered (from onCreate until onDestroy)
	 * and hands them, with this activity as context, to JPushBusinessJump.parseExtras; the
	 * annotation asks for delivery on the main thread.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void jpushReceiverEvent(JumpEvent jumpEvent){
		Logger.e("极光推送跳转："+jumpEvent.toString());
		JPushBusinessJump.parseExtras(this,jumpEvent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		//隐藏虚拟导航栏
		SmartBarUtils.hide(getWindow().getDecorView());
		//是否需要浅色模式沉浸式状态栏
		if (lightStatusBar()){
			setLightStatusBar(true);
		}
		// The fully qualified class name, compared below against the advertisement activity's
		// name.
		String name = this.getClass().getName();

		ModelEventBus.register(this);

		// Injection has to come before viewModelFactory.get() on the next statement, or the field
		// would still be null.
		getAppComponent().inject(this);
		appVersionViewModel = new ViewModelProvider(this, viewModelFactory.get())
                .get(AppVersionViewModel.class);

		//跳过启动广告界面
		if (!"com.braberel.manager.ui.advpage.AdvertisementActivity".equals(name)) {
			// Observing with this activity as lifecycle owner means callbacks arrive only while it
			// is active and the observer is removed when it is destroyed.
			appVersionViewModel.getPassiveAppVersion().observe(this, new Observer<AppVersion>() {
				@Override
				public void onChanged(AppVersion appVersion) {
					handlePassiveAppVersion(appVersion);
				}
			});
		}
		// These are created after the view-model setup, but still inside super.onCreate, so
		// subclasses can use them right after calling it.
		compositeDisposable = new CompositeDisposable();
		mContext = this;
		loadingDialog = LoadingDialog.create(this);
	}

	/**
	 * On API 19 and 20 this only makes the status bar translucent. On 21 and above the translucent
	 * flags are cleared again and replaced by a transparent, drawn status bar with the layout
	 * extended beneath it. The base class never calls it.
	 */
	protected void transFitWindow() {
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			if (Build.VERSION.SDK_INT >= 21) {
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
						| WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
				window.setStatusBarColor(Color.TRANSPARENT);
			}
		}
	}

	//是否需要浅色模式沉浸式状态栏
	protected boolean lightStatusBar(){
		// Defaults to true, so onCreate sets dark status-bar icons for every subclass that does
		// not override this.
		return true;
	}

	/**
	 * Acts only on API 23 and above. The light flag is OR-ed in or masked out, so other system UI
	 * flags, such as those set by transFitWindow, are kept.
	 */
	protected void setLightStatusBar(boolean isLight){
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			View decor = getWindow().getDecorView();
			if (decor != null) {
				if (isLight) {
					decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
				} else {
					decor.setSystemUiVisibility(decor.getSystemUiVisibility() & (~ View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
				}
			}
		}
	}

	/**
	 * Null results are ignored; otherwise the update manager decides what to show, using this
	 * activity as context.
	 */
	private void handlePassiveAppVersion(AppVersion appVersion) {
		if (appVersion == null) {
			return;
		}
		AppUpdateManager.INSTANCE.handlePassiveAppVersion(this, appVersion);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
		// True only for a class whose simple name matches SplashActivity ignoring case and only
		// when a stored token is non-empty. Example: SplashActivity with token "abc" skips the
		// check, but SplashActivity with an empty token still runs it.
		boolean isSplashHasToken = "SplashActivity".equalsIgnoreCase(getClass().getSimpleName()) &&
				!TextUtils.isEmpty(LMManagerSharePref.getToken());
		if (!Constant.DOWNLOADING && !isSplashHasToken) {
			appVersionViewModel.checkVersionPassively();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering first stops JumpEvent delivery during teardown; super.onDestroy runs last.
		ModelEventBus.unregister(this);
		isDestory = true;
		loadingDialog = null;
		AdvancedRetrofitHelper.releaseResourcesFor(mContext);
		// The null check covers the case where onCreate never reached the point that creates the
		// disposable.
		if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
			compositeDisposable.dispose();
		}
		super.onDestroy();
	}

	protected void showLoading() {
		if (loadingDialog != null) {
			loadingDialog.show();
		}
	}

	public void misLoading() {
		if (loadingDialog != null) {
			loadingDialog.cancel();
		}
	}


	@Override
	public void finish() {
		// Runs the right_out and right_in animations after the framework finishes the activity.
		super.finish();
		overridePendingTransition(R.anim.right_out, R.anim.right_in);
	}

	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * @Description 检测网络的连接状态
	 */
	public boolean checkNetWorkInfo() {
		// True when Wi-Fi is CONNECTED, or else when mobile data is CONNECTED, and a missing
		// NetworkInfo counts as not connected. Example: Wi-Fi DISCONNECTED and mobile CONNECTED
		// gives true; both null gives false.
		boolean result = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo gprsInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State gprs = gprsInfo == null ? null : gprsInfo.getState();
		NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();
		if (wifi != NetworkInfo.State.CONNECTED) {
			if (gprs == NetworkInfo.State.CONNECTED) {
				result = true;
			}
		} else {
			result = true;
		}
		return result;
	}


	/**
	 * @Description 检测网络是否可用
	 */
	public boolean checkNetwork() {
		// Checks only the active network and tests isAvailable, which means a connection can be
		// made, not that one is established.
		boolean result = false;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			result = true;
		}
		return result;
	}

	/**
	 * @Description 检测当前的网络类型
	 */
	public int checkNetType() {
		// Example: Wi-Fi active gives TYPE_WIFI, nothing usable gives NO_CONTECTING_NET (-1).
		int result = NO_CONTECTING_NET;
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetInfo != null && activeNetInfo.isAvailable()) {
			// The type is a ConnectivityManager TYPE_ constant such as TYPE_WIFI or TYPE_MOBILE.
			result = connectivityManager.getActiveNetworkInfo().getType();
		}
		return result;
	}

    /**
     * Passes mContext, the same context that onDestroy gives to releaseResourcesFor.
     */
    protected <T extends BaseResp> void advanceEnqueue(Call<T> call, AdvancedRetrofitCallback<T> callback) {
        AdvancedRetrofitHelper.enqueue(mContext, call, callback);
    }

    /**
     * shouldAddCall is forwarded unchanged; its effect is decided inside AdvancedRetrofitHelper.
     */
    protected <T extends BaseResp> void advanceEnqueue(Call<T> call, AdvancedRetrofitCallback<T> callback, boolean shouldAddCall) {
        AdvancedRetrofitHelper.enqueue(mContext, call, callback, shouldAddCall);
    }

	/**
	 * Empty default, so subclasses can register this as a click listener and override only this
	 * method.
	 */
	@Override
	public void onClick(View v) {
	}

	public void closeKeyboard() {
		// peekDecorView returns null if no decor view exists yet, and then nothing is done; the
		// view's window token tells the input manager which window's keyboard to hide.
		View v = getWindow().peekDecorView();
		if (v != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	public void openKeyboard(){
		// The toggle runs on the Timer's own thread with zero delay, and the task cancels the
		// timer after one run so its thread ends. Because it toggles, a keyboard that is already
		// shown is hidden.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager)
						getSystemService(INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, 0);
	}

	public void showSoftInputForced(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard up until it is explicitly hidden.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

	public void showSoftInputImplicit(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT is only a request, which the system may ignore.
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * No-op observer that only logs the error message; subclasses override the callbacks they
	 * need. It is an inner class, so each instance refers to this activity.
	 */
	public class BaseObserver<T> implements io.reactivex.Observer<T> {
		@Override
		public void onSubscribe(Disposable d) {
		}

		@Override
		public void onNext(T t) {
		}

		@Override
		public void onError(Throwable e) {
			Logger.e(e.getMessage());
		}

		@Override
		public void onComplete() {
		}
	}

	/**
	 * 判断程序是否在前台
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		// Only a process whose name equals the package name exactly and has IMPORTANCE_FOREGROUND
		// counts; a null process list gives false.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Applies the library's default immersion setup; the base class never calls it.
	 */
	protected void setImmersionBar() {
		ImmersionBar
				.with(this)
				.init();
	}
}
