/*
 * Covers each screen the drawer menu opens, under Robolectric and through the AppTest helpers.
 * Most tests wait until the reference data is loaded, pick a menu entry with pick, and wait on the
 * main looper through waitFor. They then check the title, the rows, the sheet opened from a row,
 * the static filter values of the advanced search, and the toasts and dialogs shown when the
 * service fails. Some tests replace the Picasso singleton or ApiClient.retrofit, and AppTest's
 * @Before resets both before the next test.
 */
package com.ralvalix.cntig.android.sst_mobile_app_final;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.ExpandableListAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.fragment.RechercheAvanceFragment;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiClient;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** The screens of the drawer's menu. */
public class DrawerTest extends AppTest {

    /**
     * Goes through all eight categories: the title, the row count, and the photo URL that opening
     * the first row's sheet asks for. It then checks that a pull reloads the list.
     */
    @Test
    public void everyCategoryListsItsOwnThemeAndOpensItsSheets() throws Exception {
        // Thread-safe because Picasso may call the request handler from its own worker threads
        // while the test reads the list.
        List<String> asked = new CopyOnWriteArrayList<>();
        // The handler records every URI it is offered and returns false, so it loads nothing
        // itself but sees each photo the app asks Picasso for.
        Picasso.setSingletonInstance(new Picasso.Builder(RuntimeEnvironment.getApplication()).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                asked.add(data.uri.toString());
                return false;
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                return null;
            }
        }).build());
        MainActivity main = startWithReferenceData();
        // The expected row count per category, in CATEGORIES order. For example, category 0
        // expects 2 rows and category 2 expects none.
        int[] entries = {2, 1, 0, 0, 1, 0, 0, 1};
        // The photo name expected for the first row. It is null where the category has no rows,
        // and those entries are never read.
        String[] photos = {"yopougon", "lopou", null, null, "cocody-humides", null, null, "bouake-pertes"};
        for (int category = 0; category < entries.length; category++) {
            pick(main, 0, category);
            // The newest dialog right after the pick is the category's loading dialog, which is
            // why it is captured before waiting.
            Dialog loading = ShadowDialog.getLatestDialog();
            waitFor(() -> !loading.isShowing());

            assertEquals(ExpandableListAdapter.CATEGORIES[category], main.getSupportActionBar().getTitle());
            RecyclerView.Adapter adapter = list(main).getAdapter();
            // A category that got no rows may leave the list with no adapter at all, and that
            // counts as 0 rows.
            assertEquals(entries[category], adapter == null ? 0 : adapter.getItemCount());
            if (adapter != null) {
                row(main, 0).findViewById(R.id.btnFiche).performClick();
                // findViewById returns the first tvDataName in the view tree, so the sheet's title
                // is compared with the title of the top row.
                assertEquals(text(main, R.id.tvDataName), text(next(main, FicheActivity.class), R.id.tv_titre));
                // the sheet waits for this item's photo, and no longer once it is answered
                Dialog sheetLoading = ShadowDialog.getLatestDialog();
                waitFor(() -> !sheetLoading.isShowing());
                // The photo's URL is built from the name in photos. Category 0, for instance, must
                // have asked for the file named yopougon.
                assertTrue(asked.contains("https://portal.example/photos/" + photos[category] + ".jpg"));
            }
        }

        // a pull loads the shown theme again, and the spinner stops
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipeContainer);
        RecyclerView.Adapter shown = list(main).getAdapter();
        // Synthetic gesture at x 50: down at y 10, then moves to 40 and 700, then up. The
        // 690-pixel drag is far enough for the refresh to start, as the next assertion checks.
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_MOVE, 700}, {MotionEvent.ACTION_UP, 700}}) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 50, step[1], 0));
        }
        assertTrue(swipe.isRefreshing());
        // Robolectric draws no frame, so the spinner's animation never ends to call the listener
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // A new adapter shows the reload happened. The last category picked was Déforestation, so
        // its top row is expected.
        waitFor(() -> list(main).getAdapter() != shown);
        assertEquals("Déforestation autour de Bouaké", text(main, R.id.tvDataName));
        // Confirms that the listener's path stops the spinner once the answer arrives.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void advancedSearchFillsItsFormFromTheDatabaseAndFinds() throws Exception {
        // Waits for the reference data, because the form's spinners and type suggestions are
        // filled from the database.
        MainActivity main = startWithReferenceData();
        pick(main, 1, -1);
        assertEquals("Recherche avancée", main.getSupportActionBar().getTitle());

        // Showing the advanced part swaps the button's label, which both assertions check.
        main.findViewById(R.id.btnAvance).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearAvancee).getVisibility());
        assertEquals("Masquer avance", ((TextView) main.findViewById(R.id.btnAvance)).getText());
        assertEquals(3, ((AutoCompleteTextView) main.findViewById(R.id.autoCompleteType)).getAdapter().getCount());
        Spinner themes = (Spinner) main.findViewById(R.id.spinnerTheme);
        // One more entry than the eight themes that startWithReferenceData waits for.
        assertEquals(9, themes.getCount());
        select(themes, 1);
        // Choosing a theme fills the sub-theme spinner. Its third entry must be Radar.
        assertEquals("Radar", ((Spinner) main.findViewById(R.id.spinnerSousTheme)).getItemAtPosition(2).toString());
        select((Spinner) main.findViewById(R.id.spinnerSousTheme), 1);
        select((Spinner) main.findViewById(R.id.spinnerRegions), 1);
        Spinner departements = (Spinner) main.findViewById(R.id.spinnerDepartement);
        assertEquals("Abidjan", departements.getItemAtPosition(1).toString());
        select(departements, 1);
        Spinner sousPrefectures = (Spinner) main.findViewById(R.id.spinnerSousPrefecture);
        assertEquals(3, sousPrefectures.getCount());
        select(sousPrefectures, 2);
        main.findViewById(R.id.dteDebut).performClick();
        shadowOf(main.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("datePicker");
        ((RechercheAvanceFragment.DatePickerDialogFragment) picker).onDateSet((DatePicker) null, 2024, 0, 1);
        assertEquals("01-01-2024", ((TextView) main.findViewById(R.id.dteDebut)).getText().toString());

        main.findViewById(R.id.btnSearch).performClick();

        // A null list counts as not ready, so the wait keeps polling until the results screen has
        // rows.
        waitFor(() -> list(main) != null && list(main).getChildCount() > 0);
        assertEquals(1, list(main).getAdapter().getItemCount());
        assertEquals("Image Sentinel-2 de Yopougon", ((TextView) row(main, 0).findViewById(R.id.tv_nameResulat)).getText());
    }

    /**
     * Checks the six values the advanced search sends, in the order given by sent(), after filters
     * are chosen and then undone.
     */
    @Test
    public void advancedSearchSendsOnlyTheFiltersThatStillShow() throws Exception {
        MainActivity main = startWithReferenceData();
        pick(main, 1, -1);
        main.findViewById(R.id.btnAvance).performClick();
        Spinner sousThemes = (Spinner) main.findViewById(R.id.spinnerSousTheme);
        Spinner departements = (Spinner) main.findViewById(R.id.spinnerDepartement);
        select((Spinner) main.findViewById(R.id.spinnerTheme), 1);
        select(sousThemes, 1);
        // Going back to sub-theme 0 must send 0 for the sub-theme.
        select(sousThemes, 0);
        select((Spinner) main.findViewById(R.id.spinnerRegions), 1);
        select(departements, 1);
        select((Spinner) main.findViewById(R.id.spinnerSousPrefecture), 2);
        // Changing the département after a sub-prefecture was chosen must drop that choice, so the
        // sub-prefecture is sent as 0.
        select(departements, 2);
        // Clearing the type's text after picking it must send 0 for the type.
        pickType(main, "Sentinel-1").setText("");
        main.findViewById(R.id.btnSearch).performClick();
        // Read right after the click: the static values are set before any answer comes back.
        assertEquals(Arrays.asList(1020, 0, 0, 1, 11, 0), sent());

        // Second round on a freshly opened screen: the theme and the region are chosen, then set
        // back to 0.
        pick(main, 1, -1);
        main.findViewById(R.id.btnAvance).performClick();
        Spinner themes = (Spinner) main.findViewById(R.id.spinnerTheme);
        select(themes, 1);
        select((Spinner) main.findViewById(R.id.spinnerSousTheme), 2);
        select(themes, 0);
        // Going back to theme 0 leaves a single entry in the sub-theme spinner.
        assertEquals(1, ((Spinner) main.findViewById(R.id.spinnerSousTheme)).getCount());
        Spinner regions = (Spinner) main.findViewById(R.id.spinnerRegions);
        select(regions, 1);
        select((Spinner) main.findViewById(R.id.spinnerDepartement), 1);
        select((Spinner) main.findViewById(R.id.spinnerSousPrefecture), 1);
        select(regions, 0);
        pickType(main, "Landsat 8");
        main.findViewById(R.id.btnSearch).performClick();
        // Only the type survives: resetting the region also zeroes the département and the
        // sub-prefecture under it.
        assertEquals(Arrays.asList(0, 0, 3, 0, 0, 0), sent());
    }

    /** Types a type's label in its field and clicks the one suggestion left, as a user would. */
    private static AutoCompleteTextView pickType(MainActivity main, String label) {
        // Types the label, then idles so the suggestion filter can run. It then calls the field's
        // item listener directly for position 0, through a ListView that wraps the same filtered
        // adapter.
        AutoCompleteTextView type = (AutoCompleteTextView) main.findViewById(R.id.autoCompleteType);
        type.setText(label);
        shadowOf(main.getMainLooper()).idle();
        ListView suggestions = new ListView(main);
        suggestions.setAdapter(type.getAdapter());
        type.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        return type;
    }

    private static List<Integer> sent() {
        // Returns the static values of RechercheAvanceFragment in this order: theme, sub-theme,
        // type, region, département, sub-prefecture.
        return Arrays.asList(RechercheAvanceFragment.valTheme, RechercheAvanceFragment.valSousThemes, RechercheAvanceFragment.valType,
                RechercheAvanceFragment.valRegion, RechercheAvanceFragment.valDepartements, RechercheAvanceFragment.valSousPrefecture);
    }

    /**
     * Checks that every list hides its loading dialog and shows a toast when the service refuses a
     * call or cannot be reached.
     */
    @Test
    public void whenTheServiceFailsTheListsStopWaitingAndSaySo() throws Exception {
        MainActivity main = startWithReferenceData();
        // a service that refuses every call, then one that can't be reached
        ApiClient.retrofit = at(System.getProperty("sst.api.url").replace("WebService_SST_MOBILE", "Autre"));
        // Binds a loopback port and closes it at once. Nothing listens on that port afterwards, so
        // connections to it fail.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        // The first pass expects the no-result toast for each category. After it,
        // ApiClient.retrofit is pointed at the closed port, and the second pass expects the
        // connection-failure prefix.
        for (String said : new String[] {"Aucun résultat rétourné", "Impossible de se connecter: "}) {
            for (int category = 0; category < ExpandableListAdapter.CATEGORIES.length; category++) {
                ShadowToast.reset();
                pick(main, 0, category);
                Dialog loading = ShadowDialog.getLatestDialog();
                waitForToastStarting(said);
                assertFalse(loading.isShowing());
            }
            ApiClient.retrofit = at("http://127.0.0.1:" + closed.getLocalPort() + "/");
        }

        ShadowToast.reset();
        // A new home screen is started against the closed port. Its initial load must fail the
        // same way and hide its dialog.
        MainActivity home = startApp();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitForToastStarting("Impossible de se connecter: ");
        assertFalse(loading.isShowing());

        ((DrawerLayout) home.findViewById(R.id.main_layout)).closeDrawer(Gravity.LEFT, false);
        shadowOf(home.getMainLooper()).idle();
        ShadowToast.reset();
        find(home.getWindow().getDecorView(), SearchView.class).setQuery("radar", true);
        waitForToastStarting("Impossible de se connecter: ");

        pick(home, 1, -1);
        home.findViewById(R.id.btnSearch).performClick();
        shadowOf(home.getMainLooper()).idle();
        Dialog searching = ShadowDialog.getLatestDialog();
        // The advanced search must open a dialog of its own, and that dialog must hide once the
        // call fails.
        assertNotSame(loading, searching);
        waitFor(() -> !searching.isShowing());
    }

    private static Retrofit at(String base) {
        // Retrofit requires the base URL to end in a slash, which both calls to this method
        // provide.
        return new Retrofit.Builder().baseUrl(base).addConverterFactory(GsonConverterFactory.create()).build();
    }

    private static void waitForToastStarting(String text) throws InterruptedException {
        // Matches by prefix, so any text after the expected start, such as the error's detail, is
        // accepted.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith(text));
    }

    @Test
    public void favouritesListWhatWasSavedAndOpenTheSheet() throws Exception {
        // With nothing saved yet, the favourites screen must report no result.
        pick(startApp(), 3, -1);
        waitForToast("Aucun résultat rétourné");

        MainActivity home = startOnHomeList();
        // Tapping the heart of the second home row saves that row as a favourite.
        row(home, 1).findViewById(R.id.btnLikeResult).performClick();
        pick(home, 3, -1);

        // The list must then hold exactly that one row, and tapping its card opens its sheet.
        waitFor(() -> list(home).getChildCount() == 1);
        assertEquals("Mangroves de la lagune Ebrié", ((TextView) row(home, 0).findViewById(R.id.tv_nameResulat)).getText());
        row(home, 0).findViewById(R.id.cardViewContact).performClick();
        assertEquals("Mangroves de la lagune Ebrié", text(next(home, FicheActivity.class), R.id.tv_titre));
    }

    @Test
    public void informationScreenLeadsToTheLoginScreenAndItsHeartToggles() throws Exception {
        MainActivity main = startApp();
        pick(main, 2, -1);
        assertEquals("Informations", main.getSupportActionBar().getTitle());

        main.findViewById(R.id.btnDemandeDetails).performClick();
        assertEquals(ConnexionActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        waitForToast(" La donnée est privée : Connecter vous afin d'effectuer votre demande");

        ImageView heart = (ImageView) main.findViewById(R.id.btnLikeResult);
        // Each tap switches the heart between its selected and its plain drawable, checked through
        // the resource the drawable was created from.
        heart.performClick();
        assertEquals(R.drawable.ic_hearts_selected, drawn(heart));
        heart.performClick();
        assertEquals(R.drawable.ic_hearts, drawn(heart));
    }
}
