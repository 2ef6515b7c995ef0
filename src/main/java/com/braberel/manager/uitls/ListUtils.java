package com.braberel.manager.uitls;

import java.util.Collection;

public class ListUtils {
    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    /** As isListEmpty, and a list holding only nulls counts as empty too. */
    public static boolean isListEmpty2(Collection<?> list) {
        if (isListEmpty(list)) return true;
        for (Object o : list) if (o != null) return false;
        return true;
    }
}
