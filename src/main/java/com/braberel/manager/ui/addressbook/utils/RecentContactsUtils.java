/*
 * Keeps a most-recent-contacts list for each type as Gson JSON in shared preferences. saveContacts
 * reads the list for a type, moves an entry with the same mobile number to the end or appends the
 * new contact and drops the oldest beyond the cap, then writes the list back. getContacts reads
 * the same list and reverses it so the newest entry comes first.
 */
package com.braberel.manager.ui.addressbook.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.ui.addressbook.bean.BaseBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class RecentContactsUtils {
    public static final String INTERNALCONTACTS = "internal_contacts";//内部联系人
    public static final String EXTERNALCONTACTS = "external_contacts";//对外联系人
    public static final String OWNERCONTACTS = "owner_contacts";//业主
    /**
     * t must be a BaseBean; type selects both the stored list and the cap.
     */
    public static <T> void saveContacts(Context mContext, T t, String type) {
        //查找 mobileNum相同
        int tempPosition = -1;
        int OWNER_MAX = 3;//业主最多显示3个
        int OTHER_MAX = 20;//其他最多显示20个
        String tmp = LMManagerSharePref.getRecentContacts(mContext, type);
        List<T> mlist;
        if (TextUtils.isEmpty(tmp)) {
            mlist = new ArrayList<>();
        } else {
            // Because T is erased, Gson yields each element as a LinkedTreeMap, and the loop below
            // relies on that cast.
            mlist = new Gson().fromJson(tmp, new TypeToken<ArrayList<T>>() {
            }.getType());
        }
        if(mlist.size()>0){
            for (int i = 0; i < mlist.size(); i++) {
                LinkedTreeMap<String,String> map = (LinkedTreeMap<String, String>) mlist.get(i);
                Iterator<String> iter = map.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    Object value = map.get(key);
                    BaseBean bean = (BaseBean) t;
                    // Any string field equal to the mobile number counts as a match, not only a
                    // mobile field; the last matching index wins.
                    if (value instanceof String && value.equals(bean.getMobileNum())){
                        tempPosition = i;
                    }
                }
            }

            // The stored copy is moved to the end as the newest; the new object t is not stored in
            // its place.
            if (tempPosition != -1) {
                T tempJsonObject = mlist.get(tempPosition);
                mlist.remove(tempPosition);
                mlist.add(tempJsonObject);
            } else {
                // Example: owner list [A,B,C] plus new D gives [A,B,C,D], then index 0 is dropped,
                // leaving [B,C,D].
                if(type.equals(OWNERCONTACTS)){
                    mlist.add(t);
                    if(mlist.size()>OWNER_MAX){
                        mlist.remove(0);
                    }
                }else {
                    mlist.add(t);
                    if(mlist.size()>OTHER_MAX){
                        mlist.remove(0);
                    }
                }
            }

        }else{
            mlist.add(t);
        }
        LMManagerSharePref.putRecentContacts(mContext, new Gson().toJson(mlist).toString(), type);
    }

    public static <T> List<T> getContacts(Context mCotext, String type, Class<T[]> T) {
        String json = LMManagerSharePref.getRecentContacts(mCotext, type);
        if(TextUtils.isEmpty(json)){
            return new ArrayList<>();
        }
        T [] list = new Gson().fromJson(json,T);
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove; reversing turns
        // [B,C,D] into [D,C,B].
        List<T> okList = Arrays.asList(list);
        Collections.reverse(okList);
        return okList;
    }

}
