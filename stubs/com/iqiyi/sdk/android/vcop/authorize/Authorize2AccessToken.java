package com.iqiyi.sdk.android.vcop.authorize;

import java.io.Serializable;

/**
 * Stand-in for the iQiyi video cloud SDK's access token (VCOP), which is not served: the token
 * and its expiry time, kept serializable as the app stores it in a file.
 */
public class Authorize2AccessToken implements Serializable {

    private String accessToken;
    private long expiresTime;

    public String getAccessToken() {
        return accessToken;
    }

    public long getExpiresTime() {
        return expiresTime;
    }
}
