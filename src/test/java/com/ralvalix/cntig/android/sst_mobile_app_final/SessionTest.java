/*
 * Robolectric tests of the login screen, the logout button and the download requests made for a
 * logged-in user. After logging in, the tests check SessionManager.isLoggedIn, the static
 * ConnexionActivity.userID and fonction fields, and the activity started next. Requests that reach
 * the service are checked through WebServiceStub.requests(). Its entries read "public user item"
 * or "privee user item objet usage", so "public 7 1" means that user 7 asked for item 1. A request
 * made before logging in is expected to be sent once the login succeeds.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.TimerTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.WebServiceStub;

/** Logging in and out, and the download requests that need a session. */
public class SessionTest extends AppTest {

    /**
     * The password that logs in successfully; the refusal test pairs the same login with a
     * different password.
     */
    private static final String PASSWORD = "lagune2024";

    @Test
    public void loginRefusesAnEmptyFieldAndAWrongPassword() throws Exception {
        ConnexionActivity screen = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.password)).setText(PASSWORD);
        // With the login field empty, the click sets an error on that field and shows no toast.
        screen.findViewById(R.id.btnConnexion).performClick();
        assertEquals("Champ obligatoire", ((EditText) screen.findViewById(R.id.login)).getError().toString());
        assertNull(ShadowToast.getLatestToast());

        // For a wrong password the connexion call answers with a Message object, so the screen
        // shows its error toast, userID stays null and no session is kept.
        logIn("akoffi", "faux");
        waitForToast("Erreur de connexion.. Verifier votre nom utilisateur/Mot de passe");
        assertNull(ConnexionActivity.userID);
        assertFalse(new SessionManager(screen).isLoggedIn());
    }

    @Test
    public void loginFromTheButtonKeepsTheUserAndGoesOn() throws Exception {
        MainActivity main = startApp();
        // While logged out the fab starts ConnexionActivity, and its intent is then used to build
        // that screen.
        main.findViewById(R.id.fab).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConnexionActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ConnexionActivity> first = Robolectric.buildActivity(ConnexionActivity.class, intent).setup();
        ViewPager carousel = (ViewPager) first.get().findViewById(R.id.viewPager);
        // The wait ends only once the carousel has moved past page 0, which shows that its timer
        // is running.
        waitFor(() -> carousel.getCurrentItem() > 0);
        // the carousel's timer ends with its screen
        first.destroy();
        // java.util.Timer throws IllegalStateException when a task is scheduled after the timer is
        // cancelled, so this checks that destroying the screen cancelled it.
        assertThrows(IllegalStateException.class, () -> first.get().timer.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));

        ConnexionActivity screen = logIn("akoffi", PASSWORD);

        assertTrue(new SessionManager(screen).isLoggedIn());
        // The user ID 7 and the fonction are expected from the connexion answer.
        assertEquals("7", ConnexionActivity.userID);
        assertEquals("Géomaticienne", ConnexionActivity.fonction);
        // After a successful login the screen goes on to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutClearsTheSession() throws Exception {
        logIn("akoffi", PASSWORD);
        MainActivity main = startApp();
        ImageView fab = (ImageView) main.findViewById(R.id.fab);
        // While logged in, the fab shows the logout icon instead of ic_flat_login.
        assertEquals(R.drawable.ic_flat_logout, drawn(fab));

        fab.performClick();

        assertFalse(new SessionManager(main).isLoggedIn());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ConnexionActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void publicItemRequestIsSentForTheUser() throws Exception {
        logIn("akoffi", PASSWORD);
        MainActivity main = startOnHomeList();

        // Row 0 is a public item, so its request is sent directly, with no form.
        row(main, 0).findViewById(R.id.btnResultatDemande).performClick();

        waitForToast("Votre demande a bien été enregistrée");
        // The request is recorded as public, for user 7 and item 1.
        assertTrue(WebServiceStub.requests().contains("public 7 1"));
    }

    @Test
    public void homeListAfterALoginRequestsItsOwnItem() throws Exception {
        MainActivity main = startWithReferenceData();
        searchByTheme(main, 1, 2);
        assertEquals("Image Sentinel-2 de Yopougon", ((TextView) row(main, 1).findViewById(R.id.tv_nameResulat)).getText());
        // Row 1 of this theme search is requested while logged out.
        row(main, 1).findViewById(R.id.btnResultatDemande).performClick();

        ConnexionActivity screen = logIn("akoffi", PASSWORD);
        // The request made before the login is sent for user 7 once the login succeeds.
        waitFor(() -> WebServiceStub.requests().contains("public 7 4"));
        // The login leads back to the home list, where row 2's request asks for item 3.
        MainActivity home = next(screen, MainActivity.class);
        waitFor(() -> list(home).getChildCount() > 2);
        row(home, 2).findViewById(R.id.btnResultatDemande).performClick();

        waitFor(() -> WebServiceStub.requests().contains("public 7 3"));
    }

    @Test
    public void requestOnAnItemWithoutAPhotoOpensTheLoginScreen() throws Exception {
        MainActivity main = startOnHomeList();
        // Scrolling to position 3 and idling the main looper lays out the last item, so the last
        // child is the fourth item.
        list(main).scrollToPosition(3);
        shadowOf(main.getMainLooper()).idle();
        View last = row(main, list(main).getChildCount() - 1);
        assertEquals("Bâti de Bingerville", ((TextView) last.findViewById(R.id.tv_nameResulat)).getText());
        last.findViewById(R.id.btnResultatDemande).performClick();
        // While logged out, this request opens the login screen instead of sending anything; the
        // same is checked from a keyword search and from a theme search.
        assertEquals(ConnexionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        search(main, "Bingerville");
        row(main, 0).findViewById(R.id.btnResultatDemande).performClick();
        assertEquals(ConnexionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        waitFor(() -> MainActivity.mDatabase.getThemesCount() == 8);
        searchByTheme(main, 6, 1);
        row(main, 0).findViewById(R.id.btnResultatDemande).performClick();
        assertEquals(ConnexionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void privateItemRequestIsSubmittedFromTheRequestScreen() throws Exception {
        logIn("akoffi", PASSWORD);
        MainActivity main = startOnHomeList();
        row(main, 1).findViewById(R.id.btnResultatDemande).performClick();

        // A private item opens the request form, filled in with the item's label and the user's
        // full name.
        DemandeActivity demande = next(main, DemandeActivity.class);
        assertEquals("Mangroves de la lagune Ebrié", text(demande, R.id.tvLibelle));
        assertEquals("Aya Koffi", text(demande, R.id.edtNomComplet));
        // btnAvance reveals the extra fields and changes its own label to the hide text.
        demande.findViewById(R.id.btnAvance).performClick();
        assertEquals(View.VISIBLE, demande.findViewById(R.id.linearAvancee).getVisibility());
        assertEquals("Masquer les informations sur la donnée", text(demande, R.id.btnAvance));
        ((TextView) demande.findViewById(R.id.edtObjet)).setText("Etude");
        ((TextView) demande.findViewById(R.id.edtUsage)).setText("Cartographie");
        demande.findViewById(R.id.btnDemande).performClick();

        waitForToast("Votre demande a bien été enregistrée");
        // The request is recorded as privee, for user 7 and item 2, followed by the objet and the
        // usage typed above.
        assertTrue(WebServiceStub.requests().contains("privee 7 2 Etude Cartographie"));

        // an account that the service no longer knows
        ConnexionActivity.userID = "99";
        // The stub knows no user 99, so it answers 404 with a Message body, and the screen shows
        // its failure toast.
        demande.findViewById(R.id.btnDemande).performClick();
        waitForToast("Echec lors de l'envoie ");
    }
}
