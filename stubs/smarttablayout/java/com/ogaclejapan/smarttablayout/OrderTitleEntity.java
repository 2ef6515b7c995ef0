// Part of the customised SmartTabLayout (com.ogaclejapan.smarttablayout fork): the list of tab titles, read with Gson from an asset.
package com.ogaclejapan.smarttablayout;

import java.util.ArrayList;

public class OrderTitleEntity {
    private ArrayList<OrderTitle> data;

    public ArrayList<OrderTitle> getData() {
        return data;
    }

    public void setData(ArrayList<OrderTitle> data) {
        this.data = data;
    }
}
