package com.braberel.manager.ui.businessorder.news;

/** 商家工单列表筛选事件（EventBus） */
public class EventNewBusiness {
}
