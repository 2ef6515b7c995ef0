/*
 * Runtime-retained field annotation holding a view id; runtime retention lets ViewUtils read it by
 * reflection.
 */
package com.braberel.manager.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 字段对应的视图 id，由 ViewUtils.inject 查找并赋值 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();
}
