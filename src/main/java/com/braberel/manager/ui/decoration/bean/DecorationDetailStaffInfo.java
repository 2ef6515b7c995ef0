/*
 * Holds the scene charger of a decoration, with name, mobile and header image, plus the workers as
 * bare id and name pairs, as answered by getDecorationStaffInfo. There are no setters, so values
 * come only from reflection-based parsing.
 */
package com.braberel.manager.ui.decoration.bean;

import java.util.List;

/** The scene charger of a decoration and, in resultList, its workers. */
public class DecorationDetailStaffInfo {
    private String id;
    private String name;
    private String mobile;
    private String headerImg;
    private List<ResultListBean> resultList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getHeaderImg() {
        return headerImg;
    }

    /**
     * Stays null when the response omits the list, so callers must guard before iterating.
     */
    public List<ResultListBean> getResultList() {
        return resultList;
    }

    public static class ResultListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
