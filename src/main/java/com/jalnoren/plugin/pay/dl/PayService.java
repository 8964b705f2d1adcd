/*
 * Declares the Retrofit form-encoded POST calls of the payment flow. Each call receives its target
 * address at call time through @Url rather than from the annotation, and sends its arguments as
 * form fields under the names given in @Field.
 */
package com.jalnoren.plugin.pay.dl;

import com.jalnoren.bean.BaseNetBean;
import com.jalnoren.plugin.pay.bean.ApkDlUrlBean;
import com.jalnoren.plugin.pay.bean.OrderInfoBean;
import com.jalnoren.plugin.pay.bean.PayStatusBean;
import com.jalnoren.plugin.pay.bean.WeChatOrderInfoBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 微信支付相关访问方法
 */
public interface PayService {


    /**
     * Returns the raw response body as a String, so the Retrofit instance needs a converter that
     * can produce String.
     */
    @FormUrlEncoded
    @POST
    Call<String> postWeChatWithThirdParty(@Url String requestUrl, @Field("sendData") String sendData);

    @FormUrlEncoded
    @POST
    Call<WeChatOrderInfoBean> postWeChatOrderInfo(@Url String requestUrl, @Field("dsn") String dsn, @Field("platform") String platform, @Field("app_key") String appKey, @Field("app_name") String appName, @Field("ordertime") String ordertime, @Field("ident") String ident);

    @FormUrlEncoded
    @POST
    Call<BaseNetBean<OrderInfoBean>> postOrderInfo(@Url String requestUrl, @Field("dsn") String dsn, @Field("platform") String platform, @Field("app_key") String appKey, @Field("ordertime") String ordertime, @Field("ident") String ident);

    /**
     * Posts only a signature field; the order to check must be identified by the sign value or by
     * the URL.
     */
    @FormUrlEncoded
    @POST
    Call<BaseNetBean<OrderInfoBean>> postCheckPay(@Url String requestUrl, @Field("sign") String sign);

    /**
     * The first parameter is the target URL for this call, named apkDlUrl instead of requestUrl.
     */
    @FormUrlEncoded
    @POST
    Call<BaseNetBean<ApkDlUrlBean>> postApkDlUrl(@Url String apkDlUrl, @Field("lang") String lang, @Field("app_key") String appKey, @Field("platform") String platform);

    /**
     * Reads the payment state for an order by its dsn, together with platform and version.
     */
    @FormUrlEncoded
    @POST
    Call<BaseNetBean<PayStatusBean>> postPayStatus(@Url String requestUrl, @Field("dsn") String dsn, @Field("platform") String platform, @Field("version") String version);
}
