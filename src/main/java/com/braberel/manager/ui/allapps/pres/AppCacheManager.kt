/*
 * Keeps a recently used app list in SharedPreferences as a Gson JSON string, under a key equal to
 * the user id. putAppToCache reads the stored list, moves or inserts the app at the front, caps it
 * at DB_LENGTH and writes it back with apply. getAppListFromCache parses it back.
 * getAlwaysUseAppList wraps only the entries the user has permission for into a module labelled as
 * recently used.
 */
package com.braberel.manager.ui.allapps.pres

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.braberel.manager.app.LMManagerSharePref
import com.braberel.manager.app.LMmanagerApplicaotion
import com.braberel.manager.model.entity.MainModelEntity
import com.braberel.manager.ui.allapps.bean.AllAppsBean
import com.braberel.manager.ui.allapps.event.AllAppsEvent
import com.braberel.manager.ui.notification.utils.GsonUtils
import com.braberel.manager.uitls.ModelPermissionUtils
import com.braberel.manager.uitls.RxBus

/**
 * 应用缓存管理器
 *
 * 最新的使用
 */
class AppCacheManager {

    companion object{
        private const val DB_NAME = "CACHE_DB"
        /**
         * Example: with 9 stored and a new code, the ninth is dropped and the new item is put
         * first, leaving 9.
         */
        private const val DB_LENGTH = 9

        fun putAppToCache(bean: MainModelEntity){
            val pref = getPreferences()
            val jsonString = pref.getString(getKey(),"")
            // An empty string, whether stored or the default for a missing key, starts a one-item
            // list.
            val newList = if(jsonString!!.isEmpty()){
                //第一次添加缓存，是个空列表
                firstAdd(bean)
            }else{
                //先过滤相同的，再进行缓存
                addAndFilter(bean,jsonString)
            }
            val newString = Gson().toJson(newList)
            pref.edit().putString(getKey(),newString).apply()
        }

        private fun updateList() {
            val allAppsEvent = AllAppsEvent()
            allAppsEvent.eventType = 2
            RxBus.getInstance().send(allAppsEvent)
        }

        fun getAppListFromCache():List<MainModelEntity>{
            val pref = getPreferences()
            val jsonString = pref.getString(getKey(),"")

            // A null or empty value yields an empty list instead of a parse attempt.
            return if (jsonString.isNullOrEmpty()){
                arrayListOf()
            }else{
                GsonUtils.parse(jsonString)
            }
        }

        /**
         * 获取最近使用的应用列表
         */
        @JvmStatic
        fun getAlwaysUseAppList(): AllAppsBean.AllApplicationBean {

            val appBean  = AllAppsBean.AllApplicationBean()
            appBean.moduleName = "最近使用"

            val mutableList = getAppListFromCache().filter {
                ModelPermissionUtils.hasPermissionFor(it.code)
            }

            appBean.moduleList = mutableList
            return appBean
        }

        /**
         * 去掉同 code 的旧项，满 DB_LENGTH 条时丢弃最后一条，再把新项放到最前
         */
        private fun addAndFilter(bean: MainModelEntity, string: String): MutableList<MainModelEntity> {

            val list = GsonUtils.parse(string)
            val newList = arrayListOf<MainModelEntity>()

            val filter = list.filter {
                it.code != bean.code
            }

            newList.addAll(filter)

            // Checked after filtering, so a repeated code shrinks 9 to 8 and nothing is dropped.
            // Only exactly 9 triggers a drop, so a stored list longer than 9 stays longer.
            if (newList.size == DB_LENGTH){
                newList.removeAt(8)
            }

            newList.add(0,bean)
            return newList

        }

        private fun firstAdd(bean: MainModelEntity): List<MainModelEntity> {
            val list = arrayListOf<MainModelEntity>()
            list.add(bean)
            return list
        }

        /**
         * Each user id gets its own list inside the one preferences file.
         */
        private fun getKey(): String {
            return LMManagerSharePref.getUserId()
        }

        private fun getPreferences(): SharedPreferences {
            return LMmanagerApplicaotion.context
                .getSharedPreferences(DB_NAME, Context.MODE_PRIVATE)
        }

    }


}
