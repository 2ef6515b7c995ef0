package com.braberel.manager.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.core.util.LoginInfoManager;
import com.braberel.manager.model.entity.AddOwnerEntity;
import com.braberel.manager.ui.ble.bean.BleDoorInfo;
import com.braberel.manager.ui.home.workbench.util.CommonAuthManager;
import com.braberel.manager.uitls.AESOperator;
import com.wi.share.xiang.yuan.Server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * SharedPreferences
 */
public class LMManagerSharePref {

    /**
     * Used both as the name of its own preference file and as the single key inside it, so
     * putAccountHistory and getAccountHistory work on one string in a file of the same name.
     */
    public static final String ACCOUNT_HISTORY = "account_history";//账号登录保存用户信息
    private static final String ADVIMGURL = "adv_imgUrl";//广告url
    /**
     * Preference file name used by isFirstLaunch and putFirstLaunch to hold the first-launch flag.
     */
    private static final String APP_CONFIG = "app_config";

    public static final String APP_SKIN = "app_skin";//界面主题
    /**
     * Preference file in which updateDialog keeps the last day it returned true, under
     * USER_LAST_UPDATE.
     */
    public static final String BASE_INFO = "base_info";
    public static final String BLOCK_NAME = "block_name";
    /**
     * Preference file for the building and room cache: fixed keys "Building" and "UpdateTime" plus
     * any room name passed to putRoom, all wiped together by clearBuildRoomCache.
     */
    public static final String BUILD_CACHE = "building_cache";
    public static final String BUILD_NUMBER = "build_number";
    public static final String CACHE_NO_CLEAR = "cache_no_clear";
    private static final String CURRENT_SELECTED_ADDRESS = "current_selected_address";

    public static final String DEF_COMMUNITY_ID = "defCommunityId";
    private static final String DEVICE_CATEGORIES = "device_categories";//设备巡更类型
    public static final String DEVICE_ID = "device_id";
    /**
     * Preference file holding "ForceData", "update" and "today"; clearDeviceManager empties it as
     * a whole.
     */
    public static final String DEVICE_MANAGER = "device_manager";

    /**
     * 故障分类
     */
    private static final String DEVICE_WARNING_CATEGORIES = "device_warning_categories";//故障分类
    public static final String ENTRANCE_NO = "entrance_no";
    public static final String FROM_ACTIVITY = "from_activity";
    /**
     * 工作台菜单缓存分组
     */
    public static final String GROUPLIST = "group_list";//缓存分组
    private static final String ISFIRST_LAUNCH = "isfirst_launch";//是否是第一次加载
    private static final String ISSHWOPHONE = "isShowPhoneLogin";//是否显示手机登录
    private static final String ITEM_BORROWING_COMPANY_NAME_HISTORY = "item_borrowing_company_name_history";
    private static final String JPushRegisterId = "JPushRegisterId";
    private static final String LOGINMODE = "loginMode";//登陆方式

    private static final String LOGINPHONE = "loginPhone";//短信登陆手机号
    private static final String LOGIN_PWSSWORD = "lastLoginUserPassword";
    private static final String LOGIN_USERNAME = "lastLoginUsername";
    /**
     * 主页面本地缓存配置信息
     */
    public static final String MAIN_MODEL = "main_model";

    /**
     * 巡更
     */
    private static final String METER_READING_FREQUENCIES = "meter_reading_frequencies";//抄表频率
    private static final String METER_READING_TYPES = "meter_reading_types";//抄表类型
    private static final String MODEL_CODES = "model_codes";
    public static final String OCR_VISIABLE = "1";
    private static final String OLD_PROJECT_COMMUNITY_ID = "oldProjectCommunityId";
    private static final String ORGID = "orgId";
    private static final String ORG_NAME = "org_name";
    /**
     * 参数信息
     */
    public static final String PARAMETER = "parameter";//参数信息
    /**
     * Preference file for the patch code, the per-code load results and the default-update flag.
     */
    public static final String PATCH_INFO = "patch";//更新补丁信息
    /**
     * 菜单与权限
     */
    public static final String PATROL = "patrol";//菜单与权限
    private static final String PROJECT_COMMUNITY_ID = "projectCommunityId";
    private static final String PROJECT_NAME = "projectName";
    private static final String READCOUNT = "read_count";
    public static final String ROOM_ID = "room_id";
    public static final String ROOM_NO = "room_no";
    private static final String USER_ACTOR = "user_actor";
    public static final String USER_ADDRESS = "user_address";
    /**
     * 用户地址
     */
    public static final String USER_ADDRESS_TABLE = "user_address_table";
    public static final String USER_ALISA = "alisa";
    private static final String USER_BIRTHDAY = "user_birthday";
    private static final String USER_GENDER = "user_gender";
    private static final String USER_GREETING = "user_greeting";//用户欢迎词
    public static final String USER_ID = "UserId";
    private static final String USER_IMG_URL = "user_img_url";
    /**
     * 用户信息
     */
    public static final String USER_INFO = "user_info";
    private static final String USER_IS_SYSTEM_ADDED = "user_is_system_added";
    public static final String USER_LAST_UPDATE = "lastupdate";
    public static final String USER_NAME = "username";
    public static final String USER_PHONE = "userPhone";
    public static final String USER_PWD = "user_pwd";
    public static final String USER_TOKEN = "token";
    /**
     * 用户类型
     */
    public static final String USER_TYPE = "usertype";
    private static final String User_HaveAuthModifyPhone = "user_haveAuthModifyPhone";
    public static final String VERSION = "version";
    /**
     * Serves as both the file name and the key within it for the web region id.
     */
    public static final String WEB_REGIONID = "web_regionId";

    /**
     * Reads the flag with a default of true, so every call reports a first launch until
     * putFirstLaunch has stored false.
     */
    public static boolean isFirstLaunch(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        boolean isFirstLaunch = sp.getBoolean(ISFIRST_LAUNCH, true);
        return isFirstLaunch;
    }

    /**
     * Only ever writes false, and commits synchronously; once it returns true, isFirstLaunch
     * reports false on every later call.
     */
    public static boolean putFirstLaunch(Context context) {
        SharedPreferences sp = context.getSharedPreferences(APP_CONFIG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(ISFIRST_LAUNCH, false);
        return editor.commit();
    }

    /**
     * Reads the "ExpLoc" string from MAIN_MODEL; it is empty when never stored or after
     * removeExpLoc.
     */
    public static String getExpLoc(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        return sp.getString("ExpLoc", "");

    }

    public static boolean putExpLoc(Context context, String s) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ExpLoc", s);
        return editor.commit();

    }

    /**
     * Writes under the WEB_REGIONID key inside the file of the same name, committing
     * synchronously.
     */
    public static boolean putWebRegionid(Context context, String s) {
        SharedPreferences sp = context.getSharedPreferences(WEB_REGIONID, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(WEB_REGIONID, s);
        return editor.commit();

    }

    public static String getWebRegionid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(WEB_REGIONID, Context.MODE_PRIVATE);
        return sp.getString(WEB_REGIONID, "");

    }

    /**
     * Removes only the "ExpLoc" key, leaving every other MAIN_MODEL entry in place.
     */
    public static boolean removeExpLoc(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("ExpLoc");
        return editor.commit();
    }

    /**
     * Returns the raw "ocr" string kept by putOcr; ocrIsOpen does not consult it.
     */
    public static String getOcr(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        return sp.getString("ocr", "");

    }

    public static boolean putOcr(Context context, String s) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ocr", s);
        return editor.commit();

    }

    /**
     * Answers from CommonAuthManager's plate-OCR permission; neither the context nor the stored
     * "ocr" value plays any part.
     */
    public static boolean ocrIsOpen(Context context) {
        return CommonAuthManager.INSTANCE.hasPlateOcr();
    }

    public static String getOcrIDNum(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        return sp.getString("OcrIDNum", "");

    }

    public static boolean putOcrIDNum(Context context, String s) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("OcrIDNum", s);
        return editor.commit();

    }

    /**
     * Like ocrIsOpen, delegates to CommonAuthManager, here for ID-card OCR, without reading the
     * stored "OcrIDNum".
     */
    public static boolean ocrIDNumIsOpen(Context context) {
        return CommonAuthManager.INSTANCE.hasIDCardOcr();
    }

    /**
     * Service-centre name from MAIN_MODEL, empty until putServiceCenterName stores one.
     */
    public static String getServiceCenterName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        return sp.getString("serviceCenterName", "");

    }

    public static boolean putServiceCenterName(Context context, String s) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("serviceCenterName", s);
        return editor.commit();

    }

    public static String getServiceCenterRoomId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        return sp.getString("serviceCenterRoomId", "");

    }

    public static boolean putServiceCenterRoomId(Context context, String s) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("serviceCenterRoomId", s);
        return editor.commit();

    }


    /**
     * Saves the steward flag in MAIN_MODEL under "isSteward"; isSteward answers from
     * CommonAuthManager rather than from this key.
     */
    public static boolean putIsSteward(Context context, boolean s) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isSteward", s);
        return editor.commit();

    }

    /**
     * Delegates to CommonAuthManager; the context argument is not used.
     */
    public static boolean isSteward(Context context) {
        return CommonAuthManager.INSTANCE.isSteward();
    }

    /**
     * Stored under "communityId" in MAIN_MODEL, a key distinct from DEF_COMMUNITY_ID in USER_INFO
     * and from the current community id that LoginInfoManager reports.
     */
    public static boolean putCommunityId(Context context, String s) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("communityId", s);
        return editor.commit();
    }

    /**
     * Returns 0 when no "Refresh" value has been stored.
     */
    public static int getRefresh(Context context) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        int refresh = sp.getInt("Refresh", 0);
        return refresh;
    }

    public static boolean putRefresh(Context context, int s) {
        SharedPreferences sp = context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("Refresh", s);
        return editor.commit();

    }

    /**
     * "ForceData" is a string key kept apart from the integer "update" key read by getForce, both
     * in DEVICE_MANAGER.
     */
    public static String getForceData(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DEVICE_MANAGER, Context.MODE_PRIVATE);
        return sp.getString("ForceData", "");
    }

    public static boolean putForceData(Context context, String isForce) {
        SharedPreferences sp = context.getSharedPreferences(DEVICE_MANAGER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("ForceData", isForce);
        return editor.commit();
    }

    /**
     * Integer read from "update" with default 0; clearDeviceManager brings it back to that
     * default.
     */
    public static int getForce(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DEVICE_MANAGER, Context.MODE_PRIVATE);
        return sp.getInt("update", 0);
    }

    public static boolean putForce(Context context, int update) {
        SharedPreferences sp = context.getSharedPreferences(DEVICE_MANAGER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("update", update);
        return editor.commit();
    }

    /**
     * Returns the stored "today" string, empty before the first putToday or after
     * clearDeviceManager.
     */
    public static String getToday(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DEVICE_MANAGER, Context.MODE_PRIVATE);
        return sp.getString("today", "");
    }

    public static boolean putToday(Context context, String today) {
        SharedPreferences sp = context.getSharedPreferences(DEVICE_MANAGER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("today", today);
        return editor.commit();
    }

    /**
     * Clears every key in DEVICE_MANAGER at once (ForceData, update, today); the commit is
     * synchronous but its result is discarded.
     */
    public static void clearDeviceManager(Context context) {
        SharedPreferences sp = context.getSharedPreferences(DEVICE_MANAGER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Room id from USER_ADDRESS_TABLE, empty by default and after clearAddress.
     */
    public static String getRoomId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        return sp.getString(ROOM_ID, "");

    }

    public static boolean putRoomId(Context context, String s) {
        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(ROOM_ID, s);
        return editor.commit();

    }

    public static String getRoomNo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        return sp.getString(ROOM_NO, "");
    }

    public static boolean putRoomNo(Context context, String s) {
        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(ROOM_NO, s);
        return editor.commit();
    }

    public static String getEntrance(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        return sp.getString(ENTRANCE_NO, "");
    }

    public static boolean putEntrance(Context context, String s) {
        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(ENTRANCE_NO, s);
        return editor.commit();

    }

    /**
     * Reads the BUILD_NUMBER key, the same key putBuildName writes.
     */
    public static String getBuildName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        return sp.getString(BUILD_NUMBER, "");
    }

    public static boolean putBuildName(Context context, String s) {
        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(BUILD_NUMBER, s);
        return editor.commit();
    }

    public static String getBlockName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        return sp.getString(BLOCK_NAME, "");
    }


    public static boolean putBlockName(Context context, String s) {
        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(BLOCK_NAME, s);
        return editor.commit();
    }

    public static String getAddress(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        String addressStr = sp.getString(USER_ADDRESS, "");
        return addressStr;
    }

    public static boolean putAddress(Context context, String address) {

        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_ADDRESS, address);
        return editor.commit();
    }

    /**
     * "BUILDINGID" is a literal key separate from BUILD_NUMBER, so the building id and the
     * building name are stored independently.
     */
    public static String getBuildingId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        String buildingId = sp.getString("BUILDINGID", "");
        return buildingId;
    }

    public static boolean putBuildingId(Context context, String buildingId) {
        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("BUILDINGID", buildingId);
        return editor.commit();
    }

    /**
     * Clears the whole USER_ADDRESS_TABLE file: room id and number, entrance, build number, block,
     * address and building id all return to their empty defaults.
     */
    public static void clearAddress(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_ADDRESS_TABLE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Commits synchronously and reports success, unlike the apply-based user setters that follow;
     * exitShapre calls it with an empty string.
     */
    public static boolean putUserName(String userName) {
        SharedPreferences.Editor editor = userSP().edit();
        editor.putString(USER_NAME, userName);
        return editor.commit();
    }

    public static String getUserName() {
        return userSP().getString(USER_NAME, "");
    }

    /**
     * apply returns at once with no result; getUserActor still sees the new value immediately
     * because apply updates the in-memory map before the disk write.
     */
    public static void putUserActor(String userActor) {
        userSP().edit().putString(USER_ACTOR, userActor).apply();
    }

    public static String getUserActor() {
        return userSP().getString(USER_ACTOR, "");
    }

    public static void putUserGender(String userGender) {
        userSP().edit().putString(USER_GENDER, userGender).apply();
    }

    public static String getUserGender() {
        return userSP().getString(USER_GENDER, "");
    }

    public static void putUserBirthday(String birthday) {
        userSP().edit().putString(USER_BIRTHDAY, birthday).apply();
    }

    /**
     * haveAuthModifyPhone reads this flag with a default of false until it is written.
     */
    public static void putUserHaveAuthModifyPhone(boolean have) {
        userSP().edit().putBoolean(User_HaveAuthModifyPhone, have).apply();
    }

    public static boolean haveAuthModifyPhone() {
        return userSP().getBoolean(User_HaveAuthModifyPhone, false);
    }

    public static String getUserBirthday() {
        return userSP().getString(USER_BIRTHDAY, "");
    }

    /**
     * Opens USER_INFO through the application context; the user helpers and many other methods
     * here share this one file.
     */
    private static SharedPreferences userSP() {
        return LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
    }


    /**
     * The history is a single opaque string; any encoding or list structure is up to the caller.
     */
    public static boolean putAccountHistory(String history) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(ACCOUNT_HISTORY, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(ACCOUNT_HISTORY, history);
        return editor.commit();
    }

    public static String getAccountHistory() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(ACCOUNT_HISTORY, Context.MODE_PRIVATE);
        String hist = sp.getString(ACCOUNT_HISTORY, "");
        return hist;
    }

    /**
     * Encrypts the password with AESOperator before it is stored under LOGIN_PWSSWORD in
     * USER_INFO; exitShapre sends an empty string through this same path.
     */
    public static boolean putLoginPassword(String password) {
        try {
            password = AESOperator.getInstance().encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LOGIN_PWSSWORD, password);
        return editor.commit();
    }

    /**
     * Reverses putLoginPassword: the stored ciphertext is passed to AESOperator.decrypt and its
     * result is returned as is.
     */
    public static String getLoginPassword() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String encryptedPassword = sp.getString(LOGIN_PWSSWORD, "");
        return AESOperator.getInstance().decrypt(encryptedPassword);
    }

    public static boolean putLoginUserName(String userName) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LOGIN_USERNAME, userName);
        return editor.commit();
    }

    public static String getLoginUsername() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return sp.getString(LOGIN_USERNAME, "");
    }

    //保存registerId
    public static boolean putJpushRegisterId(String registerId) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(JPushRegisterId, registerId);
        return editor.commit();
    }

    public static String getJPushRegisterId() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String jPushRegisteId = sp.getString(JPushRegisterId, "");
        return jPushRegisteId;
    }

    //记录Failed of Success 服务器返回结果
    public static boolean uploadJPushIdResult(boolean result) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(getJPushRegisterId(), result);
        return editor.commit();
    }

    /**
     * Returns false early when no register id is stored, so no lookup is made; otherwise returns
     * the flag recorded for the current id, false by default.
     */
    public static boolean getJPushIdResult() {
        if (TextUtils.isEmpty(getJPushRegisterId()))
            return false;
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        boolean result = sp.getBoolean(getJPushRegisterId(), false);
        return result;
    }

    //记录Failed or Success 服务器返回结果
    public static boolean uploadJPushAlisaResult(boolean result) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(getAlisa(), result);
        return editor.commit();
    }

    /**
     * Short-circuits to false when the alias is empty, otherwise reads the flag stored under the
     * alias itself.
     */
    public static boolean getJPushAlisaRult() {
        if (TextUtils.isEmpty(getAlisa()))
            return false;
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        boolean result = sp.getBoolean(getAlisa(), false);
        return result;
    }

    /**
     * exitShapre copies this value into OldUserId before blanking it, and the recent-contacts keys
     * are built from it.
     */
    public static String getUserId() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String userId = sp.getString(USER_ID, "");
        return userId;
    }

    public static boolean putUserId(String userId) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_ID, userId);
        return editor.commit();
    }

    public static String getUserPhone() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String userPhone = sp.getString(USER_PHONE, "");
        return userPhone;
    }

    public static boolean putUserPhone(String userPhone) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_PHONE, userPhone);
        return editor.commit();
    }

    /**
     * Holds the user id that exitShapre saved just before logout cleared USER_ID.
     */
    public static String getOldUserId() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String oldUserId = sp.getString("OldUserId", "");
        return oldUserId;

    }


    public static boolean putOldUserId(String oldUserId) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("OldUserId", oldUserId);
        return editor.commit();
    }


    public static boolean putToken(String token) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_TOKEN, token);
        return editor.commit();
    }

    /**
     * Empty by default and again after exitShapre writes an empty token.
     */
    public static String getToken() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String token = sp.getString(USER_TOKEN, "");
        return token;
    }

    /**
     * Stored under APP_SKIN inside USER_INFO rather than in a file of its own; getSkin reads it
     * with a default of false.
     */
    public static boolean putSkin(boolean isFaceTwo) {

        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(APP_SKIN, isFaceTwo);
        return editor.commit();
    }

    public static boolean getSkin() {

        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        boolean isFaceTwo = sp.getBoolean(APP_SKIN, false);
        return isFaceTwo;
    }


    /**
     * Hands the id to Server.I before saving, so that call happens even if the commit then fails;
     * exitShapre passes an empty string here.
     */
    public static Boolean putDefCommunityId(String defCommunityId) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Server.I.setDefCommunityId(defCommunityId);
        editor.putString(DEF_COMMUNITY_ID, defCommunityId);
        return editor.commit();
    }

    /**
     * Reads only the stored copy; the value passed to Server.I is not consulted.
     */
    public static String getDefCommunityId() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String defCommunityId = sp.getString(DEF_COMMUNITY_ID, "");
        return defCommunityId;
    }

    /**
     * Context-taking variant that writes into USER_INFO, the same file userSP opens.
     */
    public static Boolean putProjectCommunityId(Context context, String projectCommunityId) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PROJECT_COMMUNITY_ID, projectCommunityId);
        return editor.commit();
    }

    public static String getProjectCommunityId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String ProjectCommunityId = sp.getString(PROJECT_COMMUNITY_ID, "");
        return ProjectCommunityId;
    }

    /**
     * Reads OLD_PROJECT_COMMUNITY_ID from USER_INFO, returning an empty string when the key is
     * absent.
     */
    public static String getOldProjectCommunityId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String oldProjectCommunityId = sp.getString(OLD_PROJECT_COMMUNITY_ID, "");
        return oldProjectCommunityId;
    }

    public static Boolean putProjectName(Context context, String projectName) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(PROJECT_NAME, projectName);
        return editor.commit();
    }

    public static String getProjectName(Context context) {
        SharedPreferences sp = context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String ProjectName = sp.getString(PROJECT_NAME, "");
        return ProjectName;
    }

    /**
     * Changing the alias also changes which key uploadJPushAlisaResult and getJPushAlisaRult use.
     */
    public static boolean putAlisa(String alisa) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_ALISA, alisa);
        return editor.commit();
    }

    public static String getAlisa() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String alisa = sp.getString(USER_ALISA, "");
        return alisa;
    }

    /**
     * Before storing the raw string, parses it and hands the number to Server.I: "3" gives 3,
     * while null or "" gives 0 because TextUtils.isEmpty covers both; a non-numeric string such as
     * "x" makes Integer.parseInt throw NumberFormatException and nothing is written.
     */
    public static boolean putUserType(String userType) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (!TextUtils.isEmpty(userType)) {
            Server.I.setUserType(Integer.parseInt(userType));
        } else {
            Server.I.setUserType(0);
        }
        editor.putString(USER_TYPE, userType);
        return editor.commit();
    }

    public static String getUserType() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String usertype = sp.getString(USER_TYPE, "");
        return usertype;
    }

    /**
     * 用户头像url
     *
     * @param url
     */
    public static void putUserImgUrl(String url) {
        // Written with apply into USER_INFO, so there is no success result; getUserImgUrl sees the
        // value at once.
        LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).edit().putString(USER_IMG_URL, url).apply();
    }

    public static String getUserImgUrl() {
        return LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE).getString(USER_IMG_URL, "");
    }

    /**
     * 系统公告升级弹窗，每天一次
     *
     * @param date
     * @return
     */
    public static boolean updateDialog(Context context, Date date) {
        // Formats the date as yyyy-MM-dd in the default locale and time zone, so the time of day
        // is ignored; two calls within the same calendar day return true then false, and the first
        // call on the next day returns true again.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String now = sdf.format(date);

        // Before any write the stored value is the empty default, which cannot match a formatted
        // date, so the first call ever returns true.
        String last = getLastUpdate(context);
        if (last.equals(now)) {
            return false;
        }
        // The day is recorded before returning true, so the caller's dialog counts as shown even
        // if it is never displayed.
        putLastUpdate(context, now);

        return true;
    }

    /**
     * Writing today's formatted date here directly makes updateDialog return false for the rest of
     * that day.
     */
    public static boolean putLastUpdate(Context context, String time) {
        SharedPreferences sp = context.getSharedPreferences(BASE_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(USER_LAST_UPDATE, time);
        return editor.commit();
    }

    /**
     * Holds the yyyy-MM-dd string written by updateDialog, or whatever putLastUpdate last
     * received.
     */
    public static String getLastUpdate(Context context) {
        SharedPreferences sp = context.getSharedPreferences(BASE_INFO, Context.MODE_PRIVATE);
        return sp.getString(USER_LAST_UPDATE, "");
    }

    /**
     * Stores the building string under the fixed "Building" key in BUILD_CACHE.
     */
    public static boolean putBuilding(Context context, String building) {
        SharedPreferences sp = context.getSharedPreferences(BUILD_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("Building", building);
        return editor.commit();
    }

    public static String getBuilding(Context context) {
        SharedPreferences sp = context.getSharedPreferences(BUILD_CACHE, Context.MODE_PRIVATE);
        return sp.getString("Building", "");
    }

    public static boolean putUpdateTime(Context context, String building) {
        SharedPreferences sp = context.getSharedPreferences(BUILD_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("UpdateTime", building);
        return editor.commit();
    }

    public static String getUpdateTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(BUILD_CACHE, Context.MODE_PRIVATE);
        return sp.getString("UpdateTime", "");
    }

    /**
     * Any caller-supplied name becomes a key in BUILD_CACHE next to "Building" and "UpdateTime",
     * so a room name equal to one of those would overwrite it.
     */
    public static boolean putRoom(Context context, String name, String room) {
        SharedPreferences sp = context.getSharedPreferences(BUILD_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(name, room);
        return editor.commit();
    }

    /**
     * Returns the entry stored under that name, or an empty string when none exists or after
     * clearBuildRoomCache.
     */
    public static String getRoom(Context context, String name) {
        SharedPreferences sp = context.getSharedPreferences(BUILD_CACHE, Context.MODE_PRIVATE);
        return sp.getString(name, "");
    }

    /**
     * Wipes the whole building cache file, room entries included; it uses the application context
     * and commits synchronously.
     */
    public static boolean clearBuildRoomCache() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(BUILD_CACHE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();

        return editor.commit();
    }

    /**
     * Last-modified time for parameter data from PARAMETER, empty until putParameterLastModifyTime
     * stores one.
     */
    public static String getParameterLastModifyTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PARAMETER, Context.MODE_PRIVATE);
        return sp.getString("lastModifiedTime", "");
    }

    public static boolean putParameterLastModifyTime(Context context, String lastModifiedTime) {
        SharedPreferences sp = context.getSharedPreferences(PARAMETER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("lastModifiedTime", lastModifiedTime);

        return editor.commit();
    }

    /**
     * Stores the menu string under "menu" in the PATROL file, committing synchronously.
     */
    public static boolean putPatrolMenu(Context context, String s) {
        SharedPreferences sp = context.getSharedPreferences(PATROL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("menu", s);
        return editor.commit();
    }

    public static String getPatrolMenu(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PATROL, Context.MODE_PRIVATE);
        return sp.getString("menu", "");
    }

    /**
     * GROUPLIST is a key inside the PATROL file, alongside "menu" and the meter-reading and device
     * entries.
     */
    public static boolean putMenuGroup(Context context, String s) {
        SharedPreferences sp = context.getSharedPreferences(PATROL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(GROUPLIST, s);
        return editor.commit();
    }

    public static String getMenuGroup(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PATROL, Context.MODE_PRIVATE);
        return sp.getString(GROUPLIST, "");
    }

    /**
     * Removes only the group list; the menu and other PATROL entries stay.
     */
    public static boolean removeMenuGroup(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PATROL, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(GROUPLIST);
        return editor.commit();
    }

    /**
     * apply-based, so the write returns without a result; getMeterReadingTypes sees the value
     * immediately.
     */
    public static void putMeterReadingTypes(String typeList) {
        LMmanagerApplicaotion.context.getSharedPreferences(PATROL, Context.MODE_PRIVATE).edit()
                .putString(METER_READING_TYPES, typeList).apply();
    }

    public static String getMeterReadingTypes() {
        return LMmanagerApplicaotion.context.getSharedPreferences(PATROL, Context.MODE_PRIVATE)
                .getString(METER_READING_TYPES, "");
    }

    /**
     * Removes only the meter-reading types key, leaving the rest of PATROL intact.
     */
    public static void removeMeterReadingTypes() {
        LMmanagerApplicaotion.context.getSharedPreferences(PATROL, Context.MODE_PRIVATE).edit()
                .remove(METER_READING_TYPES).apply();
    }

    public static void putMeterReadingFrequencies(String frequencyList) {
        LMmanagerApplicaotion.context.getSharedPreferences(PATROL, Context.MODE_PRIVATE).edit()
                .putString(METER_READING_FREQUENCIES, frequencyList).apply();
    }

    public static String getMeterReadingFrequencies() {
        return LMmanagerApplicaotion.context.getSharedPreferences(PATROL, Context.MODE_PRIVATE)
                .getString(METER_READING_FREQUENCIES, "");
    }

    public static void putDeviceCategories(String categoryList) {
        LMmanagerApplicaotion.context.getSharedPreferences(PATROL, Context.MODE_PRIVATE).edit()
                .putString(DEVICE_CATEGORIES, categoryList).apply();
    }

    public static String getDeviceCategories() {
        return LMmanagerApplicaotion.context.getSharedPreferences(PATROL, Context.MODE_PRIVATE)
                .getString(DEVICE_CATEGORIES, "");
    }

    /**
     * Goes through patrolSP, which opens the same PATROL file as the inline lookups above.
     */
    public static void putDeviceWarningCategories(String s) {
        patrolSP().edit().putString(DEVICE_WARNING_CATEGORIES, s).apply();
    }

    public static String getDeviceWarningCategories() {
        return patrolSP().getString(DEVICE_WARNING_CATEGORIES, "");
    }

    private static SharedPreferences patrolSP() {
        return LMmanagerApplicaotion.context.getSharedPreferences(PATROL, Context.MODE_PRIVATE);
    }

    /**
     * The context argument is not used; every step goes through the application context.
     */
    public static void exitShapre(Context mContext) {
        putToken("");
        putAlisa("");
        // Must run before putUserId("") so the outgoing user id survives as OldUserId.
        putOldUserId(getUserId());
        putUserId("");
        putUserName("");
        // The empty password is passed through encryption like any other value.
        putLoginPassword("");
        putLoginMode("");
        putUserImgUrl("");
        // Because the string is empty, this also resets Server.I's user type to 0.
        putUserType("");
        clearBuildRoomCache();
        // Writes an empty JSON array under the current community id rather than removing the
        // entry, so getBleDoorInfoList then yields an empty list for that community.
        clearServiceBleList();

        // Runs last, after the Bluetooth list has been cleared under the community id that was
        // current at that moment.
        putDefCommunityId("");
    }

    /**
     * 热更新
     */
    public static boolean putCurrentPatchCode(String patchCode) {
        // Stores the patch code string in PATCH_INFO, committing synchronously.
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(PATCH_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("patchCode", patchCode);
        return editor.commit();
    }

    public static String getCurrentPatchCode() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(PATCH_INFO, Context.MODE_PRIVATE);
        // Returns "-1" when no patch code has been stored.
        String code = sp.getString("patchCode", "-1");
        return code;
    }

    /**
     * The key is "code" followed by the code, built with String.format: code "12" gives key
     * "code12", and a null code gives "codenull".
     */
    public static boolean putLoadPatchResult(String code, boolean result) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(PATCH_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(String.format("code" + "%s", code), result);
        return editor.commit();
    }

    /**
     * Reads the same formatted key, returning false when no result was ever recorded for that
     * code.
     */
    public static boolean isLoadPatchSuccess(String code) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(PATCH_INFO, Context.MODE_PRIVATE);
        return sp.getBoolean(String.format("code" + "%s", code), false);
    }

    public static boolean putIsDefaultUpdate(boolean isDefaultUpdate) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(PATCH_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isDefaultUpdate", isDefaultUpdate);
        return editor.commit();
    }


    /**
     * Defaults to true until putIsDefaultUpdate stores false.
     */
    public static boolean isDefaultUpdate() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(PATCH_INFO, Context.MODE_PRIVATE);
        return sp.getBoolean("isDefaultUpdate", true);
    }

    /**
     * Ignores the context and returns LoginInfoManager's current community id.
     */
    public static String getCurrentCommunityId(Context context) {
        return LoginInfoManager.INSTANCE.getCurrentCommunityId();
    }

    // 蓝牙门禁内容以当前小区作为标识
    public static String getServiceBleListJson() {
        // The key is the current community id from LoginInfoManager at call time, so each
        // community keeps its own door list in USER_INFO and switching community switches which
        // list is read.
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        String result = sp.getString(LoginInfoManager.INSTANCE.getCurrentCommunityId(), "");
        return result;
    }

    public static List<BleDoorInfo> getBleDoorInfoList() {
        // Parses the stored text as a JSON array and maps each element to BleDoorInfo; any
        // exception during parsing or mapping, such as when the text is not an array, returns a
        // new empty list, so callers never receive null.
        try {
            List<BleDoorInfo> bleDoorInfos = new ArrayList<>();
            JsonParser parser = new JsonParser();
            JsonArray Jarray = parser.parse(getServiceBleListJson()).getAsJsonArray();
            for (JsonElement obj : Jarray) {
                bleDoorInfos.add(new Gson().fromJson(obj, BleDoorInfo.class));

            }
            return bleDoorInfos;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Stores the raw text; getBleDoorInfoList expects a JSON array and treats anything else as an
     * empty list.
     */
    public static boolean putServiceBleListJson(String data) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        // Written under the current community id, so the same community must be current when the
        // list is read back.
        edit.putString(LoginInfoManager.INSTANCE.getCurrentCommunityId(), data);
        return edit.commit();
    }

    /**
     * A null list is serialised as an empty array "[]", so the stored text is always a JSON array.
     */
    public static boolean putServiceBleListJson(List<BleDoorInfo> data) {
        return putServiceBleListJson(new Gson().toJson(data == null ? new ArrayList<>() : data));
    }

    /**
     * Clears only the entry of the community current at the time of the call; lists for other
     * communities remain.
     */
    public static void clearServiceBleList() {
        putServiceBleListJson(new ArrayList<>());
    }


    /**
     * 保存当前选中地址
     */
    public static void putCurrentSelectedAddress(String value) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        // Stored with apply, so no success flag is returned.
        sp.edit().putString(CURRENT_SELECTED_ADDRESS, value).apply();
    }

    /**
     * Unlike most getters here, defaults to null, so callers must handle a missing value.
     */
    public static String getCurrentSelectedAddress() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return sp.getString(CURRENT_SELECTED_ADDRESS, null);
    }

    /**
     * 保存用户欢迎词
     */
    public static void putUserGreeting(String value) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        sp.edit().putString(USER_GREETING, value).apply();
    }

    public static String getUserGreeting() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return sp.getString(USER_GREETING, "");
    }

    public static void putOrgName(String value) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        sp.edit().putString(ORG_NAME, value).apply();
    }

    public static String getOrgName() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        return sp.getString(ORG_NAME, "");
    }

    public static void removeOrgName() {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        sp.edit().remove(ORG_NAME).apply();
    }

    //分包功能，保存模块标识符
    public static void putModelCodes(Set<String> codes) {
        // Stores the whole set in the default preferences; a later call replaces it rather than
        // merging.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        sp.edit().putStringSet(MODEL_CODES, codes).apply();
    }

    /**
     * The default is Collections.emptySet, which is immutable, and the set SharedPreferences
     * returns must not be modified either, so callers should copy it before changing it.
     */
    public static Set<String> getModelCodes() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        return sp.getStringSet(MODEL_CODES, Collections.<String>emptySet());
    }

    /**
     * Kept in the default preferences, which exitShapre does not touch, so the setting outlives
     * logout.
     */
    public static void putIsShowPhone(boolean isShow) {
        SharedPreferences defaultSp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        defaultSp.edit().putBoolean(ISSHWOPHONE, isShow).apply();
    }

    /**
     * Returns a boxed Boolean, false when the key is unset.
     */
    public static Boolean isShowPhone() {
        SharedPreferences defaultSp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        return defaultSp.getBoolean(ISSHWOPHONE, false);
    }

    /**
     * Serialises the owner list with Gson and stores it in USER_INFO under the room number itself
     * as the key, so each room keeps one history and a new call replaces it.
     */
    public static boolean putReportSearchHistory(String roomNo, List<AddOwnerEntity.AddOwnerBean> userInfoBeanList) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(roomNo, new Gson().toJson(userInfoBeanList));
        return editor.commit();
    }

    /**
     * Parses with a TypeToken for a list of AddOwnerBean; when nothing is stored Gson reads the
     * empty default and returns null rather than an empty list, while parse errors are logged
     * under "pasError" and yield an empty list.
     */
    public static List<AddOwnerEntity.AddOwnerBean> getReportSearchHistory(String roomNo) {
        SharedPreferences sp = LMmanagerApplicaotion.context.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
        try {
            String s = sp.getString(roomNo, "");
            return new Gson().fromJson(s, new TypeToken<List<AddOwnerEntity.AddOwnerBean>>() {
            }.getType());
        } catch (Exception e) {
            Log.e("pasError", e.getMessage());
            return new ArrayList<AddOwnerEntity.AddOwnerBean>();
        }
    }

    /**
     * The key joins the current user id and the type, for example user "u1" and type "staff" give
     * "u1_staff", so each user keeps separate recent contacts; the Context argument is not used.
     */
    public static void putRecentContacts(Context mContext, String data, String type) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        sp.edit().putString(getUserId() + "_" + type, data).apply();
    }

    /**
     * Reads the same user-scoped key; after a user switch the previous user's entry remains but is
     * no longer reached.
     */
    public static String getRecentContacts(Context mContext, String type) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        return sp.getString(getUserId() + "_" + type, "");
    }

    /**
     * Stored in the default preferences; exitShapre blanks it by passing an empty string.
     */
    public static void putLoginMode(String mode) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        sp.edit().putString(LOGINMODE, mode).apply();
    }

    public static String getLoginMode() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        return sp.getString(LOGINMODE, "");
    }

    public static void putOrgId(String data) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        sp.edit().putString(ORGID, data).apply();
    }

    /**
     * Org id lives in the default preferences, separate from the org name kept in USER_INFO.
     */
    public static String getOrgId() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        return sp.getString(ORGID, "");
    }

    /**
     * Phone number for SMS login, stored with apply in the default preferences.
     */
    public static void putLoginPhoneNum(String data) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        sp.edit().putString(LOGINPHONE, data).apply();
    }

    public static String getLoginPhoneNum() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        return sp.getString(LOGINPHONE, "");
    }

    //广告图片
    public static void putAdvImgUrl(String imgurl) {
        // Advertisement image URL, kept in the default preferences and read back by getAdvimgurl.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        sp.edit().putString(ADVIMGURL, imgurl).apply();
    }

    public static String getAdvimgurl() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        return sp.getString(ADVIMGURL, "");
    }

    /**
     * 获取车辆录入页面最近搜索keys
     *
     * @return
     */
    public static String getCarSearchHistory() {
        // The whole history is one string under "car_own_search"; setCarSearchKey replaces it
        // wholesale, so any appending is done by the caller.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        return sp.getString("car_own_search", "");
    }

    /**
     * Overwrites the same "car_own_search" key that getCarSearchHistory reads.
     */
    public static void setCarSearchKey(String key) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        sp.edit().putString("car_own_search", key).apply();
    }


    //只记录最新的公告阅读数
    public static void setReadCount(){
        // Read-modify-write: the current count plus one is stored with apply; because apply
        // updates the in-memory map at once, back-to-back calls on one thread count 0, 1, 2
        // correctly.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        sp.edit().putInt(LMManagerSharePref.READCOUNT, getReadCount()+1).apply();
    }
    /**
     * Returns 0 before setReadCount has ever run.
     */
    public static Integer getReadCount(){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(LMmanagerApplicaotion.context);
        return sp.getInt(LMManagerSharePref.READCOUNT, 0);
    }

    /**
     * Public accessor for MAIN_MODEL through the application context, the same file the
     * Context-taking methods above open.
     */
    public static SharedPreferences mainSP() {
        return LMmanagerApplicaotion.context.getSharedPreferences(MAIN_MODEL, Context.MODE_PRIVATE);
    }

    //更新途销入库租赁期限时，输入客户名称
    public static void updateItemBorrowingCompanyNameHistory(String json) {
        // Stores caller-built JSON in MAIN_MODEL, replacing any previous history;
        // removeItemBorrowingCompanyNameHistory deletes it.
        mainSP().edit().putString(ITEM_BORROWING_COMPANY_NAME_HISTORY, json).apply();
    }

    public static String getItemBorrowingCompanyNameHistory() {
        return mainSP().getString(ITEM_BORROWING_COMPANY_NAME_HISTORY, "");
    }

    public static void removeItemBorrowingCompanyNameHistory() {
        mainSP().edit().remove(ITEM_BORROWING_COMPANY_NAME_HISTORY).apply();
    }


    /**
     * Stored as a string in USER_INFO with apply.
     */
    public static void putUserIsSystemAdded(String isAdded) {
        userSP().edit().putString(USER_IS_SYSTEM_ADDED, isAdded).apply();
    }

    /**
     * Defaults to "0" when absent, unlike the empty-string default used by most other getters.
     */
    public static String getUserIsSystemAdded() {
        return userSP().getString(USER_IS_SYSTEM_ADDED, "0");
    }

    /**
     * Removes only this key, so the next read falls back to the "0" default.
     */
    public static void removeUserIsSystemAdded() {
        userSP().edit().remove(USER_IS_SYSTEM_ADDED).apply();
    }
}
