/*
 * Turns a Retrofit Callback into two hooks. Successful HTTP responses go to onSuccess, while error
 * statuses and transport failures both become one "code_text" message for onFail.
 */
package com.jalnoren.utils.downloadutils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 网络回调：成功的响应交给 onSuccess，其余以 "错误码_说明" 交给 onFail
 */
public abstract class BBCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
        } else {
            // For example, a 404 with reason "Not Found" gives "404_Not Found".
            onFail(response.code() + "_" + response.message());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // -1 marks a failure with no HTTP status, followed by the throwable's toString.
        onFail("-1_" + t);
    }

    protected abstract void onSuccess(Call<T> call, Response<T> response);

    protected abstract void onFail(String msg);
}
