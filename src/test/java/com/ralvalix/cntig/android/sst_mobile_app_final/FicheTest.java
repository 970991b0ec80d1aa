/*
 * Robolectric tests of the detail sheet and of the like buttons that store favourites. Each test
 * starts from the home list, clicks views inside list rows or on the sheet, and then checks either
 * the sheet's views or the favourite rows read back through a new Database on the same context.
 * The sheet's metadata labels are read only after the metadata container becomes VISIBLE. Theme
 * lists are opened only after the themes count has reached 8.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralvalix.cntig.android.sst_mobile_app_final.database.Database;

import org.junit.Test;

/** The detail sheet and the favourites that the lists and the sheet save. */
public class FicheTest extends AppTest {

    @Test
    public void sheetShowsTheItemItsPadlockAndItsMetadata() throws Exception {
        MainActivity main = startOnHomeList();
        row(main, 0).findViewById(R.id.cardViewContact).performClick();

        FicheActivity fiche = next(main, FicheActivity.class);
        assertEquals("Mosaïque Sentinel-2 d'Abidjan", text(fiche, R.id.tv_titre));
        assertEquals("Mosaïque sans nuages du district d'Abidjan", text(fiche, R.id.tv_Groupe));
        // The first home item expects the open padlock, while the entry opened below expects the
        // closed one, so the sheet picks the icon for each item.
        assertEquals(R.drawable.ic_cardenat_ouvert, drawn((ImageView) fiche.findViewById(R.id.img_StatusPhoto)));
        // The test waits for the container rather than assuming it is visible, because every label
        // check that follows reads fields inside it.
        waitFor(() -> fiche.findViewById(R.id.ContainerTexView).getVisibility() == View.VISIBLE);
        assertEquals("Niveau du produit :", text(fiche, R.id.tv_text2));
        assertEquals("Sentinel-2A", text(fiche, R.id.tv_text1Content));
        // The value is expected with a space before the percent sign.
        assertEquals("3 %", text(fiche, R.id.tv_text11Content));

        // a private Landsat entry from a theme's list
        waitFor(() -> MainActivity.mDatabase.getThemesCount() == 8);
        // This pick comes after the themes count reaches 8, so the theme list it uses is already
        // stored.
        pick(main, 0, 1);
        // The chosen list holds exactly one row, so row 0 is the entry to open.
        waitFor(() -> list(main).getChildCount() == 1);
        // Here the sheet is opened through the row's btnFiche button, not by clicking its card as
        // on the home list.
        row(main, 0).findViewById(R.id.btnFiche).performClick();
        FicheActivity landsat = next(main, FicheActivity.class);
        assertEquals("Forêt classée de Lopou", text(landsat, R.id.tv_titre));
        assertEquals(R.drawable.ic_cardenat_ferme, drawn((ImageView) landsat.findViewById(R.id.img_StatusPhoto)));
        waitFor(() -> landsat.findViewById(R.id.ContainerTexView).getVisibility() == View.VISIBLE);
        // This entry shows a WRS path label and value, which the first item's checks do not
        // include.
        assertEquals("N° WRS Path :", text(landsat, R.id.tv_text4));
        assertEquals("196", text(landsat, R.id.tv_text4Content));
    }

    @Test
    public void likeOnARowOrOnTheSheetSavesAFavouriteAndNotifies() throws Exception {
        MainActivity main = startOnHomeList();
        ImageView like = (ImageView) row(main, 0).findViewById(R.id.btnLikeResult);
        like.performClick();

        // The row's icon switching to ic_favoris_plus is the visible sign that the favourite was
        // stored.
        assertEquals(R.drawable.ic_favoris_plus, drawn(like));
        // A separate Database on the same context reads the stored rows, so the check does not
        // rely on the activity's own objects.
        Database database = new Database(main);
        assertEquals("Mosaïque Sentinel-2 d'Abidjan", database.getAllFavoris().get(0).getTitre());
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // get(0) is the first notification recorded by Robolectric's shadow of this manager, and
        // its title extra is checked.
        Notification posted = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("FAVORIS", posted.extras.getString(Notification.EXTRA_TITLE));

        row(main, 1).findViewById(R.id.cardViewContact).performClick();
        FicheActivity fiche = next(main, FicheActivity.class);
        waitFor(() -> fiche.findViewById(R.id.ContainerTexView).getVisibility() == View.VISIBLE);
        ImageView button = (ImageView) fiche.findViewById(R.id.btn_like);
        button.performClick();

        assertEquals(R.drawable.ic_favoris_plus, drawn(button));
        // Two favourites now exist, and the second one stored carries result ID 2, the ID of the
        // home list's second item.
        assertEquals(2, database.getFavorisCount());
        assertEquals(Integer.valueOf(2), Integer.valueOf(database.getAllFavoris().get(1).getID_Resultat()));
    }

    @Test
    public void likesOnTwoRowsOfEachListSaveBoth() throws Exception {
        MainActivity main = startOnHomeList();
        Database database = new Database(main);
        // a private row's request first, as a user who is not logged in
        row(main, 1).findViewById(R.id.btnResultatDemande).performClick();
        row(main, 0).findViewById(R.id.btnLikeResult).performClick();
        row(main, 1).findViewById(R.id.btnLikeResult).performClick();
        assertEquals(2, database.getFavorisCount());

        search(main, "Bouaké");
        row(main, 0).findViewById(R.id.btnLikeResult).performClick();
        row(main, 1).findViewById(R.id.btnLikeResult).performClick();
        assertEquals(4, database.getFavorisCount());

        waitFor(() -> MainActivity.mDatabase.getThemesCount() == 8);
        searchByTheme(main, 1, 3);
        // Rows 1 and 2 of this theme search are liked, not rows 0 and 1.
        row(main, 1).findViewById(R.id.btnLikeResult).performClick();
        row(main, 2).findViewById(R.id.btnLikeResult).performClick();
        assertEquals(6, database.getFavorisCount());
    }
}
