/*
 * Interstitial adapter for the IronSource SDK. init accepts only ad type "2", takes the platform
 * key or falls back to the manifest value, initializes the SDK, then registers one listener and
 * requests a load. The listener reports the first load outcome of each init to the shared callback
 * through the loadReported flag. It also forwards show and click events and requests a fresh ad
 * after each close. show posts the SDK call through UIUtil, and isLoaded asks the SDK directly.
 */
package com.jalnoren.plugin.ironsource;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

/**
 * IronSource 插屏
 */
public class PluginIronSource extends BasePlugin implements IInterstitial {
  private static final String networkName = "IronSource";
  private IInterstitialCallback callback;
  /**
   * Reset in init and set by the first ready or load-failed event, so later reloads, such as the
   * one after a close, do not report load results again.
   */
  private boolean loadReported = false;

  @Override
  public boolean check() {
    try {
      // Exceptions from the manifest lookup are treated as having no key.
      return !TextUtils.isEmpty(getAppKey());
    } catch (Exception e) {
      return false;
    }
  }

  private void initSdk(String appKey) {
    IronSource.init(App.get().mainActivity, appKey, IronSource.AD_UNIT.INTERSTITIAL);
  }

  @Override
  public void init(IInterstitialCallback callback, String adType, String key, String placement) {
    this.callback = callback;
    // Any other ad type reports a failure at once and leaves the SDK untouched, though the
    // callback is still stored.
    if (!TextUtils.equals("2", adType)) {
      callback.sendUmAdKey(networkName, "无对应广告类型:" + adType);
      callback.loadFailure(networkName);
      return;
    }
    // Reset only after the type check, so a rejected init keeps the previous report state.
    loadReported = false;
    // 平台没配置获取本地
    if (TextUtils.isEmpty(key)) {
      key = getAppKey();
      callback.sendUmAdKey(networkName, "key为空");
    } else {
      callback.sendUmAdKey(networkName, "正常");
    }
    LogUtil.inter("IronSource init:" + key + "==" + placement);
    initSdk(key);
    loadInterstitial();
  }


  private String getAppKey() {
    return ManifestUtil.getValueWithSubString("A13");
  }

  private void loadInterstitial() {
    IronSource.setInterstitialListener(new InterstitialListener() {
      //插屏广告准备就绪
      public void onInterstitialAdReady() {
        LogUtil.inter("IronSource onInterstitialAdReady");
        if (loadReported){
          return;
        }
        loadReported = true;
        if(null != callback)callback.loadSuccess(networkName);
      }

      //向IronSource服务器请求插屏广告失败的时候回调
      public void onInterstitialAdLoadFailed(IronSourceError error) {
        LogUtil.inter("IronSource onInterstitialAdLoadFailed");
        if (loadReported){
          return;
        }
        loadReported = true;
        if(null != callback)callback.loadFailure(networkName);
      }

      //插屏广告展示
      public void onInterstitialAdOpened() {
        LogUtil.inter("IronSource onInterstitialAdOpened");
      }

      //插屏广告关闭，下一个插屏广告准备加载
      public void onInterstitialAdClosed() {
        LogUtil.inter("IronSource onInterstitialAdClosed");
        // Starts the next load. Its ready or failed events are swallowed because loadReported is
        // already true.
        IronSource.loadInterstitial();
      }

      // 展示插屏广告失败的时候回调
      public void onInterstitialAdShowFailed(IronSourceError error) {
        LogUtil.inter("IronSource onInterstitialAdShowFailed");
      }

      // 插屏广告点击，相应用户点击事件
      public void onInterstitialAdClicked() {
        LogUtil.inter("IronSource onInterstitialAdClicked");
        if(null != callback)callback.sendUmClickCb(networkName);
      }

      //插屏广告显示的时候调用的回调
      public void onInterstitialAdShowSucceeded() {
        LogUtil.inter("IronSource onInterstitialAdShowSucceeded");
        if(null != callback)callback.sendUmShowCb(networkName);
      }
    });
    IronSource.loadInterstitial();
  }

  @Override
  public void show(String adPlacement) {
    UIUtil.postTaskSafely(new Runnable() {
      @Override
      public void run() {
        IronSource.showInterstitial();
      }
    });
  }

  @Override
  public boolean isLoaded() {
    return IronSource.isInterstitialReady();
  }
}
