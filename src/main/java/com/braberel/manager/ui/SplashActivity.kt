/*
 * Shows the splash screen. It first compares the privacy policy update time from the server with
 * the cached one, and shows a consent dialog when they differ or when no server time is available.
 * Accepting records consent and the shown time, starts the third-party SDKs, then waits out the
 * rest of the minimum splash time. Logged-in users go straight to HomeActivity. Everyone else sees
 * a staged intro animation ending in a login button that opens sign-in. Subscriptions go into the
 * inherited compositeDisposable, and the global LMmanagerApplicaotion.appStartTime is read and
 * then reset to 0.
 */
package com.braberel.manager.ui

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import cn.com.belvabex.retrofitmanager.AdvancedRetrofitHelper
import cn.com.belvabex.retrofitmanager.RetrofitManager
import cn.com.belvabex.retrofitmanager.SimpleRetrofitCallback
import cn.com.belvabex.retrofitmanager.bean.BaseResp
import cn.com.belvabex.retrofitmanager.bean.SimpleResp
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.service.PushService
import com.amap.api.location.AMapLocationClient
import com.jakewharton.rxbinding2.view.RxView
import com.braberel.manager.BuildConfig
import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.app.LMmanagerApplicaotion
import com.braberel.manager.app.LmSharePrefManager
import com.braberel.manager.core.extension.getMainThread
import com.braberel.manager.core.util.LoginInfoManager
import com.braberel.manager.listener.OnAgreePolicyListener
import com.braberel.manager.retrofit.service.MainService
import com.braberel.manager.ui.allapps.utils.CommonUtils
import com.braberel.manager.ui.home.HomeActivity
import com.braberel.manager.ui.user.SignInCopyActivity
import com.braberel.manager.uitls.UIHelper
import com.braberel.manager.uitls.Utils
import com.braberel.manager.view.MessageDialog
import com.tencent.smtt.sdk.QbSdk
import com.umeng.commonsdk.UMConfigure
import com.yanzhenjie.permission.AndPermission
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import retrofit2.Call
import timber.log.Timber
import uama.share.UMShareAction
import uama.share.UamaShare
import uama.share.callback.UamaShareCallback

class SplashActivity : BaseActivity() {
    /**
     * Storage permissions, checked one by one in hasAlwaysDeniedPermission and requested at
     * runtime through AndPermission.
     */
    private val permissions = arrayOf<String>(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        hideStatusBarNavigationBar()
        Timber.tag("AppStartInfo").d("SplashActivity onCreate")
        // throttleFirst keeps only the first click in each 500 ms window, so a double tap opens
        // SignInCopyActivity once; finish then removes the splash from the back stack.
        compositeDisposable.add(
            RxView.clicks(findViewById<TextView>(R.id.loginButton))
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe({ v: Any? ->
                    UIHelper.jump(
                        this,
                        SignInCopyActivity::class.java
                    )
                    finish()
                })
        )
        // Starts the launch chain: privacy time check, then optional consent dialog, then
        // splashAnim, then next.
        getPrivacyUpdateTime()
    }

    /**
     * Picks the time to show in the consent dialog. Null or empty server data, or a failed
     * request, falls back to the cached time. A server time different from the cache shows that
     * new time. An equal time skips the dialog. Example: cache "A" and server "B" shows the dialog
     * with "B"; accepting stores "B", so the next launch takes the equal branch.
     */
    private fun getPrivacyUpdateTime() {
        val cacheTime = LmSharePrefManager.getPrivacyPolicyTime(mContext)
        AdvancedRetrofitHelper.enqueue(
            mContext,
            RetrofitManager.createService(MainService::class.java).getUpdateTime(31),
            object : SimpleRetrofitCallback<SimpleResp<String>>() {
                override fun onSuccess(call: Call<SimpleResp<String>>?, result: SimpleResp<String>?) {
                    super.onSuccess(call, result)
                    // The !! throws if the callback delivers a null result.
                    if (result!!.data == null) {
                        actionsAfterPermissionGranted(cacheTime)
                    } else {
                        val time = result.data
                        if (CommonUtils.isEmpty(time)) {
                            actionsAfterPermissionGranted(cacheTime)
                        } else if (!CommonUtils.equals(time, cacheTime)) {
                            actionsAfterPermissionGranted(time)
                        } else {
                            splashAnim()
                        }
                    }
                }

                override fun onError(call: Call<SimpleResp<String>>?, resp: BaseResp?) {
                    super.onError(call, resp)
                    actionsAfterPermissionGranted(cacheTime)
                }
            })
    }

    /**
     * Reached after returning from the app settings screen: granted permissions continue to the
     * consent dialog, otherwise the rationale dialog is shown again.
     */
    private fun checkNeededPermissions() {
        if (AndPermission.hasPermissions(this, *arrayOf(permissions))) {
            actionsAfterPermissionGranted("")
        } else {
            showPermissionRationale()
        }
    }

    private fun requestPermissions() {
        // Granting continues to the consent dialog. On denial, a permission blocked from further
        // prompts gets a dialog offering the system settings page, whose return lands in
        // onActivityResult; otherwise the rationale dialog is shown again. The cycle ends only on
        // a grant or when the user picks exit.
        AndPermission.with(this).runtime()
            .permission(*arrayOf(permissions))
            .onGranted { data: List<String?> -> actionsAfterPermissionGranted("") }
            .onDenied { ps: MutableList<String?> ->
                if (hasAlwaysDeniedPermission()) {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.request_permissions_dialog_title)
                        .setMessage(R.string.permissions_always_denied_dialog_message)
                        .setPositiveButton(R.string.go_authorize_permissions) { dialog: DialogInterface?, which: Int ->
                            AndPermission.with(this).runtime()
                                .setting().start(REQUEST_CODE_APP_SETTING)
                        }
                        .setNegativeButton(R.string.exit_txt) { dialog: DialogInterface?, which: Int -> finish() }
                        .setCancelable(false)
                        .show()
                } else {
                    showPermissionRationale()
                }
            }
            .start()
    }

    /**
     * After a denial, a permission that is still not granted and for which the system reports no
     * rationale should be shown can no longer be requested by prompt. One such permission is
     * enough to return true.
     */
    private fun hasAlwaysDeniedPermission(): Boolean {
        for (permission in permissions) {
            if (!AndPermission.hasPermissions(this, permission) &&
                !ActivityCompat.shouldShowRequestPermissionRationale(
                    this,
                    permission
                )
            ) return true
        }
        return false
    }

    /**
     * Not cancelable, so the user must either request the permissions again or leave through
     * finish.
     */
    private fun showPermissionRationale() {
        AlertDialog.Builder(this)
            .setTitle(R.string.request_permissions_dialog_title)
            .setMessage(R.string.permissions_rationale_dialog_message)
            .setPositiveButton(R.string.authorize_permissions) { dialog: DialogInterface?, which: Int -> requestPermissions() }
            .setNegativeButton(R.string.exit_txt) { dialog: DialogInterface?, which: Int -> finish() }
            .setCancelable(false)
            .show()
    }

    /**
     * Shows the consent dialog with the given time. Any exception thrown while building or showing
     * it is printed and swallowed, which leaves the splash on screen with no next step.
     */
    private fun actionsAfterPermissionGranted(time: String) {
        try {
            MessageDialog.ShowAgreeAndPrivacyDialog(mContext,
                "示例物业助手",
                time,
                object : OnAgreePolicyListener {
                    override fun onAccept() {
                        // AMap's privacy compliance calls record that the policy was shown and
                        // agreed before its location client is used.
                        AMapLocationClient.updatePrivacyShow(mContext, true, true)
                        AMapLocationClient.updatePrivacyAgree(mContext, true)
                        LmSharePrefManager.agreePrivacyPolicy(mContext)
                        // Storing the shown time is what lets getPrivacyUpdateTime skip the dialog
                        // on the next launch when the server time is unchanged.
                        LmSharePrefManager.setPrivacyPolicyTime(mContext, time)
                        // SDKs are started before splashAnim, so they are set up before the app
                        // moves on to home or login.
                        delaySdk()
                        splashAnim()
                    }

                    override fun onDenied() {
                        finish()
                    }
                }
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Suppress("DEPRECATION")
    private fun delaySdk() {
        // The SDKs start only when the stored consent value is not "0".
        if ("0" != LmSharePrefManager.hasAgreePrivacyPolicy(application)) {
            if (BuildConfig.DEBUG) {
                Timber.plant(Timber.DebugTree())
            }
            // SDKs are only initialized outside the push service process
            if (!Utils.isInServiceProcess(application, PushService::class.java)) {
                // A failure in any SDK step is printed and the remaining steps of this block are
                // skipped; the splash flow continues regardless.
                try {
                    setShareConfig()
                    JPushInterface.setDebugMode(BuildConfig.DEBUG)
                    JPushInterface.init(application)
                    // With no stored token, push is stopped if it is running, so no notifications
                    // arrive before login.
                    if (TextUtils.isEmpty(LMManagerSharePref.getToken()) && !JPushInterface.isPushStopped(LMmanagerApplicaotion.context)) {
                        JPushInterface.stopPush(LMmanagerApplicaotion.context)
                    }
                    // X5 WebView core initialization; both completion callbacks are ignored.
                    QbSdk.initX5Environment(application, object : QbSdk.PreInitCallback {
                        override fun onCoreInitFinished() {
                        }

                        override fun onViewInitFinished(isX5Core: Boolean) {
                        }
                    })
                    UMConfigure.setLogEnabled(BuildConfig.DEBUG)
                    UMConfigure.init(
                        LMmanagerApplicaotion.context, UMConfigure.DEVICE_TYPE_PHONE,  //设备类型
                        null
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Registers the share platforms, sets the share channel mask built in channel, and installs a
     * global share callback whose handlers take no action.
     */
    private fun setShareConfig() {
        UamaShare.registerWechat(LMmanagerApplicaotion.context, "")
        var channel = 16
        if ("".isNotEmpty() && "".isNotEmpty()) {
            UamaShare.registerQQ(LMmanagerApplicaotion.context, "")
            channel = channel or 1
        }
        UMShareAction.setShareChannel(channel)
        //设置分享的全局回调
        UamaShare.setGlobalCallback(object : UamaShareCallback {
            override fun onSuccess(platform: Int) {
            }

            override fun onError(platform: Int, errorMsg: String?) {
            }

            override fun onCancel(platform: Int) {
            }
        })
    }

    /**
     * Holds the splash for at least SPLASH_SHOW_TIME since app start. An appStartTime of 0 counts
     * as no time elapsed, so the full 1500 ms is waited. It is reset to 0 so a later call in the
     * same process waits the full time again. Example: a start 400 ms ago gives a 1100 ms timer,
     * while 1600 ms ago calls next at once.
     */
    private fun splashAnim() {
        var timeSinceAppStart: Long = 0
        if (LMmanagerApplicaotion.appStartTime == 0L) {
            timeSinceAppStart = 0
        } else {
            timeSinceAppStart = System.currentTimeMillis() - LMmanagerApplicaotion.appStartTime
        }
        LMmanagerApplicaotion.appStartTime = 0L
        Timber.d("timeSinceAppStart is $timeSinceAppStart")
        if (timeSinceAppStart >= SPLASH_SHOW_TIME) {
            Timber.d("timeSinceAppStart is over SPLASH_SHOW_TIME")
            next()
        } else {
            val showTimeLeft = SPLASH_SHOW_TIME - timeSinceAppStart
            Timber.d("showTimeLeft $showTimeLeft")
            // The timer fires off the main thread, so observeOn(getMainThread()) moves next onto
            // the UI thread, where views and activity starts are handled.
            compositeDisposable.add(
                Observable.timer(showTimeLeft, TimeUnit.MILLISECONDS)
                    .observeOn(getMainThread())
                    .subscribe({ ms: Long? -> next() })
            )
        }
    }

    /**
     * Logged-in users skip the animation. Otherwise the start is posted to sunView so it runs
     * after layout, when the heights and positions read by startAnimation are measured and not
     * zero.
     */
    private fun next() {
        if (LoginInfoManager.hasLoggedIn()) {
            HomeActivity.start(this, true)
            finish()
            return
        }
        findViewById<View>(R.id.sunView).post(Runnable { this.startAnimation() })
    }

    /**
     * Runs a three-phase intro. Views first move off their final positions: sun, building and
     * ground down by their own heights, the person down by its top, and the text left by left plus
     * width, fully past the left edge. Example: text left 40 and width 200 gives translationX
     * -240. Phase one lifts the views to a middle line and brings in the light and text, phase two
     * settles everything at 0, and phase three fades in the login button.
     */
    private fun startAnimation() {
        findViewById<View>(R.id.rootLayout).alpha = 1f
        val sunViewHeight = findViewById<View>(R.id.sunView).height
        val buildingViewHeight = findViewById<View>(R.id.buildingView).height
        val groundViewHeight = findViewById<View>(R.id.groundView).height
        findViewById<View>(R.id.sunView).translationY = sunViewHeight.toFloat()
        findViewById<View>(R.id.buildingView).translationY = buildingViewHeight.toFloat()
        findViewById<View>(R.id.groundView).translationY = groundViewHeight.toFloat()
        findViewById<View>(R.id.personView).translationY =
            findViewById<View>(R.id.personView).top.toFloat()
        findViewById<View>(R.id.textView).translationX =
            -(findViewById<View>(R.id.textView).left + findViewById<View>(R.id.textView).width).toFloat()
        // The shared middle line is half the building height; for example, a 400 px building gives
        // 200 px.
        val middleTranslationY = (buildingViewHeight / 2).toFloat()
        findViewById<View>(R.id.lightView).translationY = middleTranslationY
        // The light starts at the middle line, fully transparent, and only fades in during phase
        // one.
        findViewById<View>(R.id.lightView).alpha = 0f

        val animSet1 = AnimatorSet()
        animSet1.interpolator = DecelerateInterpolator()
        // A duration set on an AnimatorSet overrides its children, so each animation here runs 600
        // ms; with the 0/100/200/300 ms stagger, the person animation ends at 900 ms.
        animSet1.duration = 600
        val groundMiddleAnim: Animator = ObjectAnimator.ofFloat(
            findViewById(R.id.groundView),
            "translationY",
            middleTranslationY
        )
        val buildMiddleAnim: Animator = ObjectAnimator.ofFloat(
            findViewById(R.id.buildingView), "translationY",
            middleTranslationY
        )
        buildMiddleAnim.startDelay = 100
        val sunMiddleAnim: Animator =
            ObjectAnimator.ofFloat(findViewById(R.id.sunView), "translationY", middleTranslationY)
        sunMiddleAnim.startDelay = 200
        val personMiddleAnim: Animator = ObjectAnimator.ofFloat(
            findViewById(R.id.personView),
            "translationY",
            middleTranslationY
        )
        personMiddleAnim.startDelay = 300
        animSet1.playTogether(groundMiddleAnim, buildMiddleAnim, sunMiddleAnim, personMiddleAnim)
        val lightAlphaAnim: Animator =
            ObjectAnimator.ofFloat(findViewById(R.id.lightView), "alpha", 0f, 1f)
        val textAnim: Animator = ObjectAnimator.ofFloat(findViewById(R.id.textView), "translationX", 0f)
        // The light fade and text slide start together once the person animation ends, so they run
        // from about 900 to 1500 ms.
        animSet1.play(lightAlphaAnim).with(textAnim).after(personMiddleAnim)

        val animSet2 = AnimatorSet()
        animSet2.interpolator = DecelerateInterpolator()
        animSet2.duration = 500
        // This delay holds the scene at the middle line before the final 500 ms move of all views
        // to their layout positions.
        animSet2.startDelay = 1200
        animSet2.playTogether(
            ObjectAnimator.ofFloat(findViewById(R.id.groundView), "translationY", 0f),  //地平线
            ObjectAnimator.ofFloat(findViewById(R.id.buildingView), "translationY", 0f),  //楼
            ObjectAnimator.ofFloat(findViewById(R.id.sunView), "translationY", 0f),  //太阳升起了
            ObjectAnimator.ofFloat(findViewById(R.id.personView), "translationY", 0f),  //人出来
            ObjectAnimator.ofFloat(findViewById(R.id.lightView), "translationY", 0f)
        )
        // The button stays transparent until the last phase fades it in over 500 ms.
        findViewById<View>(R.id.loginButton).alpha = 0f
        val buttonAnim: Animator = ObjectAnimator.ofFloat(findViewById(R.id.loginButton), "alpha", 0f, 1f)
        buttonAnim.interpolator = DecelerateInterpolator()
        buttonAnim.duration = 500

        val animSet3 = AnimatorSet()
        // Orders the phases: animSet1, then animSet2, then the button fade.
        animSet3.play(animSet1).before(animSet2)
        animSet3.play(buttonAnim).after(animSet2)
        animSet3.start()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the return from the settings page opened with REQUEST_CODE_APP_SETTING triggers the
        // permission check again.
        if (requestCode == REQUEST_CODE_APP_SETTING) {
            checkNeededPermissions()
        }
    }

    private fun hideStatusBarNavigationBar() {
        // From Lollipop, content is laid out behind transparent status and navigation bars; on
        // KitKat, the translucent bar flags are used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                        WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }

    /**
     * Every exit from the splash, including after jumps to other activities, uses the
     * left_in/left_out transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.left_in, R.anim.left_out)
    }

    companion object {
        /**
         * Minimum splash duration in milliseconds, counted from the app start time used in
         * splashAnim.
         */
        private val SPLASH_SHOW_TIME = 1500L
        private val REQUEST_CODE_APP_SETTING = 1
    }
}
