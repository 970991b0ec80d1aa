package com.ralvalix.cntig.android.sst_mobile_app_final.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SousThemes {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("Libelle")
    @Expose
    private String libelle;
    @SerializedName("ID_Theme")
    @Expose
    private Integer iDTheme;

    /**
     * Retourne l'identifiant du sous-thème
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
     * Retourne le thème parent au sous thème
     * @return
     *     The iDTheme
     */
    public Integer getIDTheme() {
        return iDTheme;
    }

    /**
     * 
     * @param iDTheme
     *     The ID_Theme
     */
    public void setIDTheme(Integer iDTheme) {
        this.iDTheme = iDTheme;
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
