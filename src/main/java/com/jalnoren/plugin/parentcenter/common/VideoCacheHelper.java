/*
 * Lazily built singleton that owns two shared objects: a local HTTP proxy cache for video playback
 * and the iQiyi VCOP client. Building the instance calls initIqiyi, which restores an access token
 * serialized to a cache file and reuses it while its expiry is still ahead. Otherwise it
 * authorizes on a background pool and saves the new token back to that file. The proxy is created
 * only on the first getProxy or isCached call. The static accessors all go through getInstance, so
 * callers never build this class themselves.
 */
package com.jalnoren.plugin.parentcenter.common;

import android.content.Context;

import com.jalnoren.app.App;
import com.jalnoren.plugin.parentcenter.util.FileUtils;
import com.jalnoren.plugin.videocache.HttpProxyCacheServer;
import com.jalnoren.plugin.videocache.StorageUtils;
import com.jalnoren.utils.downloadutils.ThreadPoolFactory;
import com.iqiyi.sdk.android.vcop.api.ReturnCode;
import com.iqiyi.sdk.android.vcop.api.VCOPClient;
import com.iqiyi.sdk.android.vcop.authorize.Authorize2AccessToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 说明：视频缓存及爱奇艺客户端
 */
public class VideoCacheHelper {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built helper.
     */
    private static volatile VideoCacheHelper instance;
    /**
     * Stays null until the first _getProxy call creates it.
     */
    private HttpProxyCacheServer proxy;
    private VCOPClient vcopClient;
    /**
     * The file name is appended directly to this path with no separator added, so the path must
     * already end with one.
     */
    private static final String ACCESS_TOKEN_PATH = FileUtils.getBaseCachePath();
    /**
     * Null until a stored token is reused or background authorization succeeds, so reading it
     * right after construction can still give null.
     */
    private String access_token;

    private VideoCacheHelper(){
        // Token loading and any re-authorization start here, once for the singleton's life.
        initIqiyi();
    }

    private final String APP_KEY = "YOUR_APP_KEY";
    private final String APP_SECRET = "YOUR_APP_SECRET";

    /**
     * The first check skips the lock once the instance exists; the second, under the class lock,
     * stops two threads that both saw null from building two helpers.
     */
    public static VideoCacheHelper getInstance(){
        if(instance == null){
            synchronized (VideoCacheHelper.class){
                if(instance == null){
                    instance = new VideoCacheHelper();
                }
            }
        }
        return instance;
    }

    public static HttpProxyCacheServer getProxy(){
        return getInstance()._getProxy();
    }

    public static boolean isCached(String url){
        // Forces the proxy to be built if this is the first proxy-related call.
        return getInstance()._getProxy().isCached(url,"");
    }

    public static VCOPClient getVCOPClient(){
        return getInstance()._getVCOPClient();
    }

    private HttpProxyCacheServer _getProxy() {
        return proxy == null ? (proxy = newProxy()) : proxy;
    }

    private HttpProxyCacheServer newProxy() {
        // The cache is capped at 10 * 1024 * 1024 = 10,485,760 bytes (10 MiB) in the app's cache
        // directory.
        return new HttpProxyCacheServer.Builder(App.get())
                .cacheDirectory(getVideoCacheDir(App.get()))
                .maxCacheSize(10 * 1024 * 1024)
                .build();
    }

    private File getVideoCacheDir(Context context) {
        return StorageUtils.getIndividualCacheDirectory(context);
    }

    private VCOPClient _getVCOPClient(){
        return vcopClient;
    }

    private void initIqiyi() {
        final Authorize2AccessToken localToken = getLocalAccessToken();
        // The client is built right away, even with a null or expired token, so getVCOPClient
        // never returns null once the instance exists.
        vcopClient = new VCOPClient(APP_KEY, APP_SECRET, localToken);

        long now = System.currentTimeMillis();
        // A stored token is reused while its expiry time is still ahead of now; any other case,
        // including a missing file, re-authorizes.
        if(localToken != null && localToken.getExpiresTime() > now){
            // 本地有token
            access_token = localToken.getAccessToken();
        }else{
            // 重新获取 token
            ThreadPoolFactory.getDlVideoPool().execute(new Runnable() {
                // Runs on the video download pool, so the constructor returns before authorization
                // finishes.
                @Override
                public void run() {
                    ReturnCode code = vcopClient.authorize();
                    // On failure nothing is saved and access_token stays unset; the next process
                    // start tries again.
                    if (code.isSuccess()) {
                        setLocalAccessToken(vcopClient.getToken());
                        Authorize2AccessToken token = vcopClient.getToken();
                        setLocalAccessToken(token);
                        try {
                            access_token = token.getAccessToken();
                        } catch (Exception e) {

                        }
                    }
                }
            });
        }
        
    }

    private Authorize2AccessToken getLocalAccessToken() {
        Authorize2AccessToken token = null;
        try {
            // Any read failure, such as a missing file, bad data or a class mismatch, is caught
            // below and leaves token null, which sends initIqiyi down the re-authorize path.
            File file = new File(ACCESS_TOKEN_PATH + "accessToken.o");
            FileInputStream fis = new FileInputStream(file);
            ObjectInputStream ois = new ObjectInputStream(fis);
            token = (Authorize2AccessToken) ois.readObject();
            ois.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return token;
    }

    private void setLocalAccessToken(Authorize2AccessToken accessToken) {
        try {
            // Creates the parent directory first so createNewFile below has somewhere to write.
            File file = new File(ACCESS_TOKEN_PATH);
            if (!file.exists()) {
                file.mkdirs();
            }
            file = new File(ACCESS_TOKEN_PATH + "accessToken.o");
            // Any old file is removed and recreated, so the file holds only the latest token.
            if (file.exists())
                file.delete();
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            ObjectOutputStream oos = new ObjectOutputStream(fos);
            oos.writeObject(accessToken);
            oos.flush();
            oos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
