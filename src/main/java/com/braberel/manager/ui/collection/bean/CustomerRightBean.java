package com.braberel.manager.ui.collection.bean;

/** The title bar's right button the H5 page sets: type 0 hides it, else jdata gives text and the JS handler to call. */
public class CustomerRightBean {
    private int type;
    private Jdata jdata;

    public int getType() {
        return type;
    }

    public Jdata getJdata() {
        return jdata;
    }

    public static class Jdata {
        private String text;
        private String callFunction;

        public String getText() {
            return text;
        }

        public String getCallFunction() {
            return callFunction;
        }
    }
}
