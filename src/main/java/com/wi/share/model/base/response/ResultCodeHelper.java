/*
 * Classifies an IHttpResult by its code; every check returns false for a null result.
 */
package com.wi.share.model.base.response;

public class ResultCodeHelper {

    public static boolean success(IHttpResult returnInfo) {
        if (returnInfo != null) {
            switch (returnInfo.getCode()) {
                // Only code 100 counts as success; any other code, including 0, is a failure.
                case 100:
                    return true;
                default:
                    return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isConnectionError(IHttpResult returnInfo) {
        if (returnInfo != null) {
            // Only code -101 matches here; isTimeOutError likewise matches only -102.
            if (returnInfo.getCode() == -101) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isTimeOutError(IHttpResult returnInfo) {
        if (returnInfo != null) {
            if (returnInfo.getCode() == -102) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isNetworkError(IHttpResult returnInfo) {
        // True for either -101 or -102; any other failure code gives false.
        return isConnectionError(returnInfo) || isTimeOutError(returnInfo);
    }
}
