/*
 * Thin wrapper over the EventBus default instance, so every module posts to and subscribes on the
 * same bus.
 */
package com.wi.share.model.base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * 模块间事件总线（EventBus 默认实例）
 */
public class ModelEventBus {

    public static void register(Object subscriber) {
        // Checks isRegistered first, because EventBus throws when a subscriber registers twice; a
        // repeated register is then a no-op.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        // Unregistering a subscriber that is not registered is skipped in the same way.
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
