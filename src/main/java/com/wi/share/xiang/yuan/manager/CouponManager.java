/*
 * Wraps the coupon, privilege-card and discount requests of CouponSource. Paged coupon lists pass
 * through ApiPageListErrorTrans and the others through ApiDataErrorTrans, each with a
 * network-failure message and then the async scheduler transformer. Two methods build a query map
 * that holds only the optional filters that are not blank. The user-coupon list is then
 * post-processed locally to flag coupons whose threshold exceeds the given amount.
 */
package com.wi.share.xiang.yuan.manager;

import com.wi.share.common.lang.Strings;
import com.wi.share.model.base.response.base.trans.ApiDataErrorTrans;
import com.wi.share.model.base.response.base.trans.ApiPageListErrorTrans;
import com.wi.share.model.base.response.base.trans.RxSchedulers;
import com.wi.share.xiang.yuan.entity.CouponDto;
import com.wi.share.xiang.yuan.entity.CouponInfoDto;
import com.wi.share.xiang.yuan.entity.PrivilegeCouponBean;
import com.wi.share.xiang.yuan.entity.PrivilegeDetailBean;
import com.wi.share.xiang.yuan.entity.ProductDiscountBean;
import com.wi.share.xiang.yuan.entity.UserCouponDto;
import com.wi.share.xiang.yuan.source.CouponSource;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponManager {
    private CouponSource source = new CouponSource();

    /**
     * 获取优惠券
     *
     * @param curPage  页数
     * @param pageSize 大小
     * @param status   状态
     */
    public Observable<List<CouponDto>> listCoupon(int curPage, int pageSize, int status) {
        // The page-list transformer turns the paged response into a plain list of coupons for the
        // caller.
        return source.listCoupon(curPage, pageSize, status)
                .compose(new ApiPageListErrorTrans<>("网络连接失败"))
                .compose(RxSchedulers.<List<CouponDto>>applyObservableAsync());
    }

    /**
     * 获取特权 卡
     */
    public Observable<List<PrivilegeCouponBean>> userCardList(String userID) {
        return source.userCardList(userID)
                .compose(new ApiDataErrorTrans<List<PrivilegeCouponBean>>("网络连接失败"))
                .compose(RxSchedulers.<List<PrivilegeCouponBean>>applyObservableAsync());
    }

    /**
     * 获取特权 卡详情
     */
    public Observable<PrivilegeDetailBean> userCardDetail(String cardId) {
        return source.userCardDetail(cardId)
                .compose(new ApiDataErrorTrans<PrivilegeDetailBean>("网络连接失败"))
                .compose(RxSchedulers.<PrivilegeDetailBean>applyObservableAsync());
    }

    /**
     * 获取 账户中折扣卡库列表
     */
    public Observable<List<ProductDiscountBean>> productsDiscount(String aform) {
        return source.productsDiscount(aform)
                .compose(new ApiDataErrorTrans<List<ProductDiscountBean>>("网络连接失败"))
                .compose(RxSchedulers.<List<ProductDiscountBean>>applyObservableAsync());
    }

    /**
     * 获取用户优惠券
     *
     * @param productId 产品ID  选填
     * @param fullCount 完整数量  选填
     * @param busId     业务线  选填
     * @param storeId   店铺id  选填
     */
    public Observable<List<UserCouponDto>> listUserCoupon(String productId, String fullCount, String busId, String storeId) {
        // Optional filters are added only when not blank, so a blank argument leaves its key out
        // of the query entirely instead of sending an empty value.
        Map<String, String> queryMap = new HashMap<>();

        if (!Strings.isBlank(productId)) {
            queryMap.put("productId", productId);
        }
        if (!Strings.isBlank(fullCount)) {
            queryMap.put("fullCount", fullCount);
        }
        if (!Strings.isBlank(busId)) {
            queryMap.put("busId", busId);
        }
        if (!Strings.isBlank(storeId)) {
            queryMap.put("storeId", storeId);
        }
        return source.listUserCoupon(queryMap)
                .compose(new ApiDataErrorTrans<List<UserCouponDto>>("网络连接失败"))
                .compose(RxSchedulers.<List<UserCouponDto>>applyObservableAsync())
                .flatMap(new Function<List<UserCouponDto>, ObservableSource<List<UserCouponDto>>>() {

                    @Override
                    public ObservableSource<List<UserCouponDto>> apply(List<UserCouponDto> couponDtoList) throws Exception {
                        // 没有传入金额时无法比较，原样返回
                        if (Strings.isBlank(fullCount)) {
                            // The list is emitted untouched, so the server's values for the
                            // disable flag are kept.
                            return Observable.just(couponDtoList);
                        }
                        // Every coupon gets its flag set either way, so a flag that was set before
                        // is overwritten on each call.
                        for (int i = 0; i < couponDtoList.size(); i++) {

                            UserCouponDto userCouponDto = couponDtoList.get(i);
                            String fullCountValue = userCouponDto.getFullCount();

                            // Both values are parsed as doubles. For example, with an amount of
                            // "50", a coupon with threshold "100" is disabled because 100 > 50,
                            // while one with threshold "50" stays enabled. A value that is not
                            // numeric makes parseDouble throw, which reaches the subscriber as an
                            // error.
                            if (Double.parseDouble(fullCountValue) > Double.parseDouble(fullCount)) {
                                userCouponDto.setDisable(true);
                            } else {
                                userCouponDto.setDisable(false);
                            }
                        }
                        return Observable.just(couponDtoList);
                    }
                });
    }

    /**
     * 获取优惠券详情
     *
     * @param id 优惠券ID
     */
    public Observable<CouponInfoDto> getCouponInfoById(String id) {
        // Single coupon lookup by id with the usual error and scheduler handling and no local
        // processing.
        return source.getCouponInfoById(id)
                .compose(new ApiDataErrorTrans<CouponInfoDto>("网络连接失败"))
                .compose(RxSchedulers.<CouponInfoDto>applyObservableAsync());
    }


    /**
     * 计算优惠券数量
     * <p>
     * productId 产品ID  选填
     * fullCount 完整数量  选填
     * couponType 优惠券类型  选填
     * busId 业务线  选填
     * storeId 店铺id  选填
     */

    public Observable<Integer> countUserCoupon(String productId, String fullCount, String couponType, String busId, String storeId) {
        // Same blank-skipping rule as listUserCoupon, with couponType as a fifth optional filter;
        // here the server returns the count and nothing is filtered locally.
        Map<String, String> queryMap = new HashMap<>();
        if (!Strings.isBlank(productId)) {
            queryMap.put("productId", productId);
        }
        if (!Strings.isBlank(fullCount)) {
            queryMap.put("fullCount", fullCount);
        }
        if (!Strings.isBlank(couponType)) {
            queryMap.put("couponType", couponType);
        }
        if (!Strings.isBlank(busId)) {
            queryMap.put("busId", busId);
        }
        if (!Strings.isBlank(storeId)) {
            queryMap.put("storeId", storeId);
        }
        return source.countUserCoupon(queryMap)
                .compose(new ApiDataErrorTrans<Integer>("网络连接失败"))
                .compose(RxSchedulers.<Integer>applyObservableAsync());

    }
}
