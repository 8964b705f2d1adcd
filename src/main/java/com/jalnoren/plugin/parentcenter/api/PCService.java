/*
 * Retrofit interface declaring the plugin's HTTP endpoints: account login, registration,
 * verification codes, password reset and logout, user and baby profiles, post detail and its reply
 * list, likes, rest-time settings, activities and ads. Every method is a POST that returns a
 * Retrofit Call, which does nothing until the caller executes or enqueues it. Paths are relative
 * to the base URL of the Retrofit instance that creates this interface, except getSign, which
 * takes its full address at call time. Most responses are wrapped in BaseRespBean with the payload
 * type as its parameter; the reply list uses PostRespBean instead.
 */
package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.PostRespBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.SignBean;
import com.jalnoren.plugin.parentcenter.bean.TokenKey;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PCService {

    /**
     * 登录
     *
     * @param appid
     * @param app_key
     * @param phone
     * @param password
     * @param dsn
     * @return
     */
    @FormUrlEncoded
    @POST("User/login")
    Call<BaseRespBean<TokenKey>> postLogin(@Field("appid") String appid,
                                           @Field("app_key") String app_key,
                                           @Field("phone") String phone,
                                           @Field("password") String password,
                                           @Field("dsn") String dsn);

    /**
     * 注册
     *
     * @param appid
     * @param app_key
     * @param phone
     * @param password
     * @param code
     * @param dsn
     * @return
     */
    @FormUrlEncoded
    @POST("User/register")
    Call<BaseRespBean<TokenKey>> postRegister(@Field("appid") String appid,
                                              @Field("app_key") String app_key,
                                              @Field("phone") String phone,
                                              @Field("password") String password,
                                              @Field("code") String code,
                                              @Field("dsn") String dsn);

    /**
     * 登录权限判断
     *
     * @param data 设备标识与登录凭证
     * @return
     */
    @FormUrlEncoded
    @POST("User/login_auth")
    Call<BaseRespBean<TokenKey>> postLoginAuth(@Field("data") String data, @Field("dsn") String dsn);

    /**
     * app信息
     *
     * @param appKey appKey
     * @return
     */
    @FormUrlEncoded
    @POST("User/get_apps_info")
    Call<BaseRespBean<AppInfoBean>> postAppInfo(@Field("app_key") String appKey);


    /**
     * 是否已登录
     *
     * @param data 设备标识与登录凭证
     * @return
     */
    @FormUrlEncoded
    @POST("User/islogin")
    Call<BaseRespBean> postisLogin(@Field("data") String data);

    /**
     * 退出登录
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("User/logout")
    Call<BaseRespBean> postLogout(@Field("data") String data);

    /**
     * 用户个人信息
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("User/userinfo")
    Call<BaseRespBean<UserInfoBean>> postUserInfo(@Field("data") String data);

    /**
     * 保存用户宝宝信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("User/add_babyinfo")
    Call<BaseRespBean<BabyInfoBean>> addBabyinfo(@Field("data") String data, @Field("info") String info);

    /**
     * 更新用户宝宝信息
     *
     * @return
     */
    @FormUrlEncoded
    @POST("User/update_babyinfo")
    Call<BaseRespBean<BabyInfoBean>> updateBabyinfo(@Field("data") String data, @Field("info") String info);

    /**
     * 获取验证码
     *
     * @param phone phone
     * @param type  type
     * @return
     */
    @FormUrlEncoded
    @POST("User/verification_code")
    Call<BaseRespBean> postVerificationCode(@Field("phone") String phone, @Field("type") String type);

    /**
     * 验证码验证 和 重设密码
     *
     * @param phone
     * @param verifyCode
     * @param password
     * @return
     */
    @FormUrlEncoded
    @POST("User/forget_password")
    Call<BaseRespBean> resetPassword(@Field("phone") String phone,
                                     @Field("newpassword") String password,
                                     @Field("code") String verifyCode);

    /**
     * 验证手机号是否存在
     *
     * @param phone phone
     * @return
     */
    @FormUrlEncoded
    @POST("User/exist_phone")
    Call<BaseRespBean> postExistphone(@Field("phone") String phone);

    /**
     * 我的点赞
     */
    @FormUrlEncoded
    @POST("User/my_thumpup")
    Call<BaseRespBean> postMyThumpup(@Field("data") String data);

    /**
     * 帖子详情
     *
     * @param postid
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("User/post_detail")
    Call<BaseRespBean<PostContentBean>> postDetail(@Field("postid") String postid,
                                                   @FieldMap Map<String, String> map);

    /**
     * 帖子详情评论列表
     *
     * @param postid
     * @param pno
     * @param map
     * @return
     */
    @FormUrlEncoded
    @POST("User/post_detail_replylist")
    Call<PostRespBean<List<ReplyBean>>> postDetailReplylist(@Field("postid") String postid,
                                                            @Field("pno") String pno,
                                                            @FieldMap Map<String, String> map);

    /**
     * 获取签名
     *
     * @param url
     * @return
     */
    @POST
    Call<BaseRespBean<SignBean>> getSign(@Url String url);

    /**
     * 游客点赞
     *
     * @param dsn
     * @param type
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("User/thumpup_guest")
    Call<BaseRespBean> postThumpupGuest(@Field("dsn") String dsn, @Field("type") String type, @Field("id") String id);

    /**
     * 获取休息表设置信息
     *
     * @param data
     * @return
     */
    @FormUrlEncoded
    @POST("Rest/get_info")
    Call<BaseRespBean<RestBean>> getSettingInfo(@Field("data") String data);

    /**
     * 发送休息表设置信息
     *
     * @param data
     * @param night_state
     * @param day_time
     * @param night_time
     * @param use_length
     * @return
     */
    @FormUrlEncoded
    @POST("Rest/set_info")
    Call<BaseRespBean<RestBean>> postSettingInfo(@Field("data") String data,
                                                 @Field("night_state") String night_state,
                                                 @Field("day_time") String day_time,
                                                 @Field("night_time") String night_time,
                                                 @Field("use_length") String use_length);

    /**
     * Fetches the activity list, sending only the ost field and decoding the payload as a list of
     * ActivityBoonBean. getAd takes a position name and app key and returns a list of AdBean,
     * while getAdCount posts one form field whose key is literally "string" and expects no typed
     * payload.
     */
    @FormUrlEncoded
    @POST("Activity/get_list")
    Call<BaseRespBean<List<ActivityBoonBean>>> postActivityBoon(@Field("ost") String ost);

    /**
     * 查询广告
     *
     * @param pos_name
     * @param app_key
     * @return
     */
    @FormUrlEncoded
    @POST("Activity/get_ad")
    Call<BaseRespBean<List<AdBean>>> getAd(@Field("pos_name") String pos_name,
                                           @Field("app_key") String app_key);

    /**
     * 广告统计
     *
     * @param string
     * @return
     */
    @FormUrlEncoded
    @POST("Activity/get_ad_count")
    Call<BaseRespBean> getAdCount(@Field("string") String string);

}
