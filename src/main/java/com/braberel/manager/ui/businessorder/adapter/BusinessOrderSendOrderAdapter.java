/*
 * Reuses SendOrderAdapter unchanged except for the text after each handler's task count.
 */
package com.braberel.manager.ui.businessorder.adapter;

import com.braberel.manager.ui.order.adapter.SendOrderAdapter;

/** 商家工单派单/转单的处理人列表 */
public class BusinessOrderSendOrderAdapter extends SendOrderAdapter {

    @Override
    protected String getTaskNumDes() {
        return "个商家工单处理中";
    }
}
