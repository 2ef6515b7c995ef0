package com.braberel.manager.ui.itemborrowing.utils

/**
 * 借出/归还后刷新对应状态的列表（默认“待归还”）
 */
class ItemBorrowingRefreshListEvent(val status: String = "1")
