/*
 * Provides two Retrofit clients for ADService on the same base URL, which differ only in how
 * replies are converted. get() parses JSON into beans with Gson, and getStringInstance() returns
 * the raw body as a String. postADList's Call<String> matches the string instance, while
 * welfareUpdateTime needs the Gson one. Each method takes its address through @Url, which Retrofit
 * resolves against the base URL.
 */
package com.jalnoren.plugin.babybusad.dl;

import com.jalnoren.plugin.babybusad.bean.WelfareAdBean;
import com.jalnoren.utils.UrlUtil;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 自有广告网络请求
 */
public class BBADManager {

    /**
     * 自有广告接口
     */
    public interface ADService {

        /**
         * 请求广告列表：data 为 AES 加密的请求参数，token 与 key 为加密的 Token 与 AES 密钥；返回 AES 加密的 json
         */
        @FormUrlEncoded
        @POST
        Call<String> postADList(@Url String url, @Field("data") String data, @Field("token") String token, @Field("key") String key);

        /**
         * 请求福利页更新时间
         */
        @GET
        Call<WelfareAdBean> welfareUpdateTime(@Url String url);
    }

    private static class BBADManagerHolder {
        /**
         * Each service is built when the holder class first loads, on the first get() or
         * getStringInstance(). Retrofit rejects a base URL not ending in "/", which would surface
         * here as an initialisation error.
         */
        private static final ADService INSTANCE = create(GsonConverterFactory.create());
        private static final ADService STRING_INSTANCE = create(ScalarsConverterFactory.create());
    }

    /**
     * @return 返回 json 对象的接口
     */
    public static ADService get() {
        return BBADManagerHolder.INSTANCE;
    }

    /**
     * @return 返回字符串的接口
     */
    public static ADService getStringInstance() {
        return BBADManagerHolder.STRING_INSTANCE;
    }

    private static ADService create(Converter.Factory factory) {
        return new Retrofit.Builder()
                .baseUrl(UrlUtil.getUrl4JalnorenAd())
                .addConverterFactory(factory)
                .build()
                .create(ADService.class);
    }
}
