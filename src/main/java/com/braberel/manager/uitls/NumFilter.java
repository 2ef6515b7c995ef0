/*
 * Limits numeric text input to an integer part no larger than intNum nines and to at most digit
 * fraction digits. The constructor turns intNum into that ceiling. filter builds the text the edit
 * would produce, then keeps or drops the typed input depending on whether that text stays within
 * both limits.
 */
package com.braberel.manager.uitls;

import android.text.InputFilter;
import android.text.Spanned;

public class NumFilter implements InputFilter {

    private int digit;
    private int maxInt;
    private int intNum;

    public NumFilter(int intNum, int digit) {
        this.intNum = intNum;
        this.digit = digit;
        StringBuffer maxvalue = new StringBuffer();
        for (int i = 0; i < intNum; i++) {
            maxvalue.append("9");
        }
        // intNum must be between 1 and 9: zero gives an empty string and ten nines exceed int, and
        // either way parseInt throws. NumFilter(3, 2) yields maxInt 999.
        maxInt = Integer.parseInt(maxvalue.toString());

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Deletions arrive with an empty source; returning null tells the framework to accept them
        // unchanged.
        if ("".equals(source.toString())) {
            return null;
        }
        String oriValue = dest.toString();
        StringBuffer sb = new StringBuffer(oriValue);
        // The candidate value is the old text with the new input put in place of the replaced range.
        sb.replace(dstart, dend, source.subSequence(start, end).toString());

        String newValue = sb.toString();
        if (newValue.contains(".")) {
            // keep the empty fraction part so a trailing "." can be typed
            String[] newValueVec = newValue.split("\\.", -1);
            // More than one dot, as in "1.2.3", splits into three parts and is rejected by
            // returning the empty string.
            if (newValueVec.length != 2) {
                return "";
            }
            // An empty integer part, as in ".5", counts as 0.
            double number = newValueVec[0].isEmpty() ? 0 : Double.parseDouble(newValueVec[0]);
            boolean numberflag;
            // An integer part above maxInt rejects the edit; with NumFilter(3, 2), "1000.1" is
            // dropped while "999.99" is kept.
            if (number - maxInt > 0.000001) {
                numberflag = false;
            } else {
                numberflag = true;
            }
            boolean digitflag;
            try {
                String digitNumber = newValueVec[1];
                // Counts the fraction digits: with digit 2, "12.345" is dropped, while "12." has
                // an empty fraction and passes.
                if (digitNumber.toCharArray().length > digit) {
                    digitflag = false;
                } else {
                    digitflag = true;
                }
            } catch (Exception e) {
                digitflag = false;
            }
            if (numberflag && digitflag) {
                return source;
            } else {
                return "";
            }

        } else {
            // Without a dot, the whole text is compared with maxInt, so with intNum 3 a fourth
            // digit typed after "999" is refused.
            double value = Double.parseDouble(newValue);
            if (value > maxInt) {
                return "";
            } else {
                return source;
            }
        }

    }
}
