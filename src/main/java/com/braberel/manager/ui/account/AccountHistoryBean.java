package com.braberel.manager.ui.account;

/** A saved account of the switch-account list (name, password MD5, avatar), or the "add" tile. */
public class AccountHistoryBean {
    private String name;
    private String password;
    private String headImg;
    private boolean hasFailure;
    private boolean add;

    public AccountHistoryBean() {
    }

    public AccountHistoryBean(boolean add) {
        this.add = add;
    }

    /** A freshly signed-in account: valid (hasFailure set) until another group's login replaces it. */
    public AccountHistoryBean(String name, String password) {
        this.name = name;
        this.password = password;
        this.hasFailure = true;
    }

    public AccountHistoryBean(String name, String password, String headImg) {
        this(name, password);
        this.headImg = headImg;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public boolean isHasFailure() {
        return hasFailure;
    }

    public void setHasFailure(boolean hasFailure) {
        this.hasFailure = hasFailure;
    }

    public boolean isAdd() {
        return add;
    }
}
