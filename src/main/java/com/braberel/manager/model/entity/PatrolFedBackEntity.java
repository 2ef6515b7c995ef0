/*
 * Stores one patrol feedback item as an integer id plus the feedback serialized to a JSON string,
 * which the reader must parse back.
 */
package com.braberel.manager.model.entity;

import com.google.gson.Gson;
import com.braberel.manager.ui.patrol.bean.PatrolFedbackBean;

import java.io.Serializable;

public class PatrolFedBackEntity implements Serializable{
    private int id;
    private String patrolFedBacBean;



    public String getPatrolFedBacBean() {
        return patrolFedBacBean;
    }

    /**
     * 设置bean
     *
     * @param bean
     */
    public void setPatrolFedBacBean(PatrolFedbackBean bean) {
        // Uses a fresh default Gson; a null bean is stored as the text "null", not as null.
        Gson gson = new Gson();
        this.patrolFedBacBean = gson.toJson(bean);
    }

    /**
     * 直接赋值
     *
     * @param patrolFedBacBean
     */
    public void setPatrolFedBacBean(String patrolFedBacBean) {
        this.patrolFedBacBean = patrolFedBacBean;
    }

    public int getID() {
        return id;
    }

    public void setID(int taskID) {
        this.id = taskID;
    }
}
