package com.iqiyi.sdk.android.vcop.api;

/**
 * Stand-in for the iQiyi video cloud SDK (VCOP), which is not served: the result of a call.
 */
public class ReturnCode {

    private final boolean success;

    public ReturnCode(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
