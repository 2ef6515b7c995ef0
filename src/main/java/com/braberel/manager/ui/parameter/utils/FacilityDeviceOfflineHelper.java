/*
 * Manages the offline device database kept separately for each community. Names are built from a
 * community id: the file on disk ends in "_device.db", while the name given to DBFlow leaves out
 * ".db". The community id is read once, when an instance is built, and getInstance builds a new
 * instance on every call. reopenDatabase points DBFlow's FacilityDeviceDb at the current
 * community's file, but only if that file already exists. deleteDbFilesOf removes the file and its
 * journal for any given community.
 */
package com.braberel.manager.ui.parameter.utils;

import android.content.Context;

import com.braberel.manager.app.LMmanagerApplicaotion;
import com.braberel.manager.core.util.LoginInfoManager;
import com.raizlabs.android.dbflow.config.DatabaseConfig;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.wi.share.xiang.yuan.entity.FacilityDeviceDb;

import java.io.File;

public class FacilityDeviceOfflineHelper {

    private Context context;
    private String communityId;

    private FacilityDeviceOfflineHelper(Context context){
        this.context = context;
        // The community id is captured once, so an instance built before a community switch keeps
        // using the old community's database.
        this.communityId = LoginInfoManager.INSTANCE.getCurrentCommunityId();
    }

    public static FacilityDeviceOfflineHelper getInstance(Context context){
        return new FacilityDeviceOfflineHelper(context);
    }

    public boolean isDbExists(){
        File facilityDeviceDb = context.getDatabasePath(getFacilityDeviceDbFileName(communityId));
        return facilityDeviceDb.exists();
    }

    public static void deleteDbFilesOf(String communityId){
        // Static, so it uses the application context instead of an instance context.
        File toDeleteDbFile = LMmanagerApplicaotion.context.getDatabasePath(getFacilityDeviceDbFileName(communityId));
        if (toDeleteDbFile.exists()){
            toDeleteDbFile.delete();
            // The journal is looked for only when the main file existed.
            File journalFile = LMmanagerApplicaotion.context.getDatabasePath(getFacilityDeviceDbJournalFileName(communityId));
            if (journalFile.exists()){
                journalFile.delete();
            }
        }
    }

    public static String getFacilityDeviceDbFileName(String communityId){
        //这里了保持和DbFlow一致，在数据库文件名后加.db后缀
        return communityId + "_device.db";
    }

    public static String getFacilityDeviceDbJournalFileName(String communityId){
        return getFacilityDeviceDbFileName(communityId) + "-journal";
    }

    public void reopenDatabase(){
        if (isDbExists()){
            //以当前小区对应的数据库名重新打开数据库
            FlowManager.getDatabase(FacilityDeviceDb.class).reopen(DatabaseConfig.builder(FacilityDeviceDb.class).databaseName(getDbName()).build());
        }
    }

    private String getDbName(){
        return communityId + "_device";
    }

    public void closeDatabase(){
        FlowManager.getDatabase(FacilityDeviceDb.class).close();
    }
}
