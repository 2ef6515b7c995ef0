/*
 * Single no-argument notification that input in this package has finished.
 */
package com.braberel.manager.view.buildInputView;

/** 房号输入完成 */
public interface BuildCompleteCallback {
    void complete();
}
