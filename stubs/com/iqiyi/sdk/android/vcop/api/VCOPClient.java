package com.iqiyi.sdk.android.vcop.api;

import com.iqiyi.sdk.android.vcop.authorize.Authorize2AccessToken;

/**
 * Stand-in for the iQiyi video cloud SDK's client (VCOP), which is not served: a plain client
 * that keeps the token it is given. There is no video cloud here, so authorize never succeeds.
 */
public class VCOPClient {

    private Authorize2AccessToken token;

    public VCOPClient(String appKey, String appSecret, Authorize2AccessToken token) {
        this.token = token;
    }

    public ReturnCode authorize() {
        return new ReturnCode(false);
    }

    public Authorize2AccessToken getToken() {
        return token;
    }
}
