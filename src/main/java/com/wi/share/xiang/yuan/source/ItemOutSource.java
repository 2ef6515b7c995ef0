/*
 * Wraps the goods-out endpoints for paged listing, adding, passing, checking and detail lookup.
 * Each method fetches the HTTP service from Server.I at call time and returns its Observable
 * unsubscribed. Map arguments become form fields, and a null key or value in them makes Retrofit
 * throw.
 */
package com.wi.share.xiang.yuan.source;

import com.wi.share.model.base.response.base.ApiDataResult;
import com.wi.share.model.base.response.base.ApiPageListResult;
import com.wi.share.xiang.yuan.Server;
import com.wi.share.xiang.yuan.entity.ItemOutDetail;
import com.wi.share.xiang.yuan.entity.ItemOutDto;
import com.wi.share.xiang.yuan.entity.body.CheckGoodsOutBody;

import io.reactivex.Observable;

import java.util.HashMap;

public class ItemOutSource {

    public Observable<ApiPageListResult<ItemOutDto>> itemOutIndex(int page, int pageSize, int outStatus) {
        return Server.I.getHttpService().itemOutIndex(page, pageSize, outStatus);
    }

    public Observable<ApiDataResult<Object>> addGoodsOut(HashMap<String, String> params) {
        return Server.I.getHttpService().addGoodsOut(params);
    }

    public Observable<ApiDataResult<Object>> passGoodsOut(HashMap<String, String> params) {
        return Server.I.getHttpService().passGoodsOut(params);
    }

    public Observable<ApiDataResult<ItemOutDetail>> getGoodsInfo(String goodsOutId) {
        return Server.I.getHttpService().getGoodsInfo(goodsOutId);
    }

    /**
     * Overloaded with the HashMap version below. Both post to the same path, but this one sends a
     * JSON body and the other sends form fields.
     */
    public Observable<ApiDataResult<Object>> checkGoodsOut(CheckGoodsOutBody body) {
        return Server.I.getHttpService().checkGoodsOut(body);
    }

    public Observable<ApiDataResult<Object>> checkGoodsOut(HashMap<String, String> params) {
        return Server.I.getHttpService().checkGoodsOut(params);
    }
}
