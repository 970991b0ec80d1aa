/*
 * Gson model of one catalogue entry; it is the element type of the list that TerresHumidesFragment
 * requests and hands to CatalogueAdapter. It maps nine keys, from ID to Owner, onto nullable
 * fields, and a missing key leaves its field null. The accessors only read and write. ID and
 * CategorieID also have with-methods that set the value and return this for chaining.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResponseCatalogue {

    @SerializedName("ID")
    @Expose
    private Integer iD;
    /**
     * Second integer key, read from CategorieID; like ID it is boxed and null when absent.
     */
    @SerializedName("CategorieID")
    @Expose
    private Integer categorieID;
    @SerializedName("Libelle")
    @Expose
    private String libelle;
    @SerializedName("Titre")
    @Expose
    private String titre;
    /**
     * Typed Object, so Gson picks the Java type from the JSON: a string becomes String, a number
     * Double, an object LinkedTreeMap, an array ArrayList, and null stays null. Callers must check
     * the type before casting.
     */
    @SerializedName("PhotoUrl")
    @Expose
    private Object photoUrl;
    @SerializedName("Description")
    @Expose
    private String description;
    @SerializedName("PhotoStatus")
    @Expose
    private String photoStatus;
    /**
     * Boolean wrapper: true, false, or null when ValideData is absent; testing it directly in an
     * if unboxes it and throws NullPointerException on null.
     */
    @SerializedName("ValideData")
    @Expose
    private Boolean valideData;
    @SerializedName("Owner")
    @Expose
    private String owner;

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
     * Sets the field and returns this, so new ResponseCatalogue().withID(1).withCategorieID(2)
     * gives one object with ID 1 and CategorieID 2.
     */
    public ResponseCatalogue withID(Integer iD) {
        this.iD = iD;
        return this;
    }

    /**
     * 
     * @return
     *     The categorieID
     */
    public Integer getCategorieID() {
        return categorieID;
    }

    /**
     * 
     * @param categorieID
     *     The CategorieID
     */
    public void setCategorieID(Integer categorieID) {
        this.categorieID = categorieID;
    }

    public ResponseCatalogue withCategorieID(Integer categorieID) {
        this.categorieID = categorieID;
        return this;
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
     * 
     * @return
     *     The photoUrl
     */
    public Object getPhotoUrl() {
        return photoUrl;
    }

    /**
     * 
     * @param photoUrl
     *     The PhotoUrl
     */
    public void setPhotoUrl(Object photoUrl) {
        this.photoUrl = photoUrl;
    }

    /**
     * 
     * @return
     *     The description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 
     * @param description
     *     The Description
     */
    public void setDescription(String description) {
        this.description = description;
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
     *     The valideData
     */
    public Boolean getValideData() {
        return valideData;
    }

    /**
     * 
     * @param valideData
     *     The ValideData
     */
    public void setValideData(Boolean valideData) {
        this.valideData = valideData;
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
