/*
 * Callback receiving the tapped view, an edit flag, the position, that AllApplicationModuleListDto
 * item and the whole collection.
 */
package com.wi.share.yi.sheng.huo.application.list.adapter;

import android.view.View;

import com.wi.share.xiang.yuan.entity.AllApplicationModuleListDto;

import java.util.Collection;

public interface OnAppItemClickListener {
    void onAllAppItemClick(View view, boolean isEdit, int position, AllApplicationModuleListDto item, Collection<AllApplicationModuleListDto> data);
}
