/*
 * Shows the data item picked on an earlier screen next to a form for a private request about it,
 * prefilled with the profile ConnexionActivity stored at login. Static markers and fields on the
 * adapter classes decide which item is shown and requested; both afficheData and the submit
 * handler read them. The floating button logs in or out, depending on the session state when the
 * screen is created. A toggle button shows or hides the item details panel. Submitting sends the
 * object and usage texts through demandePrive, and its asynchronous reply is shown as a toast.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.CatalogueAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.FavorisAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.Feed;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.RechercheAvanceAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.ResultatAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ReponseDemande;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiClient;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DemandeActivity extends AppCompatActivity
{
    private Button mBtnAvance;
    private Button mBtnSoumettreDemande;
    /**
     * Used twice: it first holds the login state while the floating button is set up, then tracks
     * the details panel toggle, 0 hidden and 1 shown. It is reset to 0 before the user can click.
     */
    private int flag = 0;
    LinearLayout mAvanceLinear;
    FloatingActionButton fab;

    ProgressDialog progress;
    SessionManager session;

    EditText mObjet, mUsage;
    EditText mNom, mEmail, mStructure, mFonction;

    Demande demandePrive;

    ImageView mImageView;
    TextView mLibelle, mOwner;
    Spinner mSpinnerCivilite;

    private static String TAG = Demande.class.getSimpleName();
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_demande);

        progress = new ProgressDialog(this);

        demandePrive = new Demande();

        mBtnAvance = (Button) findViewById(R.id.btnAvance);
        mBtnSoumettreDemande = (Button) findViewById(R.id.btnDemande);
        mAvanceLinear = (LinearLayout) findViewById(R.id.linearAvancee);
        fab = (FloatingActionButton) findViewById(R.id.fab);

        mObjet = (EditText) findViewById(R.id.edtObjet);
        mNom = (EditText) findViewById(R.id.edtNomComplet);
        mStructure = (EditText) findViewById(R.id.edtStructure);
        mFonction = (EditText) findViewById(R.id.edtFonction);
        mEmail = (EditText) findViewById(R.id.edtEmail);
        mUsage = (EditText) findViewById(R.id.edtUsage);

        mImageView = (ImageView) findViewById(R.id.img_result);
        mLibelle = (TextView) findViewById(R.id.tvLibelle);
        mOwner = (TextView) findViewById(R.id.edtProprietaire);


        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }

        session = new SessionManager(getApplicationContext());



        // Each click flips the panel's visibility, the button label and flag, so two clicks bring
        // all three back to where they started.
        mBtnAvance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (flag == 0)
                {

                    // Display the input field panel
                    mAvanceLinear.setVisibility(View.VISIBLE); // Display View

                    mBtnAvance.setText("Masquer les informations sur la donnée");
                    flag = 1;
                }
                else if (flag == 1)
                {
                    // Hide the input field panel

                    mAvanceLinear.setVisibility(View.GONE); // Hide View

                    mBtnAvance.setText("Informations sur la donnée");
                    flag = 0;
                }
            }
        });


        // The login state is read once here; the floating button's icon and action do not follow
        // later session changes while the screen stays open.
        if (session.isLoggedIn())
        {
            flag = 1;
        }
        else
        {
            flag = 0;
        }

        // Not logged in: the button runs the session's login check. Logged in: the else branch
        // makes it log the user out.
        if (flag == 0)
        {
            fab.setVisibility(View.VISIBLE);

            flag = 0; // the details panel starts hidden
            //Navigation de connexion

            fab.setVisibility(View.VISIBLE); //show FAB
            fab.setImageResource(R.drawable.ic_flat_login);
            fab.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    session.checkLogin();
                }
            });
        }
        else
        {
            // flag goes back to 0 in this branch too, so the first click on mBtnAvance always
            // takes the show branch.
            flag = 0;
            fab.setVisibility(View.VISIBLE); //show FAB
            fab.setImageResource(R.drawable.ic_flat_logout);
            fab.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    session.logoutUser();
                }
            });
        }

        // The checks are independent ifs, not else-if, so each matching marker sends its own
        // request. With isRechercheAvance 2 and isFavoris 4 both set, two requests go out. The
        // catalogue branch fires only when none of the four markers holds its expected value. Each
        // call passes the current object and usage text and ConnexionActivity.userID.
        mBtnSoumettreDemande.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if(RechercheAvanceAdapter.isRechercheAvance == 2)
                {
                    demandePrive(mObjet.getText().toString(), mUsage.getText().toString(), ConnexionActivity.userID, String.valueOf(RechercheAvanceAdapter.ID));
                }

                if(ResultatAdapter.isRechercheMotsCle == 1)
                {
                    demandePrive(mObjet.getText().toString(), mUsage.getText().toString(), ConnexionActivity.userID, String.valueOf(ResultatAdapter.ID));
                }

                if((RechercheAvanceAdapter.isRechercheAvance != 2) && (ResultatAdapter.isRechercheMotsCle != 1) && (Feed.isFeed != 3) && (FavorisAdapter.isFavoris != 4))
                {
                    demandePrive(mObjet.getText().toString(), mUsage.getText().toString(), ConnexionActivity.userID, String.valueOf(CatalogueAdapter.ID));
                }

                if(Feed.isFeed == 3)
                {
                    demandePrive(mObjet.getText().toString(), mUsage.getText().toString(), ConnexionActivity.userID, String.valueOf(Feed.ID));
                }

                if(FavorisAdapter.isFavoris == 4)
                {
                    demandePrive(mObjet.getText().toString(), mUsage.getText().toString(), ConnexionActivity.userID, String.valueOf(FavorisAdapter.ID));
                }
            }
        });

        // Runs after the listeners are set up, and fills views already found above.
        afficheData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fills the item header and prefills the requester fields from ConnexionActivity. Keyword
     * results (marker 1) win over advanced search (2). Next comes the catalogue when no marker is
     * set, then the feed (3), then favourites (4). Inside the else, the catalogue test can fail
     * only when isFeed is 3 or isFavoris is 4, so every marker combination reaches exactly one
     * branch.
     */
    private void afficheData()
    {

        if(ResultatAdapter.isRechercheMotsCle == 1)
        {
            // The image is scaled to 250 px wide by ResizeTransformation, then fitted and
            // center-cropped into the view; on a load error the placeholder drawable is shown
            // instead.
            Picasso.with(getApplicationContext())
                    .load(ResultatAdapter.imageLink)
                    .transform(new ResizeTransformation(250))
                    .fit().centerCrop()
                    .error(R.drawable.ic_no_image)
                    .into(mImageView, new com.squareup.picasso.Callback()
                    {
                        @Override
                        public void onSuccess()
                        {

                        }

                        @Override
                        public void onError()
                        {

                        }
                    });
            mLibelle.setText(ResultatAdapter.mTitre);
            mOwner.setText(ResultatAdapter.owner);

            mNom.setText(ConnexionActivity.nom);
            mStructure.setText(ConnexionActivity.structure);
            mFonction.setText(ConnexionActivity.fonction);
            mEmail.setText(ConnexionActivity.email);


        } else if(RechercheAvanceAdapter.isRechercheAvance == 2)
        {
            Picasso.with(getApplicationContext())
                    .load(RechercheAvanceAdapter.imageLink)
                    .transform(new ResizeTransformation(250))
                    .fit().centerCrop()
                    .error(R.drawable.ic_no_image)
                    .into(mImageView, new com.squareup.picasso.Callback()
                    {
                        @Override
                        public void onSuccess()
                        {

                        }

                        @Override
                        public void onError()
                        {

                        }
                    });
            mLibelle.setText(RechercheAvanceAdapter.mTitre);
            mOwner.setText(RechercheAvanceAdapter.owner);

            mNom.setText(ConnexionActivity.nom);
            mStructure.setText(ConnexionActivity.structure);
            mFonction.setText(ConnexionActivity.fonction);
            mEmail.setText(ConnexionActivity.email);
        }
        else
        {
            if((ResultatAdapter.isRechercheMotsCle != 1) && (RechercheAvanceAdapter.isRechercheAvance != 2) && (Feed.isFeed != 3) && (FavorisAdapter.isFavoris != 4))
            {
                Picasso.with(getApplicationContext()).load(CatalogueAdapter.imageLink)
                        .transform(new ResizeTransformation(250))
                        .fit().centerCrop()
                        .error(R.drawable.ic_no_image)
                        .into(mImageView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                mLibelle.setText(CatalogueAdapter.mTitre);
                mOwner.setText(CatalogueAdapter.owner);

                mNom.setText(ConnexionActivity.nom);
                mStructure.setText(ConnexionActivity.structure);
                mFonction.setText(ConnexionActivity.fonction);
                mEmail.setText(ConnexionActivity.email);

            } else if(Feed.isFeed == 3)
            {
                Picasso.with(getApplicationContext()).load(Feed.imageLink)
                        .transform(new ResizeTransformation(250))
                        .fit().centerCrop()
                        .error(R.drawable.ic_no_image)
                        .into(mImageView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                mLibelle.setText(Feed.mTitre);
                mOwner.setText(Feed.owner);

                mNom.setText(ConnexionActivity.nom);
                mStructure.setText(ConnexionActivity.structure);
                mFonction.setText(ConnexionActivity.fonction);
                mEmail.setText(ConnexionActivity.email);

            } else if(FavorisAdapter.isFavoris == 4)
            {
                Picasso.with(getApplicationContext()).load(FavorisAdapter.imageLink)
                        .transform(new ResizeTransformation(250))
                        .fit().centerCrop()
                        .error(R.drawable.ic_no_image)
                        .into(mImageView, new com.squareup.picasso.Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {

                            }
                        });
                mLibelle.setText(FavorisAdapter.mTitre);
                mOwner.setText(FavorisAdapter.owner);

                mNom.setText(ConnexionActivity.nom);
                mStructure.setText(ConnexionActivity.structure);
                mFonction.setText(ConnexionActivity.fonction);
                mEmail.setText(ConnexionActivity.email);
            }

        }
    }

    /**
     * Picasso transformation that scales a bitmap to a fixed width and keeps its aspect ratio.
     */
    public class ResizeTransformation implements Transformation
    {
        private int targetWidth;

        public ResizeTransformation(int width)
        {
            this.targetWidth = width;
        }

        @Override
        public Bitmap transform(Bitmap source)
        {
            // Example: a 1000×800 source gives aspectRatio 0.8, so a width of 250 gives a 250×200
            // result. The int cast truncates, so a 1000×333 source gives height 83.
            double aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            int targetHeight = (int) (targetWidth * aspectRatio);
            Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
            // Picasso expects the source to be recycled when a new bitmap is returned, but it must
            // stay alive when it is itself the result.
            if (result != source)
            {
                // Same bitmap is returned if sizes are the same
                source.recycle();
            }
            return result;
        }

        @Override
        public String key()
        {
            // Picasso tells transformations apart in its cache by this key, so the width is part
            // of it; different widths never share a cached result.
            return "ResizeTransformation" + targetWidth;
        }
    }

    /**
     * Sends the private request with the object, usage text, user ID and item ID. A 2xx reply
     * shows the server's SUCCESS value. Any other status shows two toasts, the second asking the
     * user to fill in the object and usage and to check they are logged in.
     */
    public void demandePrive(String objet, String description, String ID_USER, String ID_RESULTAT)
    {

        Call<ReponseDemande> call = apiService.getDemandePrivee(objet, description, ID_USER, ID_RESULTAT);

        call.enqueue(new Callback<ReponseDemande>() {
            @Override
            public void onResponse(Call<ReponseDemande> call, Response<ReponseDemande> response) {
                if(response.isSuccessful())
                {
                    ReponseDemande data = response.body();
                    Toast.makeText(DemandeActivity.this, data.getSUCCESS().toString(), Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(DemandeActivity.this, "Echec lors de l'envoie ", Toast.LENGTH_LONG).show();
                    Toast.makeText(DemandeActivity.this, "Renseigner l'objet/ l'usage/ vérifer que vous êtes connecté", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ReponseDemande> call, Throwable t) {
                Toast.makeText(DemandeActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

}
