/*
 * Response extending BaseBean whose data is a single PatrolPointBean holding a point's ID, name,
 * an int type and a boolean normal flag.
 */
package com.braberel.manager.model.entity;

import java.io.Serializable;

/** 巡更点应答 */
public class PatrolPointEntity extends com.braberel.manager.model.bean.BaseBean {
    private PatrolPointBean data;

    public PatrolPointBean getData() {
        return data;
    }

    public void setData(PatrolPointBean data) {
        this.data = data;
    }

    public static class PatrolPointBean implements Serializable {
        private String pointID;
        private String pointName;
        /**
         * pointType has no named values here and defaults to 0, so an unset type reads the same as
         * a type set to 0.
         */
        private int pointType;
        /**
         * normal defaults to false, so a point whose flag was never set reads as not normal.
         */
        private boolean normal;

        public String getPointID() {
            return pointID;
        }

        public void setPointID(String pointID) {
            this.pointID = pointID;
        }

        public String getPointName() {
            return pointName;
        }

        public void setPointName(String pointName) {
            this.pointName = pointName;
        }

        public int getPointType() {
            return pointType;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }

        public boolean isNormal() {
            return normal;
        }

        public void setNormal(boolean normal) {
            this.normal = normal;
        }
    }
}
