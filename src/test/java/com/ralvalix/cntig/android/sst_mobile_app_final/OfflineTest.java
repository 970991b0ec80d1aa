package com.ralvalix.cntig.android.sst_mobile_app_final;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

public class OfflineTest extends AppTest {

    @Test
    public void offlineNothingIsAskedAndTheSearchFormFillsFromTheDatabase() throws Exception {
        startWithReferenceData();
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        ShadowToast.reset();

        MainActivity main = startApp();

        assertTrue(ShadowToast.showedToast("Pas de connexion"));
        assertNull(list(main).getAdapter());
        pick(main, 1, -1);
        assertEquals(9, ((Spinner) main.findViewById(R.id.spinnerTheme)).getCount());

        ConnexionActivity screen = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login)).setText("akoffi");
        ((EditText) screen.findViewById(R.id.password)).setText("lagune2024");
        ShadowToast.reset();
        screen.findViewById(R.id.btnConnexion).performClick();
        assertTrue(ShadowToast.showedToast("Pas de connexion"));
        assertNull(ConnexionActivity.userID);
    }
}
