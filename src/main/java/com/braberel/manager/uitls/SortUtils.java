/*
 * Sorts menu types by name with a Chinese-locale Collator, working on a copy so the caller's list
 * keeps its order.
 */
package com.braberel.manager.uitls;

import com.braberel.manager.model.bean.MenuTypeBean;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class SortUtils {
    /** A copy ordered by name as Chinese readers expect (pinyin order). */
    public static List<MenuTypeBean> sortMenuTypeList(List<MenuTypeBean> list) {
        // A null list gives an empty list.
        List<MenuTypeBean> sorted = list == null ? new ArrayList<MenuTypeBean>() : new ArrayList<>(list);
        final Collator collator = Collator.getInstance(Locale.CHINA);
        Collections.sort(sorted, new Comparator<MenuTypeBean>() {
            @Override
            public int compare(MenuTypeBean a, MenuTypeBean b) {
                // Null names compare as empty text through StringUtils.newString.
                return collator.compare(StringUtils.newString(a.getCaseTypeName()), StringUtils.newString(b.getCaseTypeName()));
            }
        });
        return sorted;
    }
}
