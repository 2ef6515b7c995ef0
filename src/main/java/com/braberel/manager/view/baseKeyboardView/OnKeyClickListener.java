/*
 * Keyboard callbacks: a key pressed (with position and text), delete, and complete.
 */
package com.braberel.manager.view.baseKeyboardView;

/** 自定义键盘按键回调 */
public interface OnKeyClickListener {
    void keyDo(int position, String key);

    void delete();

    void complete();
}
