/*
 * Keeps three kinds of locally stored data and syncs them with the server: a map of per-app
 * records held in memory and cached under SUPER_APP_DATAS, one group record under
 * SUPER_APP_GROUP_DATA, and one default record under DEFAULT_SUPER_APP_DATA. Local edits through
 * setSuperAppDataToCache and setSuperAppGroupData raise a record's version and set its update
 * flag. The save methods push flagged records and clear the flag once the server accepts them,
 * while the load methods send local versions and store what comes back. The download half resolves
 * an app key against the bundled superapp.json list and either launches the app, opens its
 * download, or first asks for confirmation when not on Wi-Fi.
 */
package com.jalnoren.plugin.superapp.manger;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.bean.ShowVerifyInfoBean;
import com.jalnoren.plugin.superapp.analysis.SuperAppAnalysis;
import com.jalnoren.plugin.superapp.api.BaseManager;
import com.jalnoren.plugin.superapp.bean.DefaultSuperAppBean;
import com.jalnoren.plugin.superapp.bean.SuperAppBean;
import com.jalnoren.plugin.superapp.bean.SuperAppBodyBean;
import com.jalnoren.plugin.superapp.bean.SuperAppGroupBean;
import com.jalnoren.plugin.superapp.bean.SuperAppRequestBean;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * SuperApp数据管理类
 */
public class SuperAppManager {
    /**
     * Hot-patch hook read by every method's PatchProxy.proxy call; when that call reports
     * isSupported, the patched result is returned and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared Gson used to parse cached JSON and to build request bodies.
     */
    private Gson gson = new Gson();

    /**
     * 获取SuperAppManager唯一实例
     */
    public static SuperAppManager get() {
        // The singleton comes from the Holder idiom: Holder is initialised on first access, and
        // the JVM does this only once, so the instance is built lazily without locking.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, "get()", new Class[0], SuperAppManager.class);
        if (result.isSupported) {
            return (SuperAppManager) result.result;
        } else {
            return Holder.INSTANCE;
        }
    }

    /**
     * 从服务器拉取SuperApp数据
     */
    public void loadSuperAppData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "loadSuperAppData()", new Class[0], void.class).isSupported) {
            return;
        }
        // Loads superApps from the cache on first use so the request below can report what is
        // already stored locally.
        initCacheSuperAppData();

        String url = UrlUtil.getSuperAppLogUrl();
        // Each cached app is reported only by key and version. With nothing cached the list is
        // empty, and the request is still sent with an empty apps array.
        List<SuperAppRequestBean> list = new ArrayList<>();
        if (superApps != null && !superApps.isEmpty()) {
            for (SuperAppBean bean : superApps.values()) {
                SuperAppRequestBean requestBean = new SuperAppRequestBean();
                requestBean.setApp_key(bean.getApp_key());
                requestBean.setVersion(bean.getVersion());
                list.add(requestBean);
            }
        }

        SuperAppBodyBean<SuperAppRequestBean> bodyBean = new SuperAppBodyBean<>();
        bodyBean.setApps(list);
        bodyBean.setSign_ident(AiolosAnalytics.get().getAndroidId(App.get()));

        String json = gson.toJson(bodyBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LogUtil.e("请求_" + json);
        BaseManager.get().getSuperAppData(url, requestBody).enqueue(new BBCallback<BaseRespBean<List<SuperAppBean>>>() {
            @Override
            public void onSuccess(Call<BaseRespBean<List<SuperAppBean>>> call, Response<BaseRespBean<List<SuperAppBean>>> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "onSuccess(Call,Response)", new Class[]{Call.class, Response.class}, void.class).isSupported) {
                    return;
                }
                BaseRespBean<List<SuperAppBean>> body = response.body();
                LogUtil.e("结果_" + new Gson().toJson(body));
                // A failed call, a null body or empty data leaves the map and the cache untouched;
                // the success event is sent only when there is data to merge.
                if (body != null && body.isSuccess() && body.getData() != null && !body.getData().isEmpty()) {
                    SuperAppAnalysis.sendGetDataSuccessfully();
                    for (SuperAppBean bean : body.getData()) {
                        // Server beans replace local entries with the same key, version and update
                        // flag included, while keys the server omits are kept. For example, local
                        // {a:v3, b:v1} merged with server [a:v4] gives {a:v4, b:v1}.
                        superApps.put(bean.getApp_key(), bean);
                    }
                    // The merged map is written back so the next session starts from the server's
                    // versions.
                    saveSuperAppDataToCache();
                }
            }

            @Override
            public void onFail(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "onFail(String)", new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                SuperAppAnalysis.sendGetDataFailed();
                LogUtil.e("请求失败_" + msg);
            }
        });

    }

    /**
     * 从服务器拉取SuperApp默认数据
     */
    public void loadDefaultSuperAppData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "loadDefaultSuperAppData()", new Class[0], void.class).isSupported) {
            return;
        }

        String url = UrlUtil.getDefaultSuperAppDataUrl();

        //获取本地数据的版本号
        String version = "";
        // The version of the cached default record is sent so the server can tell what the client
        // holds. With no cache, or a bean that parses to null, the version stays "".
        String json = getCache("DEFAULT_SUPER_APP_DATA", "");
        if (!TextUtils.isEmpty(json)) {
            DefaultSuperAppBean bean = gson.fromJson(json, DefaultSuperAppBean.class);
            if (bean != null) {
                version = bean.getVersion();
            }
        }

        //参数
        json = "";
        // If building the JSON failed, json stays "" and an empty body is sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("version", version);
            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LogUtil.e("获取默认数据_" + version);
        BaseManager.get().getDefaultSuperAppData(url, requestBody).enqueue(new BBCallback<BaseRespBean<List<DefaultSuperAppBean>>>() {
            @Override
            public void onSuccess(Call<BaseRespBean<List<DefaultSuperAppBean>>> call, Response<BaseRespBean<List<DefaultSuperAppBean>>> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "onSuccess(Call,Response)", new Class[]{Call.class, Response.class}, void.class).isSupported) {
                    return;
                }
                LogUtil.e("获取默认结果_" + new Gson().toJson(response));
                BaseRespBean<List<DefaultSuperAppBean>> body = response.body();
                // Only the first element of the response is kept, and it replaces the whole cached
                // default record, including the version sent on the next call.
                if (body != null && body.isSuccess() && body.getData() != null && !body.getData().isEmpty()) {
                    DefaultSuperAppBean bean = body.getData().get(0);
                    setCache("DEFAULT_SUPER_APP_DATA", gson.toJson(bean));
                }
            }

            @Override
            public void onFail(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "onFail(String)", new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                LogUtil.e("获取默认失败_" + msg);
            }
        });
    }

    /**
     * 从服务器拉取SuperApp组数据
     */
    public void loadSuperAppGroupData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "loadSuperAppGroupData()", new Class[0], void.class).isSupported) {
            return;
        }

        String url = UrlUtil.getSubpackageLogUrl();

        //获取本地数据的版本号
        String version = "";
        // Same version lookup as the default data. The numeric version is turned into text, so
        // version 3 is sent as "3".
        String json = getCache("SUPER_APP_GROUP_DATA", "");
        if (!TextUtils.isEmpty(json)) {
            SuperAppGroupBean bean = gson.fromJson(json, SuperAppGroupBean.class);
            version = bean.getVersion() + "";
        }

        //参数
        json = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("version", version);
            // Unlike the default-data request, this one also carries the device's Android ID as
            // sign_ident.
            jsonObject.put("sign_ident", AiolosAnalytics.get().getAndroidId(App.get()));

            json = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LogUtil.e("获取公共数据_" + json);
        BaseManager.get().getSuperAppGroupData(url, requestBody).enqueue(new BBCallback<BaseRespBean<List<SuperAppGroupBean>>>() {
            @Override
            public void onSuccess(Call<BaseRespBean<List<SuperAppGroupBean>>> call, Response<BaseRespBean<List<SuperAppGroupBean>>> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "onSuccess(Call,Response)", new Class[]{Call.class, Response.class}, void.class).isSupported) {
                    return;
                }
                BaseRespBean<List<SuperAppGroupBean>> body = response.body();
                LogUtil.e("结果_" + new Gson().toJson(body));
                if (body != null && body.isSuccess() && body.getData() != null && !body.getData().isEmpty()) {
                    try {
                        // The first group in the response overwrites the cached group, including
                        // its update flag. Any exception while storing it leaves the previous
                        // cache in place.
                        SuperAppGroupBean bean = body.getData().get(0);
                        setCache("SUPER_APP_GROUP_DATA", gson.toJson(bean));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "onFail(String)", new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                LogUtil.e("请求失败_" + msg);
            }
        });
    }

    /**
     * Pushes the cached group record only when it exists and its update flag is set; an empty
     * cache, a null bean or a clear flag ends the method without a request.
     */
    public void saveSuperAppGroupData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "saveSuperAppGroupData()", new Class[0], void.class).isSupported) {
            return;
        }

        String url = UrlUtil.getPushSubpackageLogUrl();

        //获取本地数据的版本号和参数
        String data = "";
        String cache = getCache("SUPER_APP_GROUP_DATA", "");
        if (!TextUtils.isEmpty(cache)) {
            SuperAppGroupBean bean = gson.fromJson(cache, SuperAppGroupBean.class);
            if (bean == null || !bean.isUpdate()) {
                return;
            }

            //参数
            try {
                JSONObject param = new JSONObject();
                // The request body takes the shape
                // {"data":{"version":v,"param":p},"sign_ident":id}.
                param.put("version", bean.getVersion());
                param.put("param", bean.getParam());

                JSONObject json = new JSONObject();
                json.put("data", param);

                json.put("sign_ident", AiolosAnalytics.get().getAndroidId(App.get()));

                data = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                // A JSON error abandons the push, so the update flag stays set and the push is
                // tried again on the next call.
                return;
            }
        }

        // data is still empty only when nothing was cached, because every other path out of the
        // block above has already returned.
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // The version is captured from the same cache string that was sent, so the callback can
        // compare it with whatever the cache holds once the response arrives.
        final String pushedVersion = gson.fromJson(cache, SuperAppGroupBean.class).getVersion() + "";
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), data);
        LogUtil.e("提交公共数据_" + data);
        BaseManager.get().pushSuperAppGroupData(url, requestBody).enqueue(new BBCallback<BaseRespBean>() {
            @Override
            public void onSuccess(Call<BaseRespBean> call, Response<BaseRespBean> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "onSuccess(Call,Response)", new Class[]{Call.class, Response.class}, void.class).isSupported) {
                    return;
                }
                // Only a successful server reply leads to the cache being read again and the flag
                // possibly cleared; onFail only logs, which leaves the flag set for a retry.
                LogUtil.e("提交公共数据结果_" + new Gson().toJson(response));
                if (response.body() != null && response.body().isSuccess()) {
                    try {
                        String cache = getCache("SUPER_APP_GROUP_DATA", "");
                        if (!TextUtils.isEmpty(cache)) {
                            // The cache is read again at this point; its flag is cleared only when
                            // it still holds the pushed version, so a change made while the
                            // request was in flight is pushed next time.
                            SuperAppGroupBean bean = gson.fromJson(cache, SuperAppGroupBean.class);
                            if ((bean.getVersion() + "").equals(pushedVersion)) {
                                bean.setUpdate(false);
                                setCache("SUPER_APP_GROUP_DATA", gson.toJson(bean));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "onFail(String)", new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                LogUtil.e("提交失败_" + msg);
            }
        });
    }

    /**
     * 获取SuperApp默认数据
     */
    public String getDefaultSuperAppData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getDefaultSuperAppData()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Returns the raw JSON of the cached default bean, or "" when nothing has been stored
            // yet.
            return getCache("DEFAULT_SUPER_APP_DATA", "");
        }
    }

    /**
     * 从本地缓存获取SuperApp数据，并将数据推送到服务器
     */
    public void saveSuperAppData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "saveSuperAppData()", new Class[0], void.class).isSupported) {
            return;
        }
        // Ensures superApps is non-null before the loop below walks it.
        initCacheSuperAppData();

        String url = UrlUtil.getSuperAppPushLogUrl();
        List<SuperAppBean> list = new ArrayList<>();
        // Records app key to pushed version as text, such as "a" -> "4". The callback uses it to
        // clear only the entries that were not changed after sending.
        final Map<String, String> pushedVersions = new HashMap<>();
        for (SuperAppBean bean : superApps.values()) {
            if (bean.isUpdate()) {
                list.add(bean);
                pushedVersions.put(bean.getApp_key(), bean.getVersion() + "");
            }
        }
        // When no app is flagged, no request is made and no analytics event is sent.
        if (list.isEmpty()) {
            return;
        }

        SuperAppAnalysis.sendSubmitDataServer();

        // Unlike the load request, whole beans are sent here, including their stored data, version
        // and update flag.
        SuperAppBodyBean<SuperAppBean> bodyBean = new SuperAppBodyBean<>();
        bodyBean.setApps(list);
        bodyBean.setSign_ident(AiolosAnalytics.get().getAndroidId(App.get()));

        String json = gson.toJson(bodyBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        LogUtil.e("提交数据_" + json);
        BaseManager.get().saveSuperAppData(url, requestBody).enqueue(new BBCallback<BaseRespBean>() {
            @Override
            public void onSuccess(Call<BaseRespBean> call, Response<BaseRespBean> response) {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, "onSuccess(Call,Response)", new Class[]{Call.class, Response.class}, void.class).isSupported) {
                    return;
                }
                LogUtil.e("提交结果_" + new Gson().toJson(response));
                if (response.body() != null && response.body().isSuccess()) {
                    if (superApps != null) {
                        for (SuperAppBean bean : superApps.values()) {
                            // Only the apps pushed at the version they still have are cleared; an
                            // app edited while the request was in flight keeps its flag.
                            if ((bean.getVersion() + "").equals(pushedVersions.get(bean.getApp_key()))) {
                                bean.setUpdate(false);
                            }
                        }
                        // The map is persisted after a successful push even when no flag changed,
                        // so the cache matches memory.
                        saveSuperAppDataToCache();
                    }
                }
            }

            @Override
            public void onFail(String msg) {
                if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, "onFail(String)", new Class[]{String.class}, void.class).isSupported) {
                    return;
                }
                LogUtil.e("提交失败_" + msg);
            }
        });
    }

    /**
     * In-memory copy of the per-app records keyed by app key. It is null until
     * initCacheSuperAppData runs and non-null after it.
     */
    private Map<String, SuperAppBean> superApps;

    /**
     * 初始化Map<String, SuperAppBean>对象
     */
    public void initCacheSuperAppData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initCacheSuperAppData()", new Class[0], void.class).isSupported) {
            return;
        }
        // The cache is read only while the map is still null, so later calls keep the in-memory
        // map and do not re-read the cache.
        if (superApps == null) {
            String json = getCache("SUPER_APP_DATAS", "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    Type type = new TypeToken<Map<String, SuperAppBean>>() {
                    }.getType();
                    superApps = gson.fromJson(json, type);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Also covers an empty cache, or JSON that Gson turns into null.
        if (superApps == null) {
            superApps = new HashMap<>();
        }
    }

    /**
     * 设置SuperApp数据到本地缓存中
     */
    public void setSuperAppDataToCache(String appKey, String appData) {
        if (PatchProxy.proxy(new Object[]{appKey, appData}, this, changeQuickRedirect, false, "setSuperAppDataToCache(String,String)", new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // An empty key or empty data is ignored: no version change and no write.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(appData)) {
            return;
        }

        initCacheSuperAppData();

        SuperAppBean bean = superApps.get(appKey);
        if (bean == null) {
            bean = new SuperAppBean();
        }
        bean.setApp_key(appKey);
        bean.setSuper_app_data(appData);
        // Each local edit raises the version by one, so an existing record at version 3 becomes 4.
        // This bumped version is what saveSuperAppData sends and later compares.
        bean.setVersion(bean.getVersion() + 1);
        // Marks the record for the next saveSuperAppData; nothing is sent to the network here.
        bean.setUpdate(true);

        superApps.put(appKey, bean);
        // The edit is persisted at once, so a flagged record survives a restart even if it was
        // never pushed.
        saveSuperAppDataToCache();
    }

    /**
     * 保存SuperApp数据到本地
     */
    public void saveSuperAppDataToCache() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "saveSuperAppDataToCache()", new Class[0], void.class).isSupported) {
            return;
        }
        // Before the map has been loaded there is nothing to write, and the stored cache is left
        // as it is.
        if (superApps == null) {
            return;
        }

        // The whole map is serialised, update flags included, so pending pushes are kept across
        // sessions.
        String json = new Gson().toJson(superApps);
        setCache("SUPER_APP_DATAS", json);
    }

    /**
     * 获取单例模式对象
     */
    private static class Holder {
        /**
         * Created when Holder is first loaded, which first happens inside get().
         */
        private static final SuperAppManager INSTANCE = new SuperAppManager();
    }

    /**
     * 获取SuperApp组数据
     */
    public String getSuperAppGroupData() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getSuperAppGroupData()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Returns only the param string of the cached group. If the cache is empty, cannot be
            // parsed, or parses to null (the resulting exception is caught), the method falls
            // through and returns "".
            String cache = getCache("SUPER_APP_GROUP_DATA", "");
            if (!TextUtils.isEmpty(cache)) {
                try {
                    SuperAppGroupBean bean = gson.fromJson(cache, SuperAppGroupBean.class);
                    return bean.getParam();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 设置SuperApp组数据
     */
    public void setSuperAppGroupData(String groupData) {
        if (PatchProxy.proxy(new Object[]{groupData}, this, changeQuickRedirect, false, "setSuperAppGroupData(String)", new Class[]{String.class}, void.class).isSupported) {
            return;
        }
        // A cache that cannot be parsed is logged and then replaced by a fresh bean below, so
        // earlier group data is lost in that case.
        String cache = getCache("SUPER_APP_GROUP_DATA", "");
        SuperAppGroupBean bean = null;
        if (!TextUtils.isEmpty(cache)) {
            try {
                bean = gson.fromJson(cache, SuperAppGroupBean.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (bean == null) {
            bean = new SuperAppGroupBean();
        }

        // The param is replaced whole and the version bumped, so cached version 2 becomes 3. The
        // update flag makes the next saveSuperAppGroupData push it; no network call happens here.
        bean.setParam(groupData);
        bean.setVersion(bean.getVersion() + 1);
        bean.setUpdate(true);

        setCache("SUPER_APP_GROUP_DATA", gson.toJson(bean));
    }

    /**
     * 获取SuperApp数据
     */
    public String getSuperAppDatas() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getSuperAppDatas()", new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // Reads only the in-memory map and does not call initCacheSuperAppData, so it returns
            // "" until something else has loaded the map.
            if (superApps != null) {
                try {
                    Map<String, String> map = new HashMap<>();
                    // Builds an app key to stored data map, such as {"a":"<data of a>"}. Two beans
                    // with the same app key would leave only the last one seen, and an empty
                    // result returns "" rather than "{}".
                    for (SuperAppBean bean : superApps.values()) {
                        map.put(bean.getApp_key(), bean.getSuper_app_data());
                    }
                    if (map.size() != 0) {
                        return gson.toJson(map);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    /**
     * 从本地缓存中取出数据
     *
     * @param key          要获取的key
     * @param defaultValue 默认值
     * @return 取出的数据
     */
    public String getCache(String key, String defaultValue) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{key, defaultValue}, this, changeQuickRedirect, false, "getCache(String,String)", new Class[]{String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else {
            // The keychain value wins when it is non-empty. Otherwise the shared-preferences
            // value, or defaultValue, is returned.
            String res = KeyChainUtil.get().getKeyChain(key, defaultValue);
            if (!TextUtils.isEmpty(res)) {
                return res;
            }
            return SpUtil.getString(key, defaultValue);
        }
    }

    /**
     * 保存数据到本地缓存
     *
     * @param key   要保存缓存的key
     * @param value 要保存缓存的value
     */
    public void setCache(String key, String value) {
        if (PatchProxy.proxy(new Object[]{key, value}, this, changeQuickRedirect, false, "setCache(String,String)", new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // Both stores get the same value, which keeps getCache consistent whichever store it reads
        // from.
        SpUtil.putString(key, value);
        KeyChainUtil.get().setKeyChain(key, value);
    }

    //==========================下载SuperApp========================

    private List<OpenAppBean> mDownloadInfoList;

    /**
     * The resolved bean that is waiting for user confirmation, kept so setDownloadAppVerifySuccess
     * can run the download again.
     */
    private OpenAppBean curDlOpenAppBean;

    /**
     * Launches, opens for download, or first asks for confirmation of the app named by
     * openAppBean.appKey, depending on its click operation and the network. A null bean or an
     * empty appKey is ignored.
     */
    public void downloadSuperApp(OpenAppBean openAppBean) {
        if (PatchProxy.proxy(new Object[]{openAppBean}, this, changeQuickRedirect, false, "downloadSuperApp(OpenAppBean)", new Class[]{OpenAppBean.class}, void.class).isSupported) {
            return;
        }
        if (openAppBean == null || TextUtils.isEmpty(openAppBean.appKey)) {
            return;
        }

        // In debug builds only, logs whether jump parameters came with the request.
        if (App.get().debug) {
            if (!TextUtils.isEmpty(openAppBean.superAppJumpParams)) {
                LogPao.addUmLog("游戏层返回跳转参数 = " + openAppBean.superAppJumpParams);
            } else {
                LogPao.addUmLog("游戏层返回跳转参数为空");
            }
        }


        String clickOperation = BusinessAdUtil.getClickOperation(openAppBean.appKey);
        // result becomes false only when Wi-Fi is inactive, the operation is neither 安装 (install)
        // nor 打开 (open), and the bean is not yet verified. For example, on mobile data with any
        // other operation and isVerifyed false, confirmation is needed; on Wi-Fi result stays
        // true.
        boolean result = true;
        // WiFi 没有打开
        if (!NetUtil.isWiFiActive()) {
            // 如果不是 安装 打开 游戏都要logo的确认界面
            if (!TextUtils.equals(clickOperation, "安装") && !TextUtils.equals(clickOperation, "打开") && !openAppBean.isVerifyed) {
                result = false;
            }
        }
        LogUtil.e("result = " + result);
        if (result) {
            // Traffic is tracked only when the action goes ahead without confirmation; after
            // confirmation it is tracked on the re-run instead.
            SuperAppAnalysis.trafficTrack(openAppBean, clickOperation);
        }
        if (TextUtils.equals(clickOperation, "打开")) {
            // Opening launches the installed app with the jump parameters and skips the download
            // list entirely.
            ApkUtil.launchSuperAppWithParams(openAppBean.appKey, openAppBean.superAppJumpParams);
        } else {
            // A null here means the download list exists but has no entry for this key, so nothing
            // is opened.
            OpenAppBean bean = getDownloadInfo(openAppBean);
            if (bean == null) {
                return;
            }
            // 需要先显示确认界面
            if (!result) {
                // The bean is kept and given verification info, and MarketUtil.openRecommendApp
                // receives it; setDownloadAppVerifySuccess later repeats the call with the bean
                // marked verified.
                curDlOpenAppBean = bean;
                ShowVerifyInfoBean showVerifyInfoBean = new ShowVerifyInfoBean();
                showVerifyInfoBean.verifyKind = 5;
                showVerifyInfoBean.requestCode = 84130;
                showVerifyInfoBean.verifyPlace = "左下角";
                bean.showVerifyInfoBean = showVerifyInfoBean;
            }
            // Reached both for direct downloads and for ones that still need confirmation; the two
            // differ only in whether showVerifyInfoBean is set.
            MarketUtil.openRecommendApp(bean);
        }
    }

    /**
     * 获取OpenAppBean在superapp.json中对应的实体类
     */
    private OpenAppBean getDownloadInfo(OpenAppBean openAppBean) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{openAppBean}, this, changeQuickRedirect, false, "getDownloadInfo(OpenAppBean)", new Class[]{OpenAppBean.class}, OpenAppBean.class);
        if (result.isSupported) {
            return (OpenAppBean) result.result;
        } else {
            // When the list is missing or empty, the request passes through unchanged, with its
            // own name and url.
            if (getDownloadList() == null || getDownloadList().size() == 0) {
                return openAppBean;
            }
            for (OpenAppBean bean : getDownloadList()) {
                if (bean == null) {
                    continue;
                }
                // The first matching entry copies its appName and url into the caller's bean,
                // which is changed in place and returned. If no entry matches, the method returns
                // null.
                if (TextUtils.equals(bean.appKey, openAppBean.appKey)) {
                    openAppBean.appName = bean.appName;
                    openAppBean.url = bean.url;
                    return openAppBean;
                }
            }
            return null;
        }
    }

    /**
     * 获取SuperApp下载地址和名称
     */
    private List<OpenAppBean> getDownloadList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getDownloadList()", new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        } else {
            // The parsed list is cached after the first successful read of the asset.
            if (mDownloadInfoList != null) {
                return mDownloadInfoList;
            }

            String json = IOUtil.getJsonFromAssets("superapp.json");
            // An empty asset returns null without caching anything, so the asset is read again on
            // the next call.
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            mDownloadInfoList = gson.fromJson(json, new TypeToken<List<OpenAppBean>>() {
            }.getType());
            return mDownloadInfoList;
        }
    }

    /**
     * Called once the user confirms. It marks the pending bean verified and drops its verify info,
     * so downloadSuperApp keeps result true, tracks the traffic and opens the download. Without a
     * pending bean it does nothing; the bean is not cleared afterwards.
     */
    public void setDownloadAppVerifySuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "setDownloadAppVerifySuccess()", new Class[0], void.class).isSupported) {
            return;
        }
        if (curDlOpenAppBean == null || TextUtils.isEmpty(curDlOpenAppBean.appKey)) {
            return;
        }
        curDlOpenAppBean.isVerifyed = true;
        curDlOpenAppBean.showVerifyInfoBean = null;
        downloadSuperApp(curDlOpenAppBean);
    }
}
