/*
 * Builds one Retrofit client with a String converter and exposes a service whose single call
 * fetches a given URL and returns the body as text.
 */
package com.jalnoren.dl;

import com.jalnoren.utils.UrlUtil;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 公共网络请求
 */
public class BaseManager {

    /**
     * 公共接口
     */
    public interface BaseService {

        /**
         * 第三方监测：请求广告的曝光或点击监测地址
         */
        @GET
        Call<String> getMiaozhenAnalytics(@Url String url);
    }

    private static class BaseManagerHolder {
        private static final BaseService STRING_INSTANCE = new Retrofit.Builder()
                .baseUrl(UrlUtil.getUrl4JalnorenAd())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build()
                .create(BaseService.class);
    }

    /**
     * @return 返回字符串的接口
     */
    public static BaseService getStringInstance() {
        return BaseManagerHolder.STRING_INSTANCE;
    }
}
