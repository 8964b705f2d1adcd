/*
 * Lets the user view and change rest settings: a night rest switch, wake and sleep times, and a
 * usage time of "15", "30", "45" or "60". The presenter's initState leads to
 * updateRestSettingInit, which fills the cached fields and the views. Each user action compares
 * its new value with the cache and, if it differs, passes all four values to
 * presenter.updateRestSetting. The RestSettingView callbacks showLoding, restSettingEnd and
 * updateRestSettingSuccess then show sync progress and apply the returned state. Wake and sleep
 * times are picked in SelectTimeActivity and come back through onActivityResult, and flags set
 * along the way decide which analytics events onDestroy sends.
 */
package com.jalnoren.plugin.parentcenter.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalnoren.plugin.parentcenter.R;
import com.jalnoren.plugin.parentcenter.base.BaseFragment;
import com.jalnoren.plugin.parentcenter.common.AppConstants;
import com.jalnoren.plugin.parentcenter.ui.activity.SelectTimeActivity;
import com.jalnoren.plugin.parentcenter.ui.presenter.RestSettingPresenter;
import com.jalnoren.plugin.parentcenter.ui.view.RestSettingView;
import com.jalnoren.plugin.parentcenter.widget.InfoRelativeLayout;
import com.jalnoren.plugin.parentcenter.widget.ProgressView;
import com.jalnoren.plugin.parentcenter.widget.SwitchView;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;

public class RestSettingFragment extends BaseFragment<RestSettingView, RestSettingPresenter> implements RestSettingView {

	/**
	 * Seek bar with four stops, 0 to 3, kept in step with the four radio buttons of rg_usetime.
	 */
	private ProgressView sb_timeuse;
	private RadioGroup rg_usetime;
	private InfoRelativeLayout ir_getuptime;
	private InfoRelativeLayout ir_sleeptime;
	private TextView tv_getuptime, tv_sellptime;
	private SwitchView sv_resttime;
	private RelativeLayout rl_usetime;
	private ProgressDialog progressDialog;

	/**
	 * Cache of the last state applied to the views, in the order updateRestSetting takes them.
	 * Listeners compare against it to skip requests that change nothing, and the three unedited
	 * values go along with each edited one.
	 */
	private String night_state;
	private String day_time;
	private String night_time;
	private String usetime;
	private Dialog dialog;
	/**
	 * Each flag is set when the user starts a change of that setting, whether or not the sync
	 * succeeds, and is read only in onDestroy to choose which analytics events to send.
	 */
	private boolean restTimeChange = false,wakeTimeChange = false,sleepTimeChange = false,useTimeChange = false;

	/**
	 * Request codes that onActivityResult uses to tell a returned wake time from a returned sleep
	 * time.
	 */
	public static final int WAKE_REQUESTCODE = 100;
	public static final int SLEEP_REQUESTCODE = 101;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_restsetting);
		initializationData();
	}

	@Override public RestSettingPresenter initPresenter() {
		return new RestSettingPresenter(this);
	}

	/**
	 * The progress dialog is built here, before initViewState, so showLoding has it ready;
	 * touching outside does not dismiss it.
	 */
	@Override protected void initViews() {
		progressDialog = new ProgressDialog(getActivity());
		progressDialog.setCanceledOnTouchOutside(false);
		sb_timeuse = (ProgressView) findView(R.id.sb_timeuse);
		rg_usetime = (RadioGroup) findView(R.id.rg_usetime);
		ir_getuptime = (InfoRelativeLayout) findView(R.id.ir_getuptime);
		ir_sleeptime = (InfoRelativeLayout) findView(R.id.ir_sleeptime);
		tv_getuptime = (TextView) findView(R.id.tv_getuptime);
		tv_sellptime = (TextView) findView(R.id.tv_sellptime);
		sv_resttime = (SwitchView) findView(R.id.sv_resttime);
		rl_usetime = (RelativeLayout) findView(R.id.rl_usetime);

		initViewState();
	}

	/**
	 * Asks the presenter for the current state before installing listeners, then wires up the
	 * switch, the radio group, the seek bar and the two time rows. Every path that edits a value
	 * ends in presenter.updateRestSetting with the other three cached values unchanged.
	 */
	private void initViewState() {

		// 获取休息设置状态
		presenter.initState();

		// 设置夜间开关状态切换监听
		sv_resttime.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
			// The cache check makes a toggle to the state already held a no-op. The cached
			// night_state itself is replaced only when updateRestSettingSuccess reports the new
			// value.
			@Override public void toggleToOn(SwitchView view) {
				// 更新夜间休息设置
				if (!AppConstants.SWITCH_OPEN.equals(night_state)) {
					restTimeChange = true;
					presenter.updateRestSetting(AppConstants.SWITCH_OPEN, day_time, night_time, usetime);
				}
			}

			@Override public void toggleToOff(SwitchView view) {
				// 更新夜间休息设置
				if (!AppConstants.SWITCH_CLOSE.equals(night_state)) {
					restTimeChange = true;
					presenter.updateRestSetting(AppConstants.SWITCH_CLOSE, day_time, night_time, usetime);
				}
			}
		});

		// 设置使用时间选择监听
		rg_usetime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
				// check() 先为取消选中的按钮回调一次，只处理选中的按钮
				if (!((RadioButton) group.findViewById(checkedId)).isChecked()) {
					return;
				}
				// Changes that arrive within 50 ms of the last accepted one are dropped; see
				// isFastDoubleClick.
				if (isFastDoubleClick()) {
					return;
				}
				// Maps the checked button to an index into AppConstants.TIMELIST. An id outside
				// the four buttons falls back to index 0.
				int pos = 0;
				if (checkedId == R.id.rb_min15) {
					pos = 0;
				} else if (checkedId == R.id.rb_min30) {
					pos = 1;
				} else if (checkedId == R.id.rb_min45) {
					pos = 2;
				} else if (checkedId == R.id.rb_min60) {
					pos = 3;
				}
				// An empty cache always counts as a change. Otherwise the request goes out only
				// when TIMELIST[pos] differs from the cached text.
				if (TextUtils.isEmpty(usetime) || !usetime.equals(AppConstants.TIMELIST[pos])) {
					useTimeChange = true;
					presenter.updateRestSetting(night_state, day_time, night_time, AppConstants.TIMELIST[pos]);
				}

			}
		});

		// 设置拖动进度条滚动监听
		sb_timeuse.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			}

			@Override public void onStartTrackingTouch(SeekBar seekBar) {
			}

			// Only the released position is acted on. Checking the matching button fires the radio
			// group listener above, which sends the update. Progress outside 0 to 3 is ignored.
			@Override public void onStopTrackingTouch(SeekBar seekBar) {
				switch (seekBar.getProgress()) {
					case 0:
						rg_usetime.check(R.id.rb_min15);
						break;
					case 1:
						rg_usetime.check(R.id.rb_min30);
						break;
					case 2:
						rg_usetime.check(R.id.rb_min45);
						break;
					case 3:
						rg_usetime.check(R.id.rb_min60);
						break;
				}
			}
		});

		// 唤醒时间调整
		ir_getuptime.setOnClickListener(new View.OnClickListener() {
			// The click goes through the presenter rather than straight to the picker.
			// toChangeWakeTime and toChangeSleepTime are the view methods that open
			// SelectTimeActivity.
			@Override public void onClick(View v) {
				presenter.toChangeWakeTime();
			}
		});

		// 入睡时间调整
		ir_sleeptime.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				presenter.toChangeSleepTime();
			}
		});
	}

	// 切换为开启状态
	private void toggleToOpen() {
		// Used when a confirmed change arrives, whereas updateRestSettingInit calls setOpened
		// directly. The time labels take the open colour while rest is on.
		sv_resttime.toggleSwitch(true);
		tv_getuptime.setTextColor(getResources().getColor(R.color.rest_open));
		tv_sellptime.setTextColor(getResources().getColor(R.color.rest_open));
	}

	// 切换为关闭状态
	private void toggleToClose() {
		sv_resttime.toggleSwitch(false);
		tv_getuptime.setTextColor(getResources().getColor(R.color.rest_close));
		tv_sellptime.setTextColor(getResources().getColor(R.color.rest_close));
	}

	@Override protected void lazyLoad() {
	}

	@Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode 1 is treated as a confirmed pick. Any other result, or a null Intent, leaves
		// the settings untouched.
		if (requestCode == WAKE_REQUESTCODE && resultCode == 1) {
			// 更新唤醒时间
			if (data != null) {
				// The extra is an index into AppConstants.WAKETIMELIST and defaults to 0 when
				// absent. The entry is passed through UIUtil.getString to get the time text that
				// is compared with day_time.
				int time_id = data.getIntExtra(AppConstants.SELECT_TIME, 0);
				String updatetime = UIUtil.getString(AppConstants.WAKETIMELIST[time_id]);
				if (!updatetime.equals(day_time)) {
					wakeTimeChange = true;
					presenter.updateRestSetting(night_state, updatetime, night_time, usetime);
				}
			}
		} else if (requestCode == SLEEP_REQUESTCODE && resultCode == 1) {
			// 更新入睡时间
			if (data != null) {
				int time_id = data.getIntExtra(AppConstants.SELECT_TIME, 0);
				// Same lookup against SLEEPTIMELIST; the result is compared with night_time.
				String updatetime = UIUtil.getString(AppConstants.SLEEPTIMELIST[time_id]);
				if (!updatetime.equals(night_time)) {
					sleepTimeChange = true;
					presenter.updateRestSetting(night_state, day_time, updatetime, usetime);
				}
			}
		}
	}

	/**
	 * Reports changed settings once, as the fragment goes away, using values read back from
	 * KeyChainUtil rather than the fragment's cache; the local night_state shadows the field. Wake
	 * and sleep events are sent only when the stored switch is open, while the usage time event is
	 * sent regardless.
	 */
	@Override
	public void onDestroy() {
		String night_state = KeyChainUtil.get().getKeyChain("isOpen") ;
		if(restTimeChange){
			if(AppConstants.SWITCH_OPEN.equals(night_state)){
				Log.e("TEST", "1E1B3F347135A7F8B26CF514AA16B20E=开启");
			BBUmengAnalytics.get().sendEvent("1E1B3F347135A7F8B26CF514AA16B20E", "开启");

			}else{
				Log.e("TEST", "1E1B3F347135A7F8B26CF514AA16B20E=关闭");

				BBUmengAnalytics.get().sendEvent("1E1B3F347135A7F8B26CF514AA16B20E", "关闭");
			}
		}
		if(wakeTimeChange){
			if(AppConstants.SWITCH_OPEN.equals(night_state)){
				String day_time = KeyChainUtil.get().getKeyChain("wakeTime");
				BBUmengAnalytics.get().sendEvent("D1D0AC0B479B902DC36F3F163AFFEFBD", day_time);
			}
		}
		if(sleepTimeChange){
			if(AppConstants.SWITCH_OPEN.equals(night_state)){
				String night_time = KeyChainUtil.get().getKeyChain("sleepTime");
				BBUmengAnalytics.get().sendEvent("ECC333E9AA1686C48C4F914D481CD879", night_time);
			}
		}
		if(useTimeChange){
			// The event value is whatever is currently stored under "restTime_new".
			String usetime = KeyChainUtil.get().getKeyChain("restTime_new") ;
			BBUmengAnalytics.get().sendEvent("6FFF0DD00B8CCF086A37679857531E7F", usetime);
		}
		// super.onDestroy runs last, so the events go out before the base class teardown.
		super.onDestroy();
	}

	@Override public void onGlobalErrorClick() {

	}

	@Override public void onGlobalNoDataClick() {

	}

	/**
	 * Shows the dialog built in initViews; restSettingEnd dismisses it.
	 */
	@Override public void showLoding() {
		progressDialog.setTitle("同步中");
		progressDialog.show();
	}

	/**
	 * flag reports success. On failure msg is shown, or a fixed network message when msg is null
	 * or empty. Success shows nothing here, since updateRestSettingSuccess gives its own toast for
	 * switch changes.
	 */
	@Override public void restSettingEnd(String msg, boolean flag) {
		progressDialog.dismiss();

		if (!flag) {//同步失败，提示错误信息
			if (TextUtils.isEmpty(msg)) {
				ToastUtil.toastShort("网络不给力！可能无法同步到云端");
			} else {
				ToastUtil.toastShort(msg);
			}
		}
	}

	/**
	 * Applies loaded state without toasts. The fields are set before the views, so listeners fired
	 * by check() compare against the new usetime. A usetime other than "15", "30", "45" or "60"
	 * leaves the radio group and the seek bar as they were.
	 */
	@Override public void updateRestSettingInit(String night_state, String day_time, String night_time, String usetime) {
		// 更新本地设置
		this.night_state = night_state;
		this.day_time = day_time;
		this.night_time = night_time;
		this.usetime = usetime;

		// 设置夜间休息跟使用时间开关
		if (AppConstants.SWITCH_OPEN.equals(night_state)) {
			sv_resttime.setOpened(true);
			tv_getuptime.setTextColor(getResources().getColor(R.color.rest_open));
			tv_sellptime.setTextColor(getResources().getColor(R.color.rest_open));
		} else {
			sv_resttime.setOpened(false);
			tv_getuptime.setTextColor(getResources().getColor(R.color.rest_close));
			tv_sellptime.setTextColor(getResources().getColor(R.color.rest_close));
		}

		// 设置唤醒、入睡时间信息
		tv_getuptime.setText(day_time);
		tv_sellptime.setText(night_time);

		// 设置使用时间单选项和进度条选中信息
		switch (usetime) {
			case "15":
				rg_usetime.check(R.id.rb_min15);
				sb_timeuse.setProgress(0);
				break;
			case "30":
				rg_usetime.check(R.id.rb_min30);
				sb_timeuse.setProgress(1);
				break;
			case "45":
				rg_usetime.check(R.id.rb_min45);
				sb_timeuse.setProgress(2);
				break;
			case "60":
				rg_usetime.check(R.id.rb_min60);
				sb_timeuse.setProgress(3);
				break;
		}
	}

	/**
	 * Refreshes only what differs from the cache, then stores the new value. A switch change also
	 * recolours the time labels and shows a toast. For example, a cached open state with an
	 * incoming closed state calls toggleToClose and shows the rest_night_close toast, while equal
	 * wake, sleep and usage values are left alone.
	 */
	@Override public void updateRestSettingSuccess(String night_state, String day_time, String night_time, String usetime) {
		// 设置开关状态
		if (!night_state.equals(this.night_state)) {
			if (AppConstants.SWITCH_OPEN.equals(night_state)) {
				toggleToOpen();
				ToastUtil.toastShort(getResources().getString(R.string.rest_night_open));
			} else {
				toggleToClose();
				ToastUtil.toastShort(getResources().getString(R.string.rest_night_close));
			}
			this.night_state = night_state;
		}

		// 设置唤醒时间信息
		if (!day_time.equals(this.day_time)) {
			tv_getuptime.setText(day_time);
			this.day_time = day_time;
		}

		// 设置入睡时间信息
		if (!night_time.equals(this.night_time)) {
			tv_sellptime.setText(night_time);
			this.night_time = night_time;
		}
		// 设置使用时间单选项和进度条选中信息
		if (!usetime.equals(this.usetime)) {
			switch (usetime) {
				case "15":
					rg_usetime.check(R.id.rb_min15);
					sb_timeuse.setProgress(0);
					break;
				case "30":
					rg_usetime.check(R.id.rb_min30);
					sb_timeuse.setProgress(1);
					break;
				case "45":
					rg_usetime.check(R.id.rb_min45);
					sb_timeuse.setProgress(2);
					break;
				case "60":
					rg_usetime.check(R.id.rb_min60);
					sb_timeuse.setProgress(3);
					break;
			}
			this.usetime = usetime;
		}
	}

	/**
	 * Opens the picker in wake mode with its title. The chosen index comes back to
	 * onActivityResult under WAKE_REQUESTCODE.
	 */
	@Override public void toChangeWakeTime() {
		Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
		intent.putExtra(AppConstants.TIME_TYPE, AppConstants.REST_WAKE);
		intent.putExtra(AppConstants.SELECT_TIME_TITLE, getResources().getString(R.string.rest_getup_time));
		startActivityForResult(intent, WAKE_REQUESTCODE);
	}


	/**
	 * Same as toChangeWakeTime, but in sleep mode under SLEEP_REQUESTCODE.
	 */
	@Override public void toChangeSleepTime() {
		Intent intent = new Intent(getActivity(), SelectTimeActivity.class);
		intent.putExtra(AppConstants.TIME_TYPE, AppConstants.REST_SLEEP);
		intent.putExtra(AppConstants.SELECT_TIME_TITLE, getResources().getString(R.string.rest_sellp_time));
		startActivityForResult(intent, SLEEP_REQUESTCODE);
	}

	/**
	 * Time in ms of the last accepted radio change. It is 0 until the first one, so the first call
	 * is never treated as fast.
	 */
	private long lastClickTime;

	/**
	 * Returns true when the call comes less than 50 ms after the last accepted one, and then
	 * leaves the mark where it was; otherwise it records now. For example, last 1000 and now 1030
	 * gives a gap of 30 and true; now 1080 gives false and moves last to 1080. A gap of 0 or less
	 * counts as not fast.
	 */
	public boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 50) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
