/*
 * Gson model of an object with keys ID, Libelle and ID_region, each stored in a nullable field
 * that stays null when its key is absent; the getters and setters only read and write these
 * fields.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Departements {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("Libelle")
    @Expose
    private String libelle;
    @SerializedName("ID_region")
    @Expose
    private Integer iD_region;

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

    /**
     * These accessor names keep the field's lower-case i and underscore, unlike getID.
     */
    public Integer getiD_region() {
        return iD_region;
    }

    public void setiD_region(Integer iD_region) {
        this.iD_region = iD_region;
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
