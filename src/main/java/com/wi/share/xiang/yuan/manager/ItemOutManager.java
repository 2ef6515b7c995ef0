/*
 * Wraps ItemOutSource for listing, viewing, checking, adding and passing goods-out records, each
 * call composing a response transformer and then RxSchedulers.applyObservableAsync. Paged lists
 * use ApiPageListErrorTrans, single records ApiDataErrorTrans and Boolean actions ApiErrorTrans.
 * Several methods flatten a request body into a string map before handing it to the source.
 */
package com.wi.share.xiang.yuan.manager;

import com.google.gson.Gson;
import com.wi.share.common.lang.Strings;
import com.wi.share.model.base.response.base.trans.ApiDataErrorTrans;
import com.wi.share.model.base.response.base.trans.ApiErrorTrans;
import com.wi.share.model.base.response.base.trans.ApiPageListErrorTrans;
import com.wi.share.model.base.response.base.trans.RxSchedulers;
import com.wi.share.xiang.yuan.entity.ItemOutDetail;
import com.wi.share.xiang.yuan.entity.ItemOutDto;
import com.wi.share.xiang.yuan.entity.body.AddItemOutBody;
import com.wi.share.xiang.yuan.entity.body.CheckGoodsOutBody;
import com.wi.share.xiang.yuan.source.ItemOutSource;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

/**
 * 物品出库manager
 */

public class ItemOutManager {
    private ItemOutSource itemOutSource = new ItemOutSource();

    public Observable<List<ItemOutDto>> itemOutIndex(int curPage, int pageSize, int status) {
        return itemOutSource.itemOutIndex(curPage, pageSize, status)
                .compose(new ApiPageListErrorTrans<>("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());
    }

    public Observable<ItemOutDetail> itemDetail(String id) {
        return itemOutSource.getGoodsInfo(id)
                .compose(new ApiDataErrorTrans<>("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());
    }

    /**
     * Sends the CheckGoodsOutBody object itself; checkGoodsOut1 sends the same three fields as a
     * string map through a different source overload.
     */
    public Observable<Boolean> checkGoodsOut(CheckGoodsOutBody body) {
        return itemOutSource.checkGoodsOut(body)
                .compose(new ApiErrorTrans("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());
    }

    public Observable<Boolean> checkGoodsOut1(CheckGoodsOutBody body) {
        HashMap<String, String> map = new HashMap<>();
        // toString() is called directly, so a null check status throws NullPointerException before
        // any request is made; id and remark may be null because HashMap accepts null values.
        map.put("checkStatus", body.getCheckStatus().toString());
        map.put("id", body.getId());
        map.put("remark", body.getRemark());
        return itemOutSource.checkGoodsOut(map)
                .compose(new ApiErrorTrans("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());
    }

    public Observable<Boolean> addGoodsOut(AddItemOutBody addItemOutBody) {
        HashMap<String, String> map = new HashMap<>();
        map.put("roomId", addItemOutBody.getRoomId());
        map.put("userId", addItemOutBody.getUserId());
        map.put("goods", addItemOutBody.getGoods());
        // A blank remark is left out of the map, whereas roomId, userId and goods are put even
        // when null.
        if (!Strings.isBlank(addItemOutBody.getRemark())) {
            map.put("remark", addItemOutBody.getRemark());
        }
        Gson gson = new Gson();
        // Gson turns the image URL collection into one JSON string, since the map holds only
        // strings.
        map.put("imageUrls", gson.toJson(addItemOutBody.getImageUrls()));
        return itemOutSource.addGoodsOut(map)
                .compose(new ApiErrorTrans("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());
    }

    public Observable<Boolean> passGoodsOut(AddItemOutBody addItemOutBody) {
        HashMap<String, String> map = new HashMap<>();
        // Unlike addGoodsOut, remark is put without a blank check, and the record is identified by
        // goodsOutId taken from the same AddItemOutBody type.
        map.put("remark", addItemOutBody.getRemark());
        map.put("goodsOutId", addItemOutBody.getGoodsOutId());
        return itemOutSource.passGoodsOut(map)
                .compose(new ApiErrorTrans("网络连接错误"))
                .compose(RxSchedulers.applyObservableAsync());
    }
}
