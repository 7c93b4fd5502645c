package com.torlera.whatweb.webscanstatussaver.MoreApp;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The more-apps server's API: the list of apps published under one developer account.
 */
public interface APIInterface {

    @GET("applist")
    Call<AppList> doGetAppList(@Query("developer") String developer);
}
