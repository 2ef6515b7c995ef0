/*
 * Four sort orders for pickup orders, each pairing a server code from 0 to 3 with a Chinese label.
 */
package com.braberel.manager.ui.pickup.constant;

/** 自提订单列表的排序方式；value 为服务端的 sortItem 参数。 */
public enum SortItem {

    ORDER_TIME_ASC(0, "按下单时间正序"),
    ORDER_TIME_DESC(1, "按下单时间倒序"),
    PICKUP_TIME_ASC(2, "按取货时间正序"),
    PICKUP_TIME_DESC(3, "按取货时间倒序");

    private final int value;
    private final String name;

    SortItem(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns the Chinese label; the built-in name() still returns the constant's identifier, such
     * as ORDER_TIME_ASC.
     */
    public String getName() {
        return name;
    }
}
