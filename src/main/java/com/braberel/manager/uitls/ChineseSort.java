/*
 * Orders TestEntity items by their getJp strings, sorting the given list in place and returning
 * that same list.
 */
package com.braberel.manager.uitls;

import com.braberel.manager.model.entity.TestEntity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChineseSort implements Comparator<TestEntity> {
    public int compare(TestEntity lhs, TestEntity rhs) {

        String name1 = lhs.getJp();
        String name2 = rhs.getJp();

        // compareTo orders strings by UTF-16 code units, and a null jp on either side throws
        // NullPointerException.
        return name1.compareTo(name2);
    }

    public static List<TestEntity> sort(List<TestEntity> t) {
        Collections.sort(t, new ChineseSort());
        return t;
    }

}
