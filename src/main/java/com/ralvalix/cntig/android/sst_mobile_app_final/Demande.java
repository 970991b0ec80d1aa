/*
 * Holds a Retrofit ApiInterface; each new instance builds its own service from ApiClient in the
 * constructor.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final;

import android.content.Context;

import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiClient;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiInterface;

public class Demande
{
    private static String TAG = Demande.class.getSimpleName();

    ApiInterface apiService;

    //parent context
    Context _context;

    public Demande()
    {
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }
}
