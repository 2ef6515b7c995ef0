/*
 * Null-safe emptiness checks: each method returns true only when its collection, array or map is
 * non-null and holds at least one element.
 */
package com.wi.share.common.util;

import java.util.Collection;
import java.util.Map;

/**
 * 集合类验证
 */
public final class CollectionVerify {

    /**
     * 验证集合是否非空并且size 大于0
     */
    public static boolean isEffective(Collection<?> list) {
        return list != null && list.size() > 0;
    }

    /**
     * 验证数组是否非空并且size 大于0
     */
    public static <T> boolean isEffective(T[] list) {
        // Only the length is checked, so an array whose slots are all null still counts as
        // effective.
        return list != null && list.length > 0;
    }

    /**
     * 验证Map集合 是否非空并且size 大于0
     */
    public static boolean isEffectiveMap(Map<?, ?> map) {
        return map != null && map.size() > 0;
    }
}
