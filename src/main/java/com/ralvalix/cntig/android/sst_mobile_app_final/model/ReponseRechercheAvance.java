/*
 * Gson maps each key of one search hit, such as ID, Titre or PhotoUrl, onto its private field
 * through @SerializedName. Only getters are exposed, and a key absent from the JSON leaves its
 * field null.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry found by the advanced search (Recherches/...), listed through RechercheAvanceAdapter.
 */
public class ReponseRechercheAvance {

    /**
     * This is a boxed Integer. A missing ID comes back as null, and unboxing it to an int would
     * throw a NullPointerException.
     */
    @SerializedName("ID")
    @Expose
    private Integer iD;
    @SerializedName("Titre")
    @Expose
    private String titre;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("PhotoUrl")
    @Expose
    private String photoUrl;
    @SerializedName("PhotoStatus")
    @Expose
    private String photoStatus;
    @SerializedName("Owner")
    @Expose
    private String owner;

    public Integer getID() {
        return iD;
    }

    public String getTitre() {
        return titre;
    }

    public String getDescription() {
        return description;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getPhotoStatus() {
        return photoStatus;
    }

    public String getOwner() {
        return owner;
    }
}
