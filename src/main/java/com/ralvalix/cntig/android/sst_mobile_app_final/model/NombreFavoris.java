/*
 * Holds one static counter, count, shared by the whole process and starting at zero.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.model;

public class NombreFavoris {

    public static int count = 0;
}
