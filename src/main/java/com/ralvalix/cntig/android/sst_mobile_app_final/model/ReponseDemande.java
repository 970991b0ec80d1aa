/*
 * Gson model of a reply with the single key SUCCESS, kept as text in a String that is null when
 * the key is missing.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReponseDemande {

    @SerializedName("SUCCESS")
    @Expose
    private String sUCCESS;

    /**
     * 
     * @return
     *     The sUCCESS
     */
    public String getSUCCESS() {
        return sUCCESS;
    }

    /**
     * 
     * @param sUCCESS
     *     The SUCCESS
     */
    public void setSUCCESS(String sUCCESS) {
        this.sUCCESS = sUCCESS;
    }

}
