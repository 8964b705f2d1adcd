/*
 * Full-screen video adapter for Unity Ads. init takes the platform key or the manifest game id,
 * initializes the SDK with a listener, and schedules an 8000 ms timeout. Whichever comes first of
 * the ready event, the error event or the timeout reports the load outcome to the callback.
 * loadReported then keeps the later ones silent until the next init. show and isLoaded go straight
 * to the static UnityAds API.
 */
package com.jalnoren.plugin.unityads;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

/**
 * Unity Ads 全屏视频
 */
public class PluginUnityAds extends BasePlugin implements IInterstitial {
  private static final String networkName = "UnityAds";
  private IInterstitialCallback callback;
  private boolean loadReported = false;
  /**
   * Incremented for each scheduled timeout, and a timeout whose captured value no longer matches
   * is stale. For example, two inits capture 1 and 2, so the first timeout returns at once.
   */
  private int loadCount;

  @Override
  public boolean check() {
    return !TextUtils.isEmpty(getGameId());
  }

  @Override
  public void init(IInterstitialCallback callback, String adType, String key, String placement) {
    this.callback = callback;
    loadReported = false;
    LogUtil.inter("UnityAds init");
    // 平台无设置取本地
    if (TextUtils.isEmpty(key)) {
      key = getGameId();
      callback.sendUmAdKey(networkName, "key为空");
    } else {
      callback.sendUmAdKey(networkName, "正常");
    }
    initUnityAds(key);
    // Scheduled right after initialize so that a missing ready callback still produces a report.
    scheduleLoadTimeout();
  }

  private void scheduleLoadTimeout(){
    // 无准备就绪回调判断是否就绪
    final int load = ++loadCount;
    UIUtil.postTaskDelay(new Runnable() {
      @Override
      public void run() {
        // Only the timeout of the latest init reports. After 8000 ms a ready ad with no report yet
        // gets a success; otherwise a failure is sent unless something was already reported.
        if (load != loadCount) {
          return;
        }
        if (isLoaded()) {
          // 准备就绪无回调，手动回调
          if (!loadReported){
            // With no callback set, loadReported stays false, so a later ready event can still
            // report.
            if(null != callback){
              loadReported = true;
              callback.loadSuccess(networkName);
            }
          }
        } else {
          if (loadReported) {
            return;
          }
          loadReported = true;
          if(null != callback)callback.loadFailure(networkName);
        }
      }
    }, 8000);
  }

  private void initUnityAds(String key) {
    UnityAds.initialize(App.get().mainActivity, key, new IUnityAdsListener() {
      @Override
      public void onUnityAdsReady(String zoneId) {
        LogUtil.inter("UnityAds onUnityAdsReady:"+zoneId);
        if (!loadReported){
          if(null != callback){
            callback.loadSuccess(networkName);
            loadReported = true;
          }
        }

      }

      @Override
      public void onUnityAdsStart(String zoneId) {
        LogUtil.inter("UnityAds onUnityAdsStart:"+zoneId);

      }

      @Override
      public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
        LogUtil.inter("UnityAds onUnityAdsFinish:"+zoneId);
      }

      @Override
      public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
        LogUtil.inter("UnityAds onUnityAdsError:"+message);
        // Errors after the first report are only logged.
        if (!loadReported){
          if(null != callback){
            callback.loadFailure(networkName);
            loadReported = true;
          }
        }
      }
    });
  }

  @Override
  public void show(String adPlacement) {
    // The placement argument is unused here, and only the activity is passed.
    UnityAds.show(App.get().mainActivity);
  }

  @Override
  public boolean isLoaded() {
    return UnityAds.isReady();
  }

  private String getGameId() {
    return ManifestUtil.getValueWithSubString("A38");
  }
}
