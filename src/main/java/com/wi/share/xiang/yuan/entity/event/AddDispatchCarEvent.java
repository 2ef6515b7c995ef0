package com.wi.share.xiang.yuan.entity.event;

/** 已派车事件 */
public class AddDispatchCarEvent {
}
