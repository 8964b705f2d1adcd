/*
 * Builds one PCService with Retrofit and Gson the first time get() is called. The base URL comes
 * from the parentcenter UrlUtil, not from the ad one.
 */
package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.plugin.parentcenter.util.UrlUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 家长中心接口
 */
public class PCManage {

    private static class Holder {
        private static final PCService SERVICE = new Retrofit.Builder()
                .baseUrl(UrlUtil.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PCService.class);
    }

    public static PCService get() {
        return Holder.SERVICE;
    }
}
