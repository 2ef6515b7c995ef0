/*
 * Meter-reading arithmetic done in BigDecimal on string inputs. It checks a reading against a
 * synced value within a percentage band, works out usage from two readings with a rate and a
 * rollover value, tests for rollover, and trims a stored usage value. Each method catches any
 * parse or arithmetic exception, prints it, and returns a fixed fallback instead of throwing. The
 * usage calculation calls the rollover test to choose its formula.
 */
package com.braberel.manager.ui.panel.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

public class MeterHelper {

    /**
     * 判断当前表读数是否正常
     *
     * @param strCurValue 当前表读数
     * @param strSynValue 同步到的读数
     * @param strRange    读数偏差率
     */
    public static boolean isCurrentUsageNormal(String strCurValue, String strSynValue, String strRange) {
        // This stays true, so an exception counts as a normal reading; that includes an unparsable
        // or null string.
        boolean isNormal = true;

        try {
            BigDecimal range = new BigDecimal(strRange);

            // A zero deviation rate turns the check off, and it does so before the two readings
            // are parsed.
            if (range.compareTo(BigDecimal.ZERO) == 0) {
                return true;
            }

            BigDecimal curValue = new BigDecimal(strCurValue);
            BigDecimal synValue = new BigDecimal(strSynValue);

            BigDecimal oneHundred = BigDecimal.valueOf(100);
            //偏差率的比例
            BigDecimal rangePercent = range.divide(oneHundred, MathContext.UNLIMITED);
            //该同步值可接受的偏差范围最大值
            BigDecimal rangeValueMax = synValue.multiply(BigDecimal.ONE.add(rangePercent));
            //该同步值可接受的偏差范围最小值
            BigDecimal rangeValueMin = synValue.multiply(BigDecimal.ONE.subtract(rangePercent));

            // Both bounds are exclusive. With synced 200 and range 10 the band is 180 to 220, so
            // 190 is normal but exactly 180 or 220 is not.
            if ((curValue.compareTo(rangeValueMax) < 0) && (curValue.compareTo(rangeValueMin) > 0)) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return isNormal;
        }
    }

    /**
     * 根据表当前读数计算当前用量
     *
     * @param currentReading 当前表读数
     * @param lastReading    上次表读数
     * @param rate           倍率
     * @param backhaul       回转
     */
    public static String calculateCurrentUsageByCurrentReading(String currentReading, String lastReading, String rate, String backhaul) {
        // An empty current reading gives "0" without parsing anything; a null or unparsable last
        // reading, rate or rollover value gives "0" through the catch.
        if (TextUtils.isEmpty(currentReading)) {
            return "0";
        }

        try {
            BigDecimal currentReadingBd = new BigDecimal(currentReading);
            BigDecimal lastReadingBd = new BigDecimal(lastReading);
            BigDecimal rateBd = new BigDecimal(rate);
            BigDecimal backhaulBd = new BigDecimal(backhaul);

            BigDecimal result;

            // Rollover formula, where the rollover value is truncated to an integer. With current
            // 5, last 9990, rollover 9999.7 and rate 2: (5 + 9999 + 1 - 9990) * 2 = 30.
            if (isOverBackhaul(currentReading, lastReading)) {
                result = currentReadingBd.add(backhaulBd.setScale(0, RoundingMode.DOWN)).add(BigDecimal.ONE).subtract(lastReadingBd).multiply(rateBd);
            } else {
                result = currentReadingBd.subtract(lastReadingBd).multiply(rateBd);
            }
            // toPlainString after stripping zeros avoids exponent output, so 30.00 prints as "30"
            // and not "3E+1".
            return result.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    /**
     * 当前读数是否小于上次读数（超过回转）
     */
    public static boolean isOverBackhaul(String currentReading, String lastReading) {
        boolean isOver = false;
        try {
            BigDecimal currentReadingBd = new BigDecimal(currentReading);
            BigDecimal lastReadingBd = new BigDecimal(lastReading);

            // Equal readings are not treated as rollover, and a parse failure also yields false.
            if (currentReadingBd.compareTo(lastReadingBd) < 0) {
                isOver = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return isOver;
        }
        return isOver;
    }

    /**
     * 去掉从db中取出的表的当前用量末尾多余的0
     */
    public static String formatCurrentUsage(String currentUsage) {
        try {
            // For example "12.500" becomes "12.5" and "100.00" becomes "100".
            return new BigDecimal(currentUsage).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }
}
