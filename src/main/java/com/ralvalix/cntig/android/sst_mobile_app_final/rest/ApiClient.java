package com.ralvalix.cntig.android.sst_mobile_app_final.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Cette classe la pour se connecter au ce service web par l'adresse
 */
public class ApiClient {

    // The setting sst.api.url points the app at another server, such as the stand-in of stubs/
    public static final String BASE_URL = System.getProperty("sst.api.url", "http://203.0.113.10/WebService_SST_MOBILE/");
    public static Retrofit retrofit = null;

    public static Retrofit getClient(){
        if (retrofit==null){
            retrofit = new Retrofit.Builder().baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }


        return retrofit;

    }

}
