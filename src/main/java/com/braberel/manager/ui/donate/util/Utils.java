/*
 * Joins picture entries into one comma-separated string, for example ["a","b"] gives "a,b".
 */
package com.braberel.manager.ui.donate.util;

import java.util.List;

public class Utils {
    public static String dealPic(List<String> list) {
        return String.join(",", list);
    }

}
