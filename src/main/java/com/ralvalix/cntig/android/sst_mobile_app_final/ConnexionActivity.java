/*
 * Signs a user in against the REST service, stores the user's profile in static fields that other
 * screens read, then sends the user on to another screen. onCreate finds the views, calls
 * connexionViews to attach input validation and the login click handler, and starts an image
 * carousel that advances on its own. A login click runs checkValidation and checks the network,
 * then sends the credentials asynchronously. The reply opens either DemandeActivity or
 * MainActivity. In the MainActivity case it may also file a public request through demandePublic
 * for the item picked on an earlier screen, chosen from static markers held by the adapter
 * classes.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.CatalogueAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.FavorisAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.Feed;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.MyCustomPagerAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.RechercheAvanceAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.ResultatAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ReponseConnexion;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ReponseDemande;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiClient;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiInterface;
import com.ralvalix.cntig.android.sst_mobile_app_final.utilities.Utilitaire;
import com.ralvalix.cntig.android.sst_mobile_app_final.utilities.ValidationInput;

import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnexionActivity extends AppCompatActivity
{

    private static String TAG = ConnexionActivity.class.getSimpleName();
    public Button mBtnConnexion;
    public Button mBtnCancel;
    public static String test_connexion;
    public static String resultID;

    /**
     * Profile values copied from a successful login response; DemandeActivity reads them to
     * prefill its request form. They stay null until a login succeeds, and nothing in this class
     * clears them.
     */
    public static String nom;
    public static String fonction;
    public static String structure;
    public static String email;

    /**
     * userID is also the user argument DemandeActivity passes when it submits a private request,
     * and the login callback passes it to demandePublic.
     */
    public static String userID;
    public static String userLoginID;

    ProgressDialog progress;
    SessionManager session;
    ViewPager viewPager;
    MyCustomPagerAdapter myCustomPagerAdapter;

    Demande demandePublic;

    /**
     * Retrofit service built once per activity instance; the login call and demandePublic both go
     * through it.
     */
    ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
    ReponseConnexion user;

    //*********************** Caroussel des images galerie
    Timer timer;
    /**
     * Index of the next carousel page. Only the main thread changes it, because the timer task
     * posts the update runnable to the handler instead of running it directly.
     */
    int currentPage = 0;
    final long DELAY_MS = 500;//delay in milliseconds before task is to be executed
    final long PERIOD_MS = 3000; // time in milliseconds between successive task executions.


    /**
     * Five slides fed to the pager adapter; the update runnable below cycles page indexes 0 to 4
     * over them.
     */
    int[] images = {R.drawable.redd, R.drawable.minedd, R.drawable.minsedd, R.drawable.afd, R.drawable.c2d};
    private EditText login, password;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_connexion);

        session = new SessionManager(getApplicationContext());

        // Shows the up arrow, which onOptionsItemSelected turns into closing the screen.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);

        }

        // One dialog is reused for every login attempt; each outcome of the request, and the catch
        // block, dismisses it.
        progress = new ProgressDialog(this);

        login = (EditText) findViewById(R.id.login);
        password = (EditText) findViewById(R.id.password);
        mBtnConnexion = (Button) findViewById(R.id.btnConnexion);
        mBtnCancel = (Button) findViewById(R.id.btnCancel);

        viewPager = (ViewPager) findViewById(R.id.viewPager);


        // The listeners use the views found above, so this call must come after the findViewById
        // lines.
        connexionViews();

        // ********************* CAROUSSEL DES IMAGES GALERIE du PF
        myCustomPagerAdapter = new MyCustomPagerAdapter(getApplicationContext(), images);
        viewPager.setAdapter(myCustomPagerAdapter);


        /*After setting the adapter use the timer */
        final Handler handler = new Handler();
        // Moves the pager forward one page per run. With NUM_PAGES at 6, the reset fires when
        // currentPage reaches 5. Pages 0, 1, 2, 3 and 4 are shown, leaving currentPage at 5. The
        // next run resets it to 0 and shows page 0 again, so only the five image pages are
        // visited.
        final Runnable update = new Runnable() {
            public static final int NUM_PAGES = 6;

            public void run() {
                if (currentPage == NUM_PAGES - 1) {
                    currentPage = 0;
                }
                viewPager.setCurrentItem(currentPage++, true);
            }
        };

        timer = new Timer(); // This will create a new Thread
        // First tick after DELAY_MS, then one every PERIOD_MS. The task runs on the timer thread,
        // so it posts update to the handler, which was created on the main thread and runs it
        // there, where changing the ViewPager is allowed.
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.post(update);
            }
        }, DELAY_MS, PERIOD_MS);

    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The carousel's timer thread ends with the screen
        timer.cancel();
    }


    /**
     * Called once from onCreate; adds live validation to both inputs and sets the login click
     * handler.
     */
    private void connexionViews()
    {
        login.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Re-runs the login check on every edit; the boolean it returns is ignored here,
                // and the real gate is checkValidation at click time.
                ValidationInput.hasText(login);
            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                ValidationInput.isValidPassword(password);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }
        });


        // Login flow: field validation, then a network check, then an asynchronous credential
        // call. The progress dialog shown below is dismissed on every outcome of that call.
        mBtnConnexion.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (checkValidation())
                {
                    // With no connection nothing is sent and no dialog is shown, only a toast.
                    if (!Utilitaire.isNetworkAvailable(getApplicationContext()))
                    {
                        Toast.makeText(getApplicationContext(), "Pas de connexion", Toast.LENGTH_LONG).show();
                    }
                    else
                    {
                        progress.setMessage("Connexion ...");
                        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                        progress.setIndeterminate(true);
                        progress.show();


                        try {

                            // The typed login and password are the two arguments of
                            // getUserDetails. enqueue returns at once, and Retrofit delivers the
                            // callback later on the main thread.
                            Call<ReponseConnexion> call = apiService.getUserDetails(login.getText().toString(), password.getText().toString());
                            call.enqueue(new Callback<ReponseConnexion>() {
                                @Override
                                public void onResponse(Call<ReponseConnexion> call, Response<ReponseConnexion> response) {

                                    demandePublic = new Demande();


                                    if (response.isSuccessful()) {
                                        user = response.body();
                                        // An HTTP success still counts as a failed login when the
                                        // body carries no user ID; that case shows the same
                                        // message as an HTTP error status.
                                        if (user.getIDUser() != null) {

                                            progress.dismiss();

                                            nom = user.getName();
                                            structure = user.getCompany();
                                            fonction = user.getFonction();
                                            email = user.getEmail();
                                            userID = user.getIDUser();
                                            userLoginID = user.getIDLogin();


                                            // Stores the typed login and password in the session,
                                            // not values from the response.
                                            session.createLoginSession(login.getText().toString(), password.getText().toString());

                                            // When every one of the five adapter flags is
                                            // non-zero, the user goes straight to the request
                                            // form. If any one is 0, the main screen opens instead
                                            // and a public request may be filed for the selected
                                            // item.
                                            if ((CatalogueAdapter.flag != 0) && (RechercheAvanceAdapter.flag != 0) && (ResultatAdapter.flag != 0) && (Feed.flag != 0) && (FavorisAdapter.flag != 0)) {
                                                startActivity(new Intent(ConnexionActivity.this, DemandeActivity.class));
                                            } else {
                                                startActivity(new Intent(ConnexionActivity.this, MainActivity.class));
                                                // A public request is sent only when
                                                // RechercheAvanceAdapter.ID is non-zero, whichever
                                                // source supplies the item ID. Sources are tried in
                                                // this order: advanced search (marker 2), keyword
                                                // results (marker 1), the catalogue when none of the
                                                // four markers holds its value, then the feed (3),
                                                // then favourites (4). Example: isRechercheAvance 0,
                                                // isRechercheMotsCle 0 and isFeed 3 sends Feed.ID.
                                                if ((userID != null) && (RechercheAvanceAdapter.ID != 0)) {
                                                    if (RechercheAvanceAdapter.isRechercheAvance == 2) {
                                                        demandePublic(userID, String.valueOf(RechercheAvanceAdapter.ID));
                                                    } else if (ResultatAdapter.isRechercheMotsCle == 1) {
                                                        demandePublic(userID, String.valueOf(ResultatAdapter.ID));
                                                    } else {
                                                        if ((RechercheAvanceAdapter.isRechercheAvance != 2) && (ResultatAdapter.isRechercheMotsCle != 1) && (Feed.isFeed != 3) && (FavorisAdapter.isFavoris != 4)) {
                                                            demandePublic(userID, String.valueOf(CatalogueAdapter.ID));
                                                        } else if (Feed.isFeed == 3) {
                                                            demandePublic(userID, String.valueOf(Feed.ID));
                                                        } else if (FavorisAdapter.isFavoris == 4) {
                                                            demandePublic(userID, String.valueOf(FavorisAdapter.ID));
                                                        }
                                                    }
                                                }
                                            }


                                        } else {
                                            progress.dismiss();
                                            Toast.makeText(ConnexionActivity.this, "Erreur de connexion.. Verifier votre nom utilisateur/Mot de passe", Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        progress.dismiss();
                                        Toast.makeText(ConnexionActivity.this, "Erreur de connexion.. Verifier votre nom utilisateur/Mot de passe", Toast.LENGTH_LONG).show();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ReponseConnexion> call, Throwable t) {
                                    // Log error here since request failed
                                    progress.dismiss();
                                    Log.e(TAG, t.toString());
                                    Toast.makeText(ConnexionActivity.this, "Erreur: " + t.toString(), Toast.LENGTH_SHORT).show();
                                }
                            });

                        } catch (Exception ex) {
                            progress.dismiss();
                            Log.d(TAG, "Exception: " + ex.getMessage());
                            Toast.makeText(ConnexionActivity.this, "Exceptionv " + ex.getMessage(), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }
        });


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // The up arrow finishes this activity, returning to the screen below it on the back stack.
        if (id == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Both checks run even when the first fails, so each field's validator is called on every
     * attempt. The method returns true only if both pass.
     */
    private boolean checkValidation()
    {
        boolean ret = true;

        if (!ValidationInput.hasText(login)) ret = false;
        if (!ValidationInput.isValidPassword(password)) ret = false;

        return ret;
    }

    /**
     * Files a public request that links a user ID to a result ID. A 2xx reply shows the server's
     * SUCCESS value as a toast; any other status shows a generic failure toast. The login callback
     * calls it right after starting MainActivity, so the toasts use this activity's context.
     */
    public void demandePublic(String ID, String ID_Resultat)
    {

        Call<ReponseDemande> call = apiService.getDemandePublic(ID, ID_Resultat);

        call.enqueue(new Callback<ReponseDemande>() {
            @Override
            public void onResponse(Call<ReponseDemande> call, Response<ReponseDemande> response) {
                if(response.isSuccessful())
                {
                    ReponseDemande data = response.body();
                    Toast.makeText(ConnexionActivity.this, data.getSUCCESS().toString(), Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(ConnexionActivity.this, "Echec lors de l'envoie ", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ReponseDemande> call, Throwable t) {
                Toast.makeText(ConnexionActivity.this, t.toString(), Toast.LENGTH_LONG).show();
            }
        });

    }
}
