package com.torlera.whatweb.webscanstatussaver.MoreApp;

import com.torlera.whatweb.webscanstatussaver.MyApplication;
import com.torlera.whatweb.webscanstatussaver.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the more-apps server. Its base URL is the setting {@code more_apps_base_url}.
 */
public class APIClient {

    /**
     * Builds a new client on every call. It needs MyApplication.instance set, and Retrofit rejects
     * a base URL whose path lacks a trailing slash.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(MyApplication.instance.getString(R.string.more_apps_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
