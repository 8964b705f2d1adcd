/*
 * Holds one fully qualified class name for each optional plugin. The bo classes pass these strings
 * to getPluginByName to find a loaded plugin instance, or, for the pay view, to
 * ReflectUtil.invokeStaticMethod to call a static method by class name. Because lookups go by
 * string, a renamed or moved plugin class must be updated here by hand, and a mismatch shows only
 * at run time, where the shown callers check for null or catch the exception. Most values follow
 * com.jalnoren.plugin.<package>.Plugin<Name>, but NAME_BASE points into com.jalnoren.managers, and
 * the two recorder entries share one package.
 */
package com.jalnoren.constant;

/**
 * Describe:插件名统一管理
 */
public class BBPluginName {

    /**
     * 支付view部分
     */
    public static final String NAME_PAYVIEW = "com.jalnoren.plugin.payview.PluginPayView";

    /**
     * 支付部分
     */
    public static final String NAME_PAY = "com.jalnoren.plugin.pay.PluginPay";

    /**
     * AdRoi部分
     */
    public static final String NAME_ADROI = "com.jalnoren.plugin.adroi.PluginBBAdroi";

    /**
     * BB A000部分
     */
    public static final String NAME_BBADA000 = "com.jalnoren.plugin.bbada000.PluginBBAdA000";

    /**
     * BB A001部分
     */
    public static final String NAME_BBADA001 = "com.jalnoren.plugin.bbada001.PluginBBAdA001";

    /**
     * BB A002部分
     */
    public static final String NAME_BBADA002 = "com.jalnoren.plugin.bbada002.PluginBBAdA002";


    /**
     * BB A003部分
     */
    public static final String NAME_BBADA003 = "com.jalnoren.plugin.bbada003.PluginBBAdA003";

    /**
     * ADView部分
     */
    public static final String NAME_ADVIEW = "com.jalnoren.plugin.adview.PluginADView";

    /**
     * 百度广告部分
     */
    public static final String NAME_BAIDUAD = "com.jalnoren.plugin.baiduad.PluginBaiduAd";

    /**
     * 百度Appx广告部分
     */
    public static final String NAME_BAIDUAPPX = "com.jalnoren.plugin.baiduappx.PluginBaiduAppx";

    /**
     * Admob广告部分
     */
    public static final String NAME_ADMOB = "com.jalnoren.plugin.admob.PluginAdmob";

    /**
     * GoogleAd广告部分
     */
    public static final String NAME_GOOGLEAD = "com.jalnoren.plugin.googlead.PluginGoogleAd";

    /**
     * 联想广告部分
     */
    public static final String NAME_LENOVOAD = "com.jalnoren.plugin.lenovoad.PluginLenovoAd";

    /**
     * 芒果广告部分
     */
    public static final String NAME_MANGO = "com.jalnoren.plugin.mango.PluginMango";

    /**
     * 360广告部分
     */
    public static final String NAME_360 = "com.jalnoren.plugin.qihu.Plugin360";

    /**
     * Adaptation
     */
    public static final String NAME_ADAPTATION = "com.jalnoren.plugin.adaptation.PluginAdaptation";


    /**
     * TalkingData 应用统计
     */
    public static final String NAME_TALKINGDATA = "com.jalnoren.plugin.talkingdata.PluginTalkingData";

    /**
     * Analytics
     */
    public static final String NAME_GOOGLE_ANALYTICS = "com.jalnoren.plugin.googleanalytics.PluginGoogleAnalytics";

    /**
     * Firebase
     */
    public static final String NAME_FIREBASE = "com.jalnoren.plugin.firebase.PluginFireBase";

    /**
     * Vending
     */
    public static final String NAME_GOOGLE_VENDING = "com.jalnoren.plugin.googleVending.PluginVending";

    /**
     * Test Vending
     */
    public static final String NAME_TEST_GOOGLE_VENDING = "com.jalnoren.plugin.testGoogleVending.PluginTestVending";


    /**
     * Sound
     */
    public static final String NAME_SOUND = "com.jalnoren.plugin.sound.PluginSound";

    /**
     * 开发用测试
     */
    public static final String NAME_TEST = "com.jalnoren.plugin.test.PluginTest";

    /**
     * 验证用
     */
    public static final String NAME_VERIFY = "com.jalnoren.plugin.verify.PluginVerify";

    /**
     * REST
     */
    public static final String NAME_REST = "com.jalnoren.plugin.rest.PluginRest";

    /**
     * Recorder
     */
    public static final String NAME_RECORDER = "com.jalnoren.plugin.record.PluginRecord";

    /**
     * Recorder New
     */
    public static final String NAME_RECORDER_NEW = "com.jalnoren.plugin.record.PluginRecordNew";

    /**
     * 场景暂停
     */
    public static final String NAME_SENCE_PAUSE = "com.jalnoren.plugin.sencePause.PluginSencePause";

    /**
     * 通知
     */
    public static final String NAME_NOTIFICATION = "com.jalnoren.plugin.notification.PluginNotification";

    /**
     * 本地宝箱
     */
    public static final String NAME_BABYBUSBOX = "com.jalnoren.plugin.babybusbox.PluginJalnorenBox";

    /**
     * 分享功能
     */
    public static final String NAME_SHARESDK = "com.jalnoren.plugin.bbshare.PluginBBShare";

    /**
     * 插件管理器
     */
    public static final String NAME_BASE = "com.jalnoren.managers.BBPluginManager";

    /**
     * 视频插件
     */
    public static final String NAME_VIDEOVIEW = "com.jalnoren.plugin.videoview.PluginVideoView";

    /**
     * Spen
     */
    public static final String NAME_SPEN = "com.jalnoren.plugin.spen.PluginSpen";

    /**
     * 推送
     */
    public static final String NAME_BABYBUSPUSH = "com.jalnoren.plugin.babybuspush.PluginJalnorenPush";

    /**
     * 华为DRM
     */
    public static final String NAME_HUAWEI_DRM = "com.jalnoren.plugin.huaweiDrm.PluginHuaweiDrm";

    /**
     * 视频
     */
    public static final String NAME_VIDEO_OL = "com.jalnoren.plugin.videool.PluginVideoOl";

    /**
     * YouTube
     */
    public static final String NAME_YOUTUBE = "com.jalnoren.plugin.youtube.PluginYouTube";

    /**
     * 推送
     */
    public static final String NAME_UMENGPUSH = "com.jalnoren.plugin.umengpush.PluginUmengPush";
    /**
     * 家长中心
     */
    public static final String NAME_PARENTCENTER = "com.jalnoren.plugin.parentcenter.PluginParentCenter";

    /**
     * Like the documented entries, this value is a fully qualified class name that must match the
     * plugin class exactly, since lookups pass the string on unchanged.
     */
    public static final String NAME_TVALI = "com.jalnoren.plugin.tvali.PluginTVAli";

    public static final String NAME_TV = "com.jalnoren.plugin.tv.PluginTV";

    public static final String NAME_UMENGSHARE = "com.jalnoren.plugin.umengshare.PluginUmengShare";

    public static final String NAME_UMENG = "com.jalnoren.plugin.umeng.PluginUmeng";

    /**
     * This entry and the next follow the same package-and-class layout, and neither carries a
     * description, so the string itself is the only record of the class it targets.
     */
    public static final String NAME_TVXIAOMI = "com.jalnoren.plugin.tvxiaomi.PluginTVXiaomi";
    public static final String NAME_UMENGUPDATE = "com.jalnoren.plugin.umengupdate.PluginUmengUpdate";

    /**
     * ONLINEVIDEO
     */
    public static final String NAME_ONLINEVIDEO = "com.jalnoren.plugin.onlinevideo.PluginOnLineVideo";

    /**
     * Testin
     */
    public static final String NAME_TESTIN = "com.jalnoren.plugin.testin.PluginTestin";
    /**
     * Same naming scheme: package com.jalnoren.plugin.<name> with a Plugin-prefixed class.
     */
    public static final String NAME_ALBUM = "com.jalnoren.plugin.album.PluginAlbum";
    /**
     * 相机
     */
    public static final String NAME_CAMERA = "com.jalnoren.plugin.camera.PluginCamera";

    /**
     * BBCP
     */
    public static final String NAME_BBCP = "com.jalnoren.plugin.bbcp.PluginBBCP";

    /**
     * MSC
     */
    public static final String NAME_MSC = "com.jalnoren.plugin.msc.PluginMsc";
    /**
     * WXBUSINESS
     */
    public static final String NAME_WXBUSINESS = "com.jalnoren.plugin.wxbusiness.PluginWXBusiness";
    /**
     * 小米
     */
    public static final String NAME_XIAOMI = "com.jalnoren.plugin.xiaomi.PluginXiaomi";

    /**
     * 下载
     */
    public static final String NAME_DOWNLOAD = "com.jalnoren.plugin.download.PluginDownload";

    /**
     * GDT
     */
    public static final String NAME_GDT = "com.jalnoren.plugin.gdt.PluginGdt";

    /**
     * InMobi
     */
    public static final String NAME_INMOBI = "com.jalnoren.plugin.inmobi.PluginInMobi";

    /**
     * LoopMe
     */
    public static final String NAME_LOOPME = "com.jalnoren.plugin.loopme.PluginLoopme";

    /**
     * OPPO 广告
     */
    public static final String NAME_OPPOAD = "com.jalnoren.plugin.oppoad.PluginOppoAd";
    
    /**
     * Vungle
     */
    public static final String NAME_VUNGLE = "com.jalnoren.plugin.vungle.PluginVungle";

    /**
     * KsVideo
     */
    public static final String NAME_KSVIDEO = "com.jalnoren.plugin.ksvideo.PluginKsVideo";

    /**
     * Virgo
     */
    public static final String NAME_VIRGO = "com.jalnoren.plugin.virgo.PluginVirgo";

    /**
     * The constant's name and the class name in its value differ. Renaming the constant is checked
     * by the compiler, but a wrong value surfaces only when a lookup fails at run time.
     */
    public static final String NAME_BABYBUSAD = "com.jalnoren.plugin.babybusad.PluginJalnorenAd";

    /**
     * 巴士数据
     */
    public static final String NAME_BABYBUSDATA = "com.jalnoren.plugin.babybusdata.PluginJalnorenData";
    /**
     * Like every entry here, this is a compile-time constant string. Adding a plugin means adding
     * its class name in the same form, and callers reach it by passing the constant to a
     * name-based lookup.
     */
    public static final String NAME_WEBVIEW = "com.jalnoren.plugin.webview.PluginWebView";
}
