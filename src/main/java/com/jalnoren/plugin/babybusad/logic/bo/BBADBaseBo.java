/*
 * Fetches, caches and serves ad data for one ad task type, keeping files on the SD card or in the
 * app's private directory according to App.writeSDCard. handlerJsonFile posts an encrypted request
 * for the task's JSON zip info. If the stored "modified|update" times differ from the server's,
 * the zip is downloaded and unzipped; otherwise the local JSON is read. The parsed JSON goes
 * through the subclass hooks filterData and assembleData, which can use the assemble helpers to
 * fill mAssembleDataList up to a cap, and conversionData passes the ad and selfad split to
 * handlerData. The handler chain then walks each list one entry at a time, checking or downloading
 * files through subclass callbacks and handlerNextData, and finally saves the result lists under
 * the keys built in init. getData later picks one showable stored ad and returns it as JSON,
 * skipping one-age ads that are on a blacklist kept in the same stores.
 */
package com.jalnoren.plugin.babybusad.logic.bo;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.app.Const;
import com.jalnoren.managers.TokenManager;
import com.jalnoren.plugin.babybusad.PluginJalnorenAd;
import com.jalnoren.plugin.babybusad.bean.ADDateBean;
import com.jalnoren.plugin.babybusad.bean.ADDetailBean;
import com.jalnoren.plugin.babybusad.bean.ADJsonBean;
import com.jalnoren.plugin.babybusad.bean.BlackAppBean;
import com.jalnoren.plugin.babybusad.bean.JsonInfoBean;
import com.jalnoren.plugin.babybusad.bean.RequestJsonBean;
import com.jalnoren.plugin.babybusad.dl.BBADManager;
import com.jalnoren.plugin.babybusad.logic.BBADSystem;
import com.jalnoren.plugin.babybusad.logic.BBADSystem.MediaType;
import com.jalnoren.plugin.babybusad.utils.ADKeyChainUtil;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ADUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.IOUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 类用途:广告处理基类
 */

public abstract class BBADBaseBo {
    private String mJsonZipName;//需要下载的json压缩包名字
    protected String kc_ad;//保存Ad列表
    protected String kc_selfAd_allage;//保存通龄广告列表
    protected String kc_selfAd_independent;//保存独立开屏广告列表
    protected String kc_selfAd_oneage;//保存单龄广告列表
    protected String kc_black_list;//保存黑名单列表
    protected String kc_json_time_save;//json时间保存

    protected String TAG;//任务TAG名称
    protected int type;//任务类型
    protected JsonInfoBean mJsonInfoBean;//联网返回Json文件数据封装

    protected List<ADDetailBean> mAdList;//AD列表
    protected List<ADDetailBean> mSelfAdList;//SELFAD列表
    protected List<ADDetailBean> mAllAgeList;//通龄列表
    protected List<ADDetailBean> mIndependentAdList;//独立开屏列表
    protected List<ADDetailBean> mOneAgeList;//单龄列表

    /**
     * Filled as handlerNextAd and the nextXxx methods move each finished detail out of its source
     * list; upDateAd and the save steps after it persist these lists.
     */
    protected List<ADDetailBean> mCurAdList;//最终AD列表
    protected List<ADDetailBean> mCurAllList;//最终通龄列表
    protected List<ADDetailBean> mCurIndList;//最终独立开屏列表
    protected List<ADDetailBean> mCurOneList;//最终单龄列表

    protected int mInTimeNum;//时间满足广告数量
    protected int mNotStartNum;//时间未开始的广告数量

    protected int mSelfAdSize;//SELFAD列表长度
    protected int mAdSize;//ADLIST列表长度

    /**
     * Recreated in handlerJsonData; assembleListIsFull compares its size with mInTimeNum +
     * mNotStartNum.
     */
    protected List<ADDetailBean> mAssembleDataList;//组装数据列表
    /**
     * Counted up by getInTimeData and getNotStartData, which stop adding once these reach
     * mInTimeNum and mNotStartNum.
     */
    protected int mCurInTimeNum;//当前时间满足广告数量
    protected int mCurNotStartNum;//当前时间未开始的广告数量
    protected List<ADDetailBean> mFilterAdList;//过滤后AD列表
    protected List<ADDetailBean> mFilterIndeList;//过滤后独立开屏列表
    protected List<ADDetailBean> mFilterCommonList;//过滤后公用列表
    protected List<ADDetailBean> mFilterSpecageList;//过滤后单独列表

    private String mJsonRelativePath;//保存Json压缩包相对路径
    private String mJsonFolderPath;//保存Json文件夹完整路径
    /**
     * Set at the start of handlerJsonData; the unzip success path checks it so JSON already
     * handled is not handled again.
     */
    private boolean mJsonIsHandler;//json数据是否已开始处理
    protected String mAdFileName;//保存广告文件夹的名字
    private long startTime;//统计解析json耗时的开始时间

    /**
     * The detail the resource chain is working on; handlerNextData uses its adType and mediaType
     * to pick the result list it moves to.
     */
    protected ADDetailBean mCurDetail;//当前处理的详情数据

    /**
     * Set by getDetail to the entry whose JSON it last returned.
     */
    protected ADDetailBean mCurBean;//最终广告
    /**
     * Together with mCity, this is read by locationRight to match region-limited ad entries.
     */
    protected String mProvince;//联网返回的省份
    protected String mCity;//联网返回的市
    protected ADDateBean mCurData;//当前处理的ad数据

    //初始化
    protected void init(int type) {
        // Keys derived from the type: for type 3, kc_ad is "ad_3", kc_selfAd_allage is
        // "selfad_3_0", kc_selfAd_oneage is the prefix "selfad_3_" that later gets an age
        // appended, and kc_black_list is "bl_3".
        this.type = type;
        kc_ad = "ad" + "_" + type;
        kc_selfAd_allage = "selfad" + "_" + type + "_" + "0";
        kc_selfAd_oneage = "selfad" + "_" + type + "_";
        kc_selfAd_independent = "selfad" + "_" + "independent" + "_" + type;
        kc_black_list = "bl" + "_" + type;
        mJsonZipName = BBADSystem.get().getJsonZipName(type);
        // Depends on mJsonZipName, so the zip name must be fetched first.
        kc_json_time_save = "json" +"_"+mJsonZipName;
        LogUtil.e(TAG, "mJsonZipName =" + mJsonZipName);
        setAdNumWithType(type);
    }

    /**
     * 根据不同的广告类型选择设置最大展示个数
     * @param type
     */
    private void setAdNumWithType(int type) {
        // The assembly cap is mInTimeNum + mNotStartNum, which comes to 4 + 1 = 5 for type 4 and 2
        // + 1 = 3 for every other type.
        mNotStartNum = 1;

        if (4 == type) {//出口图标广告区分
            mInTimeNum = 4;
        } else {
            mInTimeNum = 2;
        }
    }

    //处理Json文件
    public void handlerJsonFile() {
        // Paths must be set before the request, because the success path and every fallback path
        // read mJsonRelativePath and mJsonFolderPath.
        setJsonPathInfo();
        downloadJsonFlie();
    }

    /**
     * 若jsonZip文件未更新或下载失败，直接使用本地json文件
     */
    private void handlerLocalJson() {
        // An IOException from the existence check leaves exits false, so nothing is handled.
        boolean exits = false;
        try {
            if (App.writeSDCard) {
                exits = BBFileUtil.checkFileInSdcardDir(mJsonRelativePath);
            } else {
                exits = BBFileUtil.checkFileInFilesDir(mJsonRelativePath);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtil.e(TAG, "exits =" + exits);
        // Local JSON is used only when the folder exists and its saved modification time still
        // matches; FileIsModified deletes the folder on a mismatch.
        if (exits && !FileIsModified()) {
            handlerJsonData();
        }
    }

    /**
     * 设置Json文件夹路径
     */
    private void setJsonPathInfo() {
        LogUtil.e(TAG, "setJsonPathInfo = " + App.writeSDCard);
        if (App.writeSDCard) {
            // The folder name is the ad folder name followed by the current age, so a name "x" and
            // age 3 end in "x3/"; the full path prefixes the SD or private root.
            mJsonRelativePath = PluginJalnorenAd.JSON_FOLDER_PUB + mAdFileName + BBADSystem.get().mAge + "/";
            mJsonFolderPath = Const.SD_PATH + mJsonRelativePath;
        } else {
            mJsonRelativePath = "/bbdata/" + mAdFileName + BBADSystem.get().mAge + "/";
            mJsonFolderPath = Const.SELF_PATH + mJsonRelativePath;
        }
        LogUtil.e(TAG, "relativePath = " + mJsonRelativePath);
        LogUtil.e(TAG, "folderPath = " + mJsonFolderPath);
    }

    /**
     * 请求广告Json 压缩文件信息
     */
    private void downloadJsonFlie() {
        // The body is the encrypted date for this type, sent with the encrypted token and AES key
        // from TokenManager; the reply is AES-decrypted before parsing.
        final String url = BBADSystem.get().mUrl;
        final String data = BBADSystem.get().getEnDate(type);
        final String enToken = TokenManager.get().getEnToken();
        final String enAesKey = TokenManager.get().getEnAesKey();

        LogUtil.e(TAG, "url =" + url);
        LogUtil.e(TAG, "data =" + data);

        // Retrofit enqueue runs the request asynchronously, and the outcome arrives in one of the
        // two callbacks below.
        BBADManager.getStringInstance().postADList(url, data, enToken, enAesKey).enqueue(new BBCallback<String>() {
            @Override
            public void onSuccess(Call<String> call, Response<String> response) {
                try {
                    String data = TokenManager.get().AESDeData(response.body());
                    RequestJsonBean bean = new Gson().fromJson(data, RequestJsonBean.class);
                    String result = new Gson().toJson(bean);
                    LogUtil.e(TAG, "list获取=" + result);

                    if ("1".equals(bean.getStatus())) {//获取数据成功
                        LogUtil.addLog("log_ad", TAG + "json获取=" + result);
                        LogUtil.e(TAG, "json status = 1");
                        onHandlerData(type, bean.getData());
                    } else {
                        LogUtil.e(TAG, "json status = " + bean.getStatus());
                        // Any status other than "1" falls back to local JSON before it is
                        // reported; statuses 1007, 1008 and 1009 also ask BBADSystem for a new
                        // token.
                        handlerLocalJson();//使用本地数据
                        if ("1007".equals(bean.getStatus()) || "1008".equals(bean.getStatus()) || "1009".equals(bean.getStatus())) {//获取json，token出错,重新请求TOKEN
                            LogUtil.e(TAG, "list token异常");
                            BBADSystem.get().sendUmeng4GetJsonFail("-997_" + bean.getStatus());
                            BBADSystem.get().requestToken();
                        }else if("0".equals(bean.getStatus())){
                            LogUtil.e(TAG, "请求成功，无数据");
                            BBADSystem.get().sendUmeng4GetJsonFail("-994");
                        }else{
                            BBADSystem.get().sendUmeng4GetJsonFail("-996_"+bean.getStatus());
                        }
                    }
                } catch (Exception e) {//出现异常 ，使用本地文件
                    // A decrypt or parse failure is treated like a failed request: local JSON is
                    // used and code -995 is reported.
                    LogUtil.e(TAG, "list获取异常");
                    handlerLocalJson();
                    e.printStackTrace();
                    BBADSystem.get().sendUmeng4GetJsonFail("-995");
                }

            }

            @Override
            public void onFail(String msg) {
                handlerLocalJson();//使用本地数据
                LogUtil.e("onFail === "+msg);
                LogUtil.e(TAG, "list获取异常");
                // Only the part of the message before its first underscore is reported, so
                // "404_timeout" is sent as "404".
                BBADSystem.get().sendUmeng4GetJsonFail(msg.substring(0,msg.indexOf("_")));
            }


        });
    }

    private void onHandlerData(int type, List<JsonInfoBean> data) {
        // Success is reported before the list is checked, so a null, empty or null-first list is
        // still counted as a success but triggers no download or local read.
        BBADSystem.get().sendUmeng4GetJsonSuccess(type);
        if (data != null && data.size() > 0 && data.get(0) != null) {
            mJsonInfoBean = data.get(0);//取list中的第一个数据
            mProvince = mJsonInfoBean.getProvince();
            mCity = mJsonInfoBean.getCity();
            // The server's file field is relative; prefixing mZipUrl makes it the download URL,
            // and the folder paths travel with the bean to downloadJsonZip.
            mJsonInfoBean.setFile(BBADSystem.get().mZipUrl + mJsonInfoBean.getFile());
            mJsonInfoBean.setRelativePath(mJsonRelativePath);
            mJsonInfoBean.setFolderPath(mJsonFolderPath);
            LogUtil.e(TAG, "mProvince = " + mProvince);
            LogUtil.e(TAG, "mCity = " + mCity);
            LogUtil.e(TAG, "downloadUrl = " + mJsonInfoBean.getFile());

            // Both checks read the stored "modified|update" value and delete the folder on a
            // mismatch; because of short-circuiting, FileIsModified runs only when the update
            // times match.
            if (!FileHaveToUpdate() && !FileIsModified()) {//更新时间相同
                LogUtil.e(TAG, "更新时间相同");
                handlerLocalJson();
            } else {//更新时间不同
                LogUtil.e(TAG, "要更新");
                downloadJsonZip();
            }
        }
    }

    /**
     * 文件是否需要更新
     *
     * @return
     */
    private boolean FileHaveToUpdate() {

        // Returns true (update needed) when nothing is stored or the stored update time differs
        // from the server's; for a stored "123|v5", the local update time is "v5".
        boolean result = true;
        String localData = getLocalJsonTime();

        if (!TextUtils.isEmpty(localData)) {
            String[] strings = localData.split("\\" + "|");
            String localUpdateTime = "";
            // A value that does not split into exactly two parts leaves the local time empty, so
            // it counts as changed unless the server time is empty too.
            if (strings.length == 2) {
                localUpdateTime = strings[1];
            }
            String updateTime = mJsonInfoBean.getUpdatetime();

            LogUtil.e(TAG, "文件更新时间" + " = " + updateTime);
            LogUtil.e(TAG, "本地文件更新时间" + " = " + localUpdateTime);

            if (!updateTime.equals(localUpdateTime)) {
                removeLocalResources(mJsonFolderPath);
            } else {
                result = false;
            }

        }
        return result;
    }

    private boolean FileIsModified() {
        // Compares the folder's current lastModified, in whole seconds, with the first half of the
        // stored value; no value or a mismatch returns true, and a mismatch also deletes the
        // folder.
        boolean result = true;
        String localData = getLocalJsonTime();

        if (!TextUtils.isEmpty(localData)) {
            String[] strings = localData.split("\\" + "|");
            String localModifiedTime = "";
            if (strings.length == 2) {
                localModifiedTime = strings[0];
            }
            // File.lastModified returns 0 for a missing folder, so the string "0" is what gets
            // compared then.
            String modifiedTime = "" + new File(mJsonFolderPath).lastModified() / 1000;

            LogUtil.e(TAG, "当前文件夹时间" + " = " + modifiedTime);
            LogUtil.e(TAG, "本地文件夹时间" + " = " + localModifiedTime);

            if (!modifiedTime.equals(localModifiedTime)) {
                removeLocalResources(mJsonFolderPath);
            } else {
                result = false;
            }

        }
        return result;
    }

    boolean IsFileModified(ADDetailBean data) {
        // Per-ad form of the check: false only when the folder seconds and the ad's update time
        // both match the value under getSaveTimeKey. In that case the stored seconds are copied
        // onto the bean; otherwise the ad folder is deleted.
        boolean result = true;
        String localData = getLocalTime(data);

        if (TextUtils.isEmpty(localData)) {
            removeLocalResources(data.getFolderPath());
        } else {
            String[] strings = localData.split("\\" + "|");
            String localModifiedTime = "";
            String localUpdateTime = "";
            if (strings.length == 2) {
                localModifiedTime = strings[0];
                localUpdateTime = strings[1];
            }
            String modifiedTime = "" + new File(data.getFolderPath()).lastModified() / 1000;
            if (!modifiedTime.equals(localModifiedTime) || !data.getUpdateTime().equals(localUpdateTime)) {
                removeLocalResources(data.getFolderPath());
            }else{
                data.setModifiedTime(localModifiedTime);
                result = false;
            }

        }

        return result;
    }

    private String getLocalJsonTime() {

        // The key chain is used when writing to SD, SpUtil otherwise; an empty or null value also
        // deletes the JSON folder and is returned as "".
        String data;

        if (App.writeSDCard) {
            data = KeyChainUtil.get().getKeyChain(kc_json_time_save);
        } else {
            data = SpUtil.getString(kc_json_time_save, "");
        }
        if (TextUtils.isEmpty(data)) {
            removeLocalResources(mJsonFolderPath);
            data = "";
        }

        return data;
    }

    /**
     * 下载Json 压缩文件
     */
    private void downloadJsonZip() {

        // The zip goes into the JSON folder, and its name without extension is kept on the bean.
        final String url = mJsonInfoBean.getFile();
        String fileName = StringUtil.getFileNameWithOutExtension(mJsonInfoBean.getFile());
        mJsonInfoBean.setFileName(fileName);
        final String relativePath = mJsonInfoBean.getRelativePath();
        final String folderPath = mJsonInfoBean.getFolderPath();

        LogUtil.e(TAG, "url = " + url);
        LogUtil.e(TAG, "fileName = " + fileName);
        LogUtil.e(TAG, "relativePath = " + relativePath);

        // Runs on a new thread; only STATE_SUCCESS leads to unzipping, while a failed download is
        // just logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DownloadInfo downloadInfo = DownloadManager.get().getDownloadInfo(url, null, null, folderPath);
                DownloadManager.get().singleDownload(downloadInfo, new DownloadManager.DownloadListener() {
                    @Override
                    public void doDownload(DownloadInfo info) {
                        if (info.state == DownloadInfo.STATE_SUCCESS) {
                            LogUtil.e(TAG, "json zip下载成功");
                            upJsonZip(info);
                        } else if (info.state == DownloadInfo.STATE_FAIL) {
                            LogUtil.e(TAG, "json zip下载失败");
                        } else if (info.state == DownloadInfo.STATE_START) {
                            LogUtil.e(TAG, "json zip开始下载");
                        }
                    }
                });
            }
        }).start();
    }

    //下载成功后解压
    private void upJsonZip(DownloadInfo info) {
        // info.path has no extension; upZip4Json appends ".zip" both to unzip and to delete.
        upZip4Json(info.path, new Unzip4JsonListener() {
            @Override
            public void success() {
                LogUtil.e(TAG, "json 解压成功");
                // The time is saved after unzipping, so the stored seconds are those of the
                // unzipped folder that FileIsModified later compares against.
                saveTime4JsonFile();
                if (!mJsonIsHandler) {
                    handlerJsonData();
                }
            }

            @Override
            public void fail() {
                LogUtil.e(TAG, "json 解压失败");
            }
        });
    }

    /**
     * 保存Json文件时间
     */
    private void saveTime4JsonFile() {
        // Writes "seconds|updateTime": a folder modified at 1000000 ms with update time "v5"
        // stores "1000|v5", which is the form FileHaveToUpdate and FileIsModified split on "|".
        String modifiedTime = "" + new File(mJsonFolderPath).lastModified() / 1000;
        String value = modifiedTime + "|" + mJsonInfoBean.getUpdatetime();
        LogUtil.e(TAG, "key = " + kc_json_time_save);
        LogUtil.e(TAG, "value = " + value);
        LogUtil.e(TAG, "App.writeSDCard = " + App.writeSDCard);
        if (App.writeSDCard) {
            KeyChainUtil.get().setKeyChain(kc_json_time_save, value);
        } else {
            SpUtil.putString(kc_json_time_save, value);
        }
    }

    /**
     * 处理从本地读取的Json数据
     */
    private void handlerJsonData() {
        try {
            // Set first, so an unzip success that arrives later does not start a second pass.
            mJsonIsHandler = true;
            String fileData = getDataFromFile();
            LogUtil.e(TAG, "json数据: " + fileData);
            // Empty content, from a missing file or a read error in getDataFromFile, ends
            // processing with no callback to handlerData.
            if (!TextUtils.isEmpty(fileData)) {
                startTime = System.currentTimeMillis();
                ADJsonBean mJsonBean = new Gson().fromJson(fileData, ADJsonBean.class);

                filterData(mJsonBean);//过滤数据

                // Recreated before assembleData so the assemble helpers and assembleListIsFull
                // start from an empty list.
                mAssembleDataList = new ArrayList<>();
                assembleData();//组装数据

                conversionData();
            }

        } catch (Exception e) {
            // Any exception, such as malformed JSON, deletes the JSON folder so that this local
            // copy is not reused.
            removeLocalResources(mJsonFolderPath);
            e.printStackTrace();
        }
    }

    private void conversionData() {

        // Splits the assembled list by adType into ad and selfad lists and drops other types.
        // handlerData still runs when nothing was assembled, with a bean on which no list was set.
        ADDateBean adDateBean = new ADDateBean();

        if (listHaveData(mAssembleDataList)) {
            List<ADDetailBean> adList = new ArrayList<>();
            List<ADDetailBean> selfList = new ArrayList<>();
            for (ADDetailBean bean : mAssembleDataList) {
                if ("ad".equals(bean.getAdType())) {
                    adList.add(bean);
                } else if ("selfad".equals(bean.getAdType())) {
                    selfList.add(bean);
                }
            }

            adDateBean.setAd(adList);
            adDateBean.setSelfad(selfList);
            LogUtil.e(TAG, "adDateBean = " + new Gson().toJson(new Gson().toJson(adDateBean)));
        } else {
            LogUtil.e(TAG, "无满足条件广告");
        }

        handlerData(adDateBean);

    }

    /**
     * The assemble helpers read mFilterAdList, mFilterIndeList, mFilterCommonList and
     * mFilterSpecageList, so these need to be set before they run.
     */
    protected abstract void filterData(ADJsonBean mJsonBean);

    protected abstract void assembleData();

    protected abstract void handlerData(ADDateBean dateBean);

    private void assembleAd() {
        if (listHaveData(mFilterAdList)) {
            assembleList(mFilterAdList, "ad");
        }
    }

    private void assembleInde() {
        // Skipped once the assembled list is full; installed apps are removed from the list
        // itself, not from a copy, before assembling.
        if (listHaveData(mFilterIndeList)) {
            if (!assembleListIsFull()) {
                filterInstalled(mFilterIndeList);
                assembleList(mFilterIndeList, "selfad");
            }
        }
    }

    protected void assembleCommon() {
        if (listHaveData(mFilterCommonList)) {
            if (!assembleListIsFull()) {
                filterInstalled(mFilterCommonList);
                assembleList(mFilterCommonList, "selfad");
            }
        }
    }

    private void assembleSpecage() {

        // Runs before filterBlackList so the stored blacklist is cleared or pruned first; it runs
        // even when the one-age list is empty or the assembled list is full.
        handlerBlackList();

        if (listHaveData(mFilterSpecageList)) {
            if (!assembleListIsFull()) {
                filterInstalled(mFilterSpecageList);
                filterBlackList(mFilterSpecageList);
                assembleList(mFilterSpecageList, "selfad");
            }
        }
    }

    //公用 》 单龄
    void assembleWithAge() {

        assembleCommon();
        assembleSpecage();
    }

    //Ad
    void assembleOnlyAd() {
        assembleAd();
    }

    void assembleOnlyCommon() {
        assembleCommon();
    }


    //AD 》 独开屏广告 》 公用 》 单龄
    void assembleWithAll() {

        // The call order sets priority, because assembleList stops at the cap. With a cap of 3,
        // two in-time ads and one not-started ad leave no room for independent, common or one-age
        // entries.
        assembleAd();
        assembleInde();
        assembleCommon();
        assembleSpecage();

    }

    //AD 》 公用 》 单龄
    void assembleWithOutInde() {

        assembleAd();
        assembleCommon();
        assembleSpecage();

    }

    /**
     * Decides whether the one-age rotation is complete. Stored blacklist keys and installed app
     * keys are merged without duplicates; if every filtered one-age key is among them, the
     * blacklist is cleared, otherwise stale entries are pruned. Nothing happens when no blacklist
     * is stored.
     */
    private void handlerBlackList() {
        List<BlackAppBean> localBList = getBlackList();
        List<String> localStrList = new ArrayList<>();
        if (localBList != null && localBList.size() != 0) {
            for (BlackAppBean bean : localBList) {
                localStrList.add(bean.getAppKey());
            }
            for (String installKey : BBADSystem.get().mInstallList) {
                localStrList.add(installKey);
            }

            //去除相同appKey
            List<String> uniqueKeys = new ArrayList<String>();
            for (String key : localStrList) {
                int frequency = Collections.frequency(uniqueKeys, key);
                if (frequency < 1) {
                    uniqueKeys.add(key);
                }
            }

            // For filtered keys a and b, with blacklist {a} and installed {b}, every key is
            // covered, so rotationComplete stays true and the blacklist is cleared.
            boolean rotationComplete = true;
            for (ADDetailBean bean : mFilterSpecageList) {
                if (!uniqueKeys.contains(bean.getAppKey())) {
                    rotationComplete = false;
                }
            }
            if (rotationComplete) {
                removeBlackList();
            } else {
                upDateBlackList(localBList);
            }
        }

    }

    private void upDateBlackList(List<BlackAppBean> list) {
        // Removes blacklist entries whose app key matches a filtered one-age ad but whose update
        // time differs, so a changed ad can be shown again. The pruned list is saved, or removed
        // when it becomes empty.
        if (list.size() != 0) {
            for (ADDetailBean adBean : mFilterSpecageList) {
                Iterator<BlackAppBean> it = list.iterator();
                while (it.hasNext()) {
                    BlackAppBean bean = it.next();
                    if (bean.getAppKey().equals(adBean.getAppKey())) {
                        if (!bean.getUpdateTime().equals(adBean.getUpdateTime())) {
                            it.remove();
                        }
                    }
                }
            }
            saveLocalBlackList(list);
        }
    }

    protected void assembleList(List<ADDetailBean> list, String adType) {
        // adType is set before the time checks so conversionData can split by it. In-window
        // entries count against mInTimeNum, not-started ones against mNotStartNum, and expired
        // ones are skipped; an entry over its own sub-cap is dropped even when the list is not
        // full.
        for (ADDetailBean detaliBean : list) {
            if (assembleListIsFull()) {
                break;
            }
            detaliBean.setAdType(adType);
            boolean inTime = ADUtil.inTime(detaliBean.getStartTime(), detaliBean.getEndTime());
            if (inTime) {
                getInTimeData(detaliBean);
            } else {
                boolean notStarted = ADUtil.notStarted(detaliBean.getStartTime());
                if (notStarted) {
                    LogUtil.e(TAG, "未开始 ident==" + detaliBean.getIdent());
                    getNotStartData(detaliBean);
                }
            }
        }
    }

    private boolean assembleListIsFull() {
        // The list never grows past the sum of both caps, because entries are added only while the
        // sub-cap counters are below their caps.
        int totalAdNum = mInTimeNum + mNotStartNum;
        return mAssembleDataList != null && mAssembleDataList.size() == totalAdNum;
    }

    private void filterInstalled(List<ADDetailBean> list) {
        // Removes in place every entry whose app key is in BBADSystem's install list; the caller's
        // list changes.
        List<String> installList = BBADSystem.get().mInstallList;
        for (String installed : installList) {
            if (list != null && list.size() > 0) {
                Iterator<ADDetailBean> it = list.iterator();
                while (it.hasNext()) {
                    ADDetailBean bean = it.next();
                    if (bean.getAppKey().equals(installed)) {
                        it.remove();
                    }
                }
            }
        }
    }

    private void filterBlackList(List<ADDetailBean> list) {
        // Same in-place removal as filterInstalled, keyed on the stored blacklist; with no
        // blacklist the list is left untouched.
        List<BlackAppBean> blList = getBlackList();
        if (blList != null && blList.size() > 0) {
            for (BlackAppBean blBean : blList) {
                if (list != null && list.size() > 0) {
                    Iterator<ADDetailBean> it = list.iterator();
                    while (it.hasNext()) {
                        ADDetailBean bean = it.next();
                        if (bean.getAppKey().equals(blBean.getAppKey())) {
                            it.remove();
                        }
                    }
                }
            }
        }
    }

    private void getInTimeData(ADDetailBean detaliBean) {
        if (mCurInTimeNum < mInTimeNum) {
            mCurInTimeNum++;
            mAssembleDataList.add(detaliBean);
        }
    }

    public void getNotStartData(ADDetailBean detaliBean) {
        if (mCurNotStartNum < mNotStartNum) {
            mCurNotStartNum++;
            mAssembleDataList.add(detaliBean);
        }
    }

    /**
     * 获取联网后处理AD列表
     * @param ad
     * @return
     */
    protected List<ADDetailBean> getAdListFromFile(List<ADDetailBean> ad) {
        // Keeps ad entries whose comma-separated showApps names this app's package and whose
        // region matches; an empty input gives an empty list.
        List<ADDetailBean> list = new ArrayList<>();
        if (ad.size() > 0) {
            list = new ArrayList<>();
            for (ADDetailBean bean : ad) {
                LogUtil.e(TAG, "isPushApp = " + isPushApp(bean.getShowApps()));
                LogUtil.e(TAG, "locationRight = " + locationRight(bean));
                if (isPushApp(bean.getShowApps()) && locationRight(bean)) {
                    LogUtil.e(TAG, "ad ident = " + bean.getIdent());
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * 获取联网后独立开屏广告列表
     * @param inde
     * @return
     */
    protected List<ADDetailBean> getIndeListFromFile(List<ADDetailBean> inde) {
        // Independent entries are matched on package name and on the app's channel instead of on
        // region.
        List<ADDetailBean> list = new ArrayList<>();
        if (inde.size() > 0) {
            list = new ArrayList<>();
            for (ADDetailBean bean : inde) {
                if (isPushApp(bean.getShowApps()) && channelRight(bean.getChannel())) {
                    LogUtil.e(TAG, "inde ident = " + bean.getIdent());
                    list.add(bean);
                }
            }
        }
        return list;
    }

    private boolean channelRight(String channel) {

        // False when either side is empty; otherwise the channel field is a comma-separated list
        // that must contain the app's channel exactly.
        boolean result = false;
        if (!TextUtils.isEmpty(channel) && !TextUtils.isEmpty(App.get().channel)) {
            result = inCludeList(channel, App.get().channel);
        }

        return result;
    }

    private boolean isPushApp(String showApps) {
        boolean result = false;
        if (!TextUtils.isEmpty(showApps) && !TextUtils.isEmpty(App.get().packName)) {
            result = inCludeList(showApps, App.get().packName);
        }
        return result;
    }

    private boolean locationRight(ADDetailBean bean) {
        boolean result;
        // A country of "中国" matches everywhere; otherwise the server's city or province must
        // appear in the entry's comma-separated region list.
        if ("中国".equals(bean.getRegionCountry())
                || inCity(bean.getRegionCity())
                || inProvince(bean.getRegionProvince())) {
            result = true;
        } else {
            result = false;
        }

        return result;
    }

    private boolean inCity(String regionCity) {
        boolean result = false;
        if (!TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(regionCity)) {
            result = inCludeList(regionCity, mCity);
        }

        return result;
    }

    private boolean inProvince(String regionProvince) {
        boolean result = false;
        if (!TextUtils.isEmpty(mProvince) && !TextUtils.isEmpty(regionProvince)) {
            result = inCludeList(regionProvince, mProvince);
        }

        return result;
    }

    private boolean inCludeList(String list, String str) {
        boolean result = false;
        // Exact, case-sensitive match with no trimming: "a,b" contains "b", but "a, b" does not,
        // because the item is " b".
        String[] strings = list.split(",");
        if (strings.length > 0) {
            for (String string : strings) {
                if (string.equals(str)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    protected String getDataFromFile() {
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        String string = "";
        String line;
        // Reads <folder><zipName>.json as UTF-8 and joins the lines with no separator; on an
        // error, whatever was read before it, often "", is returned.
        String jsonPath = mJsonFolderPath + mJsonZipName + ".json";//广告子任务
        try {
            fis = new FileInputStream(jsonPath);
            isr = new InputStreamReader(fis, "UTF-8");
            br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                string += line;
            }
            LogUtil.e(string);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each reader is closed, in the reverse of the order they were opened, whether the
            // read succeeded or not.
            IOUtil.close(br);
            IOUtil.close(isr);
            IOUtil.close(fis);
        }
        return string;
    }

    /************************************************************
     * ad处理
     ************************************************************/
    void handlerAdData(ADDateBean dateBean) {
        // Entry point of the resource chain: ad entries are processed first and handlerNextAd
        // moves on to selfad once they run out; with no ads it goes straight to selfad.
        mCurData = dateBean;
        mAdList = mCurData.getAd();
        if (mAdList != null) {
            mAdSize = mAdList.size();
        }

        if (mAdSize > 0) {
            mCurAdList = new ArrayList<>();
            handlerAd();
        } else {
            handlerSelfAdData();
        }
    }

    private void handlerSelfAdData() {
        // With selfad entries it sorts them into groups and starts with the independent ones; with
        // none it saves whatever has been processed.
        mSelfAdList = mCurData.getSelfad();
        if (mSelfAdList != null) {
            mSelfAdSize = mSelfAdList.size();
        }

        if (mSelfAdSize > 0) {
            setDifferentAdList();
        } else {
            upDateAd();
        }
    }

    void handlerDataOnlySelfAd(ADDateBean dateBean) {
        // Variant without the ad step; when there are no selfads, saving starts at the all-age
        // step, so the ad and independent keys are left as stored.
        mCurData = dateBean;
        mSelfAdList = mCurData.getSelfad();
        if (mSelfAdList != null) {
            mSelfAdSize = mSelfAdList.size();
        }

        if (mSelfAdSize > 0) {
            setDifferentAdList();
        } else {
            upDateAllAge();
        }
    }

    public void handlerDataOnlyAd(ADDateBean dateBean) {
        // Variant for ad entries; once they run out, handlerNextAd still continues into selfad
        // handling.
        mCurData = dateBean;
        mAdList = mCurData.getAd();
        mCurAdList = new ArrayList<>();
        if (mAdList != null) {
            mAdSize = mAdList.size();
        }

        if (mAdSize > 0) {
            handlerAd();
        } else {
            upDateAd();
        }
    }

    void handlerAd() {
        // Always takes the head of mAdList; handlerNextAd removes that head, so each call moves
        // forward by one.
        mCurDetail = mAdList.get(0);
        handlerDetailPath();
    }

    private void setDifferentAdList() {
        // Groups selfads by mediaType, creating each source list together with its result list on
        // first use; other media types are ignored. Processing starts with independent entries and
        // falls through to all-age and one-age as each group runs out.
        if (listHaveData(mSelfAdList)) {
            for (ADDetailBean bean : mSelfAdList) {
                if (isIndependentAd(bean)) {
                    if (mIndependentAdList == null) {
                        mIndependentAdList = new ArrayList<>();
                        mCurIndList = new ArrayList<>();
                    }
                    mIndependentAdList.add(bean);
                } else if (isAllAgeAd(bean)) {
                    if (mAllAgeList == null) {
                        mAllAgeList = new ArrayList<>();
                        mCurAllList = new ArrayList<>();
                    }
                    mAllAgeList.add(bean);
                } else if (isOneAgeAd(bean)) {
                    if (mOneAgeList == null) {
                        mOneAgeList = new ArrayList<>();
                        mCurOneList = new ArrayList<>();
                    }
                    mOneAgeList.add(bean);
                }
            }
            handlerIndependentAd();
        }
    }

    void handlerNextData() {
        // Called once the current detail is done, for example by handlerResource when its files
        // are complete or by upZip when unzipping fails; the detail goes to its result list and
        // the next one is started.
        LogUtil.e(TAG, "handlerNextData");
        if ("ad".equals(mCurDetail.getAdType())) {
            handlerNextAd();
        } else {
            handlerNextSelfAd();
        }
    }

    void handlerNextSelfAd() {
        if (isIndependentAd(mCurDetail)) {//独立开屏广告
            nextIndependentAd();
        } else if (isAllAgeAd(mCurDetail)) {//通龄广告
            nextAllAgeAd();
        } else if (isOneAgeAd(mCurDetail)) {//单龄广告
            nextOneAgeAd();
        }
    }

    public void handlerNextAd() {
        // upDateAd saves every list after each ad, then the chain continues with the next ad, or
        // with selfads once the ads are used up.
        mCurAdList.add(mCurDetail);
        mAdList.remove(mCurDetail);
        upDateAd();
        if (mAdList.size() == 0) {
            handlerSelfAdData();
        } else {
            handlerAd();
        }
    }

    private void nextIndependentAd() {
        // Each nextXxx method moves the detail to its result list and removes it from the source
        // list, so the handler that follows takes a new head.
        mCurIndList.add(mCurDetail);
        mIndependentAdList.remove(mCurDetail);
        handlerIndependentAd();
    }

    private void nextAllAgeAd() {
        mCurAllList.add(mCurDetail);
        mAllAgeList.remove(mCurDetail);
        handlerAllAgeAd();
    }

    private void nextOneAgeAd() {
        mCurOneList.add(mCurDetail);
        mOneAgeList.remove(mCurDetail);
        handlerOneAgeAd();
    }

    private void handlerIndependentAd() {
        if (listHaveData(mIndependentAdList)) {
            mCurDetail = mIndependentAdList.get(0);
            handlerDetailPath();
        } else {
            handlerAllAgeAd();

        }
    }

    private void handlerAllAgeAd() {
        if (listHaveData(mAllAgeList)) {
            mCurDetail = mAllAgeList.get(0);
            handlerDetailPath();
        } else {
            handlerOneAgeAd();
        }
    }

    private void handlerOneAgeAd() {
        if (listHaveData(mOneAgeList)) {
            mCurDetail = mOneAgeList.get(0);
            handlerDetailPath();
        } else {
            // After the last one-age entry, upDateAd persists every result list in order.
            upDateAd();
        }
    }

    void handlerDetailPath() {
        String path;
        // Ad entries use the ad folder and others the selfad folder; the root comes from
        // saveInSDcard, so independent selfads go to the private directory. A null mCurDetail
        // stops the chain.
        if (mCurDetail != null) {
            if (isAd(mCurDetail)) {
                if (App.writeSDCard) {
                    path = PluginJalnorenAd.AD_FOLDER_PUB;
                } else {
                    path = "/v4bbgg/";
                }
            } else {
                if (saveInSDcard(mCurDetail)) {
                    path = PluginJalnorenAd.SELFAD_FOLDER_PUB;
                } else {
                    path = "/v4bbzmt/";
                }
            }

            handlerRelativePath(path);
            if (saveInSDcard(mCurDetail)) {
                mCurDetail.setFolderPath(Const.SD_PATH + mCurDetail.getRelativePath());
            } else {
                mCurDetail.setFolderPath(Const.SELF_PATH + mCurDetail.getRelativePath());
            }
            handlerResource();
        }
    }

    boolean saveInSDcard(ADDetailBean data) {
        // Independent selfads stay in the private directory even when SD writing is on.
        return App.writeSDCard && !isIndependentAd(data);
    }

    /************************************************************
     * ad 详细信息处理
     ************************************************************/

    public void handlerRelativePath(String path) {
        // The file name comes from the image URL; the relative path is folder + ad file name +
        // ident, so "/v4bbgg/" with name "x" and ident "7" gives "/v4bbgg/x7".
        mCurDetail.setFileName(StringUtil.getFileName(mCurDetail.getImage()));
        String relativePath =
                path
                        + mAdFileName + mCurDetail.getIdent();
        mCurDetail.setRelativePath(relativePath);
    }

    void handlerResource() {
        try {
            // Complete files skip the download: fileExitsAction runs, the update time is stored
            // and the chain moves on. Otherwise the folder is created and moving the chain on is
            // left to fileUnExitsAction.
            if (fileComplete(mCurDetail)) {
                fileExitsAction(mCurDetail);
                saveLocalTime(mCurDetail);//保存更新时间
                handlerNextData();
            } else {
                if (saveInSDcard(mCurDetail)) {
                    BBFileUtil.createFileToSdcardDir(mCurDetail.getRelativePath() + "/");
                } else {
                    BBFileUtil.createFileToFilesDir(mCurDetail.getRelativePath() + "/");
                }
                fileUnExitsAction(mCurDetail);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract void fileUnExitsAction(ADDetailBean data);

    protected abstract void fileExitsAction(ADDetailBean data);

    /**
     * 判断文件是否完整
     *
     * @param data
     * @return
     */
    protected boolean fileComplete(ADDetailBean data) {

        boolean exits;
        boolean result;
        boolean complete = false;

        try {
            // Both checks run before the result is combined, so a changed update time deletes the
            // folder even when the file exists; an error counts as incomplete.
            exits = fileIsExits(data);
            result = fileUpdate(data);
            LogUtil.e(TAG, "exits = " + exits);
            LogUtil.e(TAG, "result = " + result);
            if (exits) {
                if (!result) {
                    complete = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return complete;
    }

    /**
     * 文件是否存在
     *
     * @param data
     * @return
     */
    protected boolean fileIsExits(ADDetailBean data) {
        // The path is relative path + "/" + file name, looked up under the root chosen by
        // saveInSDcard.
        String path = data.getRelativePath() + "/" + data.getFileName();
        return fileExits(data, path);
    }

    /**
     * The file is looked for where the ad's files are kept (see saveInSDcard).
     */
    boolean fileExits(ADDetailBean data, String path) {
        boolean exits;
        try {
            if (saveInSDcard(data)) {
                exits = BBFileUtil.checkFileInSdcardDir(path);
            } else {
                exits = BBFileUtil.checkFileInFilesDir(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            exits = false;
        }
        return exits;
    }

    /**
     * zip文件是否存在
     *
     * @param data
     * @param folderPath
     * @return
     */
    protected boolean zipFileExits(ADDetailBean data, String folderPath) {
        // Opposite sense to IsFileModified: true only when the stored seconds and update time both
        // match, and then the seconds are copied onto the bean. Otherwise the folder is deleted.
        boolean result = false;

        String localData = getLocalTime(data);

        if (TextUtils.isEmpty(localData)) {
            removeLocalResources(folderPath);
        } else {
            String[] strings = localData.split("\\" + "|");
            String localModifiedTime = "";
            String localUpdateTime = "";
            if (strings.length == 2) {
                localModifiedTime = strings[0];
                localUpdateTime = strings[1];
            }

            String modifiedTime = "" + new File(folderPath).lastModified() / 1000;
            if (modifiedTime.equals(localModifiedTime) && data.getUpdateTime().equals(localUpdateTime)) {
                data.setModifiedTime(localModifiedTime);
                result = true;
            } else {
                removeLocalResources(folderPath);
            }
        }
        return result;
    }

    private boolean fileUpdate(ADDetailBean data) {
        boolean result;
        // Compares the whole stored value with the ad's update time, the form saveLocalTime
        // writes; no value or a different one deletes the ad folder and returns true.
        String localUpdateTime = getLocalTime(data);
        if (!TextUtils.isEmpty(localUpdateTime) && data.getUpdateTime().equals(localUpdateTime)) {
            result = false;
        } else {
            removeLocalResources(data.getFolderPath());
            result = true;
        }

        return result;
    }

    /************************************************************
     * 数据保存
     ************************************************************/
    protected void upDateAd() {

        // First of a fixed save chain: ad, independent, all-age, one-age. Each step writes its
        // list as JSON only when it differs from the stored value, and removes the key when the
        // list is empty or null.
        LogUtil.e(TAG, "upDateAd");
        if (listHaveData(mCurAdList)) {
            // Ad and independent lists always go to SpUtil, whatever App.writeSDCard says.
            String localData = SpUtil.getString(kc_ad, "");
            String data = new Gson().toJson(mCurAdList);
            if (!TextUtils.isEmpty(data) && !localData.equals(data)) {
                SpUtil.putString(kc_ad, data);
            }
        } else {
            SpUtil.remove(kc_ad);
        }
        upDateIndependent();
    }

    private void upDateIndependent() {
        LogUtil.e(TAG, "upDateIndependent");
        if (listHaveData(mCurIndList)) {
            String local = SpUtil.getString(kc_selfAd_independent, "");
            String data = new Gson().toJson(mCurIndList);
            if (!TextUtils.isEmpty(data) && !local.equals(data)) {
                SpUtil.putString(kc_selfAd_independent, data);
            }
        } else {
            SpUtil.remove(kc_selfAd_independent);
        }
        upDateAllAge();
    }

    private void upDateAllAge() {
        LogUtil.e(TAG, "upDateAllAge");
        if (listHaveData(mCurAllList)) {
            String local = getLocalSelfad(kc_selfAd_allage);
            String data = new Gson().toJson(mCurAllList);
            if (!local.equals(data)) {
                saveLocalSelfad(kc_selfAd_allage, data);
            }
        } else {
            removeLocalSelfad(kc_selfAd_allage);
        }
        upDateOneAge();
    }


    private void upDateOneAge() {
        LogUtil.e(TAG, "upDateOneAge");
        // The key gets the current age: prefix "selfad_3_" and age 2 give "selfad_3_2";
        // getData4OneAge builds the same form using getAge.
        String key = kc_selfAd_oneage + BBADSystem.get().mAge;
        if (listHaveData(mCurOneList)) {
            String local = getLocalSelfad(key);
            String data = new Gson().toJson(mCurOneList);
            if (!local.equals(data)) {
                if (App.writeSDCard) {
                    ADKeyChainUtil.get().setKeyChain4SelfAd(key, data);
                } else {
                    SpUtil.putString(key, data);
                }
            }
        } else {
            removeLocalSelfad(key);
        }
    }

    /************************************************************
     * 资源下载
     ************************************************************/
    //获取下载地址
    protected String getDownloadImageUrl(ADDetailBean downloadAdBean) {
        // Until setRealImage replaces it with a local path, the image field is relative to
        // mResourceUrl.
        return BBADSystem.get().mResourceUrl + downloadAdBean.getImage();
    }

    protected void downloadImage(final ADDetailBean bean, final String fileName, final ADDownloadListener listener) {
        // The download is started from a new thread, so the caller does not block on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = getDownloadImageUrl(bean);
                handlerDownload(bean, url, fileName, getRealRelativePath(bean), listener);
            }
        }).start();
    }

    protected void downloadZip(final ADDetailBean bean, final String fileName, final String urlData, final ADDownloadListener listener) {
        // The zip name is taken from urlData before the download starts, so it is set even if the
        // download fails.
        bean.setZipName(StringUtil.getFileName(urlData));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = BBADSystem.get().mResourceUrl + urlData;
                handlerDownload(bean, url, fileName, getRealRelativePath(bean), listener);
            }
        }).start();
    }

    protected void downloadVideo(final ADDetailBean bean, final String fileName, final ADDownloadListener listener) {
        bean.setVideoName(StringUtil.getFileName(bean.getVideo()));
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = BBADSystem.get().mResourceUrl + bean.getVideo();
                handlerDownload(bean, url, fileName, getRealRelativePath(bean), listener);
            }
        }).start();
    }


    private void handlerDownload(final ADDetailBean bean, String url, final String fileName, final String relativePath, final ADDownloadListener listener) {
        boolean wifiActive = NetUtil.isWiFiActive();
        // && binds tighter than ||, so a download starts when WiFi is active, or when type is 11,
        // dlNetType is set and not "1", and type is not 1 or the entry is an ad. For type 11,
        // dlNetType "2" downloads off WiFi, "1" does not, and no listener method runs.
        if (wifiActive || (1 != type || "ad".equals(bean.getAdType())) && 11 == type && !TextUtils.isEmpty(bean.getDlNetType()) && !"1".equals(bean.getDlNetType())) {
            LogUtil.e(TAG, "开始下载 ident = " + bean.getIdent());
            listener.start(bean);
            DownloadInfo downloadInfo = DownloadManager.get().getDownloadInfo(url, null, fileName, relativePath);
            DownloadManager.get().singleDownload(downloadInfo, new DownloadManager.DownloadListener() {
                @Override
                public void doDownload(DownloadInfo info) {
                    if (info.state == DownloadInfo.STATE_SUCCESS) {
                        // On success the image becomes the local path before listener.success, so
                        // getJsonData later reports the local file.
                        setRealImage(bean, relativePath);
                        LogUtil.e(TAG, "下载成功 ident = " + bean.getIdent());
                        listener.success(bean, info);
                    } else if (info.state == DownloadInfo.STATE_FAIL) {
                        LogUtil.e(TAG, "下载失败 ident = " + bean.getIdent());
                        listener.fail(bean, info);
                        ADUtil.sendUmeng4DownloadImageFauilt(info.errorCode + "");
                    }
                }
            });
        }
    }

    void setRealImage(ADDetailBean itemAdBean, String realPath) {
        itemAdBean.setImage(realPath + "/" + itemAdBean.getFileName());
    }

    /**
     * start runs before the download begins; fail and success come from the download callback.
     */
    abstract class ADDownloadListener {
        public abstract void start(ADDetailBean downloadAdBean);

        public abstract void fail(ADDetailBean downloadAdBean, DownloadInfo downloadInfo);

        public abstract void success(ADDetailBean downloadAdBean, DownloadInfo downloadInfo);
    }


    /************************************************************
     * 工具类
     ************************************************************/

    boolean isIndependentAd(ADDetailBean data) {
        return (MediaType.INDEPENDENT.equals(data.getMediaType()));//该广告图是自有广告的独立开屏自有广告
    }

    private boolean isAllAgeAd(ADDetailBean data) {
        return (MediaType.ALL_AGE.equals(data.getMediaType()));//通龄
    }

    private boolean isOneAgeAd(ADDetailBean data) {
        return (MediaType.ONE_AGE.equals(data.getMediaType()));//单龄
    }

    private boolean isAd(ADDetailBean data) {
        return "ad".equals(data.getAdType());
    }

    /**
     * 广告信息保存在：SD卡/自有目录
     *
     * @param data
     * @return
     */
    String getLocalTime(ADDetailBean data) {

        // On SD the store is chosen by adType, and any other adType gives "", which callers treat
        // as no record.
        String localData = "";
        String key = getSaveTimeKey(data);
        LogUtil.e(TAG, "getLocalTime key = " + key);
        if (App.writeSDCard) {
            if ("ad".equals(data.getAdType())) {
                localData = ADKeyChainUtil.get().getKeyChain4Ad(key);
            } else if ("selfad".equals(data.getAdType())) {
                localData = ADKeyChainUtil.get().getKeyChain4SelfAd(key);
            }
        } else {
            localData = SpUtil.getString(key, "");
        }
        return localData;
    }

    void saveLocalTime(ADDetailBean data) {

        // Stores only the update time, the form fileUpdate compares against.
        String localData = data.getUpdateTime();
        String key = getSaveTimeKey(data);

        if (App.writeSDCard) {
            if ("selfad".equals(data.getAdType())) {
                ADKeyChainUtil.get().setKeyChain4SelfAd(key, localData);
            } else if ("ad".equals(data.getAdType())) {
                ADKeyChainUtil.get().setKeyChain4Ad(key, localData);
            }
        } else {
            SpUtil.putString(key, localData);
        }
    }

    void saveZipTime(ADDetailBean bean, String folderPath) {

        // The value is "seconds|updateTime", as zipFileExits and IsFileModified expect.
        String time = "" + new File(folderPath).lastModified() / 1000;
        LogUtil.e(TAG, "saveLocalTime path" + folderPath);
        LogUtil.e(TAG, "saveLocalTime time" + time);
        bean.setModifiedTime(time);
        String localData = bean.getModifiedTime() + "|" + bean.getUpdateTime();
        String key = getSaveTimeKey(bean);

        // On the SD card this stores under the key chain of the adType, where getLocalTime reads it.
        if (App.writeSDCard) {
            if ("selfad".equals(bean.getAdType())) {
                ADKeyChainUtil.get().setKeyChain4SelfAd(key, localData);
            } else if ("ad".equals(bean.getAdType())) {
                ADKeyChainUtil.get().setKeyChain4Ad(key, localData);
            }
        } else {
            SpUtil.putString(key, localData);
        }
    }

    String getSaveTimeKey(ADDetailBean data) {
        String key;


        // Both branches give adType + "_save_" + type + "_" + ident, for example
        // "selfad_save_3_12".
        if ("ad".equals(data.getAdType())) {
            key = data.getAdType() + "_save_" + type + "_" + data.getIdent();
        } else {
            key = data.getAdType() + "_save_" + type + "_" + data.getIdent();
        }

        return key;
    }


    protected String getRealRelativePath(ADDetailBean data) {
        String realPath;
        // Uses the same root choice as handlerDetailPath, so it gives the ad's full folder path.
        if (saveInSDcard(data)) {
            realPath = Const.SD_PATH + data.getRelativePath();
        } else {
            realPath = Const.SELF_PATH + data.getRelativePath();
        }
        return realPath;
    }

    /************************************************************
     * 获取广告显示的数据
     ************************************************************/
    String getJsonData(ADDetailBean data) {
        // The JSON is built by concatenation; each value is quoted and escaped as a JSON string.
        String jsonData = "{" +
                "\"adType\":" + quote(data.getAdType()) + "," +
                "\"mediaage\":" + quote(data.getMediaAge()) + "," +
                "\"vertiserId\":" + quote(data.getVertiserId()) + "," +
                "\"appKey\":" + quote(data.getAppKey()) + "," +
                "\"appName\":" + quote(data.getAppName()) + "," +
                "\"appLink\":" + quote(data.getOpenUrl()) + "," +
                "\"appImagePath\":" + quote(getRealImage(data)) + "," +
                "\"openType\":" + quote(data.getOpenType()) + "," +
                "\"adID\":" + quote(data.getId()) + "," +
                "\"mediatype\":" + quote(data.getMediaType()) + "," +
                "\"updateTime\":" + quote(data.getUpdateTime()) + "," +
                "\"exposure_url\":" + quote(data.getExposureUrl()) + "," +
                "\"appSize\":" + quote(data.getAppSize()) + "," +
                "\"click_url\":" + quote(data.getClickUrl()) +
                "}";

        return jsonData;
    }

    /**
     * 值转为 JSON 字符串：加引号并转义，null 仍写作 "null"
     */
    String quote(String value) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(String.valueOf(value));
    }

    /************************************************************
     * 自有广告数据处理
     ************************************************************/
    //根据key 获取保存的自有广告
    public String getLocalSelfad(String key) {
        // Same SD or SpUtil choice as saveLocalSelfad and removeLocalSelfad, so reads, writes and
        // removals reach the same store.
        String localData;
        if (App.writeSDCard) {
            localData = ADKeyChainUtil.get().getKeyChain4SelfAd(key);
        } else {
            localData = SpUtil.getString(key, "");
        }
        return localData;
    }

    //保存自有广告到本地
    void saveLocalSelfad(String key, String data) {
        if (App.writeSDCard) {
            ADKeyChainUtil.get().setKeyChain4SelfAd(key, data);
        } else {
            SpUtil.putString(key, data);
        }
    }

    void removeLocalSelfad(String key) {
        if (App.writeSDCard) {
            ADKeyChainUtil.get().deleteKeyChain4SelfAd(key);
        } else {
            SpUtil.remove(key);
        }
    }

    /************************************************************
     * 黑名单处理
     ************************************************************/
    private void sendUM4ClearBList() {
        // Reports the blacklist's lifetime in seconds since its stored creation time, so a
        // creation time of 100 and a current time of 160 send 60; nothing is sent without a
        // creation time.
        String curTime = "" + System.currentTimeMillis() / 1000;
        String localCreateTime = getBListCreateTime();
        if (!TextUtils.isEmpty(localCreateTime)) {
            long time = Long.parseLong(curTime) - Long.parseLong(localCreateTime);
            ADUtil.sendUmeng4BList(type, time);
        }

    }

    private String getBListCreateTime() {
        String time;
        String key = kc_black_list + "_create";
        if (App.writeSDCard) {
            time = ADKeyChainUtil.get().getKeyChain4BList(key);
        } else {
            time = SpUtil.getString(key, "");
        }
        return time;
    }

    private void saveBListCreatTime() {
        // Only the first creation time is kept, so the age reported when clearing covers the whole
        // rotation.
        String time = "" + System.currentTimeMillis() / 1000;
        String key = kc_black_list + "_create";
        String localCreateTime = getBListCreateTime();

        if (TextUtils.isEmpty(localCreateTime)) {
            saveDataInBList(key, time);
        }


    }

    protected void addBlackList(String appkey, String updateTime) {
        List<BlackAppBean> list;
        // Every add also removes any value stored under "selfad_<type>_<appkey>" in the blacklist
        // store.
        String key = "selfad" + "_" + type + "_" + appkey;

        LogUtil.e(TAG, "addBlackList appkey =" + appkey);
        // With no stored blacklist, a one-entry list is created with a creation time; otherwise
        // the entry is appended unless list.contains finds it, which depends on BlackAppBean's
        // equals.
        if (TextUtils.isEmpty(getLocalBlackData())) {
            list = new ArrayList<>();
            BlackAppBean app = new BlackAppBean(appkey, updateTime);
            list.add(app);
            saveBListCreatTime();
            LogUtil.e(TAG, "blackList create");
        } else {
            list = getBlackList();

            if (list != null && list.size() > 0) {
                BlackAppBean curApp = new BlackAppBean(appkey, updateTime);
                if (!list.contains(curApp)) {
                    list.add(curApp);
                }

            }
        }

        removeDataInBList(key);
        saveLocalBlackList(list);
    }

    private void removeDataInBList(String key) {
        LogUtil.e(TAG, "removeDataInBList ＝ " + key);
        if (App.writeSDCard) {
            ADKeyChainUtil.get().deleteKeyChain4BList(key);
        } else {
            SpUtil.remove(key);
        }
    }

    //根据Key获取本地黑名单
    public String getLocalBlackData() {
        String localData;

        if (App.writeSDCard) {
            localData = ADKeyChainUtil.get().getKeyChain4BList(kc_black_list);
        } else {
            localData = SpUtil.getString(kc_black_list, "");
        }
        return localData;
    }

    protected void saveLocalBlackList(List<BlackAppBean> list) {
        // An empty or null list is removed, not saved, so the next addBlackList creates a new one.
        if (list == null || list.size() == 0) {
            removeDataInBList(kc_black_list);
            return;
        }
        String data = new Gson().toJson(list);
        saveDataInBList(kc_black_list, data);
    }


    private void saveDataInBList(String key, String data) {
        if (App.writeSDCard) {
            ADKeyChainUtil.get().setKeyChain4BList(key, data);
        } else {
            SpUtil.putString(key, data);
        }
        LogUtil.e("saveLocalBlackList 1111");
    }

    private void removeBlackList() {
        LogUtil.e(TAG, "轮转时长");
        // The report goes first, because it needs the creation time that is removed right after.
        sendUM4ClearBList();
        removeDataInBList(kc_black_list);
        removeDataInBList(kc_black_list + "_create");
    }

    /**
     * 接口调用
     *
     * @return
     */
    public String getData() {
        // Returns JSON for the first showable all-age ad, else for the first showable one-age ad
        // for the user's age, else "".
        return getData4AllAge();
    }

    /************************************************************
     * 接口调用
     ************************************************************/
    String getData4AllAge() {
        String detail;

        // Falls through to one-age both when no all-age list is stored and when no entry in it is
        // showable.
        String localData = getLocalSelfad(kc_selfAd_allage);
        if (!TextUtils.isEmpty(localData)) {
            detail = getDetail(localData);
            if (!TextUtils.isEmpty(detail)) {
                return detail;
            } else {
                detail = getData4OneAge();
            }
        } else {
            detail = getData4OneAge();
        }

        return detail;
    }

    protected String getData4OneAge() {
        String detail;

        String age = getAge();
        String key = kc_selfAd_oneage + age;
        String localData = getLocalSelfad(key);

        LogUtil.e(TAG, "getData4OneAge = age " + age);
        LogUtil.e(TAG, "getData4OneAge = localData " + localData);

        // Returns "" when nothing matches, which is what getData returns as its final fallback.
        if (!TextUtils.isEmpty(localData)) {
            detail = getDetail(localData);
            if (!TextUtils.isEmpty(detail)) {
                return detail;
            }
        }
        return "";
    }

    protected String getAge() {
        String age;
        // UserUtil's age is used when it is set; otherwise the APP_AGE metadata integer is turned
        // into a string.
        age = UserUtil.getAge4SelfAd();
        if(TextUtils.isEmpty(age)){
            age = ""+ App.get().METADATA.getInt("APP_AGE");
        }

        return age;
    }

    /**
     * 获取具体广告数据
     *
     * @param localData
     * @return
     */
    protected String getDetail(String localData) {
        List<ADDetailBean> list;
        String jsonData;
        // Returns JSON for the first entry that is in its time window, has its file on disk, is
        // not installed and is not blacklisted, and keeps that entry in mCurBean; returns "" when
        // none qualify.
        list = new Gson().fromJson(localData, new TypeToken<List<ADDetailBean>>() {
        }.getType());

        for (ADDetailBean bean : list) {
            LogUtil.e(TAG, "id = " + bean.getId());
            LogUtil.e(TAG, "inTime =  " + ADUtil.inTime(bean.getStartTime(), bean.getEndTime()));
            LogUtil.e(TAG, "fileIsExits() = " + fileIsExits(bean));
            boolean isOnBlackList = isOnBlackList(bean);
            LogUtil.e(TAG, "isOnBlackList = " + isOnBlackList);
            LogUtil.e(TAG, "bean.appkey = " + bean.getAppKey());
            LogUtil.e(TAG, "!ApkUtil.isAppInstalled(bean.getAppKey() = " + !ApkUtil.isInstalled(bean.getAppKey()));
            if (ADUtil.inTime(bean.getStartTime(), bean.getEndTime()) && fileIsExits(bean) && !ApkUtil.isInstalled(bean.getAppKey()) && !isOnBlackList) {
                mCurBean = bean;
                jsonData = getJsonData(bean);
                return jsonData;
            }
        }
        return "";

    }

    //通过接口获取广告图并展示
    public void setImageData(ADDetailBean adBean) {

        // Rewrites the image from a URL to where handlerDownload saves it: real relative path +
        // "/" + file name.
        adBean.setFileName(StringUtil.getFileName(adBean.getImage()));
        LogUtil.e(TAG, "bean.FileName = " + adBean.getFileName());
        adBean.setImage(getRealRelativePath(adBean)
                + "/" + adBean.getFileName());


    }

    String getRealImage(ADDetailBean data) {
        return data.getImage();
    }

    boolean isOnBlackList(ADDetailBean data) {
        // Only one-age entries can be blacklisted; for any other media type this returns false.
        boolean result = false;
        if (MediaType.ONE_AGE.equals(data.getMediaType())) {
            String appkey = data.getAppKey();
            List<BlackAppBean> list = getBlackList();
            if (list != null && list.size() > 0) {
                for (BlackAppBean blBean : list) {
                    if (appkey.equals(blBean.getAppKey())) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    private List<BlackAppBean> getBlackList() {

        // Returns null both when nothing is stored and when the stored array is empty, so callers
        // check for null.
        List<BlackAppBean> list;

        String data = getLocalBlackData();
        if (!TextUtils.isEmpty(data)) {
            list = new Gson().fromJson(data, new TypeToken<List<BlackAppBean>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                return list;
            }
        }

        return null;
    }

    //未展示过的广告展示之后
    public void isShowTwice(String appkey, String updateTime) {
        // Blacklists the shown app key with its update time, so it is filtered out until the
        // rotation completes or its update time changes.
        addBlackList(appkey, updateTime);
    }

    /************************************************************
     * 解压缩
     ************************************************************/
    private void upZip4Json(String path, final Unzip4JsonListener listener) {

        // Unzips path + ".zip" into the JSON folder, deletes the zip, then calls success; an
        // exception at any step calls fail instead.
        LogUtil.e(TAG, "upZip4Json zip 解压 path = " + path);
        try {
            ZipUtil.unzip(path + ".zip", mJsonInfoBean.getFolderPath());
            if (App.writeSDCard) {
                SDCardUtil.deleteFile4SDCard(path + ".zip");
            } else {
                BBFileUtil.deleteFile(path + ".zip");
            }
            listener.success();
            LogUtil.e(TAG, "json zip 删除");
        } catch (Exception e) {
            listener.fail();
            e.printStackTrace();
        }

    }

    void upZip(String path, final ADDetailBean adDetailBean, final Unzip4ADListener listener) {

        // There is no fail callback: on an exception the chain moves to the next detail through
        // handlerNextData.
        LogUtil.e(TAG, "upZip 解压 path = " + path);
        try {
            ZipUtil.unzip(path + ".zip", adDetailBean.getFolderPath());

            if (App.writeSDCard) {
                SDCardUtil.deleteFile4SDCard(path + ".zip");
            } else {
                BBFileUtil.deleteFile(path + ".zip");
            }
            listener.success(adDetailBean);
            LogUtil.e("zip 删除");
        } catch (Exception e) {
            e.printStackTrace();
            handlerNextData();
        }
    }

    abstract class Unzip4JsonListener {

        public abstract void success();

        public abstract void fail();
    }

    abstract class Unzip4ADListener {

        public abstract void success(ADDetailBean bean);

    }

    public void removeLocalResources(String path) {
        // Deletes the given full path with the SD-card helper or the private-directory helper,
        // chosen by App.writeSDCard.
        if (App.writeSDCard) {
            LogUtil.e(TAG, "removeLocalResources = " + path);
            SDCardUtil.deleteFile4SDCard(path);
        } else {
            BBFileUtil.removeDirectory(path);
        }
    }

    /************************************************************
     * 工具类
     ************************************************************/
    private String getAdInfo4Data(ADDetailBean data) {
        String adInfo;
        // Media types "1", "2" and "3" get labels, and "3" is derived from the media age; anything
        // else gets "". A null media type throws, since a String switch dereferences its value.
        switch (data.getMediaType()) {
            case "1":
                adInfo = "独立开屏";
                break;
            case "2":
                adInfo = "通龄";
                break;
            case "3":
                adInfo = ADUtil.getStrFromMediaAge(data.getMediaAge());
                break;
            default:
                adInfo = "";
        }

        return adInfo;
    }

    boolean listHaveData(List<ADDetailBean> list) {
        return list != null && !list.isEmpty();
    }

    void sendUM4SelfAd(String appKey, ADDetailBean data) {
        // Sends an analytics event with the app key, the media-type label and the ad id.
        String adType = getAdInfo4Data(data);
        BBUmengAnalytics.get().sendEventWithMap(appKey, adType, data.getId());
    }

    public void sendUM4Ad(String appKey, ADDetailBean data) {
        // Same event as sendUM4SelfAd, without the media-type label.
        BBUmengAnalytics.get().sendEvent(appKey, data.getId());
    }

}
