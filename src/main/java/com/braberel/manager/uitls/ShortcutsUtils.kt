/*
 * Builds launcher shortcuts through the platform ShortcutManager and registers them as the app's
 * dynamic shortcuts. An instance fetches the manager once at construction; on releases before API
 * 25 it stays null, so each register, update, remove, enable and disable call quietly does nothing
 * there. createShortcutInfo turns a target activity class and an extras Bundle into a
 * ShortcutInfo, taking its icon from a resource or from a blocking download. The companion's
 * addShortCutInfo ties these steps together to publish one fixed-id shortcut whose target depends
 * on the login state.
 */
package com.braberel.manager.uitls

import android.app.Application
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.text.TextUtils

import com.braberel.manager.R
import com.braberel.manager.app.LMmanagerApplicaotion
import com.braberel.manager.core.util.LoginInfoManager
import com.braberel.manager.ui.SplashActivity
import com.braberel.manager.ui.home.HomeActivity

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.net.URL

class ShortcutsUtils {


    /**
     * Null below API 25, so all calls through it are skipped there rather than failing.
     */
    private var shortCutManager:ShortcutManager? = null

    init {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){
            // Reads the companion's application context, so that context must be usable before any
            // instance is created.
            shortCutManager = context.getSystemService(ShortcutManager::class.java)
        }
    }

    /**
     * Relies on ShortcutInfo.Builder, which needs API 25, so callers must check the version first,
     * as addShortCutInfo does. The intent is marked ACTION_VIEW and NEW_TASK because the launcher
     * starts it from outside any task of this app.
     */
    fun createShortcutInfo(clazz: Class<*>, bundle: Bundle, shortTitle: String, longStr:String = "", resId:Int = 0, imgUrl:String="", shortId:String="", disableMessage:String = ""): ShortcutInfo {
        val intent = Intent(context, clazz)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtras(bundle)
        intent.action = Intent.ACTION_VIEW

        // A resId of 0 means no resource was given, so the icon comes from imgUrl, and that
        // download blocks the current thread.
        val icon:Icon = if(resId == 0){
            Icon.createWithBitmap(getIconByUrl(imgUrl))
        }else{
            Icon.createWithResource(context,resId)
        }

        // With an empty shortId the id is the current time in milliseconds, so each such call
        // makes a new shortcut rather than replacing an old one.
        return ShortcutInfo.Builder(context, if(TextUtils.isEmpty(shortId)){System.currentTimeMillis().toString()} else{shortId })
                .setShortLabel(shortTitle)
                .setLongLabel(longStr)
                .setDisabledMessage(if(TextUtils.isEmpty(disableMessage)){"未开启快捷方式"}else{disableMessage})
                .setIcon(icon)
                .setIntent(intent)
                .build()
    }


    /**
     * Removes every dynamic shortcut before adding, so the list passed in becomes the whole
     * dynamic set.
     */
    fun setupShortcutsForActivity(shortcutInfoList:List<ShortcutInfo>){
        shortCutManager?.removeAllDynamicShortcuts()
        shortCutManager?.addDynamicShortcuts(shortcutInfoList)
    }

    fun updateShortCuts(shortcutInfoList:List<ShortcutInfo>){
        // The manager only updates shortcuts whose ids are already published; new ids in the list
        // are not added.
        shortCutManager?.updateShortcuts(shortcutInfoList)
    }

    private var subscribe: Disposable? = null

    fun getIconByUrl(url:String):Bitmap?{
        var bitmap:Bitmap? = null
        // The download runs on an io thread and this call waits for it, so the bitmap (or null on
        // failure) is returned and no subscription is left held.
        onDistroey()
        Observable.create<Bitmap>( {e ->

            try {
                val url1 = URL(url)
                url1.openStream().use { e.onNext( BitmapFactory.decodeStream(it)) }
                e.onComplete()
            } catch (e2: Exception) {
                e2.printStackTrace()
                // An error is only signalled while the emitter is still subscribed.
                if (!e.isDisposed) e.onError(e2)
            }

        })
                .subscribeOn(Schedulers.io())
                .blockingSubscribe({
                    bitmap = it
                }, {
                    it.printStackTrace()
                })

        return bitmap
    }

    fun onDistroey(){
        if (subscribe != null && !subscribe!!.isDisposed()){
            subscribe?.dispose()
            subscribe = null
        }
    }

    fun removeShortcut(shortcut:ShortcutInfo){
        // Wraps the single id in a list because the manager's remove, disable and enable calls
        // take a list of ids.
        val shorts = ArrayList<String>()
        shorts.add(shortcut.id)
        shortCutManager?.removeDynamicShortcuts(shorts)
    }

    fun disableShortcut(shortcut:ShortcutInfo){
        val shorts = ArrayList<String>()
        shorts.add(shortcut.id)
        shortCutManager?.disableShortcuts(shorts)
    }

    fun enableShortcut(shortcut:ShortcutInfo){
        val shorts = ArrayList<String>()
        shorts.add(shortcut.id)
        shortCutManager?.enableShortcuts(shorts)
    }



    companion object {

         /**
          * Taken from the application class when the companion is first used, and shared by every
          * instance.
          */
         val context: Application = LMmanagerApplicaotion.context

        /**
         * A fixed id, so repeated calls to addShortCutInfo replace the same shortcut instead of
         * adding another.
         */
        const val Scan_Short_id = "scan_short_id_1"

        /**
         * Does nothing below API 25. Logged-in users are sent straight to HomeActivity and
         * everyone else to SplashActivity, and both carry isFastScan=true.
         */
        fun addShortCutInfo(disableMessage:String = ""){

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1){

                val shortInfo = ShortcutsUtils()


                val bundle = Bundle()
                bundle.putBoolean("isFastScan",true)
                //判断是否登录，以便跳转不同的界面


                val info = if(LoginInfoManager.hasLoggedIn()){
                    shortInfo.createShortcutInfo(HomeActivity::class.java,bundle,"扫一扫","快捷扫一扫",R.drawable.ic_launcher,"", Scan_Short_id,disableMessage)
                }else{
                    shortInfo.createShortcutInfo(SplashActivity::class.java,bundle,"扫一扫","快捷扫一扫",R.drawable.ic_launcher,"", Scan_Short_id,disableMessage)
                }

                // Replaces the whole dynamic set, so this one shortcut is the only dynamic
                // shortcut left afterwards.
                shortInfo.setupShortcutsForActivity(listOf(info))
            }

        }

    }

}
