/*
 * Holds one saved favourite: the ID of the result, its title, its description, its photo URL and
 * its photo status. Each field has a plain getter and setter with no checks. The ID reads 0 and
 * the strings read null until they are set.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.model;

/**
 * One row of Tb_Favoris: a result the user kept, with what the favourites list and the detail
 * sheet show of it.
 */
public class Favoris {

    /**
     * This is a primitive int, unlike the boxed IDs of the web-service answers, so a favourite
     * that was never filled in has the ID 0 rather than null.
     */
    private int iD_Resultat;
    private String titre;
    private String description;
    private String photosURL;
    private String photoStatus;

    public int getID_Resultat() {
        return iD_Resultat;
    }

    public void setID_Resultat(int iD_Resultat) {
        this.iD_Resultat = iD_Resultat;
    }

    public String getTitre() {
        return titre;
    }

    public void setTitre(String titre) {
        this.titre = titre;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPhotosURL() {
        return photosURL;
    }

    public void setPhotosURL(String photosURL) {
        this.photosURL = photosURL;
    }

    public String getPhotoStatus() {
        return photoStatus;
    }

    public void setPhotoStatus(String photoStatus) {
        this.photoStatus = photoStatus;
    }
}
