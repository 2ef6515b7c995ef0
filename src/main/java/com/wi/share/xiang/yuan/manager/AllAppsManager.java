/*
 * Turns the app-list response from AllAppsSource into lists ready for display. Each request runs
 * through ApiDataErrorTrans (or ApiErrorTrans when saving) with a fixed network-failure message
 * and then the project's async scheduler transformer. One method marks every app that also appears
 * in the user's own list and puts a synthetic "my apps" group first, one passes the raw DTO on,
 * one filters apps by a title keyword, and one saves the user's chosen menu codes.
 */
package com.wi.share.xiang.yuan.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.wi.share.common.util.CollectionVerify;
import com.wi.share.model.base.response.base.trans.ApiDataErrorTrans;
import com.wi.share.model.base.response.base.trans.ApiErrorTrans;
import com.wi.share.model.base.response.base.trans.RxSchedulers;
import com.wi.share.xiang.yuan.entity.AllApplicationDto;
import com.wi.share.xiang.yuan.entity.AllApplicationItemDto;
import com.wi.share.xiang.yuan.entity.AllApplicationModuleListDto;
import com.wi.share.xiang.yuan.source.AllAppsSource;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class AllAppsManager {
    /**
     * One source instance is shared by all four methods, and each call builds a new request chain
     * on it.
     */
    private AllAppsSource allAppsSource = new AllAppsSource();

    /**
     * 加载所有应用
     */
    public Observable<List<AllApplicationItemDto>> getAllAppsAndMyAppsList() {
        return allAppsSource.getAllAppsAndMyAppsList()
                .compose(new ApiDataErrorTrans<AllApplicationDto>("网络连接失败"))
                .compose(RxSchedulers.<AllApplicationDto>applyObservableAsync())
                .flatMap(new Function<AllApplicationDto, ObservableSource<List<AllApplicationItemDto>>>() {
                    @Override
                    public ObservableSource<List<AllApplicationItemDto>> apply(AllApplicationDto allApplicationDto) throws Exception {
                        //我添加的
                        List<AllApplicationModuleListDto> commonApplication = allApplicationDto.getCommonApplication();
                        //所有
                        List<AllApplicationItemDto> allApplication = allApplicationDto.getAllApplication();
                        //遍历
                        for (int i = 0; i < allApplication.size(); i++) {
                            AllApplicationItemDto allApplicationItemDto = allApplication.get(i);
                            List<AllApplicationModuleListDto> moduleList = allApplicationItemDto.getModuleList();
                            // Each module is compared by code with every entry in the user's list,
                            // so the work grows with groups × modules × user entries; a match sets
                            // added to true but nothing ever sets it back to false.
                            for (int z = 0; z < moduleList.size(); z++) {
                                AllApplicationModuleListDto allApplicationModuleListDto = moduleList.get(z);
                                String code = allApplicationModuleListDto.getCode();
                                for (int k = 0; k < commonApplication.size(); k++) {
                                    AllApplicationModuleListDto allApplicationModuleListDto1 = commonApplication.get(k);
                                    String code1 = allApplicationModuleListDto1.getCode();
                                    // Example: if the user's list holds codes a and c, a group
                                    // with modules a, b and c ends with a and c marked added and b
                                    // left as it came.
                                    if (code.equals(code1)) {
                                        allApplicationModuleListDto.setAdded(true);
                                    }
                                }
                            }
                        }
                        // Synthetic group built from the user's own list; item type 1 and module
                        // code -1 mark it apart from the groups the server returns.
                        AllApplicationItemDto editApp = new AllApplicationItemDto();
                        editApp.setItemType(1);
                        editApp.setModuleName("我的应用");
                        editApp.setModuleList(commonApplication);
                        editApp.setModuleCode("-1");
                        // Inserting at index 0 puts the user's group first, shifts every server
                        // group down by one, and changes the DTO's list in place.
                        allApplication.add(0, editApp);
                        return Observable.just(allApplication);
                    }
                });
    }

    /**
     * 加载所有应用
     */
    public Observable<AllApplicationDto> allAppsList() {
        // Same request and error handling as above, but the DTO is emitted unchanged, without
        // marking or the extra group.
        return allAppsSource.getAllAppsAndMyAppsList()
                .compose(new ApiDataErrorTrans<AllApplicationDto>("网络连接失败"))
                .compose(RxSchedulers.<AllApplicationDto>applyObservableAsync());
    }

    /**
     * 搜索所有应用
     */
    public Observable<List<AllApplicationItemDto>> searchAllAppsList(final String name) {
        // A null or empty keyword returns an empty list at once and sends no request.
        if (TextUtils.isEmpty(name)) {
            List<AllApplicationItemDto> emptyLIst = new ArrayList<>();
            return Observable.just(emptyLIst);
        }
        return allAppsSource.getAllAppsAndMyAppsList()
                .compose(new ApiDataErrorTrans<AllApplicationDto>("网络连接失败"))
                .compose(RxSchedulers.<AllApplicationDto>applyObservableAsync())
                .flatMap(new Function<AllApplicationDto, ObservableSource<List<AllApplicationItemDto>>>() {
                    @Override
                    public ObservableSource<List<AllApplicationItemDto>> apply(AllApplicationDto allApplicationDto) throws Exception {
                        //所有
                        List<AllApplicationItemDto> allApplication = allApplicationDto.getAllApplication();
                        List<AllApplicationItemDto> searchAllApplications = new ArrayList<>();
                        //遍历
                        for (int i = 0; i < allApplication.size(); i++) {
                            AllApplicationItemDto allApplicationItemDto = allApplication.get(i);
                            List<AllApplicationModuleListDto> moduleList = allApplicationItemDto.getModuleList();
                            List<AllApplicationModuleListDto> searchModuleLists = new ArrayList<>();
                            AllApplicationItemDto searchAllApplicationItem = null;
                            for (int z = 0; z < moduleList.size(); z++) {
                                AllApplicationModuleListDto allApplicationModuleListDto = moduleList.get(z);
                                String title = allApplicationModuleListDto.getTitle();
                                // Case-sensitive substring match on the module title.
                                if (title.contains(name)) {
                                    // A new group entry is created for every matching module, not
                                    // once per group, and each one is added to the result straight
                                    // away.
                                    searchAllApplicationItem = new AllApplicationItemDto();
                                    searchAllApplicationItem.setModuleCode(allApplicationItemDto.getModuleCode());
                                    searchAllApplicationItem.setModuleName(allApplicationItemDto.getModuleName());
                                    searchAllApplications.add(searchAllApplicationItem);
                                    searchModuleLists.add(allApplicationModuleListDto);
                                }
                            }
                            // Only the entry made for the last match receives the collected list.
                            // For example, a group with matching modules A and B gives two
                            // entries: the first never has setModuleList called, and the second
                            // holds [A, B].
                            if (null != searchAllApplicationItem) {
                                searchAllApplicationItem.setModuleList(searchModuleLists);
                            }

                        }
                        //把之前筛选过的空结果删除
                        ArrayList<AllApplicationItemDto> removeAllApplicationItem = new ArrayList<>();
                        // Entries whose module list CollectionVerify.isEffective rejects are
                        // gathered here and removed below, so the result keeps only entries whose
                        // list passes that check.
                        for (int i = 0; i < searchAllApplications.size(); i++) {
                            AllApplicationItemDto allApplicationItemDto = searchAllApplications.get(i);
                            if (!CollectionVerify.isEffective(allApplicationItemDto.getModuleList())) {
                                removeAllApplicationItem.add(allApplicationItemDto);
                            }else {
                                Logger.e("------大于-----"+i);
                            }
                        }
                        //如果列表有空结果
                        if (CollectionVerify.isEffective(removeAllApplicationItem)) {
                            //开始删除
                            searchAllApplications.removeAll(removeAllApplicationItem);
                        }
                        // Gson serialises the result only for the log line; the list that is
                        // emitted is not changed by it.
                        Gson gson = new Gson();
                        Logger.e("" + gson.toJson(searchAllApplications));
                        return Observable.just(searchAllApplications);
                    }
                });
    }

    /**
     * 设置我的应用
     */
    public Observable<Boolean> setMyApps(String menuCodes) {
        // Uses ApiErrorTrans rather than the data variant and emits a Boolean; menuCodes reaches
        // the source as a single string.
        return allAppsSource.setMyApps(menuCodes)
                .compose(new ApiErrorTrans("网络连接失败"))
                .compose(RxSchedulers.applyObservableAsync());
    }
}
