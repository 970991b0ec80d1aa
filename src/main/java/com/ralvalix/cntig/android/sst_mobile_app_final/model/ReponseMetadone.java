/*
 * Gson model holding one Integer from key TypeDate and eleven Strings from keys mData1 to mData11,
 * each matched by its exact JSON name. Every field is nullable and stays null when the server
 * omits its key. The accessors only read and write the fields; their names capitalise the M, as in
 * getMData1, while the keys and fields use a lower-case m.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Une classe de réponse du serveur qui contient les métadonnées des différents thèmes et sous-thèmes
 */
public class ReponseMetadone {

    /**
     * Integer rather than int, so a missing TypeDate yields null instead of 0; unboxing that null
     * throws NullPointerException.
     */
    @SerializedName("TypeDate")
    @Expose
    private Integer typeDate;

    /**
     * Each name must match its JSON key exactly, case included, for Gson to fill the field.
     */
    @SerializedName("mData1")
    @Expose private String mData1;
    @SerializedName("mData2")
    @Expose private String mData2;
    @SerializedName("mData3")
    @Expose private String mData3;
    @SerializedName("mData4")
    @Expose private String mData4;
    @SerializedName("mData5")
    @Expose private String mData5;
    @SerializedName("mData6")
    @Expose private String mData6;
    @SerializedName("mData7")
    @Expose private String mData7;
    @SerializedName("mData8")
    @Expose private String mData8;
    @SerializedName("mData9")
    @Expose private String mData9;
    @SerializedName("mData10")
    @Expose private String mData10;

    @SerializedName("mData11")
    @Expose private String mData11;

    public String getMData1() {
        return mData1;
    }

    public void setMData1(String mData1) {
        this.mData1 = mData1;
    }

    public String getMData2() {
        return mData2;
    }

    public void setMData2(String mData2) {
        this.mData2 = mData2;
    }

    public String getMData3() {
        return mData3;
    }

    public void setMData3(String mData3) {
        this.mData3 = mData3;
    }

    public String getMData4() {
        return mData4;
    }

    public void setMData4(String mData4) {
        this.mData4 = mData4;
    }

    public String getMData5() {
        return mData5;
    }

    public void setMData5(String mData5) {
        this.mData5 = mData5;
    }

    public String getMData6() {
        return mData6;
    }

    public void setMData6(String mData6) {
        this.mData6 = mData6;
    }

    public String getMData7() {
        return mData7;
    }

    public void setMData7(String mData7) {
        this.mData7 = mData7;
    }

    public String getMData8() {
        return mData8;
    }

    public void setMData8(String mData8) {
        this.mData8 = mData8;
    }

    public String getMData9() {
        return mData9;
    }

    public void setMData9(String mData9) {
        this.mData9 = mData9;
    }

    public String getMData10() {
        return mData10;
    }

    public void setMData10(String mData10) {
        this.mData10 = mData10;
    }

    public String getMData11() {
        return mData11;
    }

    public void setMData11(String mData11) {
        this.mData11 = mData11;
    }

    public Integer getTypeDate() {
        return typeDate;
    }

    public void setTypeDate(Integer typeDate) {
        this.typeDate = typeDate;
    }
}
