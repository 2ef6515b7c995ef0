/*
 * Orders inspection items first by numeric status ascending, then by end time with the newest
 * first, then by inspect type descending. Status 2 items are compared on their real end time and
 * all other items on their planned end time, so items with different statuses are never compared
 * by time.
 */
package com.braberel.manager.ui.inspection.utils;

import com.braberel.manager.ui.inspection.bean.InspectionItemBean;
import com.braberel.manager.uitls.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

public class InspectionItemComparator implements Comparator<InspectionItemBean> {

    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    @Override
    public int compare(InspectionItemBean lhs, InspectionItemBean rhs) {
        int lInspectStatus = StringUtils.toInt(lhs.getInspectStatus());
        int rInspectStatus = StringUtils.toInt(rhs.getInspectStatus());

        if (lInspectStatus == rInspectStatus) {

            Date leftDate = null;
            Date rightDate = null;
            try {
                String lEndTime;
                String rEndTime;
                // Both items have the same status at this point, so checking lhs alone decides
                // which time field is used for both.
                if (lInspectStatus == StringUtils.toInt("2")) {
                    lEndTime = StringUtils.newString(lhs.getRealEndTime());
                    rEndTime = StringUtils.newString(rhs.getRealEndTime());
                } else {
                    lEndTime = StringUtils.newString(lhs.getPlanEndTime());
                    rEndTime = StringUtils.newString(rhs.getPlanEndTime());
                }

                // Both strings must parse as "yyyy-MM-dd HH:mm:ss". An item whose time fails to
                // parse sorts after one whose time parses.
                try {
                    leftDate = formatter.parse(lEndTime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                rightDate = formatter.parse(rEndTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (leftDate != null && rightDate != null) {
                if (rightDate.equals(leftDate)) {
                    int lInspectType = StringUtils.toInt(lhs.getInspectType());
                    int rInspectType = StringUtils.toInt(rhs.getInspectType());
                    // Equal times fall back to the type code, higher first: an lhs of type 3
                    // against an rhs of type 1 gives 1 - 3 = -2, which places lhs first.
                    return rInspectType - lInspectType;
                } else {
                    // Reversing the arguments gives descending order, so the later time sorts
                    // first.
                    return rightDate.compareTo(leftDate);
                }
            } else if (leftDate != null || rightDate != null) {
                return leftDate != null ? -1 : 1;
            } else {
                return 0;
            }
        } else {
            // Ascending by status: 1 against 2 gives -1, so status 1 comes before status 2, and
            // status 8 items come after both.
            return (lInspectStatus - rInspectStatus);
        }
    }
}
