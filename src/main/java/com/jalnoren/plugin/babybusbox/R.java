package com.jalnoren.plugin.babybusbox;

public final class R {
	public static final class anim {
		public static final int ani_loading_dialog=0x7f050000;
		public static final int fade_in=0x7f050001;
		public static final int fade_out=0x7f050002;
		public static final int slide_left_in=0x7f050005;
		public static final int slide_left_out=0x7f050006;
		public static final int slide_right_in=0x7f050007;
		public static final int slide_right_out=0x7f050008;
	}
	public static final class attr {
		/** 圆形进度条的颜色
		*/
		public static final int crvColor=0x7f010002;
		public static final int layoutManager=0x7f01000d;
		public static final int reverseLayout=0x7f01000f;
		public static final int spanCount=0x7f01000e;
		public static final int stackFromEnd=0x7f010010;
		/** 进度条的颜色
		*/
		public static final int tpbColor=0x7f01001e;
		/** 字符串内容
		*/
		public static final int tpbText=0x7f01001d;
		/** 字符串的字号
		*/
		public static final int tpbTextSize=0x7f01001f;
	}
	public static final class color {
		/** 亮色色阶颜色
		 */
		public static final int colorAccent=0x7f09000d;
		/** scrollerbar颜色
		 */
		public static final int scrollbar=0x7f090022;
		/** 普通字体颜色
		 */
		public static final int text=0x7f090023;
		/** 字体背景颜色
		 */
		public static final int text_bg=0x7f090024;
		/** 主题文字反色
		 */
		public static final int white=0x7f090036;
	}
	public static final class dimen {
		public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f070003;
		public static final int item_touch_helper_swipe_escape_max_velocity=0x7f070004;
		public static final int item_touch_helper_swipe_escape_velocity=0x7f070005;
	}
	public static final class drawable {
		/**
		 * 加载时的背景
		 */
		public static final int bb_bbad_progress_textview_style=0x7f020004;
		/**
		 * 加载时的进度条动画
		 */
		public static final int bb_progress_bus_anim=0x7f020005;
		public static final int ly_show_bg=0x7f020016;
		/**
		 * 信息流广告的背景
		 */
		public static final int native_ad_frame=0x7f020017;
		/**
		 * 线
		 */
		public static final int shape_line_white=0x7f020047;
		/**
		 * 滚动条的颜色
		 */
		public static final int shape_scrollbar=0x7f020050;
	}
	public static final class id {
		/**
		 * 游戏盒子主布局
		 */
		public static final int activity_main=0x7f0a0075;
		/**
		 * 整个视图
		 */
		public static final int bb_bbad_frame_view=0x7f0a00af;
		/**
		 * 广告视图的整体关闭按钮
		 */
		public static final int bb_bbad_frame_view_btn_close=0x7f0a009f;
		/**
		 * 广告视图的开场图片
		 */
		public static final int bb_bbad_loading_imageview=0x7f0a00a0;
		/**
		 * 广告视图的开场视图
		 */
		public static final int bb_bbad_loading_view=0x7f0a00ad;
		public static final int bb_bbad_native_bottomad=0x7f0a00a2;
		/**
		 * 信息流广告的关闭按钮
		 */
		public static final int bb_bbad_native_close_btn=0x7f0a00a8;
		/**
		 * 信息流广告的背景
		 */
		public static final int bb_bbad_native_content=0x7f0a00a1;
		/**
		 * 信息流广告的展示图片
		 */
		public static final int bb_bbad_native_content_image=0x7f0a00a3;
		/**
		 * 信息流广告的按钮展示文字
		 */
		public static final int bb_bbad_native_content_button=0x7f0a00a4;
		/**
		 * 信息流广告最外层视图
		 */
		public static final int bb_bbad_native_frame=0x7f0a00a6;
		/**
		 * 信息流广告的边框
		 */
		public static final int bb_bbad_native_frame_ad=0x7f0a00a7;
		/**
		 * 广告视图的加载进度界面
		 */
		public static final int bb_bbad_progress_view=0x7f0a00ae;
		/**
		 * 广告视图的加载进度数字文本框
		 */
		public static final int bb_bbad_progress_view_textview=0x7f0a00a9;
		/**
		 * 广告视图的视频界面
		 */
		public static final int bb_bbad_video_view=0x7f0a00ac;
		/**
		 * BBVideoView
		 */
		public static final int bb_bbad_video_view_bbvideoview=0x7f0a00aa;
		/**
		 * 图文内容的网页显示
		 */
		public static final int bb_bbad_web_view=0x7f0a00ab;
		/**
		 * 广告界面的网页显示
		 */
		public static final int bb_bbad_web_view_webview=0x7f0a00b0;
		/**
		 * 退出时，显示取消退出的按钮
		 */
		public static final int bb_custom_dialog_exit_btn_cancel=0x7f0a00b4;
		/**
		 * 退出时，显示确认退出的按钮
		 */
		public static final int bb_custom_dialog_exit_btn_exit=0x7f0a00b3;
		/**
		 * 退出对话框的角标图
		 */
		public static final int bb_custom_dialog_exit_image_button=0x7f0a00b2;
		/**
		 * 退出时显示的文本文字
		 */
		public static final int bb_custom_dialog_exit_textview_title=0x7f0a00b1;
		/**
		 * 调用应用商店时，显示取消按钮
		 */
		public static final int bb_custom_dialog_invoke_btn_cancel=0x7f0a00b8;
		/**
		 * 调用应用商店时，显示确认按钮
		 */
		public static final int bb_custom_dialog_invoke_btn_invoke=0x7f0a00b7;
		/**
		 * 调用应用商店时，显示内容文字
		 */
		public static final int bb_custom_dialog_invoke_textview_content=0x7f0a00b6;
		/**
		 * 调用应用商店时，显示标题文字
		 */
		public static final int bb_custom_dialog_invoke_textview_title=0x7f0a00b5;
		public static final int bb_html_adview_content_02=0x7f0a00bb;
		public static final int bb_html_adview_content_02_bottom=0x7f0a00be;
		public static final int bb_html_adview_content_02_top=0x7f0a00bc;
		public static final int bb_html_adview_frame=0x7f0a00b9;
		public static final int bb_html_adview_frame_01=0x7f0a00ba;
		public static final int bb_html_adview_frame_03=0x7f0a00bf;
		public static final int bb_html_adview_webview=0x7f0a00bd;
		public static final int bb_html_adview_webview_banner=0x7f0a00c0;
		public static final int item_touch_helper_previous_elevation=0x7f0a0011;
		/**
		 * 信息流广告的广告logo
		 */
		public static final int iv_ad_logo=0x7f0a00a5;
		/**
		 * 返回按钮
		 */
		public static final int iv_back=0x7f0a002e;
		public static final int iv_bottom=0x7f0a003a;
		public static final int iv_btn_back=0x7f0a003d;
		/**
		 * 显示应用的图标
		 */
		public static final int iv_icon=0x7f0a0130;
		/**
		 * 网络图标
		 */
		public static final int iv_net=0x7f0a003f;
		public static final int iv_qiqi=0x7f0a0040;
		public static final int iv_top=0x7f0a0034;
		public static final int ly_bg_show=0x7f0a0030;
		/**
		 * 底部标题栏
		 */
		public static final int ly_bottom_title=0x7f0a0039;
		/**
		 * 无网络布局
		 */
		public static final int ly_net=0x7f0a003e;
		/**
		 * 最外层布局
		 */
		public static final int ly_root=0x7f0a002f;
		/**
		 * 内容显示
		 */
		public static final int ly_show=0x7f0a0032;
		/**
		 * 顶部标题栏
		 */
		public static final int ly_top_title=0x7f0a0033;
		public static final int rc_content=0x7f0a0037;
		public static final int rc_enjoy=0x7f0a0038;
		/**
		 * 滚动容器
		 */
		public static final int sv_content=0x7f0a0031;
		/**
		 * 文本
		 */
		public static final int tv_bottom=0x7f0a003b;
		public static final int tv_top=0x7f0a0035;
		/**
		 * 底部线条
		 */
		public static final int view_bottom_line=0x7f0a003c;
		/**
		 * 顶部线条
		 */
		public static final int view_top_line=0x7f0a0036;
		/**
		 * 主界面的容器
		 */
		public static final int fl_content=0x7f0a0015;
		/**
		 * 每页顶部标题文字
		 */
		public static final int tv_title=0x7f0a0086;
		/**
		 * 每页顶部右侧图标
		 */
		public static final int fl_title_right=0x7f0a0087;
		/**
		 * 阴影
		 */
		public static final int v_shadow=0x7f0a0088;
		public static final int pb=0x7f0a00cf;
		public static final int tv=0x7f0a00d0;
	}
	public static final class layout {
		public static final int act_bb_parent=0x7f040000;
		public static final int act_local_box=0x7f040002;
		public static final int actionbar_bb_parent=0x7f04000d;
		public static final int bb_bbad_frame_view=0x7f04001b;
		public static final int bb_bbad_loading_view=0x7f04001c;
		public static final int bb_bbad_native_view=0x7f04001d;
		public static final int bb_bbad_progress_view=0x7f04001e;
		public static final int bb_bbad_video_view=0x7f04001f;
		public static final int bb_bbad_view=0x7f040020;
		public static final int bb_bbad_web_view=0x7f040021;
		public static final int bb_custom_dialog_exit=0x7f040022;
		public static final int bb_custom_dialog_invoke=0x7f040023;
		public static final int bb_html_adview=0x7f040024;
		public static final int bb_html_adview_banner=0x7f040025;
		public static final int dialog_loading=0x7f04002d;
		public static final int item_view=0x7f040052;
	}
	public static final class mipmap {
		public static final int jalnoren_web_back_button=0x7f03001d;
		public static final int jalnoren_web_net_error=0x7f03001f;
		public static final int jalnoren_web_no_network=0x7f030020;
		public static final int bg_lan_box=0x7f030025;
		public static final int bg_lan_net=0x7f030026;
		public static final int bg_por_box=0x7f030029;
		public static final int bg_por_net=0x7f03002a;
		public static final int black=0x7f03002c;
		public static final int btnback=0x7f030032;
		public static final int bus_anim_1=0x7f030033;
		public static final int bus_anim_2=0x7f030034;
		public static final int bus_anim_3=0x7f030035;
		public static final int bus_anim_4=0x7f030036;
		public static final int bus_anim_5=0x7f030037;
		public static final int frame_ad=0x7f03003a;
		public static final int ic_close_ad=0x7f030042;
		public static final int ic_close_ad_v=0x7f030043;
		public static final int ic_launcher=0x7f030049;
		public static final int iv_back=0x7f03005d;
		public static final int iv_enjoy=0x7f030068;
		public static final int iv_hot=0x7f03006e;
		public static final int iv_lan_2g=0x7f030071;
		public static final int iv_lan_3g=0x7f030072;
		public static final int iv_lan_4g=0x7f030073;
		public static final int iv_lan_nowifi=0x7f030074;
		public static final int iv_lan_qiqi=0x7f030075;
		public static final int iv_por_2g=0x7f030088;
		public static final int iv_por_3g=0x7f030089;
		public static final int iv_por_4g=0x7f03008a;
		public static final int iv_por_nowifi=0x7f03008b;
		public static final int iv_por_qiqi=0x7f03008c;
		public static final int iv_un_install=0x7f03009f;
		public static final int native_ad_close_btn=0x7f0300b0;
		public static final int native_ad_frame=0x7f0300b1;
		public static final int native_ad_frame_vertical=0x7f0300b2;
		public static final int native_amusement=0x7f0300b3;
		public static final int native_amusement_v=0x7f0300b4;
		public static final int nativead_babybusworld=0x7f0300b5;
		public static final int nativead_babybusworld_v=0x7f0300b6;
		public static final int nativead_worldland=0x7f0300b7;
		public static final int nativead_worldland_v=0x7f0300b8;
		public static final int trans=0x7f0300d8;
		public static final int tsa_ad_logo=0x7f0300d9;
		public static final int use_ad_jalnoren_blue=0x7f0300da;
		public static final int use_ad_jalnoren_wihte=0x7f0300db;
		public static final int use_ad_close_btn=0x7f0300dc;
		public static final int use_ad_video_frame=0x7f0300dd;
		public static final int video_ad_default_a005=0x7f0300de;
		public static final int video_ad_default_a005_vertical=0x7f0300df;
	}
	public static final class raw {
		public static final int no_wifi_qiqi=0x7f060002;
		public static final int nowifi_zh=0x7f060007;
		public static final int unlock_click=0x7f06000f;
	}
	public static final class string {
		public static final int app_name=0x7f08000c;
		public static final int bb_downloading=0x7f08004f;
		public static final int bb_network_not_available=0x7f08001c;
		public static final int bb_please_turn_on_wifi=0x7f08001e;
		public static final int bb_ready_to_download=0x7f080021;
		public static final int bb_turn_on_wifi=0x7f080050;
		public static final int bbad_loading=0x7f080024;
		public static final int bbad_video_will_start_in=0x7f080026;
		public static final int drm_message_dialog_check_failed=0x7f080000;
		public static final int drm_message_dialog_gamebox_not_agreed=0x7f080001;
		public static final int drm_message_dialog_get_drm_sign_failed=0x7f080002;
		public static final int drm_message_dialog_get_drm_sign_failed_no_internet=0x7f080003;
		public static final int drm_message_dialog_hiapp_not_agreed=0x7f080004;
		public static final int drm_message_dialog_hiapp_not_installed=0x7f080005;
		public static final int drm_message_dialog_loading=0x7f080006;
		public static final int drm_message_dialog_not_logged=0x7f080007;
		public static final int drm_message_dialog_user_interrupt=0x7f080008;
		public static final int ellipsis=0x7f080052;
		public static final int str_enjoy=0x7f08008f;
		public static final int str_hot=0x7f080090;
		public static final int str_un_install=0x7f080091;
	}
	public static final class styleable {
		public static final int[] CircleProgressView={
			0x7f010002
		};
		public static final int CircleProgressView_crvColor=0;
		public static final int[] RecyclerView={
			0x010100c4, 0x010100f1, 0x7f01000d, 0x7f01000e,
			0x7f01000f, 0x7f010010
		};
		public static final int RecyclerView_android_orientation=0;
		public static final int RecyclerView_android_descendantFocusability=1;
		public static final int RecyclerView_layoutManager=2;
		public static final int RecyclerView_spanCount=3;
		public static final int RecyclerView_reverseLayout=4;
		public static final int RecyclerView_stackFromEnd=5;
		public static final int[] TextProgressBar={
			0x7f01001d, 0x7f01001e, 0x7f01001f
		};
		public static final int TextProgressBar_tpbColor=1;
		/** 字符串内容
		*/
		public static final int TextProgressBar_tpbText=0;
		/** 字符串的字号
		*/
		public static final int TextProgressBar_tpbTextSize=2;
	}
	public static final class style {
		public static final int Dialog=0x7f0b0002;
	}
}
