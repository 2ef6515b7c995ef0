/*
 * Holds a patrol schedule (cycle and time as strings) and two lists of check items, one for
 * devices and one for panels, with plain accessors. The two ToStr methods turn a list into
 * numbered, newline-separated text for display. They return null when the list is null or empty.
 */
package com.braberel.manager.ui.parameter.bean;

import com.braberel.manager.model.bean.BaseBean;

import java.util.List;

public class ParameterPatrolInfoBean extends BaseBean {
    /**
     * 巡更周期
     */
    private String patrolCycle;
    /**
     * 巡更时间
     */
    private String patrolDate;
    /**
     * 设备巡检内容
     */
    private List<String>  patrolContent;
    /***
     * 面板的检查内容
     */
    private List<String> panelContent;

    public String getPatrolCycle() {
        return patrolCycle;
    }

    public void setPatrolCycle(String patrolCycle) {
        this.patrolCycle = patrolCycle;
    }

    public String getPatrolDate() {
        return patrolDate;
    }

    public void setPatrolDate(String patrolDate) {
        this.patrolDate = patrolDate;
    }

    public List<String> getPatrolContent() {
        return patrolContent;
    }

    public void setPatrolContent(List<String> patrolContent) {
        this.patrolContent = patrolContent;
    }

    public List<String> getPanelContent() {
        return panelContent;
    }

    public void setPanelContent(List<String> panelContent) {
        this.panelContent = panelContent;
    }

    /**
     * Produces lines like "1、 item" joined by "\n"; for example, ["a", "b"] yields "1、 a\n2、 b".
     * It returns null rather than an empty string when there are no items, so callers must check
     * for null.
     */
    public String getPanelContentToStr(){
        StringBuffer stringBuffer = new StringBuffer();
        if(panelContent == null || panelContent.size() == 0)  {
            return null;
        }
        for(int i = 0 ; i < panelContent.size() ; i ++){
            if(i != 0){
                stringBuffer.append("\n");
            }
            // Evaluation runs left to right, so i + 1 is added as integers before the string is
            // joined; when i is 0 this appends "1、 ", not "01、 ".
            stringBuffer.append(i + 1 + "、 ");
            stringBuffer.append(panelContent.get(i));
        }
       return stringBuffer.toString();
    }

    /**
     * Numbers patrolContent the same way getPanelContentToStr numbers panelContent, and returns
     * null for a null or empty list.
     */
    public String getPatrolContentToStr(){
        StringBuffer stringBuffer = new StringBuffer();
        if(patrolContent == null || patrolContent.size() == 0)  {
            return null;
        }
        for(int i = 0 ; i < patrolContent.size() ; i ++){
            if(i != 0){
                stringBuffer.append("\n");
            }
            stringBuffer.append(i + 1 + "、 ");
            stringBuffer.append(patrolContent.get(i));
        }
        return stringBuffer.toString();
    }

}
