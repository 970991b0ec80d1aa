/*
 * Gson model of an object with keys ID, Libelle and ID_Dep, mapped onto nullable fields that stay
 * null when their key is absent; the accessors only read and write them.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SousPrefectures {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("Libelle")
    @Expose
    private String libelle;
    /**
     * The JSON key must be spelled ID_Dep, with a capital D, for Gson to fill this field.
     */
    @SerializedName("ID_Dep")
    @Expose
    private Integer iD_Dep;

    /**
     * 
     * @return
     *     The iD
     */
    public Integer getID() {
        return iD;
    }

    /**
     * 
     * @param iD
     *     The ID
     */
    public void setID(Integer iD) {
        this.iD = iD;
    }

    public Integer getiD_Dep() {
        return iD_Dep;
    }

    public void setiD_Dep(Integer iD_Dep) {
        this.iD_Dep = iD_Dep;
    }

    /**
     * 
     * @return
     *     The libelle
     */
    public String getLibelle() {
        return libelle;
    }

    /**
     * 
     * @param libelle
     *     The Libelle
     */
    public void setLibelle(String libelle) {
        this.libelle = libelle;
    }

}
