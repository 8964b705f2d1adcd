/*
 * Rewarded-video adapter for the Mobvista SDK behind the IInterstitial interface. init accepts
 * only ad type "4" and falls back to both manifest values when either the key or the placement is
 * empty. It then posts SDK setup and the first load through UIUtil. Each init builds a new handler
 * whose listener reports the first load outcome to the callback once, forwards show and click
 * events, and reloads after every close. isLoaded is false until that handler exists.
 */
package com.jalnoren.plugin.mobvista;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.base.BasePlugin;
import com.jalnoren.interfaces.IInterstitial;
import com.jalnoren.interfaces.IInterstitialCallback;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.UIUtil;
import com.mobvista.msdk.MobVistaSDK;
import com.mobvista.msdk.out.MVRewardVideoHandler;
import com.mobvista.msdk.out.MobVistaSDKFactory;
import com.mobvista.msdk.out.RewardVideoListener;

import java.util.Map;

/**
 * Mobvista 视频激励
 */
public class PluginMobvista extends BasePlugin implements IInterstitial {
  private static final String testNetworkName = "Test_Mobvista";
  private static final String networkName = "Mobvista";
  private IInterstitialCallback callback;
  /**
   * True once a load outcome was sent for the current init. It is cleared at the start of init,
   * before the ad type is checked, so even a rejected type resets it.
   */
  private boolean loadReported = false;
  private MVRewardVideoHandler rewardVideoHandler;

  @Override
  public boolean check() {
    // Both manifest values must be present, because init replaces key and placement together.
    return !TextUtils.isEmpty(getPlacementId()) && !TextUtils.isEmpty(getAppKey());
  }

  @Override
  public void init(IInterstitialCallback callback, String adType, String key, String placement) {
    this.callback = callback;
    loadReported = false;
    LogUtil.inter("Mobvista:init");
    if (!TextUtils.equals("4", adType)) {
      callback.sendUmAdKey(networkName, "无对应广告类型:" + adType);
      callback.loadFailure(networkName);
      return;
    }
    // Key and placement are replaced as a pair. For example, an empty placement with a set key
    // still discards that key and uses both manifest values.
    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(placement)) {
      key = getAppKey();
      placement = getPlacementId();
      callback.sendUmAdKey(networkName, "key为空");
    } else {
      callback.sendUmAdKey(networkName, "正常");
    }
    // Final copies are needed because the anonymous Runnable captures them.
    final String finalKey = key;
    final String finalPlacement = placement;
    UIUtil.postTaskSafely(new Runnable() {
      @Override
      public void run() {
        initSdk(finalKey);
        loadRewardVideo(finalPlacement);
      }
    });
  }

  private void initSdk(String key) {
    MobVistaSDK sdk = MobVistaSDKFactory.getMobVistaSDK();
    Map<String, String> map = sdk.getMVConfigurationMap(key, "YOUR_MOBVISTA_API_KEY");
    sdk.init(map, App.get());
  }

  private void loadRewardVideo(String placement) {
    // The field is replaced on every load call, so show and isLoaded read whichever handler was
    // built last.
    rewardVideoHandler = new MVRewardVideoHandler(App.get().mainActivity, placement);
    rewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {

      @Override
      public void onVideoLoadSuccess(String unitId) {
        LogUtil.inter("Mobvista onVideoLoadSuccess");
        if (null != callback && !loadReported) {
          callback.loadSuccess(networkName);
          loadReported = true;
        }
      }

      @Override
      public void onVideoLoadFail(String errorMsg) {
        LogUtil.inter("Mobvista onVideoLoadFail:" + errorMsg);
        if (null != callback && !loadReported) {
          callback.loadFailure(networkName);
          loadReported = true;
        }
      }

      @Override
      public void onShowFail(String error) {
        LogUtil.inter("Mobvista onShowFail=" + error);
      }

      @Override
      public void onAdShow() {
        LogUtil.inter("Mobvista onAdShow");
        if(null != callback)callback.sendUmShowCb(networkName);

      }

      @Override
      public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
        LogUtil.inter("Mobvista onAdClose reward info :RewardName:" + rewardName
            + "RewardAmout:" + rewardAmount);
        // Reloads on the same handler after a close. The outcome is not reported again because
        // loadReported stays set.
        rewardVideoHandler.load();
      }

      @Override
      public void onVideoAdClicked(String unitId) {
        LogUtil.inter("Mobvista onVideoAdClicked");
        if(null != callback)callback.sendUmClickCb(networkName);
      }
    });
    rewardVideoHandler.load();
  }

  @Override
  public void show(String adPlacement) {
    // An empty placement argument falls back to the manifest placement, not to the one passed to
    // init.
    final String target = TextUtils.isEmpty(adPlacement) ? getPlacementId() : adPlacement;
    UIUtil.postTaskSafely(new Runnable() {
      @Override
      public void run() {
        rewardVideoHandler.show(target);
      }
    });
  }

  @Override
  public boolean isLoaded() {
    return rewardVideoHandler != null && rewardVideoHandler.isReady();
  }

  private String getAppKey() {
    return ManifestUtil.getValueWithSubString("A22");
  }

  private String getPlacementId() {
    return ManifestUtil.getValueWithSubString("A23");
  }
}
