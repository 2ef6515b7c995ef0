package com.braberel.manager.ui.allapps.bean;

import com.braberel.manager.model.entity.MainModelEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every module group the user may open, and the user's own common apps ("my apps").
 */
public class AllAppsBean {
    /** Stands for "nothing loaded"; compared by identity. */
    public static final AllAppsBean NOTHING = new AllAppsBean();

    private List<MainModelEntity> commonApplication;
    private List<AllApplicationBean> allApplication;

    public List<MainModelEntity> getCommonApplication() {
        return commonApplication == null ? new ArrayList<MainModelEntity>() : commonApplication;
    }

    public List<AllApplicationBean> getAllApplication() {
        return allApplication == null ? new ArrayList<AllApplicationBean>() : allApplication;
    }

    /** One group of modules, such as "通行" or "设施". */
    public static class AllApplicationBean {
        private String moduleCode;
        private String moduleName;
        private List<MainModelEntity> moduleList;

        public String getModuleCode() {
            return moduleCode;
        }

        public void setModuleCode(String moduleCode) {
            this.moduleCode = moduleCode;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public List<MainModelEntity> getModuleList() {
            return moduleList == null ? new ArrayList<MainModelEntity>() : moduleList;
        }

        public void setModuleList(List<MainModelEntity> moduleList) {
            this.moduleList = moduleList;
        }
    }
}
