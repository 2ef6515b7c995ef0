/*
 * No-argument callback that asks to retry a failed load.
 */
package com.braberel.manager.view.loadView;

/** 加载失败后点击重新加载 */
public interface ReloadListener {
    void reload();
}
