/*
 * A stored query history row with an int id, the query text and an insert time held as a long.
 */
package com.braberel.manager.model.entity;

/** 查询历史（本地库表） */
public class HistoryEntity {
    private int id;
    private String history;
    /**
     * insertTime has no unit enforced here; it reads 0 until set.
     */
    private long insertTime;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getHistory() {
        return history;
    }

    public void setHistory(String history) {
        this.history = history;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }
}
