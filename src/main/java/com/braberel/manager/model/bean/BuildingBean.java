package com.braberel.manager.model.bean;

import java.io.Serializable;

/** 楼栋 */
public class BuildingBean implements Serializable {
}
