package com.braberel.manager.ui.ezviz.bean;

import java.io.Serializable;
import java.util.UUID;

/** Body of a box camera command. */
public class UamaBoxPlayerBean implements Serializable {
    private String msgId;
    private long timestamp;
    private String cmd;
    private String deviceId;

    /** A new message id and time for this command. */
    public void init() {
        msgId = UUID.randomUUID().toString();
        timestamp = System.currentTimeMillis();
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
