/*
 * Turns enumeration codes from the server, given as strings or as an int for pass status, into
 * Chinese display labels, and turns one kind of label back into its code. Most nested tables are
 * arrays of code and label rows that the shared lookup helper searches in order, trimming the code
 * and returning a per-table fallback when nothing matches. DecorationImgType adds a third column
 * for an image limit and does its own untrimmed search. The tables are private and only read after
 * class loading.
 */
package com.braberel.manager.uitls;

import android.content.Context;
import android.text.TextUtils;

/** Code-to-label tables of the server's enumerations. */
public class ValueConstant {

    /**
     * Compares row[0] with the trimmed code, so " 2 " matches "2". A null code skips the search
     * and gives the fallback, and when codes repeat the first matching row wins.
     */
    private static String lookup(String[][] table, String code, String fallback) {
        if (code != null) {
            for (String[] row : table) if (row[0].equals(code.trim())) return row[1];
        }
        return fallback;
    }

    public static class INVOICE_TYPE {
        private static final String[][] TYPES = {{"1", "普通发票"}, {"2", "增值税专用发票"}};

        public static String getTypeValue(String type) {
            // An unknown or null type gives an empty string, so the result can be shown directly.
            return lookup(TYPES, type, "");
        }
    }

    public static class CONSTRUCTION_MODE {
        private static final String[][] MODES = {{"1", "装修公司"}, {"2", "自行装修"}};

        public static String constructionModeValue(String mode) {
            return lookup(MODES, mode, "");
        }
    }

    public static class TRASH_CLEAR_MODE {
        private static final String[][] MODES = {{"1", "服务中心清运"}, {"2", "自行清运"}};

        public static String modeValue(String mode) {
            return lookup(MODES, mode, "");
        }
    }

    public static class PAY_STATUS {
        private static final String[][] STATUS = {{"0", "未支付"}, {"1", "已支付"}, {"2", "已退款"}};

        public static String getStatusValue(String status) {
            // Unlike the other tables, an unknown or null status falls back to 未支付, the label of
            // code 0, rather than to an empty string.
            return lookup(STATUS, status, "未支付");
        }
    }

    /** Worker pass codes: 1 有效, 2 已失效, 0 未激活. */
    public static class DecorationCodeStatus {
        /**
         * Any status other than 1, 2 or 3, including 0 and negative values, returns 未激活.
         */
        public static String getValue(int status) {
            switch (status) {
                case 1:
                    return "有效";
                case 2:
                    return "已失效";
                case 3:
                    return "已作废";
                default:
                    return "未激活";
            }
        }

        /** "start 至 end" for a valid pass, else its status. */
        public static String setStatusValue(String start, String end, int status) {
            // Only status 1 shows dates, and an empty or null date becomes empty text: start empty
            // and end "X" give " 至 X". Status 2 ignores both dates and returns 已失效.
            if (status != 1) return getValue(status);
            return (TextUtils.isEmpty(start) ? "" : start) + " 至 " + (TextUtils.isEmpty(end) ? "" : end);
        }
    }

    /** Decoration application image groups: label and the most images each may hold. */
    public static class DecorationImgType {
        /**
         * Each row holds code, label and image limit. The limit is kept as a string and parsed on
         * every call.
         */
        private static final String[][] TYPES = {{"1", "施工许可证", "3"}, {"2", "装修申请表", "9"}, {"3", "物业管理协议", "9"},
                {"4", "装修承诺书", "3"}, {"5", "装修施工图", "9"}};

        public static String getTypeValue(String titleId) {
            // Unlike lookup, this does not trim the id. A null id falls through to 其他 because
            // equals(null) is false.
            for (String[] row : TYPES) if (row[0].equals(titleId)) return row[1];
            return "其他";
        }

        public static int getTypeMaxImage(String titleId) {
            // Id "1" gives 3 and "2" gives 9. Unknown or null ids also allow 9.
            for (String[] row : TYPES) if (row[0].equals(titleId)) return Integer.parseInt(row[2]);
            return 9;
        }
    }

    /** How an inspection was finished, as InspectionFeedbackActivity stores it: 1 beacon found, 2 by QR code, 3 no beacon. */
    public static class InspectMode {
        private static final String[][] MODES = {{"1", "蓝牙巡检"}, {"2", "扫码巡检"}, {"3", "手动巡检"}};

        public static String getModeValue(String mode) {
            return lookup(MODES, mode, "");
        }
    }

    /** Inspection kinds: 1 要素巡检, 2 空房巡检, 3 装修巡检. */
    public static class InspectType {
        private static final String[][] TYPES = {{"1", "要素巡检"}, {"2", "空房巡检"}, {"3", "装修巡检"}};

        public static String getTypeValue(String type) {
            return lookup(TYPES, type, "");
        }
    }

    /** Where a resident record came from. */
    public static class UserDataFrom {
        private static final String[][] FROM = {{"1", "物业录入"}, {"2", "业主注册"}, {"3", "批量导入"}, {"4", "管家App"}};

        public static String getDataFromValue(String from) {
            // Unknown sources read as 其他 rather than as an empty string.
            return lookup(FROM, from, "其他");
        }
    }

    /** Resident identities, as the identity chooser lists them. */
    public static class UserType {
        private static final String[][] TYPES = {{"1", "业主"}, {"2", "家属"}, {"3", "租户"}, {"4", "合伙人"}, {"5", "访客"}};

        /**
         * context is not used here; the result depends only on typeId.
         */
        public static String getTypeValue(Context context, String typeId) {
            return lookup(TYPES, typeId, "");
        }

        /**
         * Reverse search on the label column with the name trimmed: "租户 " gives "3", and an
         * unknown or null name gives an empty string.
         */
        public static String getTypeId(Context context, String typeName) {
            if (typeName != null) {
                for (String[] row : TYPES) if (row[1].equals(typeName.trim())) return row[0];
            }
            return "";
        }
    }
}
