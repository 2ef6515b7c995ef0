package com.braberel.manager.ui.express;

/**
 * 快递入库：与编辑共用界面，取当前选择的房屋地址并按房屋匹配住户，提交时走入库接口
 * （intent 的 "checkin_data" 带快递单号、公司和联系电话）。
 */
public class ExpAddActivity extends ExpEditActivity {

    @Override
    protected boolean isEdit() {
        return false;
    }
}
