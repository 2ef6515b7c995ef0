/*
 * Runtime-retained class annotation holding a layout id that ViewUtils.inject(Activity) passes to
 * setContentView.
 */
package com.braberel.manager.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** 页面布局，由 ViewUtils.inject 设置 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
    int value();
}
