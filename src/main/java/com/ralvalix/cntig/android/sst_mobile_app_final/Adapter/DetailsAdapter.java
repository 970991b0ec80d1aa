/*
 * Declares DetailsAdapter as an empty public class with no members.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.Adapter;

public class DetailsAdapter {
}
