/*
 * Makes the activity the app's main and current activity, keeps the window immersive, and asks for
 * storage write permission two seconds after creation unless App's u3d flag is set. On the
 * international build it sets the system screen-off timeout to five minutes while the activity is
 * in front and restores the saved user value on pause. Screen on/off, unlock and call-state
 * broadcasts are routed to the onAction and onCallState hooks, which subclasses override.
 * Receivers are registered in onCreate and released by whichever of finish or onDestroy runs
 * first.
 */
package com.ralbetec.jalnoren;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.jalnoren.app.App;
import com.jalnoren.bo.HuaweiDrmBo;
import com.jalnoren.umeng.BBUmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.PermissionUtil;
import com.jalnoren.utils.SpUtil;

/**
 * 框架层Activity，处理App生命周期和页面生命周期，处理申请权限
 */
public class FrameworkActivity extends EngineActivity{

    /**
     * 申请SD卡读写权限
     */
    private final int PERMISSIONS_REQUEST_SDCARD = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册App
        registerApp();
        //添加Activity
        App.get().addActivity(this);

        //注册当前媒体流音量
        registerManagerStreamVolume();

        //设置屏幕常亮
        if (!ApkUtil.isInternationalApp()) {
            // Only non-international builds keep the screen on through this window flag;
            // international builds instead rewrite the system screen-off timeout in onResume.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // The empty Message only serves as a trigger: mHandler ignores its contents and requests
        // storage permission if it is still missing when it fires.
        if (!App.get().u3d) {
            //2秒后弹出系统SD读写权限
            mHandler.sendMessageDelayed(new Message(), 2000);
        }

        //华为DRM
        if (App.get().METADATA.getBoolean("IS_HUAWEI_DRM", false)) {
            //华为DRM验证
            HuaweiDrmBo.check();
        } else {
            // When the IS_HUAWEI_DRM metadata flag is true, this branch is skipped and onCreate
            // itself never calls setRootView.
            setRootView();
        }

        //注册监听广播事件
        registerReceiver();
    }

    @Override
    public void init() {
        super.init();
        // Immersive flags are applied again once base initialization has run.
        hideNavigation();
    }

    private void registerApp() {
        App.get().mainActivity = this;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Reapplied each time the window regains focus so the navigation bar stays hidden
            // after dialogs or app switches.
            hideNavigation();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    protected void onResume() {
        super.onResume();

        //记录当前Activity
        App.get().curActivity = this;

        hideNavigation();

        // Only international builds touch system settings. On API 23 and above, writing needs the
        // WRITE_SETTINGS grant checked by canWrite; without it nothing is saved or changed. Below
        // 23 the settings are written directly.
        if (ApkUtil.isInternationalApp()) {
            try {
                //6.0以上需要动态申请权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断系统设置权限是否申请
                    if (Settings.System.canWrite(this)) {
                        //获取用户锁屏时间，并保存
                        int userTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                        // The user's current timeout is stored under USER_TIMEOUT before it is
                        // overwritten, so onPause can put it back. Each resume stores whatever the
                        // system value is at that moment.
                        SpUtil.putInt("USER_TIMEOUT",userTimeout);
                        // 5 * 60 * 1000 = 300000 ms, that is five minutes.
                        int timeout = 5 * 60 * 1000;
                        //5分钟后锁屏
                        Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
                    }
                } else {
                    //获取用户锁屏时间，并保存
                    int userTimeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                    SpUtil.putInt("USER_TIMEOUT",userTimeout);
                    int timeout = 5 * 60 * 1000;
                    //5分钟后锁屏
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
                }
            } catch (Settings.SettingNotFoundException e) {
                // If SCREEN_OFF_TIMEOUT is missing, getInt throws before anything is saved or
                // overwritten, so the system value stays untouched.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPause() {
        if (ApkUtil.isInternationalApp()) {
            //6.0以上需要动态申请权限
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (Settings.System.canWrite(this)) {
                    // Reads back the saved value. If nothing was ever saved, for example because
                    // canWrite was false at resume, it falls back to 300000 ms.
                    int timeout = SpUtil.getInt("USER_TIMEOUT", 5 * 60 * 1000);
                    //恢复用户锁屏时间
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
                }
            }else{
                int timeout = SpUtil.getInt("USER_TIMEOUT",5 * 60 * 1000);
                //恢复用户锁屏时间
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
            }

        }
        // The user's timeout is restored before the base pause runs.
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //注销监听广播
        unregisterReceiver();
        // Harmless when finish already ran, because the unregister helpers null each receiver
        // after releasing it.
        super.onDestroy();
    }

    @Override
    public void finish() {
        //注销监听广播
        unregisterReceiver();
        // Receivers are released as soon as the activity finishes, so broadcasts stop arriving
        // before onDestroy.
        super.finish();
    }

    /**
     * 隐藏底部导航按钮
     */
    private void hideNavigation() {
        //Android 4.4
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // These flags need API 19, hence the guard. IMMERSIVE_STICKY lets a swipe reveal the
            // bars briefly, after which they hide again.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

    }

    /**
     * 设置横竖屏
     */
    private void setScreenRotation() {
        // Portrait when isScreenVertical is set. Otherwise landscape is forced only if
        // closeScreenRotate is set, and the orientation is left as it is in the remaining case.
        if (App.get().isScreenVertical) {//是否为竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {//否则是横屏
            if (App.get().closeScreenRotate) {//是否关闭旋转
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
    }

    /**
     * 注册当前媒体流音量
     */
    private void registerManagerStreamVolume() {
        // Hardware volume keys adjust the music stream while this activity is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is inspected. An empty array, as when the request is cancelled,
        // sends no event and logs nothing.
        if (grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {//同意授权
                umengSendPermissionEvent(requestCode, "是");
            } else {//拒绝授权
                umengSendPermissionEvent(requestCode, "否");

                //用户拒绝申请，且点击了不再提醒
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A false rationale after a denial means the system will no longer show the
                    // request dialog for this permission, so it is logged as blocked.
                    boolean showRationale = shouldShowRequestPermissionRationale(permissions[0]);
                    if (!showRationale) {
                        //表示权限被禁止
                        LogUtil.e("Permission", permissions[0] + "权限被禁止");
                    }
                }
            }
        }
    }

    /**
     * 权限按钮点击事件
     */
    private void umengSendPermissionEvent(int requestCode, String eventDescription) {
        switch (requestCode) {
            // 8453 is the request code mHandler uses for the storage permission; any other code
            // sends no analytics event.
            case 8453://读写权限
                BBUmengAnalytics.get().sendEvent("b90b858468b548539acc0079a9f7f269", eventDescription);
                break;
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //申请读写SD卡权限
            if (!PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Request code 8453 routes the result back through onRequestPermissionsResult to
                // umengSendPermissionEvent.
                PermissionUtil.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 8453);
            }
        }
    };

    /**
     * 注册电源按钮监听
     */
    private void registerPowerBtnReceiver() {
        IntentFilter filterActionScreenOn = new IntentFilter(Intent.ACTION_SCREEN_ON);//亮屏
        filterActionScreenOn.setPriority(65520);

        IntentFilter filterActionScreenOff = new IntentFilter(Intent.ACTION_SCREEN_OFF);//息屏
        filterActionScreenOff.setPriority(65521);

        IntentFilter filterActionUserPresent = new IntentFilter(Intent.ACTION_USER_PRESENT);//去锁屏
        filterActionUserPresent.setPriority(65522);

        // The same receiver is registered under three filters, and the single unregisterReceiver
        // call in unregisterPowerBtnReceiver removes all three registrations.
        registerReceiver(receiverPowerBtn, filterActionScreenOn);
        registerReceiver(receiverPowerBtn, filterActionScreenOff);
        registerReceiver(receiverPowerBtn, filterActionUserPresent);
    }

    /**
     * 解绑电源按钮监听
     */
    private void unregisterPowerBtnReceiver() {
        if (receiverPowerBtn != null) {
            unregisterReceiver(receiverPowerBtn);
            // Nulling marks the receiver as released, so a second call from finish then onDestroy
            // skips unregisterReceiver, which would otherwise throw IllegalArgumentException.
            receiverPowerBtn = null;
        }
    }

    /**
     * 电源按钮监听回调
     */
    private BroadcastReceiver receiverPowerBtn = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receiveAction = intent.getAction();
            //亮屏
            if (Intent.ACTION_SCREEN_ON.equals(receiveAction)) {
                onActionScreenOn();
            }
            //息屏
            else if (Intent.ACTION_SCREEN_OFF.equals(receiveAction)) {
                onActionScreenOff();
            }
            //去锁屏
            else if (Intent.ACTION_USER_PRESENT.equals(receiveAction) && hasWindowFocus()) {
                // Unlock is forwarded only while this window has focus, so unlocks while another
                // window is on top are ignored.
                onActionUserPresent();
            }
        }
    };


    /**
     * 注册电话状态监听
     */
    private void registerPhoneReceiver() {
        // The null check means that once unregisterPhoneReceiver has run, this instance never
        // registers the phone receiver again.
        if (receiverPhone != null) {
            IntentFilter filterPhone = new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            registerReceiver(receiverPhone, filterPhone);
        }
    }

    /**
     * 解除注册电话状态监听
     */
    private void unregisterPhoneReceiver() {
        if (receiverPhone != null) {
            unregisterReceiver(receiverPhone);
            receiverPhone = null;
        }
    }

    /**
     * 监听手机状态回调
     */
    private BroadcastReceiver receiverPhone = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            doReceivePhone(context, intent);
        }

        public void doReceivePhone(Context context, Intent intent) {
            String action = intent.getAction();
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Service.TELEPHONY_SERVICE);
                // The call state is read from TelephonyManager on each broadcast rather than from
                // the intent extras.
                switch (tm.getCallState()) {
                    case TelephonyManager.CALL_STATE_IDLE://空闲状态
                        onCallStateIdle();
                        break;
                    case TelephonyManager.CALL_STATE_RINGING://响铃状态
                        onCallStateRinging();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK://摘机（拨打或通话中）
                        onCallStateOffHook();
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * 注册监听广播
     */
    private void registerReceiver() {
        //注册电源按钮监听
        registerPowerBtnReceiver();
        //注册监听手机
        registerPhoneReceiver();
    }

    /**
     * 取消注册广播
     */
    private void unregisterReceiver() {
        //取消注册电源按钮
        unregisterPowerBtnReceiver();
        //解除注册电话状态监听
        unregisterPhoneReceiver();
    }


}
