/*
 * Wraps one response carrying a key, a token and the list of EagleEyeGroupBean groups, each getter
 * returning the stored value as is, null when absent.
 */
package com.braberel.manager.ui.ezviz.bean;

import java.io.Serializable;
import java.util.List;

public class EagleEyeDataBean implements Serializable {
    private String eagleEyeKey;
    private String eagleEyetoken;
    private List<EagleEyeGroupBean> resultList;

    public String getEagleEyeKey() {
        return eagleEyeKey;
    }

    public String getEagleEyetoken() {
        return eagleEyetoken;
    }

    public List<EagleEyeGroupBean> getResultList() {
        return resultList;
    }
}
