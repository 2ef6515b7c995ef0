/*
 * Building-picker callbacks: backing out, or a building chosen with or without house information.
 */
package com.braberel.manager.ui.checkin.address;

public interface OnBuildSelectedListener {

    void onBackFinish();

    void onBuildSelected(boolean hasHouseInfo);
}
