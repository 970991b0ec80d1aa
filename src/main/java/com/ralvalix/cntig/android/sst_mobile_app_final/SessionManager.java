/*
 * Keeps the login flag, name and email in a private shared preferences file. isLoggedIn reports
 * true only after createLoginSession has committed the flag. checkLogin either starts the login
 * activity or, when logged in, sends a request through the REST API for the item ID chosen in
 * whichever list last set its static marker. logoutUser clears every stored key and returns to the
 * login screen. Network replies are reported only as toasts on the stored context.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.CatalogueAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.FavorisAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.Feed;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.RechercheAvanceAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.ResultatAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.model.ReponseDemande;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiClient;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiInterface;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SessionManager {

    /**
     * Public so callers can read entries from the map returned by getUserDetails.
     */
    public static final String KEY_NAME = "name";
    public static final String KEY_EMAIL = "email";
    Demande demandePublic;
    ApiInterface apiService;
    SharedPreferences pref;

    /**
     * One editor is kept for the object's lifetime; every write goes through it and commit.
     */
    SharedPreferences.Editor editor;

    Context _context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    private static final String PREF_NAME = "SSTPref";
    private static final String IS_LOGIN = "IsLoggedIn";

    private static String TAG = Demande.class.getSimpleName();


    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
        apiService = ApiClient.getClient().create(ApiInterface.class);
    }

    public void createLoginSession(String name, String email) {
        // commit writes synchronously, so isLoggedIn reflects the new session as soon as this
        // method returns.
        editor.putBoolean(IS_LOGIN, true);

        editor.putString(KEY_NAME, name);

        editor.putString(KEY_EMAIL, email);

        editor.commit();
    }

    // Opens the login screen, or sends a request for the item selected in the current list
    public void checkLogin() {
        if (!this.isLoggedIn()) {
            Intent i = new Intent(_context, ConnexionActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Needed because the context may be the application context, as MainActivity passes,
            // and such a context can only start an activity in a new task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        } else {
            // Markers are tried in a fixed order: advanced search (2), keywords (1), catalogue
            // when none of the four markers is set, then feed (3), then favorites (4). With
            // isRechercheAvance at 2 and isFeed at 3 both set, the advanced search ID is the one
            // sent.
            if (RechercheAvanceAdapter.isRechercheAvance == 2) {
                // With a null userID or an ID of 0, no request is sent and a toast asks the user
                // to log in.
                if (ConnexionActivity.userID != null && RechercheAvanceAdapter.ID != 0) {
                    demandePublic(ConnexionActivity.userID, String.valueOf(RechercheAvanceAdapter.ID));
                } else {
                    Toast.makeText(_context, "Connecter vous !", Toast.LENGTH_LONG).show();
                }

            } else {
                if (ResultatAdapter.isRechercheMotsCle == 1) {
                    if (ConnexionActivity.userID != null && ResultatAdapter.ID != 0) {
                        demandePublic(ConnexionActivity.userID, String.valueOf(ResultatAdapter.ID));
                    } else {
                        Toast.makeText(_context, "Connecter vous !", Toast.LENGTH_LONG).show();
                    }
                } else {
                    // True only when no marker holds its value; the first two are already known
                    // not to match on this path.
                    if (RechercheAvanceAdapter.isRechercheAvance != 2 && ResultatAdapter.isRechercheMotsCle != 1 && Feed.isFeed != 3 && FavorisAdapter.isFavoris != 4) {
                        if (ConnexionActivity.userID != null && CatalogueAdapter.ID != 0) {
                            demandePublic(ConnexionActivity.userID, String.valueOf(CatalogueAdapter.ID));
                        } else {
                            Toast.makeText(_context, "Connecter vous !", Toast.LENGTH_LONG).show();
                        }

                    } else {
                        if (Feed.isFeed == 3) {
                            if (ConnexionActivity.userID != null && Feed.ID != 0) {
                                demandePublic(ConnexionActivity.userID, String.valueOf(Feed.ID));
                            } else {
                                Toast.makeText(_context, "Connecter vous !", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // On this path the else branch above was reached through feed 3 or
                            // favorites 4, so with feed not 3 this test holds.
                            if (FavorisAdapter.isFavoris == 4) {
                                if (ConnexionActivity.userID != null && FavorisAdapter.ID != 0) {
                                    demandePublic(ConnexionActivity.userID, String.valueOf(FavorisAdapter.ID));
                                } else {
                                    Toast.makeText(_context, "Connecter vous !", Toast.LENGTH_LONG).show();
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * A missing key comes back as a null value in the map, for example after logoutUser.
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<String, String>();
        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        return user;
    }

    public void logoutUser() {
        // Clears every key in the preferences file, not only the login flag, so name and email are
        // lost too.
        editor.clear();
        editor.commit();

        Intent i = new Intent(_context, ConnexionActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        _context.startActivity(i);
    }

    public boolean isLoggedIn() {
        // Returns false when the flag was never written or has been cleared.
        return pref.getBoolean(IS_LOGIN, false);
    }

    /**
     * ID is the user's ID and ID_Resultat the item's; the item's int ID arrives already converted
     * to a string.
     */
    public void demandePublic(String ID, String ID_Resultat) {
        Call<ReponseDemande> call = apiService.getDemandePublic(ID, ID_Resultat);
        call.enqueue(new Callback<ReponseDemande>() {
            @Override
            public void onResponse(Call<ReponseDemande> call, Response<ReponseDemande> response) {
                // On success the server's SUCCESS value is shown as text. Any non-2xx status shows
                // a fixed failure message, and network or parsing errors show the throwable's
                // text.
                if (response.isSuccessful()) {
                    ReponseDemande data = response.body();
                    Toast.makeText(_context, data.getSUCCESS().toString(), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(_context, "Echec lors de l'envoie ", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ReponseDemande> call, Throwable t) {
                Toast.makeText(_context, t.toString(), Toast.LENGTH_LONG).show();
            }
        });
    }

}
