/*
 * Gson fills this class from the login answer. Each @SerializedName maps a JSON key onto its
 * private field. @Expose keeps the fields when a Gson is built to skip fields that lack it. There
 * are no setters, so only deserialization sets the values, and any key absent from the answer
 * leaves its field null.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of Connexion/{login}/{password}. IDUser is null when the login and password don't match.
 */
public class ReponseConnexion {

    /**
     * The ID arrives as a string, and the class comment states null as the no-match case.
     */
    @SerializedName("IDUser")
    @Expose
    private String iDUser;
    @SerializedName("IDLogin")
    @Expose
    private String iDLogin;
    @SerializedName("Name")
    @Expose
    private String name;
    @SerializedName("Company")
    @Expose
    private String company;
    @SerializedName("Fonction")
    @Expose
    private String fonction;
    @SerializedName("Email")
    @Expose
    private String email;

    public String getIDUser() {
        return iDUser;
    }

    public String getIDLogin() {
        return iDLogin;
    }

    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public String getFonction() {
        return fonction;
    }

    public String getEmail() {
        return email;
    }
}
