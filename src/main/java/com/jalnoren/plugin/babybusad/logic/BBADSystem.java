/*
 * Coordinates ad data for the app through one shared instance, built on first use. That instance
 * collects request parameters (package name, platform "2", channel, language, age) and picks
 * external or preference storage. On startUp it asks one handler object per enabled ad type to
 * process its JSON, and separately fetches welfare data at most once a day. The ad type numbers
 * route each request, data read and show-count change through switch statements to the matching
 * handler. Show counts for types 1, 2 and 4 live in one JSON document under "SHOW_COMMON_TIME",
 * which is read, changed and written back whole on every update.
 */
package com.jalnoren.plugin.babybusad.logic;

import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.DefaultDataBean;
import com.jalnoren.bean.WelfareBean;
import com.jalnoren.bo.SystemBo;
import com.jalnoren.bo.WebViewBo;
import com.jalnoren.managers.BBPluginManager;
import com.jalnoren.managers.DefaultSelfAdManager;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.plugin.babybusad.bean.ShowComBean;
import com.jalnoren.plugin.babybusad.bean.ShowTimeBean;
import com.jalnoren.plugin.babybusad.bean.WelfareAdBean;
import com.jalnoren.plugin.babybusad.dl.BBADManager;
import com.jalnoren.plugin.babybusad.logic.bo.BBADInfixBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADMvReBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADRestBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADShutdownBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADStartupBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADUnlockBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADWelcomeBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADWelcomeReBo;
import com.jalnoren.plugin.babybusad.logic.bo.BBADWelfareBo;
import com.jalnoren.plugin.babybusad.utils.ADKeyChainUtil;
import com.jalnoren.plugin.babybusad.widgets.BBAdVideoActivity;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.IntegerUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class BBADSystem {

    /**
     * Request parameters fixed once in init; getEnDate joins them with "|" and getJsonZipName uses
     * the platform and language.
     */
    private String mAppKey;
    private int mLanguageInt;
    private String mPlatform;
    private String mChannel;
    /**
     * Taken from the user's ad age, or from the APP_AGE metadata entry when that is empty; used by
     * getEnDate and by the default case of getJsonZipName.
     */
    public String mAge;
    /**
     * JSON endpoint built once in init; later changes to the UrlUtil base are not picked up.
     */
    public String mUrl;
    public String mResourceUrl;
    public String mZipUrl;
    /**
     * Handler fields stay null until the first postAdList4* or getADData* call for their type
     * creates them, and are then reused by both paths.
     */
    private BBADStartupBo mStartupBo;
    private BBADWelcomeReBo mWelcomeReBo;
    private BBADShutdownBo mShutdownBo;
    private BBADInfixBo mInfixBo;
    private BBADMvReBo mBBADMvReBo;
    private BBADUnlockBo mUnlockBo;
    private BBADRestBo mRestBo;
    private BBADWelcomeBo mWelcomeBo;
    /**
     * Installed list read once in init and not refreshed afterwards.
     */
    public List<String> mInstallList;

    /**
     * Running init from the constructor means the first get() call does all parameter reading and
     * local data loading.
     */
    private BBADSystem() {
        init();
    }

    /**
     * Holder idiom: INSTANCE is built when get() first touches this class, and class
     * initialization runs the constructor only once.
     */
    private static class BBADSystemHolder {
        private static final BBADSystem INSTANCE = new BBADSystem();
    }

    public synchronized static BBADSystem get() {
        return BBADSystemHolder.INSTANCE;
    }

    /**
     * startUp's welfare request appends 1 to this URL as the last path segment.
     */
    private String getUrl4WelfareUpdateTime() {
        return UrlUtil.getUrl4WelfareUpdateTime() + "index.php/api/Activity/get_last_time/platform/";
    }

    private String getUrl4Json() {
        return UrlUtil.getUrl4JalnorenAd() + "api.php/v4/get_promote";
    }

    /**
     * Types 1, 2 and 3 are requested only when their stored state is "1". Type 4 is requested for
     * any state other than "0", including an empty one. Types 10, 11 and 9 are always requested.
     * When a key is absent, the value from ADUtil.getDefaultState is used, so a default of "1"
     * with nothing stored requests types 1 to 4.
     */
    public void startUp() throws Exception {
        String defaultState = ADUtil.getDefaultState();
        if ("1".equals(SpUtil.getString("startup_state", defaultState))) {
            requestAdList(1);
        }

        if ("1".equals(SpUtil.getString("shutdown_state", defaultState))) {
            requestAdList(2);
        }

        if ("1".equals(SpUtil.getString("infix_state", defaultState))) {
            requestAdList(3);
        }

        if (!"0".equals(SpUtil.getString("welcome_re_state", defaultState))) {
            requestAdList(4);
        }

        requestAdList(10);
        requestAdList(11);
        requestAdList(9);

        // Type 13 also needs the video plugin to be present, besides its own state flag.
        if (BBPluginManager.get().checkPluginIsExist("com.jalnoren.plugin.videool.PluginVideoOl")
                && "1".equals(SpUtil.getString("mv_re_state", defaultState))) {

            requestAdList(13);
        }
        // Runs after every ad type request, and only sends a request when a full day has passed.
        requestWelfareUpdateTime();
    }

    /**
     * 初始化 AD 相关数据,ADKeyChainUtil
     */
    private void init() {
        LogUtil.e("bbadsystem 初始化");
        // These fields must be set before getJsonZipName or getEnDate is used, since both read
        // them without checks.
        mAppKey = App.get().getPackageName();
        mPlatform = "2";
        mLanguageInt = UIUtil.getLanguageInt();
        mChannel = App.get().channel;
        mAge = UserUtil.getAge4SelfAd();

        // 如果广告年龄是空,则使用 metadata 中的年龄
        if (TextUtils.isEmpty(mAge)) {
            // The metadata int is turned into a decimal string by concatenation, so mAge is never
            // empty after this.
            mAge = "" + App.get().METADATA.getInt("APP_AGE");
        }

        // 获取本地已安装内容
        mInstallList = ADUtil.getInstalledList();
        // Zip and resource base URLs are read once here and kept for the instance's lifetime.
        mZipUrl = setZipUrl();
        mResourceUrl = setResourceUrl();
        mUrl = getUrl4Json();
        // 读取本地数据,处理数据
        initADLocal();
    }

    /**
     * @param type 广告类型
     * @return json 压缩包名
     */
    public String getJsonZipName(int type) {
        // Types 9, 10 and 11 leave age out, type 13 uses a fixed "0" in place of age, and all
        // other types append mAge. With platform "2" and language 1: type 10 gives "2_1_10", type
        // 13 gives "2_1_13_0", and type 1 with age "3" gives "2_1_1_3".
        String jsonZipName = "";
        String tag = "_";
        switch (type) {
            case 9:
            case 11:
            case 10:
                jsonZipName = mPlatform + tag + mLanguageInt + tag + type;
                break;
            case 13:
                jsonZipName = mPlatform + tag + mLanguageInt + tag + type + tag + "0";
                break;
            default:
                jsonZipName = mPlatform + tag + mLanguageInt + tag + type + tag + mAge;
                break;
        }
        return jsonZipName;
    }

    /**
     * @param currentAdType 广告类型
     * @return 当前本地对应广告类型数据
     */
    public String getADData(int currentAdType) {
        // Types without a case return "". Type 14 reads welfare data statically, while the other
        // types create their handler if needed, so a read works before any request.
        String adData = "";
        switch (currentAdType) {
            case 1:
                adData = getADDataStartup();
                break;
            case 2:
                adData = getADDataShutdown();
                break;
            case 3:
                adData = getADDataInfix();
                break;
            case 4:
                adData = getADDataWelcomeRe();
                break;
            case 9:
                adData = getADDataUnlock();
                break;
            case 10:
                adData = getADDataRest();
                break;
            case 11:
                adData = getADDataWelcome();
                break;
            case 13:
                adData = getADDataMvRe();
                break;
            case 14:
                adData = getADDataWelfare();
                break;
            default:
                break;
        }
        return adData;
    }

    /**
     * 初始化选择数据存储类型
     */
    private void initADLocal() {
        // The same App.writeSDCard flag also chooses the storage used by writeShowTime and
        // getShowTime.
        if (App.writeSDCard) {
            // 外部存储
            initPubData();
        } else {
            // 默认存储
            initPriData();
        }
    }

    /**
     * 返回默认压缩包下载位置
     *
     * @return zip下载地址
     */
    private String setZipUrl() {
        return UrlUtil.getUrl4DefaultZip();
    }

    /**
     * 返回默认资源路径位置
     *
     * @return 资源路径
     */
    private String setResourceUrl() {
        return UrlUtil.getUrl4ResourceUrl();
    }

    /**
     * 外部存储方式的 AD 数据处理
     */
    private void initPubData() {
        // The three steps run in order, and an exception in one skips the later ones; it is
        // printed rather than thrown.
        try {
            // 初始化自有广告数据
            ADKeyChainUtil.get().initSelfAdData();
            // 初始化广告数据
            ADKeyChainUtil.get().initAdData();
            // 初始化黑名单
            ADKeyChainUtil.get().initBlackList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 私有存储方式的 AD 数据处理
     */
    private void initPriData() {

    }

    /**
     * @param dataStr 待加密的请求参数
     * @return AES 加密后的数据
     */
    private String getEnData4List(String dataStr) {
        // Wraps the string as {"list": dataStr} and encrypts that JSON with TokenManager's AES; if
        // the JSON cannot be built, "" is returned.
        String enData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("list", dataStr);
            enData = TokenManager.get().AESEnData(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return enData;
    }

    /**
     * @param type 广告类型
     * @return 加密后的请求参数 appkey|platform|channel|language|type|age
     */
    public String getEnDate(int type) {
        // For app key "a", channel "c", language 1, type 3 and age "4", this gives "a|2|c|1|3|4"
        // before encryption.
        String dataStr = mAppKey
                + "|" + mPlatform
                + "|" + mChannel
                + "|" + mLanguageInt
                + "|" + type
                + "|" + mAge;
        LogUtil.e("请求参数===", dataStr);
        return getEnData4List(dataStr);
    }

    /**
     * @param adType 广告类型
     */
    public void requestAdList(int adType) {
        // The analytics event is sent before dispatch for every type, though only types 1, 2, 3, 4
        // and 10 map to an event key. Type 14 and unknown types do nothing here; welfare data
        // comes from requestWelfareUpdateTime instead.
        sendUmeng4GetJson(adType);
        switch (adType) {
            case 1:
                postAdList4StartUp();
                break;

            case 2:
                postAdList4Shutdown();
                break;

            case 3:
                postAdList4Infix();
                break;

            case 4:
                postAdList4WelcomeRe();
                break;

            case 9:
                postAdList4Unlock();
                break;

            case 10:
                postAdList4Rest();
                break;

            case 11:
                postAdList4Welcome();
                break;

            case 13:
                postAdList4MvRe();
                break;

            default:
                break;
        }
    }

    /**
     * Token 异常时重新请求公钥
     */
    public void requestToken() {
        // A public-key request is sent only when TokenManager reports none in progress, so
        // repeated token errors do not stack requests.
        LogUtil.e("Token异常");
        boolean isRequestToken = TokenManager.get().getIsRequestToken();
        if (!isRequestToken) {
            // 请求公钥
            TokenManager.get().requestPubKey4Server();
        }
    }

    /**
     * 启动广告处理
     */
    private void postAdList4StartUp() {
        // Creating the handler here or in getADDataStartup shares one object, so data loaded by
        // handlerJsonFile is seen by later getData and twiceTime calls.
        if (mStartupBo == null) {
            mStartupBo = new BBADStartupBo();
        }
        mStartupBo.handlerJsonFile();
    }

    /**
     * 关闭广告处理
     */
    private void postAdList4Shutdown() {
        if (mShutdownBo == null) {
            mShutdownBo = new BBADShutdownBo();
        }
        mShutdownBo.handlerJsonFile();
    }

    /**
     * 中间广告处理
     */
    private void postAdList4Infix() {
        if (mInfixBo == null) {
            mInfixBo = new BBADInfixBo();
        }
        mInfixBo.handlerJsonFile();
    }

    /**
     * 欢迎页广告处理
     */
    private void postAdList4WelcomeRe() {
        if (mWelcomeReBo == null) {
            mWelcomeReBo = new BBADWelcomeReBo();
        }
        mWelcomeReBo.handlerJsonFile();
    }

    /**
     * 解锁广告处理
     */
    private void postAdList4Unlock() {
        if (mUnlockBo == null) {
            mUnlockBo = new BBADUnlockBo();
        }
        mUnlockBo.handlerJsonFile();
    }

    /**
     * 休息广告处理
     */
    private void postAdList4Rest() {
        if (mRestBo == null) {
            mRestBo = new BBADRestBo();
        }
        mRestBo.handlerJsonFile();
    }

    /**
     * 欢迎广告处理
     */
    private void postAdList4Welcome() {
        if (mWelcomeBo == null) {
            mWelcomeBo = new BBADWelcomeBo();
        }
        mWelcomeBo.handlerJsonFile();
    }

    /**
     * 视频推荐广告处理
     */
    private void postAdList4MvRe() {
        if (mBBADMvReBo == null) {
            mBBADMvReBo = new BBADMvReBo();
        }
        mBBADMvReBo.handlerJsonFile();
    }

    /**
     * 请求更新福利时间
     */
    private void requestWelfareUpdateTime() {
        // Example: with a stored time of 1,000 ms, a request is sent from 86,401,000 ms onward
        // (exactly one day later) and skipped one millisecond sooner.
        long local_update_time = ADUtil.getLocalData4Long("REQUEST_WELFARE_UPDATE_TIME");
        long cur_time = System.currentTimeMillis();
        boolean isUpdate;
        // 每天最多请求一次
        isUpdate = (cur_time - local_update_time) >= 86400000L;
        if (isUpdate) {
            String url = getUrl4WelfareUpdateTime() + 1;
            BBADManager.get().welfareUpdateTime(url).enqueue(new BBCallback<WelfareAdBean>() {
                @Override
                protected void onSuccess(Call<WelfareAdBean> call, Response<WelfareAdBean> response) {
                    try {
                        // The time is stored before the body is read, so any response that reaches
                        // onSuccess blocks another request for a day, even one that later throws.
                        saveReWelfareTime();//更新时间
                        WelfareAdBean adBean = response.body();
                        // A null body throws here, is caught below, and is reported as "-995".
                        if ("1".equals(adBean.getStatus())) {// 有数据
                            LogUtil.e("福利模块list获取 ＝" + new Gson().toJson(adBean));
                            // Status "1" passes the data on, status "0" only logs, and any other
                            // status is reported as "-996" followed by it, for example "-9962" for
                            // status "2".
                            onHandleData4Welfare(14, adBean.getData());
                        } else if ("0".equals(adBean.getStatus())) {// 没有数据
                            LogUtil.e("福利模块获取数据成功 无数据");
                        } else {
                            sendUmeng4GetJsonFail("-996" + adBean.getStatus());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtil.e("福利模块list获取异常");
                        sendUmeng4GetJsonFail("-995");
                    }
                }

                @Override
                protected void onFail(String tag) {
                    LogUtil.e("福利模块list获取异常");
                    // Only the part of the tag before its first underscore is reported; for
                    // "404_x" that is "404".
                    sendUmeng4GetJsonFail(tag.substring(0, tag.indexOf("_")));
                    saveReWelfareFaliTime();
                }
            });
        }
    }


    /**
     * 福利连接失败数据计数
     */
    private void saveReWelfareFaliTime() {
        // Failures raise the stored count from 0 up to 3 without touching the update time, so the
        // next startUp retries. The fourth consecutive failure finds a count of 3, stores the
        // current time and resets the count, which stops retries for a day.
        int failTimes = ADUtil.getLocalData4Integer("REQUEST_WELFARE_FAIL_TIME");
        if (failTimes >= 3) {
            saveReWelfareTime();
        } else {
            failTimes++;
            ADUtil.saveLocalData("REQUEST_WELFARE_FAIL_TIME", failTimes + "");
        }
    }

    /**
     * 福利请求时间存储
     */
    private void saveReWelfareTime() {
        LogUtil.e("福利 更新本地数据");
        long cur_time = System.currentTimeMillis();
        // Both values are stored as strings; resetting the fail count here keeps a success from
        // leaving an old count behind.
        ADUtil.saveLocalData("REQUEST_WELFARE_UPDATE_TIME", cur_time + "");
        ADUtil.saveLocalData("REQUEST_WELFARE_FAIL_TIME", "0");
    }

    /**
     * 处理福利数据
     */
    private void onHandleData4Welfare(int adType, WelfareAdBean.DataBean dataBean) {
        // Type 14 has no case in sendUmeng4GetJsonSuccess, so this call sends no event.
        sendUmeng4GetJsonSuccess(adType);
        // BBADWelfareBo.handleData is called only with a non-null, non-empty list.
        if (dataBean.getList() != null && dataBean.getList().size() != 0) {
            BBADWelfareBo.handleData(dataBean);
        }
    }


    /**
     * @param type 友盟上传广告请求 promote.json 事件
     */
    private void sendUmeng4GetJson(int type) {
        // Only types 1, 2, 3, 4 and 10 have an event key; other types send nothing. The id is
        // always sent empty.
        try {
            String key = "";
            String id = "";
            switch (type) {
                case 1:
                    key = "4950e0197dda4cdba1c94d89b03ea76c";
                    break;
                case 2:
                    key = "91e4395532e74a0eb3a9f1877997b489";
                    break;
                case 3:
                    key = "7E293CF60D301983C7A0994AD134459E";
                    break;
                case 4:
                    key = "8fd27063390a48629653a6b5b8d51413";
                    break;
                case 10:
                    key = "8fdb61240a864bea9200cfdc806b515d";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(key)) {
                BBUmengAnalytics.get().sendEvent(key, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param type 友盟上传广告成功事件
     */
    public void sendUmeng4GetJsonSuccess(int type) {
        // Same type set as sendUmeng4GetJson, but the event is sent without an id argument.
        try {
            String key = "";
            switch (type) {
                case 1:
                    key = "57e20c9ca05e43b083d31fe9ba1ea892";
                    break;
                case 2:
                    key = "451a3d761d764689a4e1fb6eee2ec9a6";
                    break;
                case 3:
                    key = "5B129DBA4839F5985BC5CC531EF33E72";
                    break;
                case 4:
                    key = "f8d6740619ea4355a1b9f5ca60cd5706";
                    break;
                case 10:
                    key = "00e329e266154f608df85f5855a08816";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(key)) {
                BBUmengAnalytics.get().sendEvent(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param errormsg 友盟上传广告失败事件
     */
    public void sendUmeng4GetJsonFail(String errormsg) {
        ADUtil.sendUmeng4RequestJsonFauilt(errormsg);
    }

    /**
     * @return 欢迎页本地数据
     */
    private String getADDataWelcomeRe() {
        // Each getter creates its handler on demand and stores it in the shared field, so
        // postAdList4* and addAdWebView later reuse that same object.
        if (mWelcomeReBo == null) {
            mWelcomeReBo = new BBADWelcomeReBo();
        }
        return mWelcomeReBo.getData();
    }

    /**
     * @return 休息页本地数据
     */
    private String getADDataRest() {
        if (mRestBo == null) {
            mRestBo = new BBADRestBo();
        }
        return mRestBo.getData();
    }

    /**
     * @return 欢迎广告本地数据
     */
    private String getADDataWelcome() {
        if (mWelcomeBo == null) {
            mWelcomeBo = new BBADWelcomeBo();
        }
        return mWelcomeBo.getData();
    }

    /**
     * @return 福利模块
     */
    private String getADDataWelfare() {

        // Welfare data goes through static BBADWelfareBo methods, with no handler field.
        return BBADWelfareBo.getData();
    }

    /**
     * @return 视频推荐本地数据
     */
    private String getADDataMvRe() {
        if (mBBADMvReBo == null) {
            mBBADMvReBo = new BBADMvReBo();
        }
        return mBBADMvReBo.getData();
    }

    /**
     * @return 解锁本地数据
     */
    private String getADDataUnlock() {
        if (mUnlockBo == null) {
            mUnlockBo = new BBADUnlockBo();
        }
        return mUnlockBo.getData();
    }

    /**
     * @return 关闭页本地数据
     */
    private String getADDataShutdown() {
        if (mShutdownBo == null) {
            mShutdownBo = new BBADShutdownBo();
        }
        return mShutdownBo.getData();
    }

    /**
     * @return 启动页本地数据
     */
    private String getADDataStartup() {
        if (mStartupBo == null) {
            mStartupBo = new BBADStartupBo();
        }
        return mStartupBo.getData();
    }

    /**
     * @return 中间栏本地数据
     */
    private String getADDataInfix() {
        if (mInfixBo == null) {
            mInfixBo = new BBADInfixBo();
        }
        return mInfixBo.getData();
    }

    /**
     * @param fileType 启动广告/欢迎页跳转广告 WEB
     */
    public void addAdWebView(int fileType) {
        // Type 1 opens the startup web URL with an empty ad id; any other value takes the
        // welcome-re branch. Nothing opens unless the matching handler has already been created by
        // a request or a data read.
        if (fileType == 1) {//启动 WEB
            if (mStartupBo != null) {
                String url = mStartupBo.getWebUrl();
                addWebUrl(url, "");
            }
        } else {
            if (mWelcomeReBo != null) {//欢迎页跳转广告 WEB
                String id = mWelcomeReBo.getId();
                // Open type "5" shows the handler's source code as HTML. Otherwise the URL opens
                // only when there is no source code and the URL is non-empty.
                if (!TextUtils.isEmpty(mWelcomeReBo.getOpenType()) && OpenType.SOURCECODE.equals(mWelcomeReBo.getOpenType())) {
                    addH5(mWelcomeReBo.getSourceCode(), id);
                } else {
                    String webUrl = mWelcomeReBo.getWebUrl();
                    if (TextUtils.isEmpty(mWelcomeReBo.getSourceCode())&&!TextUtils.isEmpty(webUrl)) {
                        addWebUrl(webUrl, id);
                    }

                }
            }
        }
    }

    /**
     * 用浏览器打开广告地址
     *
     * @param url 广告地址
     */
    public void openBrowser(String url) {
        ApkUtil.openBrowser(url, 8460);
    }

    /**
     * @param h5         Html5
     * @param vertiserId 广告id
     */
    private void addH5(String h5, String vertiserId) {
        // openAdWebView takes URL, HTML and ad id; addH5 passes an empty URL and addWebUrl passes
        // empty HTML, which selects the mode.
        WebViewBo.openAdWebView("", h5, vertiserId);
    }

    /**
     * @param url        url地址
     * @param vertiserId 广告id
     */
    private void addWebUrl(String url, String vertiserId) {
        WebViewBo.openAdWebView(url, "", vertiserId);
    }

    /**
     * 跳转视频广告
     */
    public void addAdVideoView() {
        if (mWelcomeReBo != null) {
            // The path always ends in "/video.mp4", so the emptiness check cannot fail and the
            // file check decides whether the video starts.
            String path = mWelcomeReBo.getVideoPath() + "/video.mp4";
            LogUtil.e("path === ", path);
            if (new File(path).exists() && !TextUtils.isEmpty(path)) {
                Intent it = new Intent();
                it.putExtra("path", path);
                String id = mWelcomeReBo.getId();
                // The ad id extra is added only when present, so BBAdVideoActivity must cope
                // without "vertiser".
                if (!TextUtils.isEmpty(id)) {
                    it.putExtra("vertiser", id);
                }
                // Starts from App's main activity and uses the same slide animation for both enter
                // and exit.
                it.setClass(App.get().mainActivity, BBAdVideoActivity.class);
                App.get().mainActivity.startActivity(it);
                App.get().mainActivity.overridePendingTransition(R.anim.slide_left_in, R.anim.slide_left_in);
            }
        }
    }

    /**
     * @param key       包含广告类型的 key
     * @param timeValue 更新时间
     */
    public void writeShowTime(String key, String timeValue) {
        // On the first call for a key, "1" is stored in the chosen storage. A later call with "1"
        // stored goes to twiceTime, and any other stored value does nothing; this method never
        // stores a value above "1".
        LogUtil.e("writeShowTime = " + key);
        String oldTime = getShowTime(key);
        if (TextUtils.isEmpty(oldTime)) {
            oldTime = "1";
            if (App.writeSDCard) {
                ADKeyChainUtil.get().setKeyChain4BList(key, oldTime);// 外部存储
            } else {
                SpUtil.putString(key, oldTime);// 默认存储
            }
        } else {
            if ("1".equals(oldTime)) {// 已显示一次时处理二次显示
                try {
                    // twiceTime uses handler fields without null checks, so exceptions it throws
                    // are caught and logged here.
                    twiceTime(key, timeValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.t("key is error");
                }
            }
        }
    }

    /**
     * @param key 包含广告类型的 key
     * @return 显示次数
     */
    public String getShowTime(String key) {
        // Reads from the same storage writeShowTime writes to; missing keys give "" from
        // preferences.
        String showTime = "";
        if (App.writeSDCard) {
            showTime = ADKeyChainUtil.get().getKeyChain4BList(key);
        } else {
            showTime = SpUtil.getString(key, "");
        }
        return showTime;
    }

    /**
     * @param key       格式 xxx_广告类型_appkey
     * @param timeValue 更新时间
     */
    public void twiceTime(String key, String timeValue) {
        // Example: the key "x_1_abc" gives type "1" and time key "abc", which go to the startup
        // handler. Keys with fewer than three parts and types outside 1 to 4 are ignored.
        String[] s = key.split("_");
        if (s.length > 2) {
            String typekey = s[1];
            String timekey = s[2];
            if (1 == IntegerUtil.str2Int(typekey)) {
                mStartupBo.isShowTwice(timekey, timeValue);
            } else if (2 == IntegerUtil.str2Int(typekey)) {
                mShutdownBo.isShowTwice(timekey, timeValue);
            } else if (3 == IntegerUtil.str2Int(typekey)) {
                mInfixBo.isShowTwice(timekey, timeValue);
            } else if (4 == IntegerUtil.str2Int(typekey)) {
                mWelcomeReBo.isShowTwice(timekey, timeValue);
            }
        }
    }

    /**
     * @return 是否显示福利红点
     */
    public boolean showRedHint() {
        // The server's last update time is compared with the one saved by updateWelfareTime;
        // invalid welfare JSON is caught and leaves the hint off.
        boolean isRedShow = false;
        String welfareAdData = getADData(14);
        if (!TextUtils.isEmpty(welfareAdData)) {
            try {
                WelfareBean welfareBean = new Gson().fromJson(welfareAdData, WelfareBean.class);
                if (welfareBean != null) {
                    String last_update_time = welfareBean.getLastupdate();
                    String localUpdateTime = KeyChainUtil.get().getKeyChain("REWARD_UPDATE_TIME");
                    // No stored time reads as "" from getKeyChain, so it counts as changed; a
                    // missing server lastupdate counts as changed as well and shows the hint.
                    if (!localUpdateTime.equals(last_update_time)) {//如果不相等就显示
                        isRedShow = true;
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return isRedShow;
    }

    /**
     * 更新本地福利页时间
     */
    public void updateWelfareTime() {
        // Only a non-empty server time is saved, so showRedHint keeps returning true while the
        // server gives none.
        String welfareAdData = getADData(14);
        if (!TextUtils.isEmpty(welfareAdData)) {
            try {
                WelfareBean welfareBean = new Gson().fromJson(welfareAdData, WelfareBean.class);
                if (welfareBean != null) {
                    String last_update_time = welfareBean.getLastupdate();
                    if (!TextUtils.isEmpty(last_update_time)) {
                        KeyChainUtil.get().setKeyChain("REWARD_UPDATE_TIME", last_update_time);
                    }
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示默认关闭页
     */
    public void showDefaultShutDown() {
        // Uses the first default shutdown entry when it exists and is non-null; otherwise the
        // system default dialog is shown.
        List<DefaultDataBean> sdDefaultAdList = DefaultSelfAdManager.get().getShutDownData();
        if (sdDefaultAdList != null && sdDefaultAdList.size() > 0 && sdDefaultAdList.get(0) != null) {
            showDialogWithData(sdDefaultAdList.get(0));
        } else {
            SystemBo.showDefaultDialog();
        }
    }

    /**
     * @param adBean 默认大图数据
     */
    private void showDialogWithData(DefaultDataBean adBean) {
        if (adBean != null) {
            String appKey = adBean.getAppKey();
            // For app key "k" this builds "2|默认图|k", which is passed as the ad info of the quit
            // dialog.
            String adInfo = "2" + "|" + "默认图" + "|" + appKey;
            SystemBo.showCustomDialogQuitConfirm(adBean.getImage(),
                    adBean.getOpenUrl(),
                    adBean.getAppKey(),
                    adBean.getAppName(),
                    adInfo,
                    1,
                    0);

        }
    }

    /**
     * @param id     广告id
     * @param adType 广告类型
     */
    public void addComShowTime(String id, int adType) {
        LogUtil.e("addComShowTime = " + id + "====" + adType);
        // All stored counts share one JSON document; an empty or "{}" value starts a fresh bean.
        String showTimeValue = ADKeyChainUtil.get().getKeyChain4SList("SHOW_COMMON_TIME");//获取数据
        ShowComBean curShowComBean;
        // Only the id is set here; the count is filled in by addShowTimeAsEmpty or
        // addShowTimeNoEmpty.
        ShowTimeBean curShowTimeBean = new ShowTimeBean();
        curShowTimeBean.setId(id);
        if (TextUtils.isEmpty(showTimeValue) || "{}".equals(showTimeValue)) {
            curShowComBean = new ShowComBean();
        } else {
            curShowComBean = new Gson().fromJson(showTimeValue, ShowComBean.class);
        }
        handleAddTime(curShowComBean, curShowTimeBean, adType);
    }

    /**
     * @param curShowComBean 当前广告 bean
     * @param curShowTimeBean 当前广告时间
     * @param adtype 广告类型
     */
    private void handleAddTime(ShowComBean curShowComBean, ShowTimeBean curShowTimeBean, int adtype) {
        // Only types 1, 2 and 4 are counted, but the bean is written back for every type, so other
        // types rewrite the stored JSON unchanged.
        if (1 == adtype) {// 1，启动页 2，关闭页 4，欢迎页面
            curShowComBean.setStartup(updateShowTime(curShowTimeBean, curShowComBean.getStartup()));
        } else if (2 == adtype) {
            curShowComBean.setShutdown(updateShowTime(curShowTimeBean, curShowComBean.getShutdown()));
        } else if (4 == adtype) {
            curShowComBean.setWelcomere(updateShowTime(curShowTimeBean, curShowComBean.getWelcomere()));
        }
        updateLocalData(curShowComBean);
    }

    /**
     * 增加当前广告的显示次数
     */
    private List<ShowTimeBean> updateShowTime(ShowTimeBean curBean, List<ShowTimeBean> timelist) {
        // A null or empty list starts from one entry; otherwise the matching entry is found and
        // counted.
        if (timelist != null && timelist.size() > 0) {
            timelist = addShowTimeNoEmpty(curBean, timelist);
        } else {
            timelist = addShowTimeAsEmpty(curBean, timelist);
        }
        return timelist;
    }

    /**
     * 当前列表为空的时候,暂时赋予次数 1
     */
    private List<ShowTimeBean> addShowTimeAsEmpty(ShowTimeBean curBean, List<ShowTimeBean> timelist) {
        // A null list is replaced by a new one, so the setter always gets a list back.
        if (timelist == null) {
            timelist = new ArrayList<>();
        }
        curBean.setTime("1");
        timelist.add(curBean);
        return timelist;
    }

    /**
     * 当前列表不为空的时候,增加当前广告次数
     */
    private List<ShowTimeBean> addShowTimeNoEmpty(ShowTimeBean curBean, List<ShowTimeBean> timelist) {
        // i counts entries whose id differs; when it reaches the list size, no entry matched and
        // the new id is appended with count "1". The break is needed because adding to the list
        // while the for-each loop continues would throw ConcurrentModificationException. Example:
        // [A:2, B:1] with id B gives B:2; with id C, i becomes 2 and C:1 is appended.
        int i = 0;
        for (ShowTimeBean timeBean : timelist) {
            if (curBean.getId().equals(timeBean.getId())) {
                String timeStr = timeBean.getTime();
                // A non-numeric stored count throws NumberFormatException, which is not caught
                // along the add path.
                int time = Integer.parseInt(timeStr);
                time++;
                timeBean.setTime(time + "");
            } else {
                i++;
                // 遍历到列表结尾,未查到当前 id 添加次数 1
                if (i == timelist.size()) {
                    curBean.setTime("1");
                    timelist.add(curBean);
                    break;
                }
            }
        }
        return timelist;
    }

    /**
     * @param id     广告id
     * @param adType 广告类型
     */
    public void removeComShowTime(String id, int adType) {
        ShowComBean curShowComBean;
        String showTimeValue = ADKeyChainUtil.get().getKeyChain4SList("SHOW_COMMON_TIME");
        // Nothing stored means nothing to remove, and nothing is written.
        if (TextUtils.isEmpty(showTimeValue) || "{}".equals(showTimeValue)) {
            return;
        }
        curShowComBean = new Gson().fromJson(showTimeValue, ShowComBean.class);
        if (curShowComBean != null) {
            handleRemoveTime(curShowComBean, id, adType);
        }

    }

    /**
     * Only types 1, 2 and 4 are changed, but the bean is saved for any type.
     */
    private void handleRemoveTime(ShowComBean curShowComBean, String id, int adType) {
        if (1 == adType) {
            curShowComBean.setStartup(removeShowTimeWithId(id, curShowComBean.getStartup()));
        } else if (2 == adType) {
            curShowComBean.setShutdown(removeShowTimeWithId(id, curShowComBean.getShutdown()));
        } else if (4 == adType) {
            curShowComBean.setWelcomere(removeShowTimeWithId(id, curShowComBean.getWelcomere()));
        }
        updateLocalData(curShowComBean);
    }

    private List<ShowTimeBean> removeShowTimeWithId(String id, List<ShowTimeBean> timebeanlist) {
        // In these cases null is returned, and handleRemoveTime stores it as that type's list in
        // place of the old one.
        if (timebeanlist == null || timebeanlist.isEmpty() || TextUtils.isEmpty(id)) {
            return null;
        }
        // Removing through the iterator allows deletion during traversal; every entry with the id
        // is removed, duplicates included.
        Iterator<ShowTimeBean> iter = timebeanlist.iterator();
        while (iter.hasNext()) {
            ShowTimeBean timeBean = iter.next();
            if (!TextUtils.isEmpty(timeBean.getId())) {
                if (timeBean.getId().equals(id)) {
                    iter.remove();
                }
            }
        }
        return timebeanlist;
    }

    /**
     * @param id     广告id
     * @param adType 广告类型
     * @return 当前id 对应类型广告已展示次数
     */
    public String getComShowTime(String id, int adType) {
        // Returns "0" when nothing is stored or parsing gives null.
        String time = "0";
        String showTimeValue = ADKeyChainUtil.get().getKeyChain4SList("SHOW_COMMON_TIME");
        if (TextUtils.isEmpty(showTimeValue) || "{}".equals(showTimeValue)) {
            return "0";
        }
        ShowComBean curShowComBean = new Gson().fromJson(showTimeValue, ShowComBean.class);

        if (curShowComBean == null) return "0";

        try {
            time = handleGetTime(curShowComBean, id, adType);
            // Parsing normalizes the count, for example "03" becomes "3". A null or non-numeric
            // count throws and is turned into "1" below.
            time = Integer.parseInt(time) + "";
        } catch (Exception e) {
            e.printStackTrace();
            time = "1";
        }

        return time;
    }

    /**
     * Types other than 1, 2 and 4 report "0".
     */
    private String handleGetTime(ShowComBean curShowComBean, String id, int adType) {
        String time = "0";
        if (1 == adType) {
            time = getShowTimeWithType(id, curShowComBean.getStartup());
        } else if (2 == adType) {
            time = getShowTimeWithType(id, curShowComBean.getShutdown());
        } else if (4 == adType) {
            time = getShowTimeWithType(id, curShowComBean.getWelcomere());
        }
        return time;
    }

    /**
     * Returns the count of the first entry with the id, or "0" when none matches. Entries without
     * an id are skipped.
     */
    private String getShowTimeWithType(String id, List<ShowTimeBean> timebeanlist) {
        if (timebeanlist == null || timebeanlist.isEmpty() || TextUtils.isEmpty(id)) {
            return "0";
        }
        if (timebeanlist.size() > 0) {
            for (ShowTimeBean timeBean : timebeanlist) {
                if (!TextUtils.isEmpty(timeBean.getId())) {
                    if (timeBean.getId().equals(id)) {
                        return timeBean.getTime();
                    }
                }
            }
        }
        return "0";
    }

    /**
     * 更新数据
     *
     * @param curShowComBean 更新的列表数据
     */
    private void updateLocalData(ShowComBean curShowComBean) {
        // The whole bean is serialized with Gson and replaces the stored value, so every update
        // rewrites all three lists.
        if (curShowComBean != null) {
            String data = new Gson().toJson(curShowComBean);
            ADKeyChainUtil.get().setKeyChain4SList("SHOW_COMMON_TIME", data);
        }
    }

    // 原生:1 默认 0 网页:2 视频：3 音频：4
    public class Materialtype {
        public static final String SWITCH = "0";
        public static final String NATIVE = "1";
        public static final String HTML5 = "2";
        public static final String VIDEO = "3";
        public static final String AUDIO = "4";
    }

    /**
     * 广告可展现类型
     */
    public class MediaType {
        /**
         * String codes, compared as strings like the other constant groups here.
         */
        public static final String INDEPENDENT = "1";
        public static final String ALL_AGE = "2";
        public static final String ONE_AGE = "3";
    }

    /**
     * 广告跳转方式
     */
    public class OpenType {
        /**
         * 点击默认无效果
         */
        public static final String NOTHING = "0";
        /**
         * 下载并安装
         */
        public static final String DOWNLOAD = "1";
        /**
         * 打开指定网址
         */
        public static final String URL = "2";
        /**
         * 视频
         */
        public static final String VIDEO = "3";
        /**
         * 音频
         */
        public static final String AUDIO = "4";
        /**
         * sourcecode
         */
        public static final String SOURCECODE = "5";
    }
}
