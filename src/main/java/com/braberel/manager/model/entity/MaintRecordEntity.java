/*
 * Response extending BaseBean that nests its data three levels deep: DataBean holds resultList,
 * each ResultListBean has a year and its items, and each ItemsBean carries an ID and a time.
 * Callers walk getData(), then getResultList(), then each getItems(), and any of these can be null
 * until set.
 */
package com.braberel.manager.model.entity;

import java.io.Serializable;
import java.util.List;

/** 维保记录应答：按年份分组 */
public class MaintRecordEntity extends com.braberel.manager.model.bean.BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ResultListBean> resultList;

        public List<ResultListBean> getResultList() {
            return resultList;
        }

        public void setResultList(List<ResultListBean> resultList) {
            this.resultList = resultList;
        }

        public static class ResultListBean implements Serializable {
            /**
             * maintYear is a String label; nothing here checks that the items below it fall in
             * that year, and nothing sorts the groups.
             */
            private String maintYear;
            private List<ItemsBean> items;

            public String getMaintYear() {
                return maintYear;
            }

            public void setMaintYear(String maintYear) {
                this.maintYear = maintYear;
            }

            public List<ItemsBean> getItems() {
                return items;
            }

            public void setItems(List<ItemsBean> items) {
                this.items = items;
            }

            public static class ItemsBean implements Serializable {
                private String maintID;
                /**
                 * maintTime is raw text that is never parsed, so ordering items by time needs
                 * parsing first.
                 */
                private String maintTime;

                public String getMaintID() {
                    return maintID;
                }

                public void setMaintID(String maintID) {
                    this.maintID = maintID;
                }

                public String getMaintTime() {
                    return maintTime;
                }

                public void setMaintTime(String maintTime) {
                    this.maintTime = maintTime;
                }
            }
        }
    }
}
