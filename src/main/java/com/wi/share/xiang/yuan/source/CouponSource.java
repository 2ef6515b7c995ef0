/*
 * Wraps the coupon and privilege-card endpoints. Each method fetches the HTTP service from
 * Server.I at call time and returns its Observable untouched. Nothing here caches, retries or
 * changes arguments, so paging, status values and query maps reach the request exactly as passed,
 * and each subscription to a returned Observable sends a new request.
 */
package com.wi.share.xiang.yuan.source;

import com.wi.share.model.base.response.base.ApiDataResult;
import com.wi.share.model.base.response.base.ApiPageListResult;
import com.wi.share.xiang.yuan.Server;
import com.wi.share.xiang.yuan.entity.CouponDto;
import com.wi.share.xiang.yuan.entity.CouponInfoDto;
import com.wi.share.xiang.yuan.entity.PrivilegeCouponBean;
import com.wi.share.xiang.yuan.entity.PrivilegeDetailBean;
import com.wi.share.xiang.yuan.entity.ProductDiscountBean;
import com.wi.share.xiang.yuan.entity.UserCouponDto;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class CouponSource {

    /**
     * page, pageSize and status become the curPage, pageSize and status query parameters.
     */
    public Observable<ApiPageListResult<CouponDto>> listCoupon(int page, int pageSize, int status) {
        return Server.I.getHttpService().listCoupon(page, pageSize, status);
    }

    public Observable<ApiDataResult<PrivilegeDetailBean>> userCardDetail(String cardId) {
        return Server.I.getHttpService().userCardDetail(cardId);
    }

    public Observable<ApiDataResult<List<ProductDiscountBean>>> productsDiscount(String aform) {
        return Server.I.getHttpService().productsDiscount(aform);
    }

    public Observable<ApiDataResult<List<PrivilegeCouponBean>>> userCardList(String userId) {
        return Server.I.getHttpService().userCardList(userId);
    }

    /**
     * listUserCoupon and countUserCoupon accept a query map. A null key or value in it makes
     * Retrofit throw when the request is built.
     */
    public Observable<ApiDataResult<List<UserCouponDto>>> listUserCoupon(Map<String, String> queryMap) {
        return Server.I.getHttpService().listUserCoupon(queryMap);
    }

    public Observable<ApiDataResult<Integer>> countUserCoupon(Map<String, String> queryMap) {
        return Server.I.getHttpService().countUserCoupon(queryMap);
    }

    public Observable<ApiDataResult<CouponInfoDto>> getCouponInfoById(String id) {
        return Server.I.getHttpService().getCouponInfoById(id);
    }
}
