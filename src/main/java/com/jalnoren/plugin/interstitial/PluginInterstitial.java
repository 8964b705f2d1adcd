/*
 * Sets up the provider from InterstitialManager when created and starts a load, preloads it on
 * initAll, and has showNative show the provider's ad only while the network is active.
 */
package com.jalnoren.plugin.interstitial;

import com.jalnoren.base.BasePlugin;
import com.jalnoren.plugins.interfaces.IInterstitialTest;
import com.jalnoren.plugins.interfaces.INative;
import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.NetUtil;

public class PluginInterstitial extends BasePlugin implements IInterstitialTest,INative {

  @Override
  public void onCreate() {
    LogUtil.t("vungle");
    InterstitialManager.init();
    InterstitialManager.getProvider().load();
  }

  @Override
  public boolean showNative() {
    // When offline it returns false and the provider's show is never called.
    if (NetUtil.isNetActive()){
      LogUtil.t("Interstitial showNative");
        InterstitialManager.getProvider().show();
      return true;
    }else {
      return false;
    }

  }

  @Override
  public void initAll() {
    InterstitialManager.getProvider().preload();
  }
}
