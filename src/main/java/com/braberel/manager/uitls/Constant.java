/*
 * Collects the app's shared constants: database and folder names, broadcast action strings, module
 * codes for permission checks, request codes, and nested classes of status and type codes that
 * must match the values the server sends. DOWNLOADING, unNeedShowPop, room_position, RMB_SYMBOL
 * and the URL fields are plain non-final statics, so any class can change them and every user sees
 * the change for the rest of the process. The URL helpers build H5 page addresses through
 * ApiHost.url. The push order-detail URL adds a timestamped query string from h5GetAppendHeader,
 * which in turn reads Utils.getCommonParams. The enums map server codes to labels by scanning
 * values().
 */
package com.braberel.manager.uitls;

import com.braberel.manager.retrofit.ApiHost;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 所用的常量都放在这里面啦
 * 通过这个来找(记得万能的ctrl+shift+R啊)
 */
public class Constant {
    /**
     * 巡更数据库名称
     */
    public static final String PATROL_DB_NAME = "Patrol.db";
    /**
     * 蓝牙返回标识
     */
    public static final String ACTION_BLE_RESULT = "com.braberel.manager.BLE";

    /**
     * Database file name kept separate from PATROL_DB_NAME, so the two data sets live in different
     * files.
     */
    public static final String parameterDbName = "device.db";

    /**
     * Mutable process-wide flag, false at start; it is not volatile, so a write from one thread
     * has no guaranteed visibility to another.
     */
    public static boolean DOWNLOADING = false;

    /**
     * Computed once when the class loads: "/data", then the absolute data directory path, then the
     * package folder. If the data directory is "/data", the result is
     * "/data/data/com.wishare.butlerforbaju".
     */
    public static final String parameterdbDir = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + "/com.wishare.butlerforbaju";

    /**
     * 捐赠
     */
    public static final String CODE_DONATE = "3709999";
    /**
     * 新关于巴舅
     */
    public static String ABOUT_URL = ApiHost.url("h5/butler/index.html#/about/butler");

    /**
     * 异常管理
     */
    public static String URL_ABNORMAL_FEEDBACK = ApiHost.url("h5order/h5/index.html#/report/abnormalList");

    /**
     * 上报记录明细
     */
    public static String URL_RECORD_DETAIL = ApiHost.url("h5order/h5/index.html#/report/recordDetail");

    /**
     * 隐私政策
     */
    public static String PRIVACY_URL = ApiHost.url("h5new/newUser/index.html#/privacyPolicy?agreementType=31&mobileType=121");

    /**
     * Not final, so a reassignment anywhere changes the symbol for every later reader.
     */
    public static String RMB_SYMBOL = "¥";

    /**
     * Shared flag, false by default; any class may set it, and it keeps that value until set again
     * or the process ends.
     */
    public static boolean unNeedShowPop = false;

    /**
     * 跟权限相关的模块code 列表
     */
    public static final class CustomModuleCode {

        /**
         * These six codes run from 1000000 to 1000005, a range apart from the seven-digit 370xxxx
         * module codes below, so the two sets never collide.
         */
        public static final String CODE_SCAN = "1000000";

        public static final String CODE_ADD_REPORT = "1000001";     // 加号添加-上报事项

        public static final String CODE_ADD_DEPOSIT = "1000002";     // 加号添加-存物寄领

        public static final String CODE_ADD_PEOPLE_REGISTRATION = "1000003";     // 加号添加-人员登记

        public static final String CODE_ADD_CAR_REGISTRATION = "1000004";     // 加号添加-车辆登记

        public static final String CODE_ADD_DECORATION_REGISTRATION = "1000005";     // 加号添加-装修登记

        /* 存到list中（存到array中不好检查是否包含） */
        public static List<String> asList() {
            // Arrays.asList returns a fixed-size list backed by a new array on each call, so
            // contains() works, but add or remove throws UnsupportedOperationException. The order
            // is the declaration order, with CODE_SCAN first.
            return Arrays.asList(CODE_SCAN, CODE_ADD_REPORT, CODE_ADD_DEPOSIT, CODE_ADD_PEOPLE_REGISTRATION, CODE_ADD_CAR_REGISTRATION, CODE_ADD_DECORATION_REGISTRATION);
        }

    }

    /**
     * Relative path joined with the platform separator, giving "butler/cache" on Android; callers
     * have to resolve it against a base directory.
     */
    public static final String BASE_CAMARE = "butler" + File.separator + "cache";
    /**
     * -1 means no room position has been stored yet; this is shared mutable state.
     */
    public static int room_position = -1;
    // 车辆管理
    public static final String CODE_MANAGE_CAR = "3702013";

    /**
     * 模块code
     */
    public static final String CODE_VISIT_QUERY = "3701001";
    /**
     * Module codes are strings, so compare them with equals and never with ==; this group shares
     * the 3701 prefix.
     */
    public static final String CODE_CHECKIN_CAR = "3701002";
    public static final String CODE_EXP_LINE = "3701003";
    public static final String CODE_SERVICE_ORDER = "3701004";
    public static final String CODE_ACTIVITY_SIGN = "3701005";
    public static final String CODE_SAVE = "3701006";
    public static final String CODE_CHECKIN_PEOPLE = "3701007";
    public static final String CODE_DECORATION = "3701008";
    public static final String CODE_SHARED_CARPOT = "3701009";
    public static final String CODE_SHARED_PARKING = "3701010";
    public static final String CODE_REALNAME = "3701011";
    public static final String CODE_OWNERS_MANAGEMENT = "3701012";
    public static final String CODE_LIVING_PAYMENT = "3701013";
    public static final String CODE_MY_ORDER = "3701014";
    public static final String CODE_BUSINESS_ORDER = "3701015";
    public static final String CODE_MY_BUSINESS_ORDER = "3701016";
    public static final String CODE_VENUE_BOOKING = "3701018";
    public static final String CODE_PARK_APPLY = "3701019";
    public static final String CODE_OFFLINE_PICKUP = "3701020";
    public static final String CODE_ITEM_OUT = "3701022";
    public static final String CODE_ITEM_BORROWING = "3701023";
    public static final String CODE_COMMUNITY_PAYMENT = "3701024";
    /**
     * From here the 3702 prefix group starts; CODE_MANAGE_CAR, declared above, also belongs to it
     * as 3702013.
     */
    public static final String CODE_PARAMETER = "3702001";
    public static final String CODE_PATROL = "3702002";
    public static final String CODE_MAINT = "3702003";
    public static final String CODE_PANEL = "3702004";
    public static final String CODE_CALL = "3702005";
    public static final String CODE_EPATROL = "3702006";
    public static final String CODE_INSPECTION = "3702007";
    public static final String CODE_PARKWIFI = "3702008";
    public static final String CODE_BLE_OPEN_DOOR = "3702009";
    public static final String CODE_REPORT = "3702010";
    public static final String CODE_HOST_QUERY = "3702011";
    public static final String CODE_YING_YAN = "3702012";
    /**
     * 3702013 sits between these two numerically but is declared higher up as CODE_MANAGE_CAR.
     */
    public static final String CODE_CUSTOMER_COLLECTION = "3702014";
    public static final String CODE_DEVICE_WARNING = "3702015";
    /**
     * 3703 prefix group.
     */
    public static final String CODE_YUN_YING = "3703001";
    public static final String CODE_LEADER_VIEW = "3703002";
    public static final String CODE_PROJECT_VIEW = "3703003";
    /**
     * 3704 prefix group.
     */
    public static final String CODE_CAMPUS_INFORMATION = "3704014";
    public static final String CODE_HOUSE_ASSET = "3704015";
    public static final String CODE_ENTERPRISE = "3704016";
    /**
     * Uses a prefix unlike every other seven-digit module code in this class.
     */
    public static final String CODE_LEADER_ACTIVE = "3019301";

    /**
     * OA
     */
    public static final String CODE_OA = "94808";

    /**
     * 值班打卡
     */
    public static final String CODE_CLOCK_IN = "94168";

    /**
     * 轮辅大会战
     */
    public static final String CODE_BATTLE = "92003";

    /**
     * 数据视图
     */
    public static final String CODE_DATA_VIEW = "94833";


    /**
     * 在线游戏
     */
    public static final String ONLINE_PLAY = "92015";

    /**
     * 事务委托
     */
    public static final String CODE_AGENCY_MATTERS = "94813";


    /**
     * Five-digit code, like CODE_OA and the other codes near it, not the seven-digit module
     * format.
     */
    public static final String CODE_ORDER_SCHEDULING = "94305";

    /**
     * 巴士管理
     */
    public static final String CODE_BUS_MANAGEMENT = "92766";

    /**
     * Same string as the folder at the end of parameterdbDir.
     */
    public static final String EXP_SUCCESS = "com.wishare.butlerforbaju";

    /**
     * 0x00FF0000 is 16711680 and FROM_INPUT is 16711681, so the two differ only in the lowest bit.
     */
    public static final int FROM_MAIN = 0x00FF0000;
    public static final int FROM_INPUT = 0x00FF0001;
    /**
     * Has the same value, 3, as GET_PRO_TWO, so code that switches on request codes sees the two
     * as one case.
     */
    public static final int REQUEST_CODE_THREE = 3;
    /**
     * SCANNIN_GREQUEST_CODE and the GET_PRO through VISIT_GOAL values make the consecutive run 1
     * to 6.
     */
    public static final int SCANNIN_GREQUEST_CODE = 1;
    public static final int GET_PRO = 2;
    public static final int GET_PRO_TWO = 3;
    public static final int GET_PRO_THREE = 4;
    public static final int GET_PRO_FOUR = 5;
    public static final int VISIT_GOAL = 6;

    /**
     * Three ordered progress stages, 1 to 3; start comes before doing and doing before end.
     */
    public static final int PROGRESS_START = 1;
    public static final int PROGRESS_DOING = 2;
    public static final int PROGRESS_END = 3;
    /**
     * Both key strings share the same updateProgress prefix and differ only in their last segment,
     * so status and progress stay apart.
     */
    public static final String PRO_RECEVIE_STATUS = "com.wishare.butlerforbaju.updateProgress.status";
    public static final String PRO_RECEVIE_PROGRESS = "com.wishare.butlerforbaju.updateProgress.progress";
    /**
     * Two field names joined by '@'.
     */
    public static final String LOGIN_FIEDS = "loginName@loginPwd";
    public static final String SPLIT_STRING = "OS_KKFDSDS&&_TS";

    /**
     * 上传广播
     */
    public static final String UPLOAD_ACTION = "com.wishare.butlerforbaju.broadcast.upload";
    /**
     * The action string is UPLOAD_ACTION plus ".fail". Intent filters match actions exactly, so a
     * receiver for one action does not get the other.
     */
    public static final String UPLOAD_FAILED_ACTION = "com.wishare.butlerforbaju.broadcast.upload.fail";
    /**
     * Parameter name under which image URLs are sent with an upload.
     */
    public static final String UPLOAD_IMAGE_PARAM_NAME = "imageUrls";

    /**
     * Calls ApiHost.url on every call, unlike ABOUT_URL and the other URL fields, which take their
     * value once when Constant is initialized.
     */
    public static String getHouseAssetUrl() {
        return ApiHost.url("h5new/management/index.html#/buildingList");
    }

    /**
     * Appends the route to the shared H5 base: newH5BaseUrl() followed by "/communityPayment".
     */
    public static String getCommunityPaymentUrl() {
        return newH5BaseUrl() + "/communityPayment";
    }

    /**
     * Same pattern as getCommunityPaymentUrl, using the "/enterpriseRegistration" route.
     */
    public static String getEnterpriseUrl() {
        return newH5BaseUrl() + "/enterpriseRegistration";
    }

    /**
     * Query order is the common parameters, then orderId, then fromPush=1. With params {a=1, b=2}
     * and orderId "88" the tail is "paymentOrderDetail?a=1&b=2&orderId=88&fromPush=1". orderId is
     * concatenated as-is, so null gives "orderId=null", and empty common params give
     * "?&orderId=…".
     */
    public static String getCommunityPaymentOrderDetailUrlForPush(String orderId) {
        return newH5BaseUrl() + "/communityPayment/paymentOrderDetail?" + h5GetAppendHeader() + "&orderId=" + orderId
                + "&fromPush=1";
    }

    /**
     * The base ends with '#', so every route added to it must begin with '/' to form paths like
     * "#/communityPayment".
     */
    private static String newH5BaseUrl() {
        return ApiHost.url("h5new/management/index.html#");
    }

    /**
     * 公共参数拼接成 key=value&key=value 形式
     */
    public static String h5GetAppendHeader() {
        // Unix time in whole seconds, with milliseconds truncated by integer division: 12345 ms
        // gives "12".
        String time = Long.toString(System.currentTimeMillis() / 1000L);
        // Pair order in the output follows the iteration order of whatever Map getCommonParams
        // returns.
        Map<String, String> map = Utils.getCommonParams(time);
        Set<String> keySet = map.keySet();
        // This early return is needed: with an empty builder, the substring below would run
        // substring(0, -1) and throw StringIndexOutOfBoundsException.
        if (keySet.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Keys and values are appended without escaping, and a null value appears as the text
        // "null". Each pair ends with '&'.
        for (String key : keySet) {
            sb.append(key);
            sb.append("=");
            sb.append(map.get(key));
            sb.append("&");
        }
        // Drops the trailing '&': {a=1, b=2} builds "a=1&b=2&" and returns "a=1&b=2".
        return sb.toString().substring(0, sb.length() - 1);
    }

    /**
     * 推送通知类型
     */
    public static final class PushNotificationType {
        /**
         * Push type codes are strings and are declared out of numeric order, so check the whole
         * class before adding a code to avoid duplicating one.
         */
        public static final String ORDER = "1";
        public static final String VERIFIED = "51";//业主认证宝贝
        public static final String COURIER_RECORDS = "52";//快递记录
        public static final String ITEM_STORAGE = "53";//物品寄存
        public static final String OWNERS_LIVING_PAYMENT = "4";// 业主生活缴费
        public static final String PROPERTY_NOTICE = "5"; // 物业通知
        public static final String MEET_NOTICE = "6"; // 会议通知
        public static final String COMMUNITY_PAYMENT = "7"; // 待缴费订单
        public static final String DEVICE_WARNING = "8";// 设备预警
        public static final String EPATROL = "9";// 巡更超时预警
        public static final String METER_READING = "57"; //抄表记录
        public static final String EQUIPMENT_MAINTENANCE = "58"; //设备维护
        public static final String INSPECTION_PENDING_PARKING_APPLICATION = "59"; //车位延期申请
        /**
         * This is "60", not the outer Constant.CODE_BUS_MANAGEMENT ("92766"). Inside this nested
         * class the simple name resolves to this field.
         */
        public static final String CODE_BUS_MANAGEMENT = "60"; // 巴士管理
        public static final String CODE_61_ITEM_OUT = "61"; // 智能终端

        public static final String INSPECTION_MANAGEMENT = "56";        //验房管理
        public static final String EQUIPMENT_INSPECTION = "55";     //设备巡检

        public static final String OWNER_MANAGEMENT = "50";         //业主管理


        /**
         * The PDA codes start at 100, above the other push types.
         */
        public static final String CODE_WORK_ORDER_DETAILS = "100"; // 派单成功 进入工单详情（PDA）
        public static final String CODE_DETAILS_OF_PAGES_TO_BE_REVIEWED = "101"; // 待审核界面（PDA）
        public static final String CODE_WORKERS_TABLE = "102"; // 人员统计表（PDA）
        public static final String CODE_CONFIRM_DETAILS = "103"; // 人员统计表（PDA）
        public static final String CODE_CONFIRM_DETAILS1 = "105"; // 待审核（PDA）

    }

    /**
     * 订单状态
     */
    public static final class OrderStatus {
        /**
         * Order status values differ from TaskStatus even where the names match: TO_DEAL is "6"
         * here but "2" for tasks, and DEALING is "2" here but "3" there.
         */
        public static final String TO_ACCEPT = "1";
        public static final String DEALING = "2";
        public static final String DEALT = "3";
        public static final String DONE = "4";
        public static final String CLOSED = "5";
        public static final String TO_DEAL = "6";
    }

    /**
     * 工单状态
     */
    public static final class TaskStatus {
        /**
         * Task codes run "1" to "6" in workflow order, unlike OrderStatus.
         */
        public static final String TO_ACCEPT = "1";
        public static final String TO_DEAL = "2";
        public static final String DEALING = "3";
        public static final String DEALT = "4";
        public static final String DONE = "5";
        public static final String CLOSED = "6";
    }

    /**
     * 巡更状态
     */
    public static final class PatrolStatus {
        /**
         * Patrol task states, "0" to "6"; DONE_OVERTIME is a separate code from DONE and from
         * OVERTIME.
         */
        public static final String TO_BEGIN = "0";
        public static final String TO_DEAL = "1";
        public static final String DEALING = "2";
        public static final String OVERTIME = "3";
        public static final String DONE = "4";
        public static final String DONE_OVERTIME = "5";
        public static final String MISSED = "6";
    }


    /**
     * 巡点方式
     */
    public static final class PatrolStyle {
        /**
         * String forms of the PatrolType numbers, plus NOT_BLUETOOTH "0", which has no int
         * counterpart.
         */
        public static final String VIDEO = "2";
        public static final String BLUETOOTH = "1";
        public static final String NOT_BLUETOOTH = "0";
        public static final String QRCODE = "3";
        public static final String NFC = "4";
    }

    /**
     * 巡点方式  （1：蓝牙远程；2：音视频；3：二维码 ；4：NFC）
     */
    public static final class PatrolType {
        /**
         * QR code is 3 here and in PatrolStyle but "5" in EPatrolReportType, and bluetooth is 1
         * here but "2" there, so don't reuse one numbering set for another.
         */
        public static final int VIDEO = 2;
        public static final int BLUETOOTH = 1;
        public static final int QRCODE = 3;
        public static final int NFC = 4;
    }

    /**
     * 巡点状态
     */
    public static final class PatrolPointCheckStatus {
        /**
         * Checkpoint states "0" to "3"; ABNORMAL covers both pending and handled exceptions.
         */
        public static final String TO_CHECK = "0";
        public static final String NORMAL = "1";
        public static final String ABNORMAL = "2";//包括代办和已处理的异常
        public static final String MISSED = "3";

    }

    /**
     * 巡更路线规则
     */
    public static final class PatrolRouteCheckRule {
        /**
         * Checkpoints visited in sequence ("1") or in any order ("2").
         */
        public static final String IN_ORDER = "1";
        public static final String OUT_OF_ORDER = "2";
    }

    /**
     * 上报类型
     */
    public static final class ReportUrlType {
        /**
         * Report category codes "1" to "5".
         */
        public static final String ORDER = "1";
        public static final String DEVICE = "2";
        public static final String EPATROL = "3";
        public static final String INSPECT = "4";
        public static final String DEVICE_WARNING = "5";
    }

    /**
     * 巡更上报类型
     */
    public static final class EPatrolReportType {
        /**
         * 1：内容查看；
         */
        public static final String CONTENT = "1";
        /**
         * 2：蓝牙；
         */
        public static final String BLUETOOTH = "2";
        /**
         * 4：NFC；
         */
        public static final String NFC = "4";
        /**
         * 5：二维码；
         */
        public static final String QRCODE = "5";
    }

    /**
     * 巡更接口返回码
     */
    public static final class EPatrolRespCode {
        /**
         * 巡更任务已结束
         */
        public static final String TASK_OVER = "100001";
        /**
         * 巡更任务已删除
         */
        public static final String TASK_GONE = "100002";
    }

    /**
     * 巡检方式
     */
    public static final class InspectionMethod {
        /**
         * 1蓝牙；2二维码
         */
        public static final String BLUETOOTH = "1";
        /**
         * Inspection method numbering: bluetooth "1", QR code "2". InspectionFeedbackType reuses
         * the same numbering and adds "3".
         */
        public static final String QRCODE = "2";
    }

    /**
     * 巡检状态
     */
    public static final class InspectionStatus {
        /**
         * Server-side inspection states; TO_UPLOAD below uses "8", outside this 1-3 range.
         */
        public static final String TO_INSPECT = "1";
        public static final String INSPECTED = "2";
        public static final String INVALID = "3";
        public static final String TO_UPLOAD = "8";//未同步的记录，该状态本地IM中新增
    }

    /**
     * 巡检类型
     */
    public static final class InspectionType {
        /**
         * 1巡检、2空置检查、3装修检查
         */
        public static final String PARK = "1";
        /**
         * Inspection kinds as listed in the comment above PARK.
         */
        public static final String EMPTY_ROOM = "2";
        public static final String DECORATION = "3";
    }

    /**
     * 巡检结果
     */
    public static final class InspectionResult {
        /**
         * Two-valued result: "1" normal, "2" abnormal.
         */
        public static final String NORMAL = "1";
        public static final String ABNORMAL = "2";
    }

    /**
     * 巡检上报方式
     */
    public static final class InspectionFeedbackType {
        /**
         * 1蓝牙；2二维码；3无蓝牙
         */
        public static final String BLE = "1";
        /**
         * Same numbering as InspectionMethod for bluetooth and QR code.
         */
        public static final String QRCODE = "2";
        /**
         * Report made without bluetooth.
         */
        public static final String NO_BLE = "3";
    }

    /**
     * 充电状态
     */
    public static final class ChargingStatus {
        /**
         * CANCELLED is the only negative code; the other states run from "0" to "4".
         */
        public static final String CANCELLED = "-1";
        public static final String TO_BEGIN = "0";
        public static final String NO_CHARGE = "1";
        public static final String CHARGING = "2";
        public static final String TO_PAY = "3";
        public static final String PAID = "4";
    }

    /**
     * 停车状态
     */
    public static final class ParkingStatus {
        /**
         * 未入场
         */
        public static final String NO_ENTRY = "0";
        /**
         * 已入场
         */
        public static final String IN = "1";
        /**
         * 已离场
         */
        public static final String OUT = "2";
    }

    /**
     * 车位状态
     */
    public static final class CarportStatus {
        /**
         * 全部
         */
        public static final String ALL = "-1";
        /**
         * 空闲
         */
        public static final String IDLE = "0";
        /**
         * 占用
         */
        public static final String OCCUPIED = "1";
    }

    /**
     * 共享状态
     */
    public static final class ShareState {
        /**
         * 全部
         */
        public static final String ALL = "-1";
        /**
         * 未共享
         */
        public static final String CLOSED = "0";
        /**
         * 已共享
         */
        public static final String OPEN = "1";
    }

    /**
     * 支付状态
     */
    public static final class PayStatus {
        /**
         * Two payment flags: "0" unpaid, "1" paid.
         */
        public static final String UNPAID = "0";
        public static final String PAID = "1";
    }

    /**
     * 车辆入场状态
     */
    public static final class CarEnterStatus {
        /**
         * Entry check result: "0" allowed, "1" before the allowed window, "2" after it.
         */
        public static final String CAN_ENTER = "0";
        public static final String TOO_EARLY = "1";
        public static final String TOO_LATE = "2";
    }

    /**
     * 停车类型
     */
    public static final class ParkingType {
        /**
         * Two parking kinds: "1" instant, "2" reserved.
         */
        public static final String INSTANT_PARKING = "1";
        public static final String RESERVED_PARKING = "2";
    }

    /**
     * 单据状态
     */
    public static final class MoneyType {
        /**
         * 1：正常；2：超时；3：已取消；4：已关闭
         */
        public static final String NORMAL = "1";
        /**
         * Values as listed in the comment above NORMAL.
         */
        public static final String OVERTIME = "2";
        public static final String CANCELLED = "3";
        public static final String CLOSED = "4";
    }

    /**
     * 公共-是/否（或成功/失败）
     */
    public static final class GeneralResult {
        /**
         * Same codes as GeneralYesNo, "0" and "1", under different names.
         */
        public static final String FAILURE = "0";
        public static final String SUCCESS = "1";
    }

    public static final class GeneralYesNo {
        /**
         * Generic yes/no flag with the same values as GeneralResult.
         */
        public static final String NO = "0";
        public static final String YES = "1";
    }

    /**
     * 强制退出标识枚举
     */
    public static final class EnforceExit {
        /**
         * YES is declared before NO, but the codes are still "1" for forced and "0" for not
         * forced.
         */
        public static final String YES = "1"; // 强制退出
        public static final String NO = "0"; // 非强制退出
    }

    /**
     * VisitorType
     */
    public static final class VisitorType {
        /**
         * 发起邀请 ：1；物业登记 ：2；共享车位 ：3；装修登记 ：4；访客/订货单据 ：5；
         */
        public static final String OWNER_INVITING="1";
        /**
         * Values as listed in the comment above OWNER_INVITING.
         */
        public static final String WUYE_REGISTRATION="2";
        public static final String SHARED_PARKING="3";
        public static final String CODE_FITMENT="4";
        public static final String CODE_VISITOR="5";
        /**
         * "8" is outside the 1-5 list in the comment above.
         */
        public static final String CODE_DOOR = "8";

    }

    /**
     * 男女枚举
     */
    public static final String SEX_MALE = "1";
    /**
     * Male is "1" and female is "2"; there is no code for unknown.
     */
    public static final String SEX_FEMALE = "2";


    //小于这个时间不允许选择
    public static final int MIN_YEAR = 2013;

    /**
     * Kinds of system-added user; NO "0" is not in the comment's 1-3 list.
     */
    public static final class SystemAddedUserType {
        /**
         *1园区管理员、2楼宇业委会管理员、3系统已添加（商户管理员）
         */
        public static final String PARK_ADMIN = "1";
        /**
         * Codes as listed in the class comment.
         */
        public static final String OWNERS_COMMITTEE_ADMIN = "2";
        public static final String MERCHANT_ADMIN = "3";
        public static final String NO = "0";
    }

    /**
     * Review decisions as ints, unlike the string status codes in RealnameAuthStatus.
     */
    public static final class RealnameAuthResult{
        /**
         * 1同意，2拒绝，
         */
        public static final int PASSED = 1;
        public static final int REFUSED = 2;

        /**
         * The private constructor blocks instantiation; the class only holds constants.
         */
        private RealnameAuthResult() {
        }
    }

    /**
     * Pairs a label with a server code; ALL uses "3" as its code. Declaration order sets the order
     * of values() and so of filterList().
     */
    public enum RealnameAuthStatus{
        ALL("全部", "3"),
        /**
         *0待审核，1已通过，2不通过
         */
        TO_VERIFY("待审核", "0"),
        VERIFIED("已通过", "1"),
        FAILED("不通过", "2");

        /**
         * A public field, distinct from Enum.name(): item.name is the label, while item.name()
         * returns the constant identifier such as "TO_VERIFY".
         */
        public final String name;
        public final String value;

        RealnameAuthStatus(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Linear scan over values(). An unknown code or null returns "", because
         * item.value.equals(null) is false. Example: "2" gives FAILED's label.
         */
        public static String getName(String value) {
            for (RealnameAuthStatus item : RealnameAuthStatus.values()) {
                if (item.value.equals(value)) {
                    return item.name;
                }
            }
            return "";
        }

        /**
         * Returns null on no match, so callers must check for it; "3" maps to ALL.
         */
        public static RealnameAuthStatus fromValue(String realnameAuthStatusValue) {
            for (RealnameAuthStatus item : RealnameAuthStatus.values()) {
                if (item.value.equals(realnameAuthStatusValue)) {
                    return item;
                }
            }
            return null;
        }

        /**
         * Builds a new list on each call, leaving out only VERIFIED, so the result is ALL,
         * TO_VERIFY, FAILED in that order.
         */
        public static List<RealnameAuthStatus> filterList() {
            List<RealnameAuthStatus> list = new ArrayList<>();
            for (RealnameAuthStatus status : RealnameAuthStatus.values()) {
                if (status != RealnameAuthStatus.VERIFIED) {
                    list.add(status);
                }
            }
            return list;
        }
    }

    /**
     * Each label ends with a colon, and codes run "1" to "4".
     */
    public enum RealNameAuthCardType {

        IdentifyCard("身份证：", "1"), CertificateCard("军官证：", "2"), PassPortCard("护照：", "3"),OTHER("其他：", "4");
        public final String name;
        public final String value;

        RealNameAuthCardType(String name, String value) {
            this.name = name;
            this.value = value;
        }
        /**
         * Compares with equalsIgnoreCase, which has no effect on these digit codes. Null or
         * unknown input returns null.
         */
        public static RealNameAuthCardType getEnum(String value) {
            for (RealNameAuthCardType texterType : RealNameAuthCardType.values()) {
                if (texterType.value.equalsIgnoreCase(value))
                    return texterType;
            }
            return null;
        }
    }

    /**
     * Same labels and codes as RealnameAuthStatus, with a separate type for owner verification.
     */
    public enum OwnersVerificationStatus{
        ALL("全部", "3"),
        TO_VERIFY("待审核", "0"),
        VERIFIED("已通过", "1"),
        FAILED("不通过", "2");

        public final String name;
        public final String value;

        OwnersVerificationStatus(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * Returns the label for a code, or "" when nothing matches or the value is null.
         */
        public static String getName(String value) {
            for (OwnersVerificationStatus item : OwnersVerificationStatus.values()) {
                if (item.value.equals(value)) {
                    return item.name;
                }
            }
            return "";
        }

        /**
         * Returns null on no match, so callers must check for it.
         */
        public static OwnersVerificationStatus fromValue(String realnameAuthStatusValue) {
            for (OwnersVerificationStatus item : OwnersVerificationStatus.values()) {
                if (item.value.equals(realnameAuthStatusValue)) {
                    return item;
                }
            }
            return null;
        }

        /**
         * A fresh list of every status except VERIFIED, in declaration order.
         */
        public static List<OwnersVerificationStatus> filterList() {
            List<OwnersVerificationStatus> list = new ArrayList<>();
            for (OwnersVerificationStatus status : OwnersVerificationStatus.values()) {
                if (status != OwnersVerificationStatus.VERIFIED) {
                    list.add(status);
                }
            }
            return list;
        }
    }

    /**
     * Result codes as ints: 1 passed, 2 refused.
     */
    public static final class OwnersVerificationResult {
        /**
         * receivedStatus 认证结果1通过  2拒绝
         */
        public static final int PASSED = 1;
        public static final int REFUSED = 2;

        private OwnersVerificationResult() {
        }
    }

    /**
     * ALL's code is the empty string. Declaration order differs from code order: CORRECTED "3"
     * comes before IGNORED "1".
     */
    public enum OwnersReportStatus {
        ALL("全部", ""),
        TO_VERIFY("待审核", "0"),
        CORRECTED("已修正", "3"),
        IGNORED("已忽略", "1"),
        REMOVED("已移除", "2"),
        MOVED("已主动搬离", "4");

        public final String name;
        public final String value;

        OwnersReportStatus(String name, String value) {
            this.name = name;
            this.value = value;
        }

        /**
         * getName("") returns ALL's label because ALL's code is "". A null value matches nothing
         * and returns "".
         */
        public static String getName(String value) {
            for (OwnersReportStatus item : OwnersReportStatus.values()) {
                if (item.value.equals(value)) {
                    return item.name;
                }
            }
            return "";
        }
    }

    /**
     * Codes as listed in the comment above SUCCESS.
     */
    public static final class BusinessOrderPayResult {
        /**
         * 1付款成功，2付款失败
         */
        public static final String SUCCESS = "1";
        public static final String FAILURE = "2";

        private BusinessOrderPayResult() {
        }
    }

    /**
     * Codes as listed in the comment above EXPRESS.
     */
    public static final class BusinessOrderShippingMethod {
        /**
         * 1快递配送，2自己配送，3到店自提
         */
        public static final String EXPRESS = "1";
        public static final String HOME = "2";
        public static final String SELF_PICK_UP = "3";

        private BusinessOrderShippingMethod() {
        }
    }

    /**
     * A business order is "1" and a service order is "0".
     */
    public static final class OrderType {
        /**
         * 1业务订单，0服务订单
         */
        public static final String BUSINESS_ORDER = "1";
        public static final String SERVICE_ORDER = "0";
    }

    /**
     * Codes as listed in the comment above the first constant.
     */
    public static final class WorkbenchTaskStatus {
        /**
         * 21 超时待接单  51 待接单
         */
        public static final String TODO_OVERTIME_TO_ACCEPT_SERVICE_ORDER = "21";
        public static final String TODO_TO_ACCEPT_SERVICE_ORDER = "51";

        private WorkbenchTaskStatus() {
        }
    }

    /**
     * Codes "0" to "7", as listed in the comment above NOT_APPLIED.
     */
    public static final class AfterSaleStatus {
        /**
         * 0未申请售后，1待受理，2待寄回，3待收货，4待退款，5已退款，6已撤销,7 已关闭
         */
        public static final String NOT_APPLIED = "0";
        public static final String WAITING_FOR_ACCEPTED = "1";
        public static final String SENDING_BACK = "2";
        public static final String WAITING_FOR_RECEIVING = "3";
        public static final String WAITING_FOR_REFUNDING = "4";
        public static final String REFUNDED = "5";
        public static final String CANCELLED = "6";
        public static final String CLOSED = "7";

        /**
         * True only for codes "1" to "4". Codes "0", "5", "6" and "7" give false, and so does
         * null, since each constant calls equals on the argument.
         */
        public static boolean isInAfterSale(String afterSaleStatus) {
            return WAITING_FOR_ACCEPTED.equals(afterSaleStatus) || SENDING_BACK.equals(afterSaleStatus) || WAITING_FOR_RECEIVING.equals(afterSaleStatus) || WAITING_FOR_REFUNDING.equals(afterSaleStatus);
        }

        /**
         * True only for "5"; null gives false.
         */
        public static boolean isRefunded(String afterSaleStatus) {
            return REFUNDED.equals(afterSaleStatus);
        }
    }

    /**
     * Only the in-audit code, "0", is defined.
     */
    public static final class OwnerInquiryAuditStatus {
        /**
         * 0:审核中
         */
        public static final String IN_AUDIT = "0";

        private OwnerInquiryAuditStatus() {
        }
    }

    /**
     * Int codes 1 to 3 as documented above each field.
     */
    public static final class VisitorParkingOrderStatus {
        /**
         * 1:待支付
         */
        public static final int TO_PAY = 1;
        /**
         * 2：已完成
         */
        public static final int COMPLETED = 2;
        /**
         * 3:已关闭
         */
        public static final int CLOSED = 3;

        private VisitorParkingOrderStatus() {
        }
    }

    /**
     * Visitor presence: 1 in, 2 out.
     */
    public static final class VisitorStatus {
        public static final int IN = 1;
        public static final int OUT = 2;

        private VisitorStatus() {
        }
    }

    /**
     * Provider type codes "0" to "2", in the order given in the comment above the first constant.
     */
    public static final class EagleEyeType {
        /**
         * type 0、海康；1、大华；2、云眸
         */
        public static final String HAIKANG = "0";
        public static final String DAHUA = "1";
        public static final String UAMABOX = "2";

        private EagleEyeType() {
        }
    }

    /**
     * INVALID, -1, is a sentinel for no method. ZERO_PAY (99) and FREE_PARKING (100) lie outside
     * the range listed in the comment.
     */
    public static final class PayMethod {
        /**
         * 当前支持的支付方式 0：线下付款，1：支付宝，2：银联  3：微信扫码，4：招行扫码，5：钱包余额，6：通联，7：农行，9：管家托管（只有第三方的），10：生活缴费充值卡，
         * 11 :中麟Pos,    12：微信支付,    13：微信公众号支付,    14：微信h5支付     15：微信小程序支付
         */
        public static final int INVALID = -1;
        public static final int OFFLINE = 0;
        public static final int ALIPAY = 1;
        public static final int UNION_PAY = 2;
        public static final int ABC_WECHAT = 3;
        public static final int CMB_PAY = 4;
        public static final int WALLET_BALANCE = 5;
        public static final int TONGLIAN_PAY = 6;
        public static final int ABC_PAY = 7;
        public static final int ONLINE = 9;
        public static final int RECHARGE_CARD = 10;
        public static final int POS_PAY = 11;
        public static final int WECHAT_PAY=12;       //微信支付
        public static final int WECHAT_OFFICIAL_ACCOUNT_PAY=13;  //微信公众号支付
        public static final int WECHAT_H5_PAY=14;    //微信H5支付
        public static final int PUBLIC_ACCOUNT=15;    //微信小程序支付
        public static final int ZERO_PAY = 99;
        public static final int FREE_PARKING = 100;

        private PayMethod() {
        }
    }

    /**
     * Whether applicant details are needed: "0" no, "1" yes.
     */
    public static final class EventCheckInNeedApplicantDetail {
        public static final String NO = "0";
        public static final String YES = "1";

        private EventCheckInNeedApplicantDetail() {
        }
    }

    /**
     * Joining is free ("0") or paid ("1").
     */
    public static final class EventCheckInJoinType {
        public static final String FREE = "0";
        public static final String CHARGE = "1";

        private EventCheckInJoinType() {
        }
    }

    /**
     * Check-in state: "0" can check in, "1" checked in, "2" cannot.
     */
    public static final class EventCheckInStatus {
        public static final String CHECKABLE = "0";
        public static final String CHECKED = "1";
        public static final String UNCHECKABLE = "2";

        private EventCheckInStatus() {
        }
    }

    /**
     * Codes "1" to "5", as listed in the comment above TO_PAY.
     */
    public static final class LivingPaymentOrderStatus {
        /**
         * 1：待缴费，2：待核销，3：已核销，4：核销失败，5：已关闭
         */
        public static final String TO_PAY = "1";
        public static final String TO_WRITE_OFF = "2";
        public static final String WRITTEN_OFF = "3";
        public static final String WRITING_OFF_FAILURE = "4";
        public static final String CLOSED = "5";

        private LivingPaymentOrderStatus() {
        }
    }

    /**
     * Route codes "0" to "5"; NONE "0" applies when the URL is empty.
     */
    public static final class LivingPaymentRoute {
        /**
         * 0 未知(app根据业务描述如果在配置配置好app端地址<前提是非h5地址>,url 为空选此项)
         * <p>
         * 1 owners官方app/
         * <p>
         * 2 新窗口打开其他链接/
         * <p>
         * 3 支付宝/
         * <p>
         * 4 物业ERP/
         * <p>
         * 5 H5/小程序
         */
        public static final String NONE = "0";
        public static final String OWNERS_APP = "1";
        public static final String NEW_WINDOW = "2";
        public static final String ALIPAY = "3";
        public static final String MANAGEMENT = "4";
        public static final String BUTLER_APP = "5";

        private LivingPaymentRoute() {
        }
    }

}
