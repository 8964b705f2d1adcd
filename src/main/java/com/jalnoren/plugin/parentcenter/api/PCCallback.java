/*
 * Narrows BBCallback's success hook to the response body alone; body() can be null, e.g. for a
 * non-2xx response, so implementations must handle null.
 */
package com.jalnoren.plugin.parentcenter.api;

import com.jalnoren.utils.downloadutils.BBCallback;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 家长中心接口回调：成功时直接给出返回的数据
 */
public abstract class PCCallback<T> extends BBCallback<T> {

    @Override
    protected void onSuccess(Call<T> call, Response<T> response) {
        onSuccess(response.body());
    }

    protected abstract void onSuccess(T t);
}
