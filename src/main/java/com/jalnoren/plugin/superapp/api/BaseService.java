package com.jalnoren.plugin.superapp.api;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.superapp.bean.DefaultSuperAppBean;
import com.jalnoren.plugin.superapp.bean.SuperAppBean;
import com.jalnoren.plugin.superapp.bean.SuperAppGroupBean;
import com.jalnoren.plugin.superapp.bean.SuperAppShutdownBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 描述：API接口
 */
public interface BaseService {

    /**
     * 获取退屏数据
     *
     * @param url 路径
     */
    @GET
    Call<SuperAppShutdownBean> getShutdownData(@Url String url);

    /**
     * 推送组合APP数据到服务端
     *
     * @param url       路径
     */
    @POST
    Call<BaseRespBean> pushSuperAppGroupData(@Url String url, @Body RequestBody body);

    /**
     * 请求组合APP数据
     *
     * @param url       路径
     */
    @POST
    Call<BaseRespBean<List<SuperAppGroupBean>>> getSuperAppGroupData(@Url String url, @Body RequestBody body);

    /**
     * 请求APP数据
     */
    @POST
    Call<BaseRespBean<List<SuperAppBean>>> getSuperAppData(@Url String url, @Body RequestBody body);

    /**
     * 请求默认APP数据
     */
    @POST
    Call<BaseRespBean<List<DefaultSuperAppBean>>> getDefaultSuperAppData(@Url String url, @Body RequestBody body);

    /**
     * 保存APP数据
     */
    @POST
    Call<BaseRespBean> saveSuperAppData(@Url String url, @Body RequestBody body);
}
