/*
 * Wraps the Umeng social SDK in a process-wide singleton that handles sharing, authorization and a
 * user-info lookup. configPlatform must run first: it stores the main activity and the UMShareAPI
 * instance that later calls use, and it registers the QQ keys. configSinaAndWX registers the other
 * two key sets, and each registration sets a flag that dataComplete reports. shareOne throttles
 * calls, fills in default content, records the target in the shared media field and hands off to a
 * per-platform sender. authOne, deleteAuthOne and getUserInfo also write media and then call the
 * SDK with a listener.
 */
package com.jalnoren.plugin.umengshare.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

public class UmengShareUtil {

    /**
     * Activity used by auth, deleteAuth and getUserInfo. It is assigned only in configPlatform,
     * while the share senders use their own act parameter instead.
     */
    private Activity act;
    /**
     * Null until configPlatform runs, so share, auth and onActivityResult calls made before that
     * throw NullPointerException.
     */
    private UMShareAPI mShareAPI;
    /**
     * Target platform shared by every entry point. Each entry point writes it before use, but the
     * senders posted to the UI thread read it when they run, not when they are posted.
     */
    private SHARE_MEDIA media;
    /**
     * Time of the last share that shareOne accepted; it starts at 0, so the first call always
     * passes.
     */
    private long lastTime;
    private long curTime;
    /**
     * Each flag becomes true when the matching configure step finds both values non-empty, and
     * none is ever reset.
     */
    private boolean weixinComplete = false;
    private boolean qqComplete = false;
    private boolean sinaComplete = false;
    /**
     * Holds the user-info map, as a string, written by umGetUserInfo.
     */
    private WxUserInfo mWXUserInfo = new WxUserInfo();

    /**
     * Integer codes passed to shareOne, authOne and deleteAuthOne. shareOne does nothing for
     * TencentWeibo, Twitter, Kakao or Mail. authOne and deleteAuthOne change media only for
     * SinaWeibo and WeixinFriend.
     */
    public class Platform {
        public static final int SinaWeibo = 1;
        public static final int TencentWeibo = 2;
        public static final int QQClient = 24;
        public static final int Facebook = 10;
        public static final int Twitter = 11;
        public static final int Kakao = 25;
        public static final int QZone = 6;
        public static final int Mail = 18;
        public static final int WeixinCircle = 23;
        public static final int WeixinFriend = 22;
    }

    /**
     * Holder idiom: the JVM builds INSTANCE once, lazily, when get first touches this class.
     */
    private static class UmengShareUtilHolder {
        private static final UmengShareUtil INSTANCE = new UmengShareUtil();
    }

    private UmengShareUtil() {

    }

    public synchronized static UmengShareUtil get() {
        return UmengShareUtilHolder.INSTANCE;
    }

    public void onPause() {
    }

    public void onResume() {
    }


    /**
     * Forwards activity results to the SDK so it can finish flows it started in other apps; this
     * needs configPlatform to have set mShareAPI.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Captures App's mainActivity at call time, so if that activity is later replaced, act still
     * refers to the old one. Only the QQ keys are registered here; the other platforms need
     * configSinaAndWX.
     */
    public void configPlatform() {
        act = App.get().mainActivity;
        mShareAPI = UMShareAPI.get(App.get());
        Config.DEBUG = App.get().debug;
        configPlatform4QQ();
    }

    /**
     * 配置微信和新浪平台
     */
    public void configSinaAndWX() {
        configPlatform4WX();
        configPlatform4Sina();
    }

    /**
     * Both values come from AppKeyManager.getValueWithSwap, given a field and a metadata key name.
     * Registration and the flag happen only when both values are non-empty.
     */
    private void configPlatform4WX() {
        String wxAppId = AppKeyManager.getValueWithSwap(AppKeyManager.get().mWxAppid, "and_um_wxappid");
        String wxAppSecret = AppKeyManager.getValueWithSwap(AppKeyManager.get().mWxAppsecrte, "and_um_wxappsecrte");

        if (!TextUtils.isEmpty(wxAppId) && !TextUtils.isEmpty(wxAppSecret)) {
            PlatformConfig.setWeixin(wxAppId, wxAppSecret);
            weixinComplete = true;
        }
    }

    private void configPlatform4Sina() {
        String sinaId = AppKeyManager.getValueWithSwap(AppKeyManager.get().mSinaId, "and_um_sinaid");
        String sinaKey = AppKeyManager.getValueWithSwap(AppKeyManager.get().mSinaKey, "and_um_sinakey");
        if (!TextUtils.isEmpty(sinaId) && !TextUtils.isEmpty(sinaKey)) {
            // PlatformConfig.setSinaWeibo takes the key first, then the id, then a fixed redirect
            // URL.
            PlatformConfig.setSinaWeibo(sinaKey, sinaId, "http://sns.whalecloud.com");
            sinaComplete = true;
        }
    }

    /**
     * qq相关
     */
    private void configPlatform4QQ() {
        // Reads the id from App's METADATA with an empty default, so a missing entry leaves this
        // platform unregistered and qqComplete false.
        String qqAppid = App.get().METADATA.getString("and_um_qqappid", "");
        String qqAppKey = App.get().METADATA.getString("", "");
        if (!TextUtils.isEmpty(qqAppid) && !TextUtils.isEmpty(qqAppKey)) {
            // The emptiness check above ran on the raw strings; what is registered is the id
            // without its first character, with the id and key both passed through
            // StringUtil.swapLastTwoChars.
            qqAppid = qqAppid.substring(1, qqAppid.length());
            qqAppid = StringUtil.swapLastTwoChars(qqAppid);
            qqAppKey = StringUtil.swapLastTwoChars(qqAppKey);
            PlatformConfig.setQQZone(qqAppid, qqAppKey);
            qqComplete = true;
        }
    }

    public void shareOne(Activity act, Integer platform, String title, String text, String imagePath, String url) {
        curTime = System.currentTimeMillis();
        // Throttle: a call counts only if more than 1000 ms have passed since the last accepted
        // one. With calls at 5000, 5800 and 6200 ms, the 5800 call is ignored because 800 is not
        // above 1000, and the 6200 call is accepted because 1200 is.
        if (curTime - lastTime > 1000) {
            lastTime = curTime;

            // Null or empty title, text and url get fixed defaults. imagePath is only turned from
            // null into empty, which every sender treats as no image.
            if (title == null || "".equals(title)) {
                title = "快乐乐园，开启孩子的快乐童年！";
            }
            if (text == null || "".equals(text)) {
                text = "分享游戏<快乐乐园>！好游戏天天玩！";
            }

            if (imagePath == null || "".equals(imagePath)) {
                imagePath = "";
            }

            if (url == null || "".equals(url)) {
                url = "http://www.kidsgames.example";
            }

            // The Integer is unboxed here, so a null platform throws NullPointerException.
            switch (platform) {
                case Platform.SinaWeibo:
                    media = SHARE_MEDIA.SINA;
                    // SINA, QZONE and QQ check installation through mShareAPI.isInstall with App's
                    // mainActivity, the two WEIXIN targets use ApkUtil.isInstalledWeiXin, and
                    // FACEBOOK is not checked. A missing app only shows a toast.
                    if (mShareAPI.isInstall(App.get().mainActivity, media)) {
                        shareSinaWeiboListener(act, title, text, url, imagePath);
                    } else {
                        ToastUtil.toastShort("您的设备上还没有安装微博哦~");
                    }
                    break;
                // qq空间
                case Platform.QZone:
                    media = SHARE_MEDIA.QZONE;
                    if (mShareAPI.isInstall(App.get().mainActivity, media)) {
                        shareQzoneListener(act, title, text, url, imagePath);
                    } else {
                        ToastUtil.toastShort("您的设备上还没有安装QQ哦~");
                    }
                    break;
                // Facebook
                case Platform.Facebook:
                    media = SHARE_MEDIA.FACEBOOK;
                    shareFacebookListener(act, title, text, url, imagePath);
                    break;
                case Platform.WeixinFriend:
                    media = SHARE_MEDIA.WEIXIN;
                    if (ApkUtil.isInstalledWeiXin()) {
                        shareWxFriendListener(act, title, text, url, imagePath);
                    } else {
                        ToastUtil.toastShort("您的设备上还没有安装微信哦~");
                    }
                    break;
                // 朋友圈
                case Platform.WeixinCircle:
                    media = SHARE_MEDIA.WEIXIN_CIRCLE;
                    if (ApkUtil.isInstalledWeiXin()) {
                        shareWxCircleListener(act, title, text, url, imagePath);
                    } else {
                        ToastUtil.toastShort("您的设备上还没有安装微信哦~");
                    }
                    break;
                // qq好友
                case Platform.QQClient:
                    media = SHARE_MEDIA.QQ;
                    if (mShareAPI.isInstall(App.get().mainActivity, media)) {
                        shareQQListener(act, title, text, url, imagePath);
                    } else {
                        ToastUtil.toastShort("您的设备上还没有安装QQ哦~");
                    }
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * qq好友，传文字和图片
     */
    private void shareQQListener(final Activity act, String title, final String text, final String url, final String imagePath) {
        // runOnUiThread runs the block at once when already on the UI thread and otherwise posts
        // it. The focus check then drops the share without notice if the activity has no window
        // focus.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (act.hasWindowFocus()) {
                    UMImage image = null;
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        image = new UMImage(act, BitmapFactory.decodeFile(imagePath));
                    }
                    ShareAction action = new ShareAction(act);
                    // Sends the text and the optional image to whatever platform media holds when
                    // this runs.
                    action.setPlatform(media)
                            .withText(text)
                            .withMedia(image)
                            .share();
                }
            }
        });
    }

    /**
     * qq空间
     */
    private void shareQzoneListener(final Activity act, String title, final String text, final String url, final String imagePath) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (act.hasWindowFocus()) {
                    UMImage image = null;
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        // Unlike the other senders, which decode imagePath as a file with
                        // BitmapFactory, this one builds the bitmap with
                        // BitmapUtil.getBitmapFromData.
                        image = new UMImage(act, BitmapUtil.getBitmapFromData(imagePath));
                    }
                    ShareAction action = new ShareAction(act);
                    action.setPlatform(media)
                            .withText(text)
                            .withMedia(image)
                            .share();
                }
            }
        });
    }

    /**
     * 新浪微博，传文字（附链接）和图片
     */
    private void shareSinaWeiboListener(final Activity act, String title, final String text, final String url, final String imagePath) {
        // Runs on the caller's thread instead of posting to the UI thread. The url is joined to
        // the text with no separator, so text "Hi" and url "u" send "Hiu".
        if (act.hasWindowFocus()) {
            UMImage image = null;
            if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                image = new UMImage(act, BitmapFactory.decodeFile(imagePath));
            }
            new ShareAction(act).withText(text + url).withMedia(image).setPlatform(media).share();
        }
    }

    /**
     * Builds a UMWeb with a thumbnail and a title but no description.
     */
    private UMWeb getUMWeb(String url, String title, UMImage umimage) {
        UMWeb web = new UMWeb(url);
        web.setThumb(umimage);  //缩略图
        web.setTitle(title);//标题
        return web;
    }

    /**
     * 微信好友，分享网页链接
     */
    private void shareWxFriendListener(final Activity act, final String title, final String text, final String url, final String imagePath) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (act.hasWindowFocus()) {
                    UMImage image = null;
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        image = new UMImage(act, BitmapFactory.decodeFile(imagePath));
                    }

                    // Wraps url, title and the optional image in a UMWeb with an empty
                    // description, so the target gets a web link. The text is attached separately
                    // through withText.
                    UMWeb umWeb = new UMWeb(url, title, "", image);

                    ShareAction wxFriendAction = new ShareAction(act);
                    wxFriendAction.setPlatform(media)
                            .withText(text)
                            .withMedia(umWeb)
                            .share();

                }
            }
        });
    }

    /**
     * 微信朋友圈，分享网页链接
     */
    private void shareWxCircleListener(final Activity act, final String title, final String text, final String url, final String imagePath) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (act.hasWindowFocus()) {
                    UMImage image = null;
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        image = new UMImage(act, BitmapFactory.decodeFile(imagePath));
                    }

                    // Same steps as the friend sender; only media differs, since shareOne set it
                    // to WEIXIN_CIRCLE.
                    UMWeb umWeb = new UMWeb(url, title, "", image);
                    ShareAction wxCircleAction = new ShareAction(act);
                    wxCircleAction.setPlatform(media)
                            .withText(text)
                            .withMedia(umWeb)
                            .share();
                }
            }
        });
    }

    /**
     * facebook分享
     */
    private void shareFacebookListener(final Activity act, final String title, final String text, final String url, final String imagePath) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (act.hasWindowFocus()) {
                    UMImage image = null;
                    if (!"".equals(imagePath) && imagePath != null && imagePath.length() > 0) {
                        image = new UMImage(act, BitmapFactory.decodeFile(imagePath));
                    }
                    ShareAction fbCircleAction = new ShareAction(act);
                    fbCircleAction.setPlatform(media)
                            .withText(text)
                            .withMedia(image)
                            .share();
                }
            }
        });
    }

    /**
     * Any other code leaves media as the last call set it, and auth then targets that platform.
     */
    public void authOne(Integer platform) {
        switch (platform) {
            case Platform.SinaWeibo:
                media = SHARE_MEDIA.SINA;
                break;
            case Platform.WeixinFriend:
                media = SHARE_MEDIA.WEIXIN;
                break;
        }
        auth();
    }

    private void auth() {
        // Does nothing if the target app is not installed or if media is still null. Results go to
        // umAuthListener.
        if (mShareAPI.isInstall(act, media)) {
            mShareAPI.doOauthVerify(act, media, umAuthListener);
        }
    }

    public void deleteAuthOne(Integer platform) {
        switch (platform) {
            case Platform.SinaWeibo:
                media = SHARE_MEDIA.SINA;
                break;
            case Platform.WeixinFriend:
                media = SHARE_MEDIA.WEIXIN;
                break;
        }
        deleteAuth();
    }

    private void deleteAuth() {
        // Revokes authorization for media, but only when its app is installed. Results go to
        // umDelAuthListener.
        if (mShareAPI.isInstall(act, media)) {
            mShareAPI.deleteOauth(act, media, umDelAuthListener);
        }
    }

    /**
     * Also overwrites media with WEIXIN. The method always returns the empty data string: the
     * lookup runs asynchronously, and its result reaches mWXUserInfo through umGetUserInfo, not
     * the return value.
     */
    public String getUserInfo() {
        String data = "";
        media = SHARE_MEDIA.WEIXIN;
        if (mShareAPI.isAuthorize(act, media)) {
            mShareAPI.getPlatformInfo(act, media, umGetUserInfo);
        }
        return data;
    }

    /**
     * 用于检测第三方key是否已配置
     *
     * @param type 1---新浪，2---QQ，3---微信
     * @return 对应平台是否已配置
     */
    public boolean dataComplete(int type) {
        // Any type other than 1, 2 or 3 returns false.
        boolean result = false;
        switch (type) {
            case 1:
                result = sinaComplete;
                break;
            case 2:
                result = qqComplete;
                break;
            case 3:
                result = weixinComplete;
                break;
        }
        return result;
    }

    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    private UMAuthListener umDelAuthListener = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    private UMAuthListener umGetUserInfo = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Stores the map's toString form, such as {a=1, b=2}, not separate fields.
            mWXUserInfo.setInfo(data.toString());
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };

    /**
     * Writes cancel, error and result events to LogUtil.e, and also the throwable on error.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            LogUtil.e("umeng share util onCancel", "arg0===" + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            LogUtil.e("umeng share util onError", "arg0===" + platform);
            LogUtil.e("umeng share util onError", "arg1===" + t);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            LogUtil.e("umeng share util onResult", "arg0===" + platform);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

    };

}
