/*
 * Holds the borrowing data classes: orders with their lent goods and return records, and
 * borrowable goods with their categories and tab counts. Counts on orders stay as strings, while
 * the selection count is a mutable Int. Only the borrowable goods class is Serializable, so a list
 * of it can travel in an Intent extra.
 */
package com.braberel.manager.ui.itemborrowing.bean

import java.io.Serializable

/**
 * 借用单（列表、详情、扫码共用）；lendStatus 0 待借出，1 待归还，2 已归还；lendType 1 业主，2 其他人员
 */
data class ItemBorrowingItemBean(
    val orderId: String = "",
    val lendStatus: String? = null,
    val lendType: String? = null,
    val lendUserName: String? = null,
    val lendUserMobile: String = "",
    val lendUserCompany: String? = null,
    val lendUserRoomAddress: String? = null,
    val lendOutTime: String? = null,
    val planReturnTime: String? = null,
    val returnTime: String? = null,
    val isTimeOut: String? = null,
    val timeOutString: String? = null,
    val orderGoodsList: List<ItemBorrowingItemLendObjectBean>? = null,
    val returnRecords: List<ItemBorrowingReturnRecordBean>? = null
)

/**
 * 借用单中的一种物品：借出数、已还数、未还数
 */
data class ItemBorrowingItemLendObjectBean(
    val goodsId: String? = null,
    val goodsName: String? = null,
    val lendNum: String? = null,
    val returnNum: String? = null,
    val noReturnNum: String? = null
)

/**
 * Shown by ItemBorrowingReturnRecordAdapter, which turns null fields into empty text.
 */
data class ItemBorrowingReturnRecordBean(
    val returnTime: String? = null,
    val remark: String? = null
)

/**
 * 可借用的物品；surplusNum 为剩余可借数量，selectedNum 为本次选择的数量
 */
data class ItemBorrowingObjectBean(
    val goodsId: String? = null,
    val goodsName: String? = null,
    val goodsPicture: String? = null,
    val surplusNum: String? = null,
    var selectedNum: Int = 0
) : Serializable

/**
 * The selection screen treats a null goodsList as empty, and its tab counts it as 0.
 */
data class ItemBorrowingObjectCategoryBean(
    val categoryName: String? = null,
    val goodsList: List<ItemBorrowingObjectBean>? = null
)

/**
 * selectedObjectsNum is the sum of selectedNum over the category's goods.
 */
data class ItemBorrowingCategoryTabBean(
    val categoryName: String?,
    val selectedObjectsNum: Int
)
