package com.jalnoren.pluginbase;

public final class R {

	public static final class anim {
		public static final int ani_loading_dialog = 0x7f050000;
		public static final int fade_in = 0x7f050001;
		public static final int fade_out = 0x7f050002;
		public static final int slide_left_in = 0x7f050005;
		public static final int slide_left_out = 0x7f050006;
		public static final int slide_right_in = 0x7f050007;
		public static final int slide_right_out = 0x7f050008;
	}
	public static final class attr {

		/** <p>Must be a color value, in the form of "#<i>rgb</i>",
"#<i>argb</i>", "#<i>rrggbb</i>", or "#<i>aarrggbb</i>".
<p>This is a private symbol.
         */
        public static final int crvColor = 0x7f010002;

		/** <p>Name of the layout manager to use. Should be fully qualified class name of
the layout manager.
         */
        public static final int layoutManager = 0x7f01000d;

        public static final int reverseLayout = 0x7f01000f;

		/** <p>Controls how many columns to use for the grid layout manager.
         */
        public static final int spanCount = 0x7f01000e;

		/** <p>When set, GridLayoutManager will stack items from bottom or right of the view.
This is similar to the <code>stackFromEnd</code> attribute in {@link android.widget.ListView}.
When set, the view will be laid out such that the last child will be closest to the
end of the layout. For horizontal layouts, it depends on the layout direction.
When {@link RecyclerView} is scrolledToBottom, it will
automatically scroll to the last item.
         */
        public static final int stackFromEnd = 0x7f010010;

		/** <p>Must be a color value, in the form of "#<i>rgb</i>",
"#<i>argb</i>", "#<i>rrggbb</i>", or "#<i>aarrggbb</i>".
<p>This is a private symbol.
         */
        public static final int tpbColor = 0x7f01001e;

		/** <p>Must be a reference to another resource, in the form of
"<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>"
or more specific forms such as "<code>@[<i>package</i>:]drawable/<i>name</i></code>" or "<code>@string</code>".
<p>This is a private symbol.
         */
        public static final int tpbText = 0x7f01001d;

		/** <p>Must be a dimension value, which is a floating point number appended with a
units abbreviation. Acceptable unit abbreviations are:
<table border="2" width="85%" align="center" cellpadding="5">
<thead><tr><td>units</td><td>description</td></tr></thead>
<tr><td><code>px</code></td><td>Pixels</td></tr>
<tr><td><code>dp</code></td><td>Density-independent Pixels &mdash; an abstract unit that is
based on the physical density of the screen.  These units are relative to a 160 dpi screen,
so one dp is one pixel on a 160 dpi screen.</td></tr>
<tr><td><code>sp</code></td><td>Scale-independent Pixels &mdash; this is like the dp unit,
but it is also scaled by the user's font size preference (it is recommended you use this
unit when specifying font sizes, so they will be adjusted for both the screen density
and the user's preference).</td></tr>
</table>

<p>This may also be a reference to a
{@link android.R.styleable#AppCompatTheme_windowFixedWidthMajor dimension resource}.
<p>This is a private symbol.
         */
        public static final int tpbTextSize = 0x7f01001f;
	}
	public static final class color {
		public static final int text_bg = 0x7f090024;
	}
	public static final class dimen {
		public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f070003;
		public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f070004;
		public static final int item_touch_helper_swipe_escape_velocity = 0x7f070005;
	}
	public static final class drawable {
		public static final int bb_bbad_progress_textview_style = 0x7f020004;
		public static final int bb_progress_bus_anim = 0x7f020005;
		public static final int native_ad_frame = 0x7f020017;
	}
	public static final class id {
        public static final int activity_main = 0x7f0a0075;

		/**  框架页 
         */
        public static final int bb_bbad_frame_view_btn_close = 0x7f0a009f;
		public static final int bb_bbad_loading_imageview = 0x7f0a00a0;
		public static final int bb_bbad_progress_view_textview = 0x7f0a00a9;
		public static final int bb_bbad_video_view_bbvideoview = 0x7f0a00aa;
		public static final int bb_bbad_web_view = 0x7f0a00ab;
		public static final int bb_bbad_loading_view = 0x7f0a00ad;
		public static final int bb_bbad_progress_view = 0x7f0a00ae;
		public static final int bb_bbad_frame_view = 0x7f0a00af;
		public static final int bb_bbad_video_view = 0x7f0a00ac;
		public static final int bb_bbad_native_content = 0x7f0a00a1;
		public static final int bb_bbad_native_content_image = 0x7f0a00a3;
		public static final int bb_bbad_native_content_button = 0x7f0a00a4;
		public static final int iv_ad_logo = 0x7f0a00a5;
		public static final int bb_bbad_native_frame = 0x7f0a00a6;
		public static final int bb_bbad_native_frame_ad = 0x7f0a00a7;
		public static final int bb_bbad_native_close_btn = 0x7f0a00a8;
		public static final int bb_bbad_native_bottomad = 0x7f0a00a2;
		public static final int bb_bbad_web_view_webview = 0x7f0a00b0;
		public static final int bb_custom_dialog_exit_textview_title = 0x7f0a00b1;
		public static final int bb_custom_dialog_exit_image_button = 0x7f0a00b2;
		public static final int bb_custom_dialog_exit_btn_exit = 0x7f0a00b3;
		public static final int bb_custom_dialog_exit_btn_cancel = 0x7f0a00b4;
		public static final int bb_custom_dialog_invoke_textview_content = 0x7f0a00b6;
		public static final int bb_custom_dialog_invoke_btn_invoke = 0x7f0a00b7;
		public static final int bb_custom_dialog_invoke_btn_cancel = 0x7f0a00b8;
		public static final int bb_custom_dialog_invoke_textview_title = 0x7f0a00b5;
		public static final int bb_html_adview_frame = 0x7f0a00b9;
		public static final int bb_html_adview_frame_01 = 0x7f0a00ba;
		public static final int bb_html_adview_content_02 = 0x7f0a00bb;
		public static final int bb_html_adview_content_02_top = 0x7f0a00bc;
		public static final int bb_html_adview_webview = 0x7f0a00bd;
		public static final int bb_html_adview_content_02_bottom = 0x7f0a00be;
		public static final int bb_html_adview_frame_03 = 0x7f0a00bf;
		public static final int bb_html_adview_webview_banner = 0x7f0a00c0;
        public static final int fl_content = 0x7f0a0015;
		public static final int fl_title_right = 0x7f0a0087;
		public static final int v_shadow = 0x7f0a0088;
		public static final int tv_title = 0x7f0a0086;
		public static final int iv_back = 0x7f0a002e;
		public static final int item_touch_helper_previous_elevation = 0x7f0a0011;
		public static final int tv = 0x7f0a00d0;
		public static final int pb = 0x7f0a00cf;
	}
	public static final class layout {
		public static final int act_bb_parent = 0x7f040000;
		public static final int actionbar_bb_parent = 0x7f04000d;
		public static final int bb_bbad_view = 0x7f040020;
		public static final int bb_bbad_loading_view = 0x7f04001c;
		public static final int bb_bbad_progress_view = 0x7f04001e;
		public static final int bb_bbad_video_view = 0x7f04001f;
		public static final int bb_bbad_web_view = 0x7f040021;
		public static final int bb_bbad_frame_view = 0x7f04001b;
		public static final int bb_bbad_native_view = 0x7f04001d;
		public static final int bb_custom_dialog_exit = 0x7f040022;
		public static final int bb_custom_dialog_invoke = 0x7f040023;
		public static final int bb_html_adview = 0x7f040024;
		public static final int bb_html_adview_banner = 0x7f040025;
		public static final int dialog_loading = 0x7f04002d;
	}
	public static final class mipmap {
        public static final int jalnoren_web_back_button = 0x7f03001d;
		public static final int jalnoren_web_net_error = 0x7f03001f;
		public static final int jalnoren_web_no_network = 0x7f030020;
		public static final int black = 0x7f03002c;
		public static final int btnback = 0x7f030032;
		public static final int bus_anim_1 = 0x7f030033;
		public static final int bus_anim_2 = 0x7f030034;
		public static final int bus_anim_3 = 0x7f030035;
		public static final int bus_anim_4 = 0x7f030036;
		public static final int bus_anim_5 = 0x7f030037;
		public static final int frame_ad = 0x7f03003a;
		public static final int ic_close_ad = 0x7f030042;
		public static final int ic_close_ad_v = 0x7f030043;
        public static final int ic_launcher = 0x7f030049;
		public static final int iv_back = 0x7f03005d;
		public static final int native_ad_close_btn = 0x7f0300b0;
		public static final int native_ad_frame = 0x7f0300b1;
		public static final int native_ad_frame_vertical = 0x7f0300b2;
		public static final int native_amusement = 0x7f0300b3;
		public static final int native_amusement_v = 0x7f0300b4;
		public static final int nativead_babybusworld = 0x7f0300b5;
		public static final int nativead_babybusworld_v = 0x7f0300b6;
		public static final int nativead_worldland = 0x7f0300b7;
		public static final int nativead_worldland_v = 0x7f0300b8;
		public static final int trans = 0x7f0300d8;
		public static final int tsa_ad_logo = 0x7f0300d9;
		public static final int use_ad_jalnoren_blue = 0x7f0300da;
		public static final int use_ad_jalnoren_wihte = 0x7f0300db;
		public static final int use_ad_close_btn = 0x7f0300dc;
		public static final int use_ad_video_frame = 0x7f0300dd;
		public static final int video_ad_default_a005 = 0x7f0300de;
		public static final int video_ad_default_a005_vertical = 0x7f0300df;
	}
	public static final class raw {
		public static final int no_wifi_qiqi = 0x7f060002;
		public static final int nowifi_zh = 0x7f060007;
		public static final int unlock_click = 0x7f06000f;
	}
	public static final class string {
		public static final int app_name = 0x7f08000c;
		public static final int bb_please_turn_on_wifi = 0x7f08001e;
		public static final int drm_message_dialog_loading = 0x7f080006;
		public static final int drm_message_dialog_get_drm_sign_failed = 0x7f080002;
		public static final int drm_message_dialog_get_drm_sign_failed_no_internet = 0x7f080003;
		public static final int drm_message_dialog_check_failed = 0x7f080000;
		public static final int drm_message_dialog_user_interrupt = 0x7f080008;
		public static final int drm_message_dialog_not_logged = 0x7f080007;
		public static final int drm_message_dialog_gamebox_not_agreed = 0x7f080001;
		public static final int drm_message_dialog_hiapp_not_agreed = 0x7f080004;
		public static final int drm_message_dialog_hiapp_not_installed = 0x7f080005;
		public static final int bb_network_not_available = 0x7f08001c;
		public static final int bb_ready_to_download = 0x7f080021;
		public static final int bb_turn_on_wifi = 0x7f080050;
		public static final int bb_downloading = 0x7f08004f;
		public static final int bbad_loading = 0x7f080024;
		public static final int bbad_video_will_start_in = 0x7f080026;
	}
	public static final class style {

		/**  系统窗口风格 
         */
        public static final int Dialog = 0x7f0b0002;
	}
	public static final class styleable {
		/** CircleProgressView
	 	 <!--进度条颜色-->
	 	 */
		public static final int[] CircleProgressView = {
			0x7f010002
		};
		/**
		  <p>This symbol is the offset where the {@link com.jalnoren.pluginbase.R.attr#crvColor}
		  attribute's value can be found in the {@link #CircleProgressView} array.


		  <p>Must be a color value, in the form of "#<i>rgb</i>",
		  "#<i>argb</i>", "#<i>rrggbb</i>", or "#<i>aarrggbb</i>".
		  <p>This is a private symbol.

		  @attr name com.jalnoren.pluginbase:crvColor
		*/
		public static final int CircleProgressView_crvColor = 0;
		/** RecyclerView
	 	 <!-- These attributesf are specific to RecyclerView -->
	 	 */
		public static final int[] RecyclerView = {
			0x010100c4, 0x010100f1, 0x7f01000d, 0x7f01000e,
			0x7f01000f, 0x7f010010
		};
		/**
		  <p>This symbol is the offset where the {@link android.R.attr#orientation}
		  attribute's value can be found in the {@link #RecyclerView} array.


		  <p>Must be a integer value, such as "<code>100</code>".

		  @attr name android:orientation
		*/
		public static final int RecyclerView_android_orientation = 0;
		/**
		  <p>This symbol is the offset where the {@link android.R.attr#descendantFocusability}
		  attribute's value can be found in the {@link #RecyclerView} array.


		  <p>Must be one of the following constant values.</p>
		<table>
		<colgroup align="left" />
		<colgroup align="left" />
		<colgroup align="left" />
		<thead>
		<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
		</thead>
		<tr><td><code>beforeDescendants</code></td><td>0</td><td></td></tr>
		<tr><td><code>afterDescendants</code></td><td>1</td><td></td></tr>
		<tr><td><code>blocksDescendants</code></td><td>2</td><td></td></tr>
		</table>

		  @attr name android:descendantFocusability
		*/
		public static final int RecyclerView_android_descendantFocusability = 1;
		/**
		  <p>This symbol is the offset where the {@link com.jalnoren.pluginbase.R.attr#layoutManager}
		  attribute's value can be found in the {@link #RecyclerView} array.

		  <p>Name of the layout manager to use. Should be fully qualified class name of
		the layout manager.
		  <p>This is a private symbol.

		  @attr name com.jalnoren.pluginbase:layoutManager
		*/
		public static final int RecyclerView_layoutManager = 2;
		/**
		  <p>This symbol is the offset where the {@link com.jalnoren.pluginbase.R.attr#reverseLayout}
		  attribute's value can be found in the {@link #RecyclerView} array.

		  <p>When set to true, GridLayoutManager' inner layout and that of its
		descendants' will be reversed. This will also affect how items are
		animated.
		  <p>This is a private symbol.

		  @attr name com.jalnoren.pluginbase:reverseLayout
		*/
		public static final int RecyclerView_reverseLayout = 4;
		/**
		  <p>This symbol is the offset where the {@link com.jalnoren.pluginbase.R.attr#spanCount}
		  attribute's value can be found in the {@link #RecyclerView} array.

		  <p>Controls how many columns to use for the grid layout manager.
		  <p>This is a private symbol.

		  @attr name com.jalnoren.pluginbase:spanCount
		*/
		public static final int RecyclerView_spanCount = 3;
		/**
		  <p>This symbol is the offset where the {@link com.jalnoren.pluginbase.R.attr#stackFromEnd}
		  attribute's value can be found in the {@link #RecyclerView} array.

		  <p>When set, GridLayoutManager will stack items from bottom or right of the view.
		This is similar to the <code>stackFromEnd</code> attribute in {@link android.widget.ListView}.
		When set, the view will be laid out such that the last child will be closest to the
		end of the layout. For horizontal layouts, it depends on the layout direction.
		When {@link RecyclerView} is scrolledToBottom, it will
		automatically scroll to the last item.
		  <p>This is a private symbol.

		  @attr name com.jalnoren.pluginbase:stackFromEnd
		*/
		public static final int RecyclerView_stackFromEnd = 5;
		/** TextProgressBar
	 	 <!-- 进度条文字-->
	 	 */
		public static final int[] TextProgressBar = {
			0x7f01001d, 0x7f01001e, 0x7f01001f
		};
		/**
		  <p>This symbol is the offset where the {@link com.jalnoren.pluginbase.R.attr#tpbText}
		  attribute's value can be found in the {@link #TextProgressBar} array.


		  <p>Must be a reference to another resource, in the form of
		"<code>@[+][<i>package</i>:]<i>type</i>/<i>name</i></code>"
		or more specific forms such as "<code>@[<i>package</i>:]drawable/<i>name</i></code>" or "<code>@string</code>".
		  <p>This is a private symbol.

		  @attr name com.jalnoren.pluginbase:tpbText
		*/
		public static final int TextProgressBar_tpbText = 0;
		/**
		  <p>This symbol is the offset where the {@link com.jalnoren.pluginbase.R.attr#tpbColor}
		  attribute's value can be found in the {@link #TextProgressBar} array.


		  <p>Must be a color value, in the form of "#<i>rgb</i>",
		  "#<i>argb</i>", "#<i>rrggbb</i>", or "#<i>aarrggbb</i>".
		  <p>This is a private symbol.

		  @attr name com.jalnoren.pluginbase:tpbColor
		*/
		public static final int TextProgressBar_tpbColor = 1;
		/**
		  <p>This symbol is the offset where the {@link com.jalnoren.pluginbase.R.attr#tpbTextSize}
		  attribute's value can be found in the {@link #TextProgressBar} array.


		  <p>Must be a dimension value, which is a floating point number appended with a
		units abbreviation. Acceptable unit abbreviations are:
		<table border="2" width="85%" align="center" cellpadding="5">
		    <thead><tr><td>units</td><td>description</td></tr></thead>
		    <tr><td><code>px</code></td><td>Pixels</td></tr>
		    <tr><td><code>dp</code></td><td>Density-independent Pixels &mdash; an abstract unit that is
		    based on the physical density of the screen.  These units are relative to a 160 dpi screen,
		    so one dp is one pixel on a 160 dpi screen.</td></tr>
		    <tr><td><code>sp</code></td><td>Scale-independent Pixels &mdash; this is like the dp unit,
		    but it is also scaled by the user's font size preference (it is recommended you use this
		    unit when specifying font sizes, so they will be adjusted for both the screen density
		    and the user's preference).</td></tr>
		</table>

		<p>This may also be a reference to a
		{@link android.R.styleable#AppCompatTheme_windowFixedWidthMajor dimension resource}.
		  <p>This is a private symbol.

		  @attr name com.jalnoren.pluginbase:tpbTextSize
		*/
		public static final int TextProgressBar_tpbTextSize = 2;
	};
}
