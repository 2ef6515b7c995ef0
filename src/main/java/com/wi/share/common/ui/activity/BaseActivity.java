/*
 * Base for screens that sets up shared chrome and plumbing: an optional light status bar and
 * event-bus registration in onCreate, a title bar created each time a layout is set, soft-keyboard
 * helpers and a loading dialog. Title-bar methods all go through titleBarHelper, which exists only
 * after setContentView(int), so calls made earlier are ignored. The activity stays registered on
 * ModelEventBus from onCreate to onDestroy, and meanwhile a TokenExpired event becomes an implicit
 * intent for a package-scoped relogin action. onDestroy also hides the loading dialog and clears
 * the Rx subscriptions held in subs.
 */
package com.wi.share.common.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;

import com.orhanobut.logger.Logger;
import com.wi.share.common.dialogs.Builders;
import com.wi.share.common.dialogs.DialogHelp;
import com.wi.share.common.dialogs.Dialogs;
import com.wi.share.common.lang.Strings;
import com.wi.share.common.ui.R;
import com.wi.share.common.ui.utils.TitleBarHelper;
import com.wi.share.common.util.Toasts;
import com.wi.share.model.base.event.ModelEventBus;
import com.wi.share.model.base.http.token.TokenExpired;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抽象界面，做一些UI基础处理
 */
public abstract class BaseActivity extends BaseAppCompatActivity implements TitleBarHelper.CallBack {
    protected TitleBarHelper titleBarHelper;
    /**
     * Subclasses add their Rx subscriptions here; onDestroy clears them so their callbacks stop
     * once the screen is destroyed.
     */
    protected CompositeDisposable subs = new CompositeDisposable();
    /**
     * Filled lazily by getImm on the first keyboard call.
     */
    InputMethodManager imm = null;
    Dialog loginDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses override lightStatusBar to return false and skip requesting dark status bar
        // icons.
        if (lightStatusBar()) {
            setLightStatusBar(true);
        }
        ModelEventBus.register(this);
    }

    protected boolean lightStatusBar() {
        return true;
    }

    protected void setLightStatusBar(boolean b) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final View rootView = getWindow().getDecorView();
            if (rootView != null) {
                if (b) {
                    // ORs in or masks out only this one flag, so other system UI flags already set
                    // on the decor view are kept.
                    rootView.setSystemUiVisibility(rootView.getSystemUiVisibility()
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                } else {
                    rootView.setSystemUiVisibility(rootView.getSystemUiVisibility()
                            & (~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR));
                }
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A new helper is created on each setContentView call, replacing any earlier one.
        titleBarHelper = new TitleBarHelper(this);
        if (needInitTitle()) {
            // Uses the activity's current title; a subclass that skips this through needInitTitle
            // still gets click callbacks, because setCallBack below runs either way.
            titleBarHelper.init(showBackBtn(), getTitle(), null);
        }
        titleBarHelper.setCallBack(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Keeps the window title and the custom title bar in step; before setContentView only the
        // window title changes.
        super.setTitle(title);
        if (titleBarHelper != null) {
            titleBarHelper.setTitle(title);
        }
    }

    protected boolean needInitTitle() {
        return true;
    }

    protected void initTitleLeftText(CharSequence text) {
        if (titleBarHelper != null) {
            titleBarHelper.setTitleLeftText(text);
        }
    }

    protected void initTitleLeftIcon(int res) {
        if (titleBarHelper != null) {
            titleBarHelper.setTitleLeftImg(res);
        }
    }

    public void showTitleLeftIcon(boolean show) {
        if (titleBarHelper != null) {
            titleBarHelper.showLeftIcon(show);
        }
    }

    public void showTitleRightIcon(boolean show) {
        if (titleBarHelper != null) {
            titleBarHelper.showRightIcon(show);
        }
    }

    protected void initTitleRightText(CharSequence text) {
        if (titleBarHelper != null) {
            titleBarHelper.setTitleRightText(text);
        }
    }

    protected void initTitleRightText(int textRes) {
        initTitleRightText(getText(textRes));
    }

    protected void initTitleRightImg(int res) {
        if (titleBarHelper != null) {
            titleBarHelper.setTitleRightImg(res);
        }
    }

    @Override
    public void onTitleClick(View view) {

    }

    /**
     * Both left-side title taps close the screen by default; override them to intercept back
     * navigation from the title bar.
     */
    @Override
    public void onTitleLeftTextClick(View view) {
        finish();
    }

    @Override
    public void onTitleLeftClick(View view) {
        finish();
    }

    @Override
    public void onTitleRightClick(View view) {

    }

    protected boolean showBackBtn() {
        return true;
    }

    /**
     * 透明化状态栏
     */
    protected void transFitWindow() {
        // On API 19 and 20 the status bar is only made translucent; from API 21 that flag is
        // cleared again and content is laid out under a fully transparent status bar whose
        // background the window draws.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * 显示键盘
     */
    protected void showSoftInput(View view) {
        // Does nothing once finish has been called on this activity.
        if (isFinishing()) {
            return;
        }

        getImm().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 隐藏键盘
     */
    protected void hideSoftInput(View view) {
        if (isFinishing()) {
            return;
        }

        // Uses the view's window token, so the view must be attached to a window.
        getImm().hideSoftInputFromWindow(view.getWindowToken(), 0); //强制隐藏键盘
    }

    private InputMethodManager getImm() {
        if (imm == null) {
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        return imm;
    }

    /**************
     * 弹框start *
     *************/

    /**
     * 显示加载进度条
     */
    public void showLoading(boolean active, String... msgs) {
        showLoading(active, false, msgs);
    }

    /**
     * 显示加载进度条
     */
    public void showLoading(boolean active, boolean cancelable, String... msgs) {
        if (active) {
            // Only the first message is used; with none, a null array or an empty string it falls
            // back to comui_progress_request, so showLoading(true) shows that default text.
            String msg = msgs == null || msgs.length < 1 ? "" : msgs[0];
            if (TextUtils.isEmpty(msg)) {
                msg = getString(R.string.comui_progress_request);
            }
            // The two-argument overload passes false for cancelable.
            Dialogs.showProgressDialog(this, msg, cancelable);
        } else {
            Dialogs.dismiss();
        }
    }
    /**************
     * 弹框end *
     *************/

    public int getStatusBarHeight() {
        int result = 0;
        // Looks the platform dimension up by name at runtime; getIdentifier returns 0 when it is
        // not found, and the method then returns 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void showMsg(String msg) {
        // Uses the application context, so the toast is not tied to this activity's context.
        Toasts.show(msg, getApplicationContext());
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onRestart() {
        // onRestart runs only when coming back from the stopped state, so isFirstStart stays true
        // until the activity is first stopped and started again.
        isFirstStart = false;
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public boolean checkLoginInvalid() {
        return true;
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, so no event is delivered while the activity tears down.
        ModelEventBus.unregister(this);
        showLoading(false);
        // clear disposes every held subscription but leaves subs usable, unlike dispose.
        if (!subs.isDisposed()) {
            subs.clear();
        }
        super.onDestroy();
    }

    private boolean isFirstStart = true;

    public boolean isFirstStart() {
        return isFirstStart;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TokenExpired event) {
        final int msgCode = event.getMsgCode();
        final int status = event.getStatus();
        final String msg = event.getMsg();
        // Builds an implicit intent whose action is the package name followed by .token.expired;
        // whichever activity declares that action with the default category receives it.
        Intent intent = new Intent();
        Bundle extra = new Bundle();
        // status and msgCode are sent as strings and a blank message as an empty string, so the
        // receiver reads all three extras with getString.
        extra.putString("status", String.valueOf(status));
        extra.putString("message", Strings.isBlank(msg) ? "" : msg);
        extra.putString("msgCode", String.valueOf(msgCode));

        String packageName = getPackageName();
        String action = packageName + ".token.expired";
        Log.e("TokenExpired", "action: " + action);

        intent.setAction(action);
        intent.putExtras(extra);
        intent.putExtra("relogin", true);
        intent.putExtra("token_expired_from_wi_common", true);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // startActivity throws ActivityNotFoundException if no activity handles the action.
        startActivity(intent);
    }

    /**
     * Accepts any posted event type on the main thread and does nothing; subclasses can override
     * it to handle events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Object event) {
    }

    private synchronized void tokenExpired(String msg) {
        AlertDialog.Builder dialog = DialogHelp.getMessageDialog(mContext, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                confirmExit();
            }
        });
        dialog.show();
    }

    private synchronized void doConflit(String showInfo) {
        if (loginDialog != null && loginDialog.isShowing()) {
            return;
        }
        loginDialog = Builders.A(mContext)
                .setTitle("下线通知")
                .setMessage(showInfo)
                .setNegativeButton(R.string.exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loginDialog.dismiss();
                        confirmExit();
                    }
                }).setCancelable(false)
                .show();
    }

    /**
     * Starts the package-scoped .LOGIN action in a new task and clears the existing task, so the
     * activities of the current task are removed and back cannot return to them.
     */
    public void confirmExit() {
        Intent intent = new Intent();
        String packageName = getPackageName();
        String action = packageName + ".LOGIN";
        intent.setAction(action);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * An inner class, so each observer holds this activity and drives its loading dialog and
     * toasts; onNext, onError and onComplete all hide the loading dialog, and onSubscribe does
     * nothing with the Disposable, so it is not added to subs.
     */
    public class BaseObserver<T> implements Observer<T> {
        @Override
        public void onError(Throwable e) {
            showLoading(false);
            // The throwable's message is both shown as a toast and logged.
            showMsg(e.getMessage());
            Logger.e(e.getMessage());
        }

        @Override
        public void onComplete() {
            showLoading(false);
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(T t) {
            showLoading(false);
        }
    }

}
