/*
 * Declares the HTTP endpoints the app calls as Retrofit methods and builds the client that serves
 * them. Factory.create puts together a lenient Gson converter, an OkHttp client with four
 * interceptors and 30-second timeouts, and the RxJava2 call adapter. Retrofit then generates an
 * implementation of this interface against the address read from Server.I. Each endpoint returns a
 * cold Observable wrapping ApiDataResult or ApiPageListResult: nothing is sent until it is
 * subscribed, and each subscription sends its own request. The source classes forward to these
 * methods through Server.I.getHttpService().
 */
package com.wi.share.xiang.yuan.repository;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.wi.share.model.base.http.CommonHeadersInterceptor;
import com.wi.share.model.base.http.EmptyGsonConverterFactory;
import com.wi.share.model.base.http.NetworkErrorInterceptor;
import com.wi.share.model.base.http.TokenExpiredInterceptor;
import com.wi.share.model.base.response.base.ApiDataResult;
import com.wi.share.model.base.response.base.ApiPageListResult;
import com.wi.share.model.base.utils.RetrofitHttpUtil;
import com.wi.share.xiang.yuan.Server;
import com.wi.share.xiang.yuan.body.ScanCodeBody;
import com.wi.share.xiang.yuan.entity.AllApplicationDto;
import com.wi.share.xiang.yuan.entity.ApproveRecordItemDto;
import com.wi.share.xiang.yuan.entity.CarListDto;
import com.wi.share.xiang.yuan.entity.CommunityListDto;
import com.wi.share.xiang.yuan.entity.CouponDto;
import com.wi.share.xiang.yuan.entity.CouponInfoDto;
import com.wi.share.xiang.yuan.entity.EarnestRecordInfoDto;
import com.wi.share.xiang.yuan.entity.ItemOutDetail;
import com.wi.share.xiang.yuan.entity.ItemOutDto;
import com.wi.share.xiang.yuan.entity.ParameterBean;
import com.wi.share.xiang.yuan.entity.PermissionDto;
import com.wi.share.xiang.yuan.entity.PrivilegeCouponBean;
import com.wi.share.xiang.yuan.entity.PrivilegeDetailBean;
import com.wi.share.xiang.yuan.entity.ProductDiscountBean;
import com.wi.share.xiang.yuan.entity.QuestionsDto;
import com.wi.share.xiang.yuan.entity.ScanCodeMinusPointsDto;
import com.wi.share.xiang.yuan.entity.TenantCommunityInfoListDto;
import com.wi.share.xiang.yuan.entity.UserCouponDto;
import com.wi.share.xiang.yuan.entity.UserIntegralDetailDto;
import com.wi.share.xiang.yuan.entity.WorkOrderAppItemDto;
import com.wi.share.xiang.yuan.entity.WorkOrderDetailDto;
import com.wi.share.xiang.yuan.entity.body.ApproveWorkOrderBody;
import com.wi.share.xiang.yuan.entity.body.CheckGoodsOutBody;
import com.wi.share.xiang.yuan.entity.body.DispatchCarBody;
import com.wi.share.xiang.yuan.entity.body.QuestionsBody;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * No annotation path starts with a slash, so Retrofit resolves each one against the whole base
 * URL, keeping any path segments the base URL carries.
 */
public interface IHttpService {

    /**
     * Being nested in an interface, this class is implicitly public and static and is reached as
     * IHttpService.Factory.
     */
    class Factory {
        /**
         * Each call builds a new OkHttpClient, with its own connection pool and interceptor
         * instances, and a new generated service.
         */
        public static IHttpService create() {
            // Lenient mode lets Gson accept JSON that strict parsing rejects, such as unquoted
            // names or single-quoted strings.
            Gson gson = new GsonBuilder()
                    .setLenient()
                    .create();
            // This is the only converter factory registered, so every @Body and every response is
            // converted through this wrapper around the Gson converter.
            Converter.Factory gsonFactory = new EmptyGsonConverterFactory(GsonConverterFactory.create(gson));
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            NetworkErrorInterceptor errorInterceptor = new NetworkErrorInterceptor();
            // NONE level writes no headers or bodies of requests and responses to the log.
            logging.setLevel(HttpLoggingInterceptor.Level.NONE);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            CommonHeadersInterceptor commonHeadersInterceptor = new CommonHeadersInterceptor(Server.I);
            // OkHttp runs application interceptors in the order they were added. The request is
            // changed in that order and the response passes back in reverse, so every later
            // interceptor sees the common headers.
            httpClient.addInterceptor(commonHeadersInterceptor);
            httpClient.addInterceptor(new TokenExpiredInterceptor());
            httpClient.addInterceptor(logging);
            httpClient.addInterceptor(errorInterceptor);
            // 30000 ms is 30 seconds for each of connecting, reading and writing. A stalled phase
            // fails the call after that long.
            httpClient.connectTimeout(30000, TimeUnit.MILLISECONDS);
            httpClient.readTimeout(30000, TimeUnit.MILLISECONDS);
            httpClient.writeTimeout(30000, TimeUnit.MILLISECONDS);
            // The API address is read once here, so a later change to it does not reach a service
            // that was already created.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(RetrofitHttpUtil.safeUrl(Server.I.getApiAddress()))
                    .addConverterFactory(gsonFactory)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(httpClient.build())
                    .build();
            return retrofit.create(IHttpService.class);
        }

        /**
         * Returns an unbuilt builder so the caller can add more before build(). It lacks the
         * common-header and token-expiry interceptors, and only the connect timeout is set, so
         * read and write keep OkHttp's defaults.
         */
        public static OkHttpClient.Builder createHttpClient() {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            NetworkErrorInterceptor errorInterceptor = new NetworkErrorInterceptor();
            // BODY level logs request and response lines, headers and full bodies.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.addInterceptor(logging);
            httpClient.addInterceptor(errorInterceptor);
            httpClient.addInterceptor(errorInterceptor);
            httpClient.connectTimeout(30000, TimeUnit.MILLISECONDS);
            return httpClient;
        }
    }

    /**
     * Form-encoded, so aform is sent as one URL-encoded field of the POST body.
     */
    @FormUrlEncoded
    @POST("userRICard/productsDiscount")
    Observable<ApiDataResult<List<ProductDiscountBean>>> productsDiscount(@Field(value = "aform") String aform);

    /**
     * Every map entry becomes one form field. Retrofit throws IllegalArgumentException for a null
     * key or value.
     */
    @FormUrlEncoded
    @POST("goodsOut/addGoodsOut")
    Observable<ApiDataResult<Object>> addGoodsOut(@FieldMap HashMap<String, String> params);

    /**
     * This overload and the one below post to the same path. This one serializes the body object
     * as JSON through the Gson converter, while the other sends form fields, and Java picks
     * between them by argument type.
     */
    @POST("goodsOut/checkGoodsOut")
    Observable<ApiDataResult<Object>> checkGoodsOut(@Body CheckGoodsOutBody body);

    @FormUrlEncoded
    @POST("goodsOut/checkGoodsOut")
    Observable<ApiDataResult<Object>> checkGoodsOut(@FieldMap HashMap<String, String> params);


    @FormUrlEncoded
    @POST("goodsOut/passGoodsOut")
    Observable<ApiDataResult<Object>> passGoodsOut(@FieldMap HashMap<String, String> params);

    /**
     * Form-encoded PUT that sends menuCodes as a single field.
     */
    @FormUrlEncoded
    @PUT("my/application")
    Observable<ApiDataResult<Object>> setMyApps(@Field(value = "menuCodes") String menuCodes);

    @GET("workorder/permission/region/list")
    Observable<ApiDataResult<List<PermissionDto>>> getListPermission();

    /**
     * The caller-supplied URL replaces the annotation path. A relative URL is resolved against the
     * base URL, and an absolute one replaces it.
     */
    @GET
    Observable<ApiDataResult<List<PermissionDto>>> getListPermission(@Url String url);

    @GET("goodsOut/getGoodsInfo")
    Observable<ApiDataResult<ItemOutDetail>> getGoodsInfo(@Query("goodsOutId") String goodsOutId);

    @GET("home/application")
    Observable<ApiDataResult<AllApplicationDto>> getAllAppsAndMyAppsList();

    /**
     * The ints go out as query strings, for example page 1, size 20, status 0 gives
     * curPage=1&pageSize=20&outStatus=0.
     */
    @GET("goodsOut/listGoodsOut")
    Observable<ApiPageListResult<ItemOutDto>> itemOutIndex(
            @Query("curPage") int page, @Query("pageSize") int pageSize, @Query("outStatus") int outStatus);


    /**
     * Every entry becomes a query parameter, and Retrofit rejects a null key or value.
     */
    @GET("publicCar/workOrder/appList")
    Observable<ApiPageListResult<WorkOrderAppItemDto>> workOrderAppList(
            @QueryMap Map<String, String> queryMap);

    /**
     * The path value is URL-encoded before substitution, so an id of "a/b" is sent as a%2Fb.
     */
    @GET("publicCar/carList/{workOrderId}")
    Observable<ApiDataResult<List<CarListDto>>> carList(
            @Path("workOrderId") String workOrderId);

    @GET("publicCar/workOrder/{workOrderId}")
    Observable<ApiDataResult<WorkOrderDetailDto>> workOrderDetail(
            @Path("workOrderId") String workOrderId);

    @GET("publicCar/workOrder/approveRecord/{workOrderId}")
    Observable<ApiDataResult<List<ApproveRecordItemDto>>> approveRecord(
            @Path("workOrderId") String workOrderId);

    @POST("publicCar/workOrder/approveWorkOrder")
    Observable<ApiDataResult<Object>> approveWorkOrder(
            @Body ApproveWorkOrderBody params);

    @POST("publicCar/workOrder/dispatchCar")
    Observable<ApiDataResult<Object>> dispatchCar(
            @Body DispatchCarBody params);

    /**
     * Unlike the other paged lists, this one posts its filter as a JSON body instead of query
     * parameters.
     */
    @POST("qa/qaAppList")
    Observable<ApiPageListResult<QuestionsDto>> questions(
            @Body QuestionsBody body);


    @GET("coupon/listCoupon")
    Observable<ApiPageListResult<CouponDto>> listCoupon(
            @Query("curPage") int page, @Query("pageSize") int pageSize, @Query("status") int status);

    @GET("userRICard/detail")
    Observable<ApiDataResult<PrivilegeDetailBean>> userCardDetail(
            @Query("cardId") String cardId);

    @GET("userRICard/myCard")
    Observable<ApiDataResult<List<PrivilegeCouponBean>>> userCardList(
            @Query("userId") String userId);

    @GET("couponUser/listUserCoupon")
    Observable<ApiDataResult<List<UserCouponDto>>> listUserCoupon(
            @QueryMap Map<String, String> queryMap);

    @GET("couponUser/countUserCoupon")
    Observable<ApiDataResult<Integer>> countUserCoupon(
            @QueryMap Map<String, String> queryMap);

    /**
     * Returns the same CouponInfoDto type as getCouponInfoById but from a different path.
     */
    @GET("coupon/countCoupon")
    Observable<ApiDataResult<CouponInfoDto>> countCoupon(@Query("id") String id);

    @GET("integral/getUserfixedIntegral")
    Observable<ApiDataResult<UserIntegralDetailDto>> getUserFixedIntegral(
            @Query("regionId") String regionId,@Query("userId") String userId);

    @GET("decoration/earnestRecordInfo")
    Observable<ApiDataResult<EarnestRecordInfoDto>> earnestRecordInfo(
            @Query("decorationId") String decorationId);

    @GET("coupon/getCouponInfoById")
    Observable<ApiDataResult<CouponInfoDto>> getCouponInfoById(
            @Query("id") String id);

    @POST("integral/scanCodeMinusPoints")
    Observable<ApiDataResult<ScanCodeMinusPointsDto>> scanCodeMinusPoints(
            @Body ScanCodeBody scanCodeBody);

    /**
     * Values are Objects, and each one is turned into a string before it is added to the query.
     */
    @GET("deviceBase/listDeviceInfo")
    Observable<ApiPageListResult<ParameterBean>> deviceList(@QueryMap Map<String,Object> params);


    /**
     * This method and the next call the same endpoint but decode the result into different DTO
     * types. Gson fills only the fields each type declares.
     */
    @GET("maillist/getTenantCommunityInfoList")
    Observable<ApiDataResult<List<TenantCommunityInfoListDto>>> tenantCommunityInfoList();

    @GET("maillist/getTenantCommunityInfoList")
    Observable<ApiDataResult<List<CommunityListDto>>> tenantCommunityInfoList1();

    /**
     * With Object as the data type, Gson decodes the payload into plain maps and lists, and any
     * JSON number becomes a Double.
     */
    @GET("maillist/getMaillistByType")
    Observable<ApiDataResult<Object>> contactPerson(@QueryMap Map<String, String> queryMap);
}
