/*
 * Converts server app-list data for the all-apps screen. goDetail copies one module into a
 * MainModelEntity and hands it to identity-based navigation. updateModels flattens every module of
 * every group into entities for ModelPermissionUtils. handleAllAppData puts a recently-used group
 * built from the cached always-use list in front and marks the modules that also appear among the
 * common apps. It changes and returns the list it is given, so callers that need the unchanged
 * groups must use them first.
 */
package com.braberel.manager.ui.allapps;

import android.content.Context;

import com.google.gson.JsonObject;
import com.braberel.manager.model.entity.MainModelEntity;
import com.braberel.manager.ui.allapps.bean.AllAppsBean;
import com.braberel.manager.ui.allapps.pres.AppCacheManager;
import com.braberel.manager.ui.allapps.utils.CommonUtils;
import com.braberel.manager.ui.core.AppItemClickUtils;
import com.braberel.manager.uitls.ModelPermissionUtils;
import com.wi.share.common.util.CollectionVerify;
import com.wi.share.xiang.yuan.entity.AllApplicationItemDto;
import com.wi.share.xiang.yuan.entity.AllApplicationModuleListDto;

import java.util.ArrayList;
import java.util.List;

public class ApplicationHelper {

    /**
     * 应用详情
     */
    public static void goDetail(Context context, AllApplicationModuleListDto item) {
        // Only code, image URL, items, title and URL are carried over; nothing else is set on the
        // entity here.
        MainModelEntity modelEntity = new MainModelEntity();
        modelEntity.setCode(item.getCode());
        modelEntity.setImgUrl(item.getImgUrl());
        modelEntity.setItems(item.getItems());
        modelEntity.setTitle(item.getTitle());
        modelEntity.setUrl(item.getUrl());
        AppItemClickUtils.navigateBaseOnIdentity(context,modelEntity);
    }

    /**
     * 更新所有应用
     */
    public static void updateModels(List<AllApplicationItemDto> allApplication) {
        // Groups are walked in order and their modules appended in order, giving one flat list
        // without group boundaries; an empty input passes an empty list on.
        List<MainModelEntity> models = new ArrayList<>();
        for (int i = 0; i < allApplication.size(); i++) {
            AllApplicationItemDto allApplicationItemDto = allApplication.get(i);
            List<AllApplicationModuleListDto> moduleList = allApplicationItemDto.getModuleList();
            for (AllApplicationModuleListDto allApplicationModuleListDto : moduleList) {
                String title = allApplicationModuleListDto.getTitle();
                String code = allApplicationModuleListDto.getCode();
                String imgUrl = allApplicationModuleListDto.getImgUrl();
                JsonObject items = allApplicationModuleListDto.getItems();
                String url = allApplicationModuleListDto.getUrl();
                MainModelEntity mainModelEntity = new MainModelEntity();
                mainModelEntity.setTitle(title);
                mainModelEntity.setCode(code);
                mainModelEntity.setImgUrl(imgUrl);
                mainModelEntity.setItems(items);
                mainModelEntity.setUrl(url);
                models.add(mainModelEntity);
            }
        }
        ModelPermissionUtils.updateModels(models);

    }

    public static List<AllApplicationItemDto> handleAllAppData(List<AllApplicationModuleListDto> commonApplication, List<AllApplicationItemDto> allApplication) {
        //最近使用
        AllAppsBean.AllApplicationBean alwaysUseAppList = AppCacheManager.getAlwaysUseAppList();
        List<MainModelEntity> recentlyUsedList = alwaysUseAppList.getModuleList();

        // The group is built only when the cached list passes CollectionVerify.isEffective;
        // otherwise allApplication gets no such group.
        if (CollectionVerify.isEffective(recentlyUsedList)) {
            AllApplicationItemDto recentlyUsed = new AllApplicationItemDto();
            recentlyUsed.setModuleCode(alwaysUseAppList.getModuleCode());
            recentlyUsed.setModuleName("最近使用");
            List<AllApplicationModuleListDto> recentlyUsedModuleList = new ArrayList<>();
            // Order follows the cached list, and each module in any group whose code matches adds
            // one entry. Example: cache [x,y] with y in groups 1 and 2 gives [x,y,y].
            for (int i = 0; i < recentlyUsedList.size(); i++) {
                for (int j = 0; j < allApplication.size(); j++) {
                    List<AllApplicationModuleListDto> moduleList = allApplication.get(j).getModuleList();
                    for (int k = 0; k < moduleList.size(); k++) {
                        if (CommonUtils.equals(recentlyUsedList.get(i).getCode(), moduleList.get(k).getCode())) {
                            // Each entry is a new object, separate from the group module it
                            // copies.
                            AllApplicationModuleListDto recentlyUsedAllApplicationModule = new AllApplicationModuleListDto();
                            recentlyUsedAllApplicationModule.setCode(moduleList.get(k).getCode());
                            recentlyUsedAllApplicationModule.setImgUrl(moduleList.get(k).getImgUrl());
                            recentlyUsedAllApplicationModule.setTitle(moduleList.get(k).getTitle());
                            recentlyUsedAllApplicationModule.setUrl(moduleList.get(k).getUrl());
                            recentlyUsedAllApplicationModule.setItems(moduleList.get(k).getItems());
                            recentlyUsedModuleList.add(recentlyUsedAllApplicationModule);
                        }
                    }
                }
            }
            recentlyUsed.setModuleList(recentlyUsedModuleList);
            // Inserting at index 0 puts the group first and changes the caller's list.
            allApplication.add(0, recentlyUsed);
        }
        //标记添加
        for (int i = 0; i < allApplication.size(); i++) {
            AllApplicationItemDto allApplicationItemDto = allApplication.get(i);
            List<AllApplicationModuleListDto> moduleList = allApplicationItemDto.getModuleList();
            for (int z = 0; z < moduleList.size(); z++) {
                AllApplicationModuleListDto allApplicationModuleListDto = moduleList.get(z);
                String code = allApplicationModuleListDto.getCode();
                for (int k = 0; k < commonApplication.size(); k++) {
                    AllApplicationModuleListDto allApplicationModuleListDto1 = commonApplication.get(k);
                    String code1 = allApplicationModuleListDto1.getCode();
                    if (code.equals(code1)) {
                        allApplicationModuleListDto.setAdded(true);
                    }
                }

            }
        }
        return allApplication;
    }
}
