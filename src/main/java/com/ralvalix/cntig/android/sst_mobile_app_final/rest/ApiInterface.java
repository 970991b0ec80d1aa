package com.ralvalix.cntig.android.sst_mobile_app_final.rest;

import com.ralvalix.cntig.android.sst_mobile_app_final.model.Departements;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Regions;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ReponseConnexion;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ReponseDemande;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ReponseMetadone;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ReponseRechercheAvance;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ResponseCatalogue;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ResponseResult;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.SousPrefectures;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.SousThemes;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Themes;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Types;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiInterface {


    @GET("Home/Regions")
    Call<List<Regions>> getAllRegions();//getting All Regions


    @GET("Home/Departements")
    Call<List<Departements>> getAllDepartements();//Getting All Departements


    @GET("Home/SousPrefectures")
    Call<List<SousPrefectures>> getAllSousPrefectures();//Getting All Sous Prefectures

    @GET("Home/Themes")
    Call<List<Themes>> getAllThemes();//Getting All Themes


    @GET("Home/SousThemes")
    Call<List<SousThemes>>  getAllSousThemes();//Getting All Sous Themes

    @GET("Home/Type")
    Call<List<Types>> getAllTypes();//Getting All types

    @GET("ResultatCatalogue/{param}")
    Call<List<ResponseCatalogue>> getResultatCatalogue (@Path("param") Integer param);//Getting All Results from Catalogues

    @GET("Connexion/{login}/{password}")
    Call<ReponseConnexion> getUserDetails(@Path("login")String login,@Path("password")String password);// Getting User Connexion Details

    @GET("Recherches/{theme}/{sousTheme}/{type}/{dateDebut}/{dateFin}/{region}/{departement}/{sousprefecture}")
    Call<List<ReponseRechercheAvance>> getDonneeRechercheAvance(@Path("theme") Integer theme,@Path("sousTheme") Integer sousTheme,@Path("type")Integer type,@Path("dateDebut")String dateDebut,@Path("dateFin")String dateFin,@Path("region")Integer region,@Path("departement")Integer departement,@Path("sousprefecture")Integer sousprefecture);

    //Recherche de donnee par Mots Cles
    @GET("MotsCles/{parameter}")
    Call<ResponseResult> getResultatsMotsCles(@Path("parameter")String texte);

    //Getting Metadonee for an given ID
    @GET("ShowMetaDonne/{parameter}")
    Call<List<ReponseMetadone>> getMetaDonnee(@Path("parameter")Integer texte);

    //Getting All informations Resulting from Resquest for Download URL
    @GET("DemandeTelechargement/{objet}/{usage}/{ID_user}/{ID_resultat}")
    Call<ReponseDemande> getDemandePrivee(@Path("objet") String objet,@Path("usage")String usage,@Path("ID_user")String ID_user,@Path("ID_resultat")String ID_resultat);

    //Getting All informations Resulting from Resquest for Download a Public Map
    @GET("DemandeTelechargementPublic/{IdUser}/{ID_result}")
    Call<ReponseDemande> getDemandePublic(@Path("IdUser") String IdUser,@Path("ID_result") String ID_result);

}
