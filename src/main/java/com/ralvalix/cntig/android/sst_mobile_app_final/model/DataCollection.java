/*
 * Gson model of one item with keys ID, Titre, Groupe, PhotoUrl, PhotoStatus and Owner, each mapped
 * by @SerializedName to a nullable private field. Plain getters and setters read and write the
 * fields. Titre, groupe and photoUrl also have with-methods that set the value and return the same
 * object so that calls can be chained. Any key missing from the JSON leaves its field null.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataCollection {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("Titre")
    @Expose
    private String titre;
    @SerializedName("Groupe")
    @Expose
    private String groupe;
    @SerializedName("PhotoUrl")
    @Expose
    private String photoUrl;
    @SerializedName("PhotoStatus")
    @Expose
    private String photoStatus;
    @SerializedName("Owner")
    @Expose
    private String owner;

    /**
     * 
     * @return
     *     The iD
     */
    public Integer getiD() {
        return iD;
    }

    /**
     * 
     * @param iD
     *     The ID
     */
    public void setiD(Integer iD) {
        this.iD = iD;
    }

    /**
     * 
     * @return
     *     The titre
     */
    public String getTitre() {
        return titre;
    }

    /**
     * 
     * @param titre
     *     The Titre
     */
    public void setTitre(String titre) {
        this.titre = titre;
    }

    /**
     * Changes this instance and returns it, so new DataCollection().withTitre(a).withGroupe(b)
     * yields one object with both values set.
     */
    public DataCollection withTitre(String titre) {
        this.titre = titre;
        return this;
    }

    /**
     * 
     * @return
     *     The groupe
     */
    public String getGroupe() {
        return groupe;
    }

    /**
     * 
     * @param groupe
     *     The Groupe
     */
    public void setGroupe(String groupe) {
        this.groupe = groupe;
    }

    public DataCollection withGroupe(String groupe) {
        this.groupe = groupe;
        return this;
    }

    /**
     * 
     * @return
     *     The photoUrl
     */
    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * 
     * @param photoUrl
     *     The PhotoUrl
     */
    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * Chainable form of setPhotoUrl; PhotoStatus and Owner have no with-method.
     */
    public DataCollection withPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
        return this;
    }

    /**
     * 
     * @return
     *     The photoStatus
     */
    public String getPhotoStatus() {
        return photoStatus;
    }

    /**
     * 
     * @param photoStatus
     *     The PhotoStatus
     */
    public void setPhotoStatus(String photoStatus) {
        this.photoStatus = photoStatus;
    }

    /**
     * 
     * @return
     *     The owner
     */
    public String getOwner() {
        return owner;
    }

    /**
     * 
     * @param owner
     *     The Owner
     */
    public void setOwner(String owner) {
        this.owner = owner;
    }

}
