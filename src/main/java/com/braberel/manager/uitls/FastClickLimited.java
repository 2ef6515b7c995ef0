/*
 * Treats any call made within 1000 ms of the previous call as a fast click, using one process-wide
 * timestamp.
 */
package com.braberel.manager.uitls;

public class FastClickLimited {

     private static long lastClickTime = 0;

    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Updated on every call, so a stream of rapid clicks keeps returning true.
        lastClickTime = time;
        if (timeD <= 1000) {
            return true;
        } else {
            return false;
        }
    }
}
