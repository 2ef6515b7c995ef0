package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 寄存记录 */
public class SaveBean implements Serializable {
}
