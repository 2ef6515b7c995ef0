/*
 * Splash screen that shows an AdvBean's small picture while counting down three seconds, then
 * closes itself. The skip label opens HomeActivity immediately. Tapping the picture opens
 * AdvWebActivity with either the bean's URL or the whole bean, matching that activity's
 * "isLoadImg" branches. The countdown subscription is added to compositeDisposable.
 */
package com.braberel.manager.ui.advpage

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.braberel.manager.R
import com.braberel.manager.app.BaseActivity
import com.braberel.manager.ui.home.HomeActivity
import com.braberel.manager.uitls.UIHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.adv_layout.*
import java.util.concurrent.TimeUnit

class AdvertisementActivity : BaseActivity() {

    /**
     * Filled in load before waitFinish subscribes, because the image load at subscription time
     * reads it.
     */
    private var imgUrl = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        hideStatusBarNavigationBar()
        setContentView(R.layout.adv_layout)
        load()
        tx_break.setOnClickListener {
            UIHelper.jump(mContext, HomeActivity::class.java)
            finish()
        }
    }


    private fun load() {
        val bean = intent.getSerializableExtra("bean") as AdvBean
        imgUrl = bean.smallPic
        welcome_iv.setOnClickListener {
            val i = Intent()
            // The tap is ignored when the bean has neither content nor a skipUrl, since there
            // would be nothing to show.
            if (TextUtils.isEmpty(bean.content) && TextUtils.isEmpty(bean.skipUrl)) {

            } else {
                // A focusType of "3" with a non-empty skipUrl opens the URL directly. Every other
                // case passes the bean so AdvWebActivity renders it through the template.
                if ("3" == bean.focusType && !TextUtils.isEmpty(bean.skipUrl)) {
                    i.putExtra("skipUrl", bean.skipUrl)
                    i.putExtra("isLoadImg", true)
                } else {
                    i.putExtra("skipBean", bean)
                    i.putExtra("isLoadImg", false)
                }
                i.setClass(mContext, AdvWebActivity::class.java)
                UIHelper.jump(mContext, i)
                // Closing the splash keeps it off the back stack beneath the ad page.
                finish()
            }
        }
        waitFinish()
    }

    private fun waitFinish() {
        // interval emits 0, 1, 2 and 3 at 0s, 1s, 2s and 3s. take(4) keeps those four ticks, and
        // map turns them into 3, 2, 1, 0. The completion after the last tick calls finish, so the
        // screen lasts about three seconds.
        val time = 3
        compositeDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .take((time + 1).toLong())
                .map { (time - it) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The picture starts loading the moment the countdown is subscribed, so image
                    // and timer begin together; every cache form is kept on disk.
                    Glide
                            .with(mContext)
                            .load(imgUrl)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(welcome_iv)
                }
                .subscribe({
                    // The label reads "跳过3s" down to "跳过0s". Errors are swallowed, and on
                    // completion the activity only finishes.
                    tx_break.text = "跳过" + it + "s"
                    println(it)
                }, {}, { finish() }))


    }

    private fun hideStatusBarNavigationBar() {
        // On Lollipop and later, the translucent flags are cleared and the layout extends behind
        // transparent status and navigation bars. KitKat uses translucent flags instead. Older
        // versions leave the window unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        }
    }
}
