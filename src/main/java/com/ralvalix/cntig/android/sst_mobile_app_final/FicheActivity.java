/*
 * Shows the detail screen of one entry chosen elsewhere. The entry's ID, title, description, image
 * links and photo status are read from static fields of one of five classes, picked by the mode
 * flags of four of them, with CatalogueAdapter as the fallback. onCreate starts a Retrofit
 * metadata request for each matching source, loads the image with Picasso while a progress dialog
 * spins, and fills the title, group text and padlock icon at once. The metadata callback stores
 * eleven values and a type in fields, and showData then writes them into labelled rows. The
 * favourites button copies the same static fields into a Favoris, saves it through Database and
 * posts a notification.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.CatalogueAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.FavorisAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.Feed;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.RechercheAvanceAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.ResultatAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.database.Database;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.Favoris;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ReponseMetadone;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiClient;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiInterface;
import com.ralvalix.cntig.android.sst_mobile_app_final.utilities.Utilitaire;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FicheActivity extends AppCompatActivity {
    /**
     * Built during field initialisation with the activity as its argument; the click listener
     * stores each favourite through its addDataFavoris.
     */
    Database mDatabase = new Database(this);
    private ImageView btn_anim;
    public RelativeLayout mContainer;
    private AnimationDrawable AniDraw;
    private ImageView photosStatus;
    /**
     * Retrofit service created once per activity instance; afficheMetaDonnee issues its
     * getMetaDonnee calls through it.
     */
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    /**
     * Spinner shown in onCreate and closed either by a Picasso callback or, when the network check
     * fails, right after the toast. When several sources match, each closes it on its own path.
     */
    ProgressDialog progress;
    private AnimationDrawable animationDrawable;
    public Button mBtnDemandeDetails;

    /**
     * Toggle state of the favourites button, either 0 or 1.
     */
    private int flag =0;

    /**
     * Values of the last metadata item received, written by the afficheMetaDonnee callback and
     * read by showData; they stay null until a non-empty response arrives.
     */
    public String tvData1;
    public String tvData2;
    public String tvData3;
    public String tvData4;
    public String tvData5;
    public String tvData6;
    public String tvData7;
    public String tvData8;
    public String tvData9;
    public String tvData10;
    public String tvData11;
    /**
     * Satellite type taken from getTypeDate of that same item; showData's switch picks the row
     * labels from it.
     */
    public int typeSat;

    TextView tvTitre;
    TextView tvGroupe;
    TextView tvDescription;
    ImageView mImage;

    /**
     * Only rows 1 to 11 are looked up in onCreate; mtv12 and mtvContent12 are never assigned or
     * written in this class.
     */
    private TextView mtv1,mtv2,mtv3,mtv4,mtv5,mtv6,mtv7,mtv8,mtv9,mtv10,mtv11,mtv12;
    private TextView mtvContent1,mtvContent2,mtvContent3,mtvContent4,mtvContent5,mtvContent6,mtvContent7,mtvContent8,mtvContent9,mtvContent10,mtvContent11,mtvContent12;


    /**
     * One Favoris instance reused by every tap of the favourites button: each matching source
     * overwrites its fields before addDataFavoris is called.
     */
    Favoris mFavoris = new Favoris();




    /**
     * Requests start first, then the favourites button is wired, then each matching source loads
     * its image and fills the header; the Retrofit and Picasso callbacks run later on the main
     * thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fiche2);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        /**Declaration d'un progressdialog **/
        progress = new ProgressDialog(this);

        // The toolbar becomes the action bar so the up arrow can show; its presses are handled by
        // onOptionsItemSelected and onSupportNavigateUp below.
        setSupportActionBar(toolbar);
        if(getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        tvTitre = (TextView) findViewById(R.id.tv_titre);
        tvGroupe = (TextView) findViewById(R.id.tv_Groupe);
        tvDescription = (TextView) findViewById(R.id.tv_descript);
        mContainer = (RelativeLayout) findViewById(R.id.ContainerTexView);

        // Labels and values are bound in pairs by the tv_textN and tv_textNContent ids, rows 1 to
        // 11.
        mtv1 = (TextView) findViewById(R.id.tv_text1);
        mtvContent1 = (TextView) findViewById(R.id.tv_text1Content);
        mtv2 = (TextView) findViewById(R.id.tv_text2);
        mtv3 = (TextView) findViewById(R.id.tv_text3);
        mtv4 = (TextView) findViewById(R.id.tv_text4);
        mtv5 = (TextView) findViewById(R.id.tv_text5);
        mtv6 = (TextView) findViewById(R.id.tv_text6);
        mtv7 = (TextView) findViewById(R.id.tv_text7);
        mtv8 = (TextView) findViewById(R.id.tv_text8);
        mtv9 = (TextView) findViewById(R.id.tv_text9);
        mtv10 = (TextView) findViewById(R.id.tv_text10);
        mtv11 = (TextView) findViewById(R.id.tv_text11);

        mtvContent2 = (TextView) findViewById(R.id.tv_text2Content);
        mtvContent3 = (TextView) findViewById(R.id.tv_text3Content);
        mtvContent4 = (TextView) findViewById(R.id.tv_text4Content);
        mtvContent5 = (TextView) findViewById(R.id.tv_text5Content);
        mtvContent6 = (TextView) findViewById(R.id.tv_text6Content);
        mtvContent7 = (TextView) findViewById(R.id.tv_text7Content);
        mtvContent8 = (TextView) findViewById(R.id.tv_text8Content);
        mtvContent9 = (TextView) findViewById(R.id.tv_text9Content);
        mtvContent10 = (TextView) findViewById(R.id.tv_text10Content);
        mtvContent11 = (TextView) findViewById(R.id.tv_text11Content);

        mImage = (ImageView) findViewById(R.id.img_result);


        // The spinner is shown before any request or image load starts. The Picasso callbacks
        // close it, or the network check when no load starts.
        progress.setMessage("Patientez...");
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setIndeterminate(true);
        progress.show();



       // flag starts at 0 on a new instance, so this branch runs and the container stays hidden
       // until showData makes it visible. Each test is separate, so with two flags set, e.g.
       // isRechercheMotsCle == 1 and isFeed == 3, two requests start and the rows end up showing
       // whichever response arrives last.
       if(flag ==0){
           mContainer.setVisibility(View.GONE);

           if(RechercheAvanceAdapter.isRechercheAvance==2 )
           {
               afficheMetaDonnee(RechercheAvanceAdapter.ID);
           }

           if(ResultatAdapter.isRechercheMotsCle==1)
           {
               afficheMetaDonnee(ResultatAdapter.ID);
           }


           // Catalogue is the fallback: its request starts only when none of the four flags holds
           // its marker value (2, 1, 3 and 4 in turn).
           if(ResultatAdapter.isRechercheMotsCle !=1 && RechercheAvanceAdapter.isRechercheAvance !=2&& Feed.isFeed != 3 && FavorisAdapter.isFavoris !=4 )
           {
               afficheMetaDonnee(CatalogueAdapter.ID);
           }


           if(Feed.isFeed ==3)
           {
               afficheMetaDonnee(Feed.ID);
           }


           if(FavorisAdapter.isFavoris ==4)
           {
               afficheMetaDonnee(FavorisAdapter.ID);
           }
        }
        else {

           // Here the container is visible from the start instead of waiting for showData.
           mContainer.setVisibility(View.VISIBLE);

           if(RechercheAvanceAdapter.isRechercheAvance==2 )
           {
               afficheMetaDonnee(RechercheAvanceAdapter.ID);
           }

           if(ResultatAdapter.isRechercheMotsCle==1)
           {
               afficheMetaDonnee(ResultatAdapter.ID);
           }

           // Unlike the matching test in the first branch, this one does not check isFavoris, so
           // with only isFavoris == 4 set both the catalogue and the favourites requests start.
           if(ResultatAdapter.isRechercheMotsCle !=1 && RechercheAvanceAdapter.isRechercheAvance !=2 && Feed.isFeed != 3)
           {
               afficheMetaDonnee(CatalogueAdapter.ID);
           }

           if(Feed.isFeed ==3)
           {
               afficheMetaDonnee(Feed.ID);
           }



           if(FavorisAdapter.isFavoris ==4)
           {
               afficheMetaDonnee(FavorisAdapter.ID);
           }
       }


        /**Appelle de la vue animee **/
        btn_anim = (ImageView) findViewById(R.id.btn_like);
        photosStatus = (ImageView) findViewById(R.id.img_StatusPhoto);

        // Each tap toggles flag. From 0 it saves the current entry and sets ic_favoris_plus; from
        // 1 it sets ic_favoris_plus_selected and saves nothing. So taps 1, 3, 5 each add a record
        // and taps 2, 4 only change the icon.
        btn_anim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (flag == 0) {

                    // Uses the same source tests as onCreate, so if several flags are set one tap
                    // saves several entries, each followed by its own notification.
                    if (RechercheAvanceAdapter.isRechercheAvance == 2) {

                        mFavoris.setID_Resultat(RechercheAvanceAdapter.ID);
                        mFavoris.setTitre(RechercheAvanceAdapter.mTitre);
                        mFavoris.setDescription(RechercheAvanceAdapter.mDescription);
                        mFavoris.setPhotosURL(RechercheAvanceAdapter.imageLink2);
                        mFavoris.setPhotoStatus(RechercheAvanceAdapter.photoStatus);
                        mDatabase.addDataFavoris(mFavoris);
                        addNotification();
                    }
                    if (ResultatAdapter.isRechercheMotsCle == 1) {

                        mFavoris.setID_Resultat(ResultatAdapter.ID);
                        mFavoris.setTitre(ResultatAdapter.mTitre);
                        mFavoris.setDescription(ResultatAdapter.mDescription);
                        mFavoris.setPhotosURL(ResultatAdapter.imageLink2);
                        mFavoris.setPhotoStatus(ResultatAdapter.photoStatus);
                        mDatabase.addDataFavoris(mFavoris);
                        addNotification();
                    }
                    if (ResultatAdapter.isRechercheMotsCle != 1 && RechercheAvanceAdapter.isRechercheAvance != 2 && Feed.isFeed != 3 &&FavorisAdapter.isFavoris !=4) {

                        mFavoris.setID_Resultat(CatalogueAdapter.ID);
                        mFavoris.setTitre(CatalogueAdapter.mTitre);
                        mFavoris.setDescription(CatalogueAdapter.mDescription);
                        mFavoris.setPhotosURL(CatalogueAdapter.imageLink2);
                        // The catalogue keeps its status in photoStatusCatalogue, not photoStatus.
                        mFavoris.setPhotoStatus(CatalogueAdapter.photoStatusCatalogue);
                        mDatabase.addDataFavoris(mFavoris);
                        addNotification();
                    }

                    if (Feed.isFeed == 3) {

                        mFavoris.setID_Resultat(Feed.ID);
                        mFavoris.setTitre(Feed.mTitre);
                        mFavoris.setDescription(Feed.mDescription);
                        mFavoris.setPhotosURL(Feed.imageLink2);
                        mFavoris.setPhotoStatus(Feed.photoStatus);
                        mDatabase.addDataFavoris(mFavoris);
                        addNotification();
                    }



                    if (FavorisAdapter.isFavoris == 4) {

                        mFavoris.setID_Resultat(FavorisAdapter.ID);
                        mFavoris.setTitre(FavorisAdapter.mTitre);
                        mFavoris.setDescription(FavorisAdapter.mDescription);
                        mFavoris.setPhotosURL(FavorisAdapter.imageLink2);
                        mFavoris.setPhotoStatus(FavorisAdapter.photoStatus);
                        mDatabase.addDataFavoris(mFavoris);
                        addNotification();
                    }


                    btn_anim.setImageResource(R.drawable.ic_favoris_plus);

                    // Set only after the saves, so the next tap takes the else branch.
                    flag = 1;

                } else if (flag == 1) {
                    btn_anim.setImageResource(R.drawable.ic_favoris_plus_selected);
                    // Back to 0 without touching the database; the next tap saves the entry again.
                    flag = 0;
                }
            }
        });


        // The spinner shown earlier is dismissed by the image-load callbacks. When the network
        // check fails, no load starts: the spinner is dismissed and the toast is shown.
        if(RechercheAvanceAdapter.isRechercheAvance==2 ) {
            // Controle d'Acces Internet//
            if (!Utilitaire.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "Pas de connexion", Toast.LENGTH_LONG).show();
                progress.dismiss();

            } else {

                // The image is sized to mImage by fit and centerCrop and scaled to 250 px wide by
                // ResizeTransformation. A failed load shows ic_no_image and calls onError, so the
                // spinner closes either way.
                Picasso.with(getApplicationContext())
                        .load(RechercheAvanceAdapter.imageLink)
                        .transform(new ResizeTransformation(250))
                        .fit()
                        .centerCrop()
                        .error(R.drawable.ic_no_image)
                        .into(mImage, new com.squareup.picasso.Callback()
                        {
                            @Override
                            public void onSuccess()
                            {
                                if (progress != null)
                                    progress.dismiss();

                            }

                            @Override
                            public void onError()
                            {
                                progress.dismiss();

                            }
                        });
            }
            // Title, group text and padlock are filled at once from the static fields, whether or
            // not the network is up or the image has loaded.
            tvTitre.setText(RechercheAvanceAdapter.mTitre);


            tvGroupe.setText(RechercheAvanceAdapter.mDescription);

            // The padlock is shown open only when the status is exactly "Oui", case-sensitive.
            // photoStatus must be non-null, because equals is called on it.
            if (RechercheAvanceAdapter.photoStatus.equals("Oui")) {

                photosStatus.setImageResource(R.drawable.ic_cardenat_ouvert);

            } else {
                photosStatus.setImageResource(R.drawable.ic_cardenat_ferme);

            }

        }

        // Same flow as the advanced-search block, fed from ResultatAdapter's static fields.
        if(ResultatAdapter.isRechercheMotsCle==1) {
            // Controle d'Acces Internet//
            if (!Utilitaire.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "Pas de connexion", Toast.LENGTH_LONG).show();
                progress.dismiss();

            } else {

                Picasso.with(getApplicationContext())
                        .load(ResultatAdapter.imageLink)
                        .transform(new ResizeTransformation(250))
                        .fit()
                        .centerCrop()
                        .error(R.drawable.ic_no_image)
                        .into(mImage, new com.squareup.picasso.Callback()
                        {
                            @Override
                            public void onSuccess()
                            {
                                if (progress != null)
                                    progress.dismiss();


                            }

                            @Override
                            public void onError()
                            {
                                progress.dismiss();

                            }
                        });
            }
            tvTitre.setText(ResultatAdapter.mTitre);


            tvGroupe.setText(ResultatAdapter.mDescription);

            // Same exact, case-sensitive "Oui" test as above; ResultatAdapter.photoStatus must be
            // non-null.
            if (ResultatAdapter.photoStatus.equals("Oui")) {

                photosStatus.setImageResource(R.drawable.ic_cardenat_ouvert);

            } else {
                photosStatus.setImageResource(R.drawable.ic_cardenat_ferme);

            }

        }

        // Same flow again, fed from Feed's static fields.
        if(Feed.isFeed==3) {
            // Controle d'Acces Internet//
            if (!Utilitaire.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "Pas de connexion", Toast.LENGTH_LONG).show();
                progress.dismiss();

            } else {

                Picasso.with(getApplicationContext())
                        .load(Feed.imageLink)
                        .transform(new ResizeTransformation(250))
                        .fit()
                        .centerCrop()
                        .error(R.drawable.ic_no_image)
                        .into(mImage, new com.squareup.picasso.Callback()
                        {
                            @Override
                            public void onSuccess()
                            {
                                if (progress != null)
                                    progress.dismiss();

                            }

                            @Override
                            public void onError()
                            {
                                progress.dismiss();

                            }
                        });
            }
            tvTitre.setText(Feed.mTitre);


            tvGroupe.setText(Feed.mDescription);

            if (Feed.photoStatus.equals("Oui")) {

                photosStatus.setImageResource(R.drawable.ic_cardenat_ouvert);

            } else {
                photosStatus.setImageResource(R.drawable.ic_cardenat_ferme);

            }

        }



        // Same flow again, fed from FavorisAdapter's static fields.
        if(FavorisAdapter.isFavoris==4) {
            // Controle d'Acces Internet//
            if (!Utilitaire.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "Pas de connexion", Toast.LENGTH_LONG).show();
                progress.dismiss();

            } else {

                Picasso.with(getApplicationContext())
                        .load(FavorisAdapter.imageLink)
                        .transform(new ResizeTransformation(250))
                        .fit()
                        .centerCrop()
                        .error(R.drawable.ic_no_image)
                        .into(mImage, new com.squareup.picasso.Callback()
                        {
                            @Override
                            public void onSuccess()
                            {
                                if (progress != null)
                                    progress.dismiss();

                            }

                            @Override
                            public void onError()
                            {
                                progress.dismiss();

                            }
                        });
            }
            tvTitre.setText(FavorisAdapter.mTitre);


            tvGroupe.setText(FavorisAdapter.mDescription);

            if (FavorisAdapter.photoStatus.equals("Oui")) {

                photosStatus.setImageResource(R.drawable.ic_cardenat_ouvert);

            } else {
                photosStatus.setImageResource(R.drawable.ic_cardenat_ferme);

            }

        }


       // Same fallback test as the request code's first branch, so the catalogue image loads only
       // when no mode flag holds its marker value.
       if(ResultatAdapter.isRechercheMotsCle !=1 && RechercheAvanceAdapter.isRechercheAvance !=2 && Feed.isFeed != 3 && FavorisAdapter.isFavoris !=4)
        {

            if (!Utilitaire.isNetworkAvailable(getApplicationContext())) {
                Toast.makeText(getApplicationContext(), "Pas de connexion", Toast.LENGTH_LONG).show();
                progress.dismiss();

            } else {
                Picasso.with(getApplicationContext())
                        .load(CatalogueAdapter.imageLink)
                        .transform(new ResizeTransformation(250))
                        .fit()
                        .centerCrop()
                        .error(R.drawable.ic_no_image)
                        .into(mImage, new com.squareup.picasso.Callback()
                        {
                            @Override
                            public void onSuccess()
                            {
                                if (progress != null)
                                    progress.dismiss();
                            }

                            @Override
                            public void onError()
                            {
                                progress.dismiss();
                            }
                        });

            }
            tvTitre.setText(CatalogueAdapter.mTitre);
            tvGroupe.setText(CatalogueAdapter.mDescription);
            // Only this source also fills tvDescription; the other sources leave it unchanged.
            tvDescription.setText(CatalogueAdapter.mDescription);

            // Like the other sources, the catalogue branch decides the padlock from the status
            // alone.
            if (CatalogueAdapter.photoStatusCatalogue.equals("Oui")) {

                photosStatus.setImageResource(R.drawable.ic_cardenat_ouvert);

            } else {
                photosStatus.setImageResource(R.drawable.ic_cardenat_ferme);
            }

        }




    }

    /**
     * Opens a chooser for a plain-text send with empty To and Cc entries and a fixed subject and
     * body. setType clears the mailto data set on the line before, so apps are matched on the
     * text/plain type alone. If no activity can take the intent, only a toast is shown and this
     * screen stays open.
     */
    protected void sendEmail() {
        Log.i("Send email", "");
        String[] TO = {""};
        String[] CC = {""};
        Intent emailIntent = new Intent(Intent.ACTION_SEND);

        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.setType("text/plain");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
        emailIntent.putExtra(Intent.EXTRA_CC, CC);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Your subject");
        emailIntent.putExtra(Intent.EXTRA_TEXT, "Email message goes here");

        try {
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            // Runs as soon as the chooser starts, not when a mail is sent, so this screen closes
            // even if the user cancels the chooser.
            finish();
            Log.i("Finished sending email...", "");
        }
        catch (ActivityNotFoundException ex) {
            Toast.makeText(FicheActivity.this,
                    "There is no email client installed.", Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * The switch reads the typeSat field set by the metadata callback. Every tvData field used by
     * the chosen case must be non-null, because toString is called on each one. LAND_SAT fills
     * rows 1 to 10 only, so row 11 keeps any earlier text. Any other type makes the container visible
     * without filling a row.
     */
    private void showData(int type)
    {
        mContainer.setVisibility(View.VISIBLE);

        switch (typeSat) {
            // Each case sets a label and a value per row, and the labels differ by type, so the
            // same slot means different things. For example, tvData2 is the product level here,
            // the file class for SENT_A_VERSION and the sensor for LAND_SAT.
            case Utilitaire.SENT_N_VERSION:

                mtv1.setText("Satellite :");
                mtvContent1.setText(tvData1.toString());

                mtv2.setText("Niveau du produit :");
                mtvContent2.setText(tvData2.toString());

                mtv3.setText("Date et Heure de d\u00e9tection :");
                mtvContent3.setText(tvData3.toString());

                mtv4.setText("N\u00b0 de base de traitement :");
                mtvContent4.setText(tvData4.toString());

                mtv5.setText("N\u00b0 d'orbite :");
                mtvContent5.setText(tvData5.toString());

                mtv6.setText("N\u00b0 de la tuile :");
                mtvContent6.setText(tvData6.toString());

                mtv7.setText("Discrimination du produit :");
                mtvContent7.setText(tvData7.toString());

                mtv8.setText("Date de d\u00e9but :");
                mtvContent8.setText(tvData8.toString());

                mtv9.setText("Date de fin :");
                mtvContent9.setText(tvData9.toString());

                mtv10.setText("Niveau de traitement :");
                mtvContent10.setText(tvData10.toString());

                mtv11.setText("Couverture nuageuse :");
                mtvContent11.setText(tvData11.toString());

                break;

            case Utilitaire.SENT_A_VERSION:

                mtv1.setText("Satellite :");
                mtvContent1.setText(tvData1.toString());

                mtv2.setText("Classe du fichier :");
                mtvContent2.setText(tvData2.toString());

                mtv3.setText("Type du fichier :");
                mtvContent3.setText(tvData3.toString());

                mtv4.setText("Centre du site:");
                mtvContent4.setText(tvData4.toString());

                mtv5.setText("Date et Heure de cr\u00e9ation :");
                mtvContent5.setText(tvData5.toString());

                mtv6.setText("N\u00b0 d'orbite :");
                mtvContent6.setText(tvData6.toString());

                mtv7.setText("Date de d\u00e9but :");
                mtvContent7.setText(tvData7.toString());

                mtv8.setText("Date de fin :");
                mtvContent8.setText(tvData8.toString());

                mtv9.setText("Date de fin :");
                mtvContent9.setText(tvData9.toString());

                mtv10.setText("Niveau de traitement :");
                mtvContent10.setText(tvData10.toString());

                mtv11.setText("Couverture nuageuse :");
                mtvContent11.setText(tvData11.toString());

                break;
            case Utilitaire.LAND_SAT:

                mtv1.setText("Satellite :");
                mtvContent1.setText(tvData1.toString());

                mtv2.setText("Capteur :");
                mtvContent2.setText(tvData2.toString());

                mtv3.setText("N\u00b0 Satellite :");
                mtvContent3.setText(tvData3.toString());

                mtv4.setText("N\u00b0 WRS Path :");
                mtvContent4.setText(tvData4.toString());

                mtv5.setText("N\u00b0 WRS Row :");
                mtvContent5.setText(tvData5.toString());

                mtv6.setText("Date d'acquisition :");
                mtvContent6.setText(tvData6.toString());

                mtv7.setText("Idenificateur de station sol :");
                mtvContent7.setText(tvData7.toString());

                mtv8.setText("Num\u00e9ro de version :");
                mtvContent8.setText(tvData8.toString());

                mtv9.setText("N\u00b0 d'archive :");
                mtvContent9.setText(tvData9.toString());

                mtv10.setText("Couverture nuageuse :");
                mtvContent10.setText(tvData10.toString());

                break;
            default:break;
        }
    }

    //Methode permetant d'afficher les metadonnees
    private  void afficheMetaDonnee(final int ID)
    {

        // The request runs asynchronously, and Retrofit delivers the result on the main thread
        // after onCreate has returned. A non-empty list fills the rows. An
        // empty list leaves the container as it was. A failure shows its error in a toast; an
        // unsuccessful status changes nothing. A successful response is expected to have a
        // non-null body, because size() is called on it.
        Call<List<ReponseMetadone>> call = apiService.getMetaDonnee(ID);
        call.enqueue(new retrofit2.Callback<List<ReponseMetadone>>() {
            @Override
            public void onResponse(Call<List<ReponseMetadone>> call, Response<List<ReponseMetadone>> response) {
                if(response.isSuccessful())
                {
                    List<ReponseMetadone> metadonne = response.body();
                    if(metadonne.size() !=0)
                    {
                         // Every item overwrites the same fields, so only the last one is kept:
                         // with three items, the rows show the third item's values and type.
                         for(ReponseMetadone data : metadonne )
                          {
                             tvData1 = data.getMData1();
                             tvData2 =  data.getMData2();
                             tvData3 = data.getMData3();
                             tvData4 = data.getMData4();
                             tvData5 = data.getMData5();
                             tvData6 = data.getMData6();
                             tvData7 = data.getMData7();
                             tvData8 = data.getMData8();
                             tvData9 = data.getMData9();
                             tvData10 = data.getMData10();
                             tvData11 = data.getMData11();
                             typeSat = data.getTypeDate();
                          }

                         // Called once after the loop, so showData sees only the final item's
                         // values and type.
                         showData(typeSat);
                    }
                }

            }

            @Override
            public void onFailure(Call<List<ReponseMetadone>> call, Throwable t) {
                // The toast shows the throwable's toString, which is its class name followed by
                // its message when there is one.
                Toast.makeText(FicheActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Picasso transformation that scales a bitmap to a fixed width and keeps its aspect ratio.
     */
    public class ResizeTransformation implements Transformation {

        private int targetWidth;

        public ResizeTransformation(int targetWidth) {
            this.targetWidth = targetWidth;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            // Height over width, computed in double so the ratio isn't truncated. A 1000x600
            // source gives 0.6, so the height is (int) (250 * 0.6) = 150. A 1000x333 source gives
            // 83.25, which is truncated to 83.
            double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            int targetHeight = (int) (targetWidth * aspectRatio);
            // filter false scales without bilinear filtering.
            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);

            // createScaledBitmap may return the source itself when no scaling is needed, e.g. for
            // a 250x150 source. The source is recycled only when a new bitmap was made, as Picasso
            // expects of a transformation that returns a different bitmap.
            if (result != source) {
                source.recycle();
            }

            return result;
        }

        @Override
        public String key() {
            // Picasso adds this key to its cache key, so results at different widths are cached
            // apart.
            return "ResizeTransformation" + targetWidth;
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity here; super is still called and its result returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Up navigation behaves like back and returns true to mark it handled.
        onBackPressed();
        return true;
    }
    // Methode d'Ajout de notification
    private void addNotification() {

        // Recuperation du son de la notification (sonnerie, sinon son de notification)
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        if (alarmSound == null) {
            alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            if (alarmSound == null) {
                alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            }
        }

        //     notification builder.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_favoris_plus)
                .setContentTitle("FAVORIS")
                .setContentText("Votre favoris a bien \u00e9t\u00e9 ajout\u00e9e !")
                .setColor(Color.RED)//parametre du Style//
                .setAutoCancel(true)
                .setVibrate(new long[]{500, 500, 500, 500,500, 500, 500, 500, 500})
                .setLights(Color.BLUE, 500, 500)
                .setSound(alarmSound)
                .setStyle(new NotificationCompat.InboxStyle());

        // Creation d' explicit intent
        Intent notificationIntent = new Intent(this, MainActivity.class);
        // Tapping the notification opens MainActivity. Request code 0 with FLAG_UPDATE_CURRENT
        // reuses one PendingIntent and updates its extras on each call.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);

        // Add as notification

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Notification id 0 is the same on every call, so a new favourite replaces the previous
        // notification instead of adding another. The vibration pattern waits 500 ms, then
        // alternates 500 ms on and 500 ms off over its remaining eight values, and auto-cancel
        // removes the notification when it is tapped.
        manager.notify(0, builder.build());



    }

}
