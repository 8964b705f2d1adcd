/*
 * Fetches shutdown-screen (退屏) entries from the server and keeps those for this build's 2D or 3D
 * type. It downloads their missing images one at a time and saves the kept list as JSON. Later it
 * answers the host with the one entry that matches the app key the game layer stored in
 * SharedPreferences. startUp must run first, because initPath sets the resource directory that
 * every file path is built from. The request path runs requestShutdownData → checkImageData →
 * getDownloadImageList/dealDownloadData → downloadImage and saveData; the read path runs
 * getShutdownData → getShutdownBean.
 */
package com.jalnoren.plugin.superapp.manger;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ShutdownBean;
import com.jalnoren.plugin.superapp.Const;
import com.jalnoren.plugin.superapp.api.BaseManager;
import com.jalnoren.plugin.superapp.bean.SuperAppJumpBean;
import com.jalnoren.plugin.superapp.bean.SuperAppShutdownBean;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.LogPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.ExtendApkUtil;
import com.jalnoren.utils.ExtendBBFileUtil;
import com.jalnoren.utils.ExtendUrlUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.BBCallback;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class ShutdownManager {

    /**
     * Holds the entries that passed the type filter; getDownloadImageList appends to it and
     * saveData serialises it.
     */
    private List<ShutdownBean> mRequestList;
    /**
     * 资源存放路径
     */
    private String mResousePath;
    public static final String TAG = "超级app退屏";
    /***
     * 数据保存文件名
     */
    private static final String FILE_NAME = "2";
    /**
     * SharedPreferences key for the SuperAppJumpBean JSON that getShutdownData reads.
     */
    private static final String SP_GETDATA = "back_panel_and_elect_app_data";
    private static ShutdownManager instance = null;

    private ShutdownManager() {
        mRequestList = new ArrayList<>();
    }

    /**
     * Creates the single instance lazily, under a class lock with a second null check, so
     * concurrent first calls still build only one object.
     */
    public static ShutdownManager get() {
        if (instance == null) {
            synchronized (ShutdownManager.class) {
                if (instance == null) {
                    instance = new ShutdownManager();
                }
            }
        }
        return instance;
    }

    public void startUp() {
        //合并包融合模式不请求
        if (ExtendApkUtil.isCombinedTransportApp()){
            return;
        }
        // The path must be set before the request, because the response callback builds every file
        // path from mResousePath.
        initPath();
        requestShutdownData();
    }

    private void initPath(){
        // Debug builds keep resources under the external cache directory and other builds under
        // the private files directory; both end in the FILE_NAME folder, for example <filesDir>/2.
        if (App.get().debug){
            mResousePath = App.get().getExternalCacheDir() + "/"+FILE_NAME;
            LogUtil.e(TAG,"sdcard下缓存文件夹");
        }else {
            mResousePath = App.get().getFilesDir() + "/"+FILE_NAME;
            LogUtil.e(TAG,"私有目录");
        }
    }

    /**
     * 请求退屏数据
     */
    public void requestShutdownData() {
        // No request is sent while the shutdown media switch is off, so the saved file keeps its
        // last contents.
        if (!AdManagerPao.isMediaShutDownOpen()){
            return;
        }
        LogUtil.e(TAG,"开始请求");
        BaseManager.get().getShutdownData(ExtendUrlUtil.getSuperAppShutdown())
                .enqueue(new BBCallback<SuperAppShutdownBean>() {
                    @Override
                    public void onSuccess(Call<SuperAppShutdownBean> call, Response<SuperAppShutdownBean> response) throws Exception {
                        SuperAppShutdownBean body = response.body();
                        // Any status other than "1" leaves the cached data untouched.
                        if(!"1".equals(body.getStatus())){
                            return;
                        }
                        LogUtil.e(TAG,"请求成功");
                        //1.判断是否还有数据,若无则清除缓存数据
                        List<ShutdownBean> responseData = body.getData();
                        // An empty or missing list means the server has no entries, so the saved
                        // list file is removed.
                        if (responseData == null || responseData.size() == 0) {
                            //清除缓存数据
                            clearLocalData();
                            return;
                        }
                        //2.查询本地有无该缓存资源,若无则下载,若有则记录
                        checkImageData(responseData);
                    }

                    @Override
                    public void onFail(String error) throws Exception {
                        LogUtil.e(TAG,"请求失败");
                    }
                });
    }


    /**
     * 清除本地资源
     */
    private void clearLocalData() {
        // This deletes the file saveData writes, at mResousePath/2.
        String shutdownData = mResousePath + "/"+FILE_NAME;
        File shutdownDataFile = new File(shutdownData);
        if (shutdownDataFile.exists()){
            shutdownDataFile.delete();
        }
    }

    /**
     * 检查本地图片是否存在,并保存本地数据
     */
    private void checkImageData(List<ShutdownBean> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Images are queued for download before the list is saved; saveData does not wait for the
        // downloads to finish.
        List<ShutdownBean> loadList = getDownloadImageList(data);
        downloadImage(loadList);
        saveData();
    }

    /**
     * 保存列表数据到本地
     */
    private void saveData() {
        // With no kept entries nothing is written, so an older saved file stays in place.
        if (mRequestList == null || mRequestList.size() == 0) {
            return;
        }
        //将数据保存本地
        Gson gson = new Gson();
        String body = gson.toJson(mRequestList);
        String localPath = mResousePath+"/"+ FILE_NAME;
        File file = new File(localPath);
        // The file is written only when it is missing or its contents differ from the new JSON;
        // identical JSON skips the write.
        if (!file.exists()){
            ExtendBBFileUtil.saveData(body, mResousePath+"/", FILE_NAME);
            return;
        }
        String localData = ExtendBBFileUtil.getData(mResousePath+"/"+FILE_NAME);
        if(TextUtils.equals(body,localData)){
            return;
        }
        ExtendBBFileUtil.saveData(body, mResousePath+"/", FILE_NAME);
    }

    /**
     * 确认哪些数据需要下载
     */
    private List<ShutdownBean> getDownloadImageList(List<ShutdownBean> responseList) {
        if (responseList == null || responseList.size() == 0) {
            return null;
        }
        //筛选类型
        String fileType = (App.get().u3d) ? Const.IS_3D_APP : Const.IS_2D_APP;
        List<ShutdownBean> typeList = new ArrayList<>();
        for (ShutdownBean bean : responseList) {
            if (!TextUtils.equals(fileType, bean.getAppType())) {
                continue;
            }
            if (TextUtils.isEmpty(bean.getAppKey())) {
                continue;
            }
            if (TextUtils.equals(bean.getAppKey(), App.get().packName)){
                continue;
            }
            typeList.add(bean);
        }
        mRequestList.addAll(typeList);
        return dealDownloadData(typeList);
    }

    /**
     * 处理需下载的数据
     */
    private List<ShutdownBean> dealDownloadData(List<ShutdownBean> downloadList) {
        if (downloadList == null || downloadList.size() == 0) {
            return null;
        }
        List<ShutdownBean> loadList = new ArrayList<>();
        for (ShutdownBean downloadBean : downloadList) {
            String fullPath = getImageFullPath(downloadBean);
            File downloadImageFile = new File(fullPath);
            // An image already present at appKey/md5.png is skipped, so a changed md5 makes that
            // image download again.
            if (downloadImageFile.exists()) {
                continue;
            }
            loadList.add(downloadBean);
        }
        // Returns null rather than an empty list when every image already exists; downloadImage
        // treats both the same way.
        if (loadList.size() == 0) {
            LogUtil.e(TAG,"无数据");
            return null;
        }
        return loadList;
    }

    /**
     * 根据队列下载
     */
    private void downloadImage(List<ShutdownBean> downloadList) {
        if (downloadList == null || downloadList.size() == 0) {
            return;
        }
        // Only the head of the list is downloaded here. The listener removes it and recurses, so
        // images are fetched strictly one after another, and the list must be mutable because it
        // is shrunk in place.
        ShutdownBean downloadBean = downloadList.get(0);
        DownloadInfo downloadInfo = DownloadManager.get().getDownloadInfo(downloadBean.getImage(),".png",
                downloadBean.getMd5(), mResousePath + "/" + downloadBean.getAppKey() + "/");
        DownloadManager.get().dlMediaResourceWithPool(downloadInfo, new DownloadManager.DownloadListener() {
            @Override
            public void doDownload(DownloadInfo downloadInfo) {
                // 5：下载成功
                if (downloadInfo.state == 5) {
                    LogUtil.e(TAG,"下载成功 = "+downloadInfo.url);
                    downloadList.remove(0);
                    downloadImage(downloadList);
                    return;
                }
                // 4：下载失败
                if (downloadInfo.state == 4) {
                    LogUtil.e(TAG,"下载失败 ="+downloadInfo.url);
                    downloadList.remove(0);
                    downloadImage(downloadList);
                    return;
                }
            }
        });
    }


    private String getImageFullPath(ShutdownBean bean) {
        if (bean == null) {
            return "";
        }
        // For example, appKey "k" and md5 "m" give mResousePath/k/m.png, inside the per-app folder
        // the download was given.
        return mResousePath + "/" + bean.getAppKey() + "/" + bean.getMd5() + ".png";
    }

    /**
     * 获取退屏数据
     */
    public String getShutdownData(){

        // The game layer's choice is read from SharedPreferences; an empty value, or a bean
        // without an app key, yields "".
        String spData = SpUtil.getString(SP_GETDATA,"");

        if (App.get().debug){
            LogPao.addUmLog("游戏层返回数据 = "+spData);
        }

        if (TextUtils.isEmpty(spData)){
            return "";
        }
        SuperAppJumpBean jumpBean = new Gson().fromJson(spData, SuperAppJumpBean.class);
        if (jumpBean == null || TextUtils.isEmpty(jumpBean.getAppKey())){
            return "";
        }
        boolean isWiFiActive = NetUtil.isWiFiActive();
        // Without WiFi, an installed target is served at once from its bundled asset, when there is
        // one, and the downloaded list is not read.
        if (!isWiFiActive){
            boolean installed = ApkUtil.isInstalled(jumpBean.getAppKey());
            if (!installed){
                return "";
            }
            ShutdownBean bean = new ShutdownBean();
            bean.setImage("superapp/"+jumpBean.getAppKey()+".png");
            if (!AssetsUtil.checkFileExist(App.get(), bean.getImage())){
                return "";
            }
            bean.setAppKey(jumpBean.getAppKey());
            bean.setParams(jumpBean.getParams());
            return new Gson().toJson(bean);
        }
        // With WiFi, the entry comes from the saved list. The first entry whose appKey matches
        // receives the jump params and is resolved by getShutdownBean; no match gives "".
        String shutdownData = ExtendBBFileUtil.getData(mResousePath + "/" + FILE_NAME);
        if (TextUtils.isEmpty(shutdownData)){
            return "";
        }
        List<ShutdownBean> dataList = new Gson().fromJson(shutdownData, new TypeToken<List<ShutdownBean>>() {
        }.getType());
        if(dataList == null || dataList.size() == 0){
            return "";
        }
        for (ShutdownBean bean : dataList){
            if (TextUtils.equals(bean.getAppKey(),jumpBean.getAppKey())){
                bean.setParams(jumpBean.getParams());
                return getShutdownBean(bean);
            }
        }
        return "";
    }

    private String getShutdownBean(ShutdownBean bean){
        if (bean == null){
            return "";
        }
        String imageUrl = "";
        // WiFi is checked again here. With WiFi the downloaded image path is used and must exist;
        // otherwise the bundled asset superapp/<appKey>.png is used. Either file missing yields
        // "".
        if(NetUtil.isWiFiActive()){
            String imagePath = getImageFullPath(bean);
            File image = new File(imagePath);
            if (!image.exists()){
                return "";
            }
            imageUrl = imagePath;
        } else {
            String imagePath = "superapp/"+bean.getAppKey()+".png";
            boolean exist = AssetsUtil.checkFileExist(App.get(), imagePath);
            if (!exist){
                return "";
            }
            imageUrl = imagePath;
        }
        // The image field is overwritten with the local file path or the asset path before the
        // bean is serialised.
        bean.setImage(imageUrl);
        Gson gson = new Gson();
        return gson.toJson(bean);
    }

}
