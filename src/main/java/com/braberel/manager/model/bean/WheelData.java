/*
 * Root of the picker tree: blockList leads to buildings, then units, then rooms, with each level
 * held as a list by the one above.
 */
package com.braberel.manager.model.bean;

import java.io.Serializable;
import java.util.List;

/** 房屋选择数据：期 - 栋 - 单元 - 室 */
public class WheelData implements Serializable {
    private List<WheelBlockBean> blockList;

    public List<WheelBlockBean> getBlockList() {
        return blockList;
    }

    public void setBlockList(List<WheelBlockBean> blockList) {
        this.blockList = blockList;
    }
}
