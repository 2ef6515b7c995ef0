/*
 * Keeps a locally stored history of accounts as a list of groups, where each group belongs to one
 * signed-in user and holds the accounts that user can switch to. The whole structure is serialized
 * with Gson, encrypted with AESOperator and kept in LMManagerSharePref. Each load decrypts and
 * parses it again, then moves the current user's entry to the front of its group. A group counts
 * as the current user's when it holds an entry whose name equals the login username and whose
 * hasFailure flag is true. saveAccount changes only the in-memory list, while
 * deleteHistoryAccounts, saveAccountFinal and clearLocalData write to storage.
 */
package com.braberel.manager.ui.account;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.braberel.manager.app.LMManagerSharePref;
import com.braberel.manager.uitls.AESOperator;

import java.util.ArrayList;
import java.util.List;

public class AccountHistoryManager {
    /**
     * Cached groups. Only saveAccount fills this, so every other call reloads from storage unless
     * saveAccount already ran on this same instance.
     */
    private List<List<AccountHistoryBean>> mDataList;

    /**
     * Returns a new manager on every call, so the cache is not shared. A caller that needs
     * saveAccount and saveAccountFinal to see the same list must keep one instance.
     */
    public static AccountHistoryManager getInstance(){
        return new AccountHistoryManager();
    }

    public List<List<AccountHistoryBean>> getDataList() {
        if(mDataList!=null){
            return mDataList;
        }
        return getAccountHistory();
    }

    /**
     * 获取当前登录的用户名
     */
    private String loginUserName(){
        return LMManagerSharePref.getLoginUsername();
    }

    /**
     * 判断当前登录的用户是否存在
     * */
    public List<AccountHistoryBean> hasHistoryAccounts(){
        // Returns the first group holding the current user's flagged entry. Returns null when
        // there is none, which includes an empty history.
        List<List<AccountHistoryBean>> dataList = getDataList();
        for (List<AccountHistoryBean> itemList : dataList) {
            for (AccountHistoryBean item : itemList) {
                if(item.getName().equals(loginUserName())
                        && item.isHasFailure()){
                    return itemList;
                }
            }
        }
        return null;
    }

    /**
     * 删除指定的账户信息（以当前账户为基础）
     * */
    public boolean deleteHistoryAccounts(String name){
        List<List<AccountHistoryBean>> dataList = getDataList();
        // loginIndex ends at the last group holding the current user's flagged entry.
        // loginChildIndex is set only for names met in that group at or after that entry, which
        // works because sort moved the entry to index 0. Example: group [A, B, C] with login A and
        // name C gives loginIndex 0 and loginChildIndex 2, so C is removed and the list is saved.
        int i=0;int loginIndex=-1;int loginChildIndex=-1;
        for (List<AccountHistoryBean> itemList : dataList) {
            int j=0;
            for (AccountHistoryBean item : itemList) {
                if(item.getName().equals(loginUserName())
                        && item.isHasFailure()) {
                    loginIndex = i;
                }
                if(loginIndex==i && item.getName().equals(name)){
                    loginChildIndex = j;
                }
                j++;
            }
            i++;
        }
        if(loginIndex!=-1&&loginChildIndex!=-1){
            // remove(Object) drops the first element equal to the found entry. Storage is
            // rewritten only when something was actually removed.
            boolean result = dataList.get(loginIndex).remove(dataList.get(loginIndex).get(loginChildIndex));
            if(result){
                saveAccountList(dataList);
            }
            return result;
        }
        return false;
    }

    /**
     * 判断当前实体是否当前登录的账户
     * */
    public boolean isCurrent(AccountHistoryBean bean){
        return loginUserName().equals(bean.getName());
    }

    /**
     * 保存账户信息（头像）
     * */
    public void saveAccountFinal(AccountHistoryBean bean){
        // Needs mDataList already loaded on this instance, as saveAccount does. The name is
        // matched in every group, and the head image is copied only when the passed bean's flag is
        // true, not the stored entry's.
        for (List<AccountHistoryBean> itemList : mDataList) {
            for (AccountHistoryBean item : itemList) {
                if(item.getName().equals(bean.getName())
                        && bean.isHasFailure()) {
                    item.setHeadImg(bean.getHeadImg());
                }
            }
        }
        saveAccountList(mDataList);
    }

    /**
     * 保存帐号信息 - 默认在登录成功后记录
     * 每个用户独立维护一个表
     * 当前用户不允许保存
     * true 保存成功
     */
    public boolean saveAccount(AccountHistoryBean bean){
        //当前用户不允许保存
        if(isCurrent(bean) ){
            return false;
        }
        //查询出所有历史账号
        mDataList = getDataList();
        //绑定当前登录的用户
        List<AccountHistoryBean> currentItemList = null;
        int currentIndex=-1; int i=0;
        // If several groups hold the current user's flagged entry, the last one wins, as in sort.
        for (List<AccountHistoryBean> itemList : mDataList) {
            for (AccountHistoryBean item : itemList) {
                if(item.getName().equals(loginUserName())
                        && item.isHasFailure()){
                    currentItemList = itemList;
                    currentIndex = i;
                }
            }
            i++;
        }

        if(currentItemList!=null){
            AccountHistoryBean current = null;
            //判断是否存在于当前表中
            boolean duplication=false;
            int j=0;
            for (AccountHistoryBean item : currentItemList) {
                if(item.getName().equals(bean.getName())){
                    // An existing entry for this name is re-enabled and takes the new password, so
                    // the same account is never added twice.
                    current = mDataList.get(currentIndex).get(j);
                    current.setHasFailure(true);
                    //预防密码修改情况
                    current.setPassword(bean.getPassword());
                    duplication = true;
                    break;
                }
                j++;
            }
            //不存在重复，增加到表内
            if(!duplication) {
                // The appended bean keeps whatever flag the caller set on it.
                mDataList.get(currentIndex).add(bean);
            }
            //尝试更新其余账户状态 应该与有效期一致
            mDataList = setInvalid(mDataList, bean, currentIndex);
            return true;
        }else{
            //生成当前
            List<AccountHistoryBean> dataNewList = new ArrayList<>();
            // With no group yet for the login user, a new one is made of the saved bean plus a
            // flagged entry for the login user, built from the stored password, head image and
            // username, so later lookups find this group.
            AccountHistoryBean currentBean = new AccountHistoryBean();
            currentBean.setHasFailure(true);
            currentBean.setPassword(LMManagerSharePref.getLoginPassword());
            currentBean.setHeadImg(LMManagerSharePref.getUserImgUrl());
            currentBean.setName(loginUserName());
            dataNewList.add(bean);dataNewList.add(currentBean);
            //新增到表内
            mDataList.add(dataNewList);
            //尝试更新其余账户状态 应该与有效期一致
            mDataList = setInvalid(mDataList, bean,mDataList.indexOf(dataNewList));
            return true;
        }
    }

    /** 有效期一致性 */
    private List<List<AccountHistoryBean>> setInvalid(List<List<AccountHistoryBean>> dataList,AccountHistoryBean bean,int currentIndex){
        // i starts at -1 and is pre-incremented, so it matches each group's index. In every group
        // except currentIndex, entries with the bean's name get their flag cleared. Example: with
        // three groups and currentIndex 1, only groups 0 and 2 are changed.
        int i=-1;
        for (List<AccountHistoryBean> itemList : dataList) {
            if(currentIndex != ++i) {
                for (AccountHistoryBean item : itemList) {
                    if (item.getName().equals(bean.getName())) {
                        item.setHasFailure(false);
                    }
                }
            }
        }
        return dataList;
    }

    /**
     * 保存列表
     * */
    private void saveAccountList(List<List<AccountHistoryBean>> dataList){
        // Any serialization, encryption or storage failure is printed and swallowed, so callers
        // get no signal that the save failed.
        try {
            String unEncryptStr = new Gson().toJson(dataList);
            // 加密保存
            String encryptStr = AESOperator.getInstance().encrypt(unEncryptStr);
            LMManagerSharePref.putAccountHistory(encryptStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取保存的账号列表
     * */
    private List<List<AccountHistoryBean>> getAccountHistory() {
        String encryptStr = LMManagerSharePref.getAccountHistory();
        String result = AESOperator.getInstance().decrypt(encryptStr);
        List<List<AccountHistoryBean>> dataList = new Gson().fromJson(result, new TypeToken<List<List<AccountHistoryBean>>>() {}.getType());
        // A null parse result becomes an empty list, so callers' loops run zero times instead of
        // failing.
        return dataList==null ? new ArrayList<>() : sort(dataList);
    }

    /**
     * Moves the login user's flagged entry to index 0 of its group and keeps the order of the
     * rest. When there are several matches, the last one found is moved. Example: [B, A] with
     * login A becomes [A, B].
     */
    private List<List<AccountHistoryBean>> sort(List<List<AccountHistoryBean>> dataList){
        //获取当前账号 置首
        int i=0; int dataListIndex=-1;int dataListChildIndex=-1;
        for (List<AccountHistoryBean> itemList : dataList) {
            int j=0;
            for (AccountHistoryBean item : itemList) {
                if (item.getName().equals(loginUserName()) && item.isHasFailure()) {
                    dataListIndex=i;
                    dataListChildIndex=j;
                }
                j++;
            }
            i++;
        }
        if(dataListIndex!=-1 && dataListChildIndex!=-1){
            AccountHistoryBean swapBean = dataList.get(dataListIndex).remove(dataListChildIndex);
            dataList.get(dataListIndex).add(0, swapBean);
        }
        return dataList;
    }

    /**
     * 清空保存的账号信息
     */
    public void clearLocalData() {
        // Overwrites the stored history; any list already cached on an instance is left untouched.
        LMManagerSharePref.putAccountHistory("");
    }
}
