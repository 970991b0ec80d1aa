/*
 * Robolectric tests of MainActivity's first screen, of the reference data it stores at start in
 * the static MainActivity.mDatabase, and of opening a sheet after a keyword search. The first test
 * checks the row texts, the placeholder picture, the action bar title, the open left drawer, the
 * navigation menu's four groups and the login button. The reference counts are polled with waitFor
 * and are read only once all six match.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalix.cntig.android.sst_mobile_app_final.model.Favoris;

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void startsOnTheHomeScreen() throws Exception {
        MainActivity main = startApp();
        // The condition needs more than one row and a drawable on row 1, because the image check
        // below reads that drawable.
        waitFor(() -> list(main).getChildCount() > 1 && ((ImageView) row(main, 1).findViewById(R.id.iv_avatar)).getDrawable() != null);
        // The adapter's count is 4 even when fewer rows are laid out as children.
        assertEquals(4, list(main).getAdapter().getItemCount());
        assertEquals("Mosaïque Sentinel-2 d'Abidjan", ((TextView) row(main, 0).findViewById(R.id.tv_nameResulat)).getText());
        assertEquals("Carte des mangroves au radar", ((TextView) row(main, 1).findViewById(R.id.tv_GroupeResultat)).getText());
        // Row 1's item is expected to show the ic_no_image placeholder.
        assertEquals(R.drawable.ic_no_image, drawn((ImageView) row(main, 1).findViewById(R.id.iv_avatar)));

        assertEquals("Accueil", main.getSupportActionBar().getTitle());
        assertTrue(((DrawerLayout) main.findViewById(R.id.main_layout)).isDrawerOpen(Gravity.LEFT));
        ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.navigation_drawer);
        assertEquals(4, menu.getExpandableListAdapter().getGroupCount());
        assertEquals("Favoris", menu.getExpandableListAdapter().getGroup(3));
        FloatingActionButton fab = (FloatingActionButton) main.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());
        assertEquals(R.drawable.ic_flat_login, drawn(fab));
    }

    @Test
    public void savesTheReferenceDataAtStart() throws Exception {
        startApp();

        // All six counts sit in one condition, so the asserts below run only after every table has
        // its rows.
        waitFor(() -> MainActivity.mDatabase.getThemesCount() == 8 && MainActivity.mDatabase.getSousThemesCount() == 4
                && MainActivity.mDatabase.getTypesCount() == 3 && MainActivity.mDatabase.getRegionsCount() == 2
                && MainActivity.mDatabase.getDepartementsCount() == 3 && MainActivity.mDatabase.getSousPrefectureCount() == 4);
        // The theme labelled "Terres humides" is expected to have ID 1024.
        assertEquals(Integer.valueOf(1024), MainActivity.mDatabase.getTheme("Terres humides").getID());
        assertEquals("Dabou", MainActivity.mDatabase.getDepartements(1).get(1).getLibelle());

        // clearing drops the reference data and keeps the favourites
        Favoris kept = new Favoris();
        kept.setID_Resultat(1);
        kept.setTitre("Mosaïque Sentinel-2 d'Abidjan");
        MainActivity.mDatabase.addDataFavoris(kept);
        MainActivity.mDatabase.clearDatabase();
        // The sum is 0 only if both the themes table and the sous-préfecture table are empty.
        assertEquals(0, MainActivity.mDatabase.getThemesCount() + MainActivity.mDatabase.getSousPrefectureCount());
        assertEquals(1, MainActivity.mDatabase.getFavorisCount());
    }

    @Test
    public void keywordResultOpenedAfterAHomeItemShowsTheKeywordResult() throws Exception {
        MainActivity main = startOnHomeList();
        row(main, 0).findViewById(R.id.cardViewContact).performClick();
        assertEquals("Mosaïque Sentinel-2 d'Abidjan", ((TextView) next(main, FicheActivity.class).findViewById(R.id.tv_titre)).getText());

        search(main, "radar");
        // A "radar" search yields two rows.
        assertEquals(2, list(main).getChildCount());
        // Opening row 0 after the search must show the search result, not the home item opened
        // earlier at the same position.
        row(main, 0).findViewById(R.id.cardViewContact).performClick();

        FicheActivity fiche = next(main, FicheActivity.class);
        assertEquals("Mangroves de la lagune Ebrié", ((TextView) fiche.findViewById(R.id.tv_titre)).getText());
    }
}
