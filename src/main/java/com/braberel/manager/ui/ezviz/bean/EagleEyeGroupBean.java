/*
 * Holds one group's id, name and its EagleEyeCameraBean list; the getters return the stored
 * references, so the list is not copied and may be null.
 */
package com.braberel.manager.ui.ezviz.bean;

import java.io.Serializable;
import java.util.List;

public class EagleEyeGroupBean implements Serializable {
    private String groupId;
    private String groupName;
    private List<EagleEyeCameraBean> cameraInfos;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public List<EagleEyeCameraBean> getCameraInfos() {
        return cameraInfos;
    }
}
