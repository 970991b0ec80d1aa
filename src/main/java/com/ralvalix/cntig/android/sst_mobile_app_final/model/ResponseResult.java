package com.ralvalix.cntig.android.sst_mobile_app_final.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Answer of a keyword search (MotsCles/{text}): the entries found, listed through ResultatAdapter.
 */
public class ResponseResult {

    @SerializedName("DataCollection")
    @Expose
    private List<DataCollection> dataCollection;

    public List<DataCollection> getDataCollection() {
        return dataCollection;
    }
}
