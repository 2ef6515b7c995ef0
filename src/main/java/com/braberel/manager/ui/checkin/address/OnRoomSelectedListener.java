/*
 * Room-picker callbacks: backing out, or a room chosen.
 */
package com.braberel.manager.ui.checkin.address;

public interface OnRoomSelectedListener {

    void onRoomBackFinish();

    void onRoomSelected();
}
