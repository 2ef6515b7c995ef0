/*
 * Receives one Retrofit call's outcome: the parsed response on success, or a message on error.
 */
package com.braberel.manager.retrofit;

import retrofit2.Call;

public interface RetrofitCallback<T> {

    void onSuccess(Call<T> call, T resp);

    void onError(Call<T> call, String msg);
}
