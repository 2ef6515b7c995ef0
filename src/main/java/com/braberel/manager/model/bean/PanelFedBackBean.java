/*
 * Describes a `panelFedBack` table record that keeps a meter-reading feedback as one JSON text
 * field keyed by an int id. The nested PanelFedBackJsonBean holds a single reading result.
 * newInstanse builds it from a PanelBean plus the values the caller entered. The bean then becomes
 * a request parameter map via addPanelFedBackParams, or a readable line via getRemark.
 */
package com.braberel.manager.model.bean;

import com.braberel.manager.dbuitls.db.annotation.Id;
import com.braberel.manager.dbuitls.db.annotation.Table;
import com.braberel.manager.uitls.AndroidUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Function:数据库保存
 *
 */
@Table(name = "panelFedBack")
public class PanelFedBackBean implements Serializable{
    @Id
    private int id;
    /**
     * The whole feedback is stored as one string rather than as separate columns.
     */
    private String panelFedBackJson;

    public String getPanelFedBackJson() {
        return panelFedBackJson;
    }

    public void setPanelFedBackJson(String panelFedBackJson) {
        this.panelFedBackJson = panelFedBackJson;
    }



    /**
     * One meter's reading result. Its fields mirror part of PanelBean, plus the time and two
     * boolean flags.
     */
    public static class PanelFedBackJsonBean{

        /**
         * 抄表标识
         */
        private    String         planDate;
        /**
         * 抄表日期
         */
        private    String         time;
        /**
         * 仪表表号
         */
        private    String         meterID;
        /**
         * 本期示数
         */
        private    String         curReadout;
        /**
         * 本期用量
         */
        private    String         curExpent;
        /**
         * name	仪表名称
         */
        private    String         name;
        /**
         * panelSerialNum	仪表表号
         */
        private    String         panelSerialNum;
        /**
         * location	安装位置
         */
        private    String         location;
        /**
         * panelId	仪表主键id
         */
        private    String         panelId;
        /**
         * isCurrentUsageNormal	当期用量是否正常
         */
        private boolean isCurrentUsageNormal;
        /**
         * isEdit	是否修改过当期用量
         */
        private boolean isEdit;

        /**
         * synExpend 同步表上截取的用量
         */
        private String synExpend;



        /**
         * Leaves every String field null and both flags false.
         */
        public PanelFedBackJsonBean() {
        }

        public String getPlanDate() {
            return planDate;
        }

        public void setPlanDate(String planDate) {
            this.planDate = planDate;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMeterID() {
            return meterID;
        }

        public void setMeterID(String meterID) {
            this.meterID = meterID;
        }

        public String getCurReadout() {
            return curReadout;
        }

        public void setCurReadout(String curReadout) {
            this.curReadout = curReadout;
        }

        public String getCurExpent() {
            return curExpent;
        }

        public void setCurExpent(String curExpent) {
            this.curExpent = curExpent;
        }



        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPanelSerialNum() {
            return panelSerialNum;
        }

        public void setPanelSerialNum(String panelSerialNum) {
            this.panelSerialNum = panelSerialNum;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getPanelId() {
            return panelId;
        }

        public void setPanelId(String panelId) {
            this.panelId = panelId;
        }

        /**
         * The getter and setter drop the "is" of the field name, so bean-style tools see the
         * property as currentUsageNormal.
         */
        public boolean isCurrentUsageNormal() {
            return isCurrentUsageNormal;
        }

        public void setCurrentUsageNormal(boolean currentUsageNormal) {
            isCurrentUsageNormal = currentUsageNormal;
        }

        /**
         * The same naming applies here: the field isEdit is exposed as the property edit.
         */
        public boolean isEdit() {
            return isEdit;
        }

        public void setEdit(boolean edit) {
            isEdit = edit;
        }

        public String getSynExpend() {
            return synExpend;
        }

        public void setSynExpend(String synExpend) {
            this.synExpend = synExpend;
        }

        /**
         * The map keys differ from the field names: curReadout is sent as curReading and curExpent
         * as curUsage.
         */
        public  Map<String, Object> addPanelFedBackParams() {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("curReading", getCurReadout());
            paramsMap.put("curUsage", getCurExpent());
            paramsMap.put("planDate", getPlanDate());
            paramsMap.put("panelId", panelId);
            // The flag is inverted on the way out. Normal usage sends isException "0", and
            // abnormal usage sends "1".
            paramsMap.put("isException", isCurrentUsageNormal ? "0" : "1");
            // An edited usage sends isOperate "1"; otherwise it sends "0".
            paramsMap.put("isOperate", isEdit ? "1" : "0");
            paramsMap.put("synExpend", synExpend);
            return paramsMap;
        }



        /**
         * Identity fields, planDate and synExpend come from panelBean, while readout1 and expend
         * come from the caller. The time is the current time from AndroidUtils rather than any
         * value stored on the panel.
         */
        public static PanelFedBackJsonBean newInstanse(PanelBean panelBean,String readout1,String expend,boolean currentUsageNormal,boolean isEdit) {
            PanelFedBackJsonBean fedBackJsonBean = new PanelFedBackJsonBean();
            fedBackJsonBean.setMeterID(panelBean.getMeterID());
            fedBackJsonBean.setName(panelBean.getName());
            fedBackJsonBean.setPanelSerialNum(panelBean.getPanelSerialNum());
            fedBackJsonBean.setLocation(panelBean.getLocation());
            fedBackJsonBean.setTime(AndroidUtils.getCurrentTime());
            fedBackJsonBean.setCurReadout(readout1);
            fedBackJsonBean.setCurExpent(expend);
            fedBackJsonBean.setPlanDate(panelBean.getPlanDate());
            // PanelBean's panelID is stored in this bean's panelId field.
            fedBackJsonBean.setPanelId(panelBean.getPanelID());
            fedBackJsonBean.setCurrentUsageNormal(currentUsageNormal);
            fedBackJsonBean.setEdit(isEdit);
            fedBackJsonBean.setSynExpend(panelBean.getSynExpend());
            return fedBackJsonBean;
        }

        public String getRemark() {
            // Fills in name, panelSerialNum and location in that order; a null field prints as the
            // text "null".
            return String.format("抄表:仪表名称:%s;仪表表号:%s;安装位置:%s", name, panelSerialNum, location);
        }
    }
}
