/*
 * Retrofit interface listing the app's HTTP endpoints, each returning its response wrapped in
 * HttpResult. Methods typed Flowable belong to RxJava 2 and fit
 * AbstractNetworkBoundResource.createCall; the others return RxJava 1 Observable, so callers must
 * use the matching library for each. Most arguments travel as URL query parameters; only password
 * fields go in a form-encoded body, which is why those methods carry FormUrlEncoded.
 */
package com.soldedex.library.net;

import com.soldedex.library.net.bean.BankCardBeen;
import com.soldedex.library.net.bean.CarTypeListBeen;
import com.soldedex.library.net.bean.CartInfoBeen;
import com.soldedex.library.net.bean.DriverPoint;
import com.soldedex.library.net.bean.OrderDetail;
import com.soldedex.library.net.bean.StationBeen;
import com.soldedex.library.net.bean.TrackBeen;
import com.soldedex.library.net.bean.UserAmountBeen;
import com.soldedex.library.net.bean.UserInfoBeen;
import com.soldedex.library.net.bean.UserLoginInfo;
import com.soldedex.library.net.bean.WaybillBeen;
import com.soldedex.library.net.bean.WaybillDetailBeen;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * 整个项目网络请求API
 */

public interface AllService {
    @GET("/user/passwordCheck")
    Flowable<HttpResult<Integer>> check();

    @POST("/account/getUserBank")
    Observable<HttpResult<List<BankCardBeen>>> getUserBank();

    @POST("/account/getUserTrade")
    Observable<HttpResult<List<UserAmountBeen>>> getUserAmount(@Query("page") int page, @Query("count") int count);

    @POST("/account/modifyUserInfo")
    Observable<HttpResult<String>> getModify(@Query("type") String type, @Query("param") String param);

    @POST("/account/feedback")
    Observable<HttpResult<String>> feedbackSubmit(@Query("type") String type, @Query("message") String message, @Query("imgs") String imgs);

    @POST("/order/QROrder")
    Observable<HttpResult<WaybillDetailBeen>> getQROder(@Query("orderId") String orderId);

    /**
     * status, page and count are all query parameters even though the method is POST, so Retrofit
     * sends an empty request body.
     */
    @POST("/order/getOrderList")
    Observable<HttpResult<List<WaybillBeen>>> getOrderList(@Query("status") int status, @Query("page") int page, @Query("count") int count);

    @POST("/account/userBank")
    Observable<HttpResult<String>> addBankCard(@Query("bankNum") String bankNum, @Query("bankName") String bankName, @Query("shortName") String shortName, @Query("accountName") String accountName, @Query("openBank") String openBank);

    @POST("/account/delUserBank")
    Observable<HttpResult<String>> delUserBank(@Query("bankId") int bankId);

    /**
     * tel and code go in the query string while pass alone goes in the form body; FormUrlEncoded
     * requires at least one Field, and pass provides it.
     */
    @FormUrlEncoded
    @POST("/account/reg")
    Observable<HttpResult<String>> reg(@Query("tel") String tel, @Field("pass") String pass, @Query("code") String code);

    @FormUrlEncoded
    @POST("/account/modifyPass")
    Observable<HttpResult<String>> modifyPass(@Query("tel") String tel, @Query("code") String code, @Field("pass") String pass);

    @FormUrlEncoded
    @POST("/account/submitWithdrawals")
    Flowable<HttpResult<String>> submitWithdrawals(@Query("bankId") int bankId, @Query("amount") String amount, @Field("pass") String pass);

    /**
     * Same endpoint as getUserData, but returning an RxJava 2 Flowable for use with
     * AbstractNetworkBoundResource.
     */
    @GET("/account/getUserData")
    Flowable<HttpResult<UserInfoBeen>> getUserDataV2();

    @GET("/account/getUserData")
    Observable<HttpResult<UserInfoBeen>> getUserData();

    @FormUrlEncoded
    @POST("/user/payPass")
    Observable<HttpResult<Object>> payPass(@Field("pass") String pass, @Query("code") String code);

    @POST("/order/getOrderDetail")
    Observable<HttpResult<WaybillDetailBeen>> getOrderDetail(@Query("orderId") String orderId);

    @POST("/order/cancelOrder")
    Observable<HttpResult<String>> cancelOrder(@Query("orderId") int orderId, @Query("type") String type, @Query("message") String message);

    @POST("/feedbcak/order")
    Observable<HttpResult<String>> feedback(@Query("orderId") int orderId, @Query("type") String type, @Query("message") String message, @Query("imgs") String imgs);

    @POST("/station/getStation")
    Observable<HttpResult<List<StationBeen>>> getStation(@Query("stationName") String stationName);

    @POST("/market/getMarket")
    Observable<HttpResult<List<StationBeen>>> getMarket(@Query("marketName") String marketName);

    @POST("/driver/submitDriverInfo")
    Observable<HttpResult<String>> submitDriverInfo(
            @Query("realName") String realName,
            @Query("idNumber") String idNumber,
            @Query("tel") String tel,
            @Query("emergencyName") String emergencyName,
            @Query("emergencyTel") String emergencyTel,
            @Query("expressType") int expressType,
            @Query("carType") String carType,
            @Query("carNumber") String carNumber,
            @Query("carCapacity") String carCapacity,
            @Query("idPic") String idPic,
            @Query("carPic") String carPic,
            @Query("drivingLicense") String drivingLicense
    );

    /**
     * Retrofit leaves out any query parameter whose value is null, so String filters passed as
     * null are not sent; the int paging values are always sent.
     */
    @POST("/order/searchDriverOrders")
    Observable<HttpResult<List<WaybillBeen>>> searchDriverOrders(
            @Query("beginDate") String beginDate,
            @Query("endDate") String endDate,
            @Query("expressSn") String expressSn,
            @Query("page") int page,
            @Query("count") int count,
            @Query("status") String status
    );

    /**
     * tel and type are substituted into the path, and Retrofit URL-encodes them by default.
     */
    @GET("/msg/messageCode/{tel}/type/{type}")
    Observable<HttpResult<String>> sendMessage(@Path("tel") String tel, @Path("type") String type);

    /**
     * Same login request as login below; this variant returns a Flowable.
     */
    @FormUrlEncoded
    @POST("/account/login")
    Flowable<HttpResult<UserLoginInfo>> loginV2(@Query("account") String account, @Field("pass") String pass);

    @FormUrlEncoded
    @POST("/account/login")
    Observable<HttpResult<UserLoginInfo>> login(@Query("account") String account, @Field("pass") String pass);

    /**
     * lat and lon are typed Object and sent in their toString form, so any number or string type
     * is accepted.
     */
    @POST("/order/getCityOrder")
    Observable<HttpResult<List<WaybillBeen>>> getCityOrder(@Query("page") int page, @Query("count") int count, @Query("lat") Object lat, @Query("lon") Object lon);

    /**
     * The double is sent through Double.toString, so a capacity of 2 goes out as 2.0.
     */
    @POST("/order/getOrder")
    Observable<HttpResult<OrderDetail>> getOrder(@Query("capacity") double capacity);

    /**
     * orderId is an Object here while confirmOrder and cancelOrder take an int; either way its
     * toString value is sent.
     */
    @POST("/order/loadingOrder")
    Observable<HttpResult<String>> loadingOrder(@Query("orderId") Object orderId);

    @POST("/order/unloadingOrder")
    Observable<HttpResult<String>> unloadingOrder(@Query("orderId") Object orderId);

    @POST("/order/confirmOrder")
    Observable<HttpResult<String>> confirmOrder(@Query("orderId") int orderId);

    @GET("/driver/getDriverPoint")
    Observable<HttpResult<DriverPoint>> getDriverPoint();

    @GET("/car/getCarType")
    Observable<HttpResult<List<CarTypeListBeen>>> getCarType();

    /**
     * Without a leading slash this path resolves relative to the base URL's path, whereas the
     * others start with '/' and resolve from the host root; the body is sent as given in the
     * RequestBody.
     */
    @POST("driver/submitPoint")
    Observable<HttpResult<String>> submitPoint(@Body RequestBody body);

    @GET("/driver/getDriverInfo")
    Observable<HttpResult<CartInfoBeen>> getDriverInfo();

    @POST("/location/setLocation")
    Observable<HttpResult<String>> setLocation(@Query("lat") String lat, @Query("lon") String lon);

    /**
     * count is placed in the path, so 5 gives /Utils/getIds/5; the reply is a list of strings.
     */
    @GET("/Utils/getIds/{count}")
    Observable<HttpResult<List<String>>> getKeys(@Path("count") int count);

    /**
     * Both bounds are passed as strings, so the caller formats the Unix values before calling.
     */
    @POST("/driver/getPerformance")
    Observable<HttpResult<TrackBeen>> getPerformance(@Query("beginUnix") String beginUnix, @Query("endUnix") String endUnix);
}
