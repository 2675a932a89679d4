/*
 * Fetches a third-party ad's JSON from a full URL with Retrofit and parses it into a
 * ThirdPartyADBean through Gson; callers get the unsent Call and choose whether to run it now or
 * queue it.
 */
package com.jalnoren.dl;

import com.jalnoren.bean.ThirdPartyADBean;

import okhttp3.HttpUrl;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The network requests.
 */
public class BaseManager {

    private BaseManager() {
    }

    public static BaseManager get() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final BaseManager INSTANCE = new BaseManager();
    }

    interface AdService {
        @GET
        Call<ThirdPartyADBean> requestThirdPartyAd(@Url String url);
    }

    /**
     * @param url the whole URL of the third-party ad, from the ad config
     */
    public Call<ThirdPartyADBean> requestThirdPartyAd(String url) {
        // Retrofit needs a base URL, so one is cut from the same URL: for a URL with path /a/b,
        // resolving "/" keeps its scheme and host with path /. A new Retrofit is built on every
        // call.
        return new Retrofit.Builder()
                .baseUrl(HttpUrl.get(url).resolve("/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AdService.class)
                .requestThirdPartyAd(url);
    }
}
