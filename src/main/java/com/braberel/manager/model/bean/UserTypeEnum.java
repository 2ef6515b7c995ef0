/*
 * Groups the user-type codes 100 to 105 with static helpers that choose a statistics page path and
 * classify a code as leader or project. The URL helpers pass fixed relative paths through
 * ApiHost.url. getLeaderViewUrl has no page for the owner, business or security codes.
 */
package com.braberel.manager.model.bean;

import com.braberel.manager.retrofit.ApiHost;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserTypeEnum {

    /**
     * SOURCE retention, with no value set declared on it here, so the annotation documents the
     * parameter but does not limit which ints compile.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface USERTYPE {
    }

    public static final int GROUP = 101;//集团
    public static final int SUBSIDARY = 102;
    public static final int OWNER = 103;
    public static final int BUSINESS = 104;
    public static final int SECURITY = 105;
    public static final int LEADER = 100;//领导视角


    private int userTypeID;

    public int getUserTypeID() {
        return userTypeID;
    }

    public void setUserTypeID(int userTypeID) {
        this.userTypeID = userTypeID;
    }


    public static String getLeaderViewUrl(@USERTYPE int userType) {
        switch (userType) {
            case LEADER:
                return ApiHost.url("h5/butler/index.html#/statistics/phase/home/head");
            case GROUP:
                return ApiHost.url("h5/butler/index.html#/statistics/home/realtime");
            case SUBSIDARY:
                return ApiHost.url("h5/butler/index.html#/statistics/phase/home/branch");
            default:
                // Owner, business, security and any unlisted code return null, so callers must
                // check before loading the page.
                return null;
        }
    }

    public static String getProjectViewUrl() {
        // Uses the same path as the GROUP case of getLeaderViewUrl.
        return ApiHost.url("h5/butler/index.html#/statistics/home/realtime");
    }

    //是否为领导
    public static boolean isLeader(@USERTYPE int userType) {
        // True for 100 and 102 but not 101. For example, 101 answers false here and true from
        // isProject, and no code answers true from both.
        return userType == LEADER || userType == SUBSIDARY;
    }

    //是否为项目
    public static boolean isProject(@USERTYPE int userType) {
        return userType == GROUP;
    }
}
