/*
 * Registers the Umeng WeChat callback activity under this app's package, adding nothing.
 */
package com.ralbetec.jalnoren.math.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
