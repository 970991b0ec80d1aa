/*
 * Robolectric test of the app with no active network. A first run stores reference data and one
 * favourite, the network info is then set to null, and a new MainActivity is started. The test
 * checks the no-connection toast, a home list without an adapter, a theme spinner filled from the
 * database, a favourite's sheet whose dialog is no longer showing, and a login attempt that leaves
 * userID null. ShadowToast.reset runs before each step, so each showedToast check only sees that
 * step's toasts.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OfflineTest extends AppTest {

    @Test
    public void offlineNothingIsAskedAndTheSearchFormFillsFromTheDatabase() throws Exception {
        MainActivity first = startWithReferenceData();
        waitFor(() -> list(first).getChildCount() > 0);
        // The like is made while online so that the favourites list opened offline has a row 0.
        row(first, 0).findViewById(R.id.btnLikeResult).performClick();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ShadowToast.reset();

        MainActivity main = startApp();

        assertTrue(ShadowToast.showedToast("Pas de connexion"));
        assertNull(list(main).getAdapter());
        pick(main, 1, -1);
        // The stored data holds 8 themes and the spinner is expected to hold 9 entries, one more
        // than the themes.
        assertEquals(9, ((Spinner) main.findViewById(R.id.spinnerTheme)).getCount());

        // a favourite's sheet says so and stops waiting for its photo
        pick(main, 3, -1);
        row(main, 0).findViewById(R.id.cardViewContact).performClick();
        ShadowToast.reset();
        next(main, FicheActivity.class);
        assertTrue(ShadowToast.showedToast("Pas de connexion"));
        // The latest dialog is the sheet's, and it must not be left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        ConnexionActivity screen = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login)).setText("akoffi");
        ((EditText) screen.findViewById(R.id.password)).setText("lagune2024");
        ShadowToast.reset();
        screen.findViewById(R.id.btnConnexion).performClick();
        assertTrue(ShadowToast.showedToast("Pas de connexion"));
        assertNull(ConnexionActivity.userID);
    }
}
