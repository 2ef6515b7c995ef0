package com.braberel.manager.ui.home.workbench.adapter;

import com.braberel.manager.model.entity.MainModelEntity;

/**
 * A tile of the workbench's common apps: a module, or the "all apps" tile when isAll is set.
 */
public class WorkbenchApp {
    private final MainModelEntity appModel;
    private final boolean all;

    public WorkbenchApp(MainModelEntity appModel, boolean all) {
        this.appModel = appModel;
        this.all = all;
    }

    public MainModelEntity getAppModel() {
        return appModel;
    }

    public boolean isAll() {
        return all;
    }
}
