/*
 * Gson model of an object with keys ID and Libelle, stored as a nullable Integer and a String; a
 * key missing from the JSON leaves its field null, and the getters and setters just read and write
 * the fields.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Themes {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("Libelle")
    @Expose
    private String libelle;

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
