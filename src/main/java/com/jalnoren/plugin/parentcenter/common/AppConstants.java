/*
 * Shared constants for the parent-center plugin: preference keys, server endpoint paths, switch
 * and gender codes, play-type codes and fixed text and time lists. Apart from the mutable usetime
 * counter, every member is a compile-time or static final value, so callers read them without
 * setup. Related values are kept aligned by position: gender codes match the indexes of SEX_TEXTS,
 * and the time arrays hold string resource ids read by index.
 */
package com.jalnoren.plugin.parentcenter.common;

import com.jalnoren.plugin.parentcenter.R;

/**
 * 常量
 */
public class AppConstants {
    /**
     * Plain string key; nothing in this class ties it to the Preferences keys below.
     */
    public final static String PC_TURNMINE = "pc_turnmine";

    /**
     * Two distinct int codes, 0 and 1, for the wake and sleep states.
     */
    public static final int REST_WAKE = 0;
    public static final int REST_SLEEP = 1;

    /**
     * The gender codes are strings, and each one's numeric value equals the index of its label in
     * SEX_TEXTS: "0" goes with index 0 and "1" with index 1.
     */
    public static final String SEX_BOY = "0";
    public static final String SEX_GIRL = "1";


    /**
     * Fraction applied to a size; for example, 0.4f of a 1080 px width gives 432 px.
     */
    public static final float MAG_RATIO = 0.4f;

    /**
     * Switch states are strings "1" and "-1", so comparisons must use equals rather than ==.
     */
    public static final String SWITCH_OPEN = "1";
    public static final String SWITCH_CLOSE = "-1";

    public static final String SELECT_TIME = "select_time";
    public static final String TIME_TYPE = "time_type";
    public static final String SELECT_TIME_TITLE = "select_time_title";

    /**
     * The only mutable field here: a static long shared by every caller, starting at 0.
     */
    public static long usetime = 0;
    public static final String V_PASSWORD = "v_password";

    public static final String V_PHONE = "v_phone";

    public static final String WEB_ACTIVITY = "web_activity";


    public static final String SIGN = "sign";

    public static final String USER_AGREEMENT = "http://center.jalnoren.org/index.php/api/Chores/agreement";


    /**
     * Kept in the same order as SEX_BOY and SEX_GIRL, so index 0 is the boy label and index 1 the
     * girl label.
     */
    public static final String[] SEX_TEXTS = {"小王子", "小公主"};
    /**
     * Derived from the array at class load, so reordering SEX_TEXTS changes these two labels as
     * well.
     */
    public static final String SEX_BOYTEXT = SEX_TEXTS[0];
    public static final String SEX_GIRLTEXT = SEX_TEXTS[1];

    /**
     * Four string values rising in steps of 15, from "15" to "60".
     */
    public static final String[] TIMELIST = {"15", "30", "45", "60"};

    //闹钟时间列表
    public static final int[] WAKETIMELIST = {

            R.string.wake_time_0500, R.string.wake_time_0530,
            R.string.wake_time_0600, R.string.wake_time_0630,
            R.string.wake_time_0700, R.string.wake_time_0730,
            R.string.wake_time_0800, R.string.wake_time_0830,
            R.string.wake_time_0900
    };


    /**
     * Nine string resource ids, like WAKETIMELIST; a caller that indexes into it gets the entry at
     * the same position, so reordering changes which label an index picks.
     */
    public static final int[] SLEEPTIMELIST = {

            R.string.sleep_time_2000, R.string.sleep_time_2030,
            R.string.sleep_time_2100, R.string.sleep_time_2130,
            R.string.sleep_time_2200, R.string.sleep_time_2230,
            R.string.sleep_time_2300, R.string.sleep_time_2330,
            R.string.sleep_time_0000
    };

    public static final String NETTIP = "正在使用非WiFi网络，播放将产生流量费用\n视频时长";


    public static final String CHECKURL = "http://jalnoren2-10072354.image.myqcloud.com/fbe2e3d7-cb22-4bd4-bf25-1bb4e0e83064";
    /**
     * Seven fixed tip strings; any index from 0 to 6 is valid.
     */
    public static final String[] loadingMsgs = new String[]{
            "多蹲下来听孩子说话，你将看到\u2014个纯真无暇的世界",
            "宠爱孩子，但不要溺爱他",
            "成功的教育离不开对孩子的鼓励",
            "批评孩子时，请给他留点面子",
            "舍得让孩子吃点苦",
            "替孩子做他能做的事，是对他积极性的最大打击",
            "所谓育儿，皆为育己"};

    /**
     * Three distinct play modes coded 0, 1 and 2.
     */
    public static final int PLAY_TYPE_NORMAL = 0;//普通
    public static final int PLAY_TYPE_REPLAY = 1;//重播
    public static final int PLAY_TYPE_MOBILENETWORK = 2;//非wifi
    /**
     * Preference keys
     */
    public static final class Preferences {

        public static final String REST_NOLOGIN_TIP = "rest_nologin_tip";//休息未登录提示
        public static final String BABYINFO_NOLOGIN_TIP = "babyinfo_nologin_tip";//未登录提示
        public static final String BABYINFO_REDDOT = "babyinfo_reddot";//我的红点逻辑

        public static final String BABYINFO_NICKNAME = "babyinfo_nickname";//宝宝昵称
        public static final String MINE_REDDOT = "mine_reddot";//我tab的小红点
        public static final String SHOW_GUIDE = "show_guide";//是否显示过首次登录引导

    }

    /**
     * URL 接口路径
     */
    public final static class URL {

        /**
         * Each path is relative, in "Controller/action" form, with no host; a base address has to
         * be prepended before a request.
         */
        public static final String POST_APPS_INFO = "User/get_apps_info";// 获取应用信息
        public static final String POST_EXIST_PHONE = "User/exist_phone"; // 检查手机号
        public static final String POST_DETAIL = "User/post_detail"; //获取帖子详情
        public static final String POST_DETAIL_REPLYLIST = "User/post_detail_replylist"; //获取帖子详情的回复列表
        public static final String POST_THUMPUP_GUEST = "User/thumpup_guest";    /*赞 游客版*/
        public static final String POST_MY_THUMPUP = "User/my_thumpup";    /*我收到赞的列表*/
        public static final String USER_ISLOGIN = "User/islogin";    /*检查是否登陆*/
        public static final String USER_LOGIN = "User/login";    /*登录*/
        public static final String USER_LOGOUT = "User/logout";    /*登出*/
        public static final String USER_REGISTER = "User/register";
        public static final String USER_INFO = "User/userinfo";
        /**
         * The user info setter and getter sit under "Rest/", not "User/" like the other user
         * entries.
         */
        public static final String USER_SET_INFO = "Rest/set_info";
        public static final String USER_GET_INFO = "Rest/get_info";

        public static final String USER_VERIFICATION_CODE = "User/verification_code";//发送验证码
        public static final String POST_LOGIN_AUTH = "User/login_auth"; //授权登录
        public static final String USER_FETCH_HOME = "Chores/fetch_home";//首页元素集合
        public static final String GET_AD_COUNT = "Activity/get_ad_count";//广告点击量
        public static final String GET_AD = "Activity/get_ad";//广告  配置信息
        public static final String USER_ACTIVITY_LIST = "Activity/get_list";//活动列表
        public static final String FORGET_PASSWORD = "User/forget_password";
        public static final String USER_ADD_BABYINFO = "User/add_babyinfo";
        public static final String USER_UPDATE_BABYINFO = "User/update_babyinfo";

    }

    public final static String GET_SIGN = "http://papp-api.jalnoren.org/index.php/api/Forum/get_autograph";

}
