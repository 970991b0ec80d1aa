/*
 * Holds shared string labels, integer codes and category names, plus a helper that reports whether
 * the device has an active network connection.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Utilitaire {

    //Content
    public static final String avancé = "Avance";
    public static final String masquer = "Masquer avancer";

    /**
     * These three codes hold distinct values 1 to 3, so each can be told apart when compared or
     * switched on.
     */
    public static final int SENT_N_VERSION = 1;
    public static final int SENT_A_VERSION = 2;
    public static final int LAND_SAT = 3;


    //Catégories
    public static final String CAT_IMAGERIE = "Imagerie satellitaire";
    public static final String CAT_DEFORESTATION = "Déforestation";
    public static final String CAT_AUTRES_TERRES = "Autres terres";
    public static final String CAT_TERRES_HUMIDES = "Terres humides";
    public static final String CAT_TERRES_FORESTIERE = "Terres forestière";
    public static final String CAT_TERRES_GRAMINEENES= "Terres graminéenes";
    public static final String CAT_TERRES_CULTIVEES = "Terres cultivées";
    public static final String CAT_ETABLISSEMENTS_HUMAINS = "Etablissements humains";

    /**
     * Asks the system ConnectivityManager for the active network; the caller must pass a Context
     * that can supply that service.
     */
    public static boolean isNetworkAvailable(Context context){
        ConnectivityManager connectivityManager =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no default network exists, so the null test gives
        // false there; a connection still being set up counts as available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }
}
