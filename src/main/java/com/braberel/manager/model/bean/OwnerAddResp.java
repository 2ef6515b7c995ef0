/*
 * Carries a single hasUser boolean, which reads false when never set.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 新增业主结果：hasUser 表示该手机号已有用户 */
public class OwnerAddResp implements Serializable {
    private boolean hasUser;

    public boolean isHasUser() {
        return hasUser;
    }

    public void setHasUser(boolean hasUser) {
        this.hasUser = hasUser;
    }
}
