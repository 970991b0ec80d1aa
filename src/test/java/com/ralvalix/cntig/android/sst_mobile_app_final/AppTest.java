package com.ralvalix.cntig.android.sst_mobile_app_final;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.CatalogueAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.FavorisAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.Feed;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.RechercheAvanceAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.Adapter.ResultatAdapter;
import com.ralvalix.cntig.android.sst_mobile_app_final.fragment.NavigationDrawerFragment;
import com.ralvalix.cntig.android.sst_mobile_app_final.rest.ApiClient;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.WebServiceStub;

/**
 * The app under Robolectric, its web service being the stand-in of stubs/ on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @BeforeClass
    public static void pointAtStandIn() throws Exception {
        System.setProperty("sst.api.url", WebServiceStub.start(0));
    }

    @Before
    public void freshStart() throws Exception {
        // a Picasso left by the previous test waits on answers that the looper's reset dropped
        Field picasso = Picasso.class.getDeclaredField("singleton");
        picasso.setAccessible(true);
        picasso.set(null, null);
        // the markers of the list last clicked are statics, kept from the previous test
        NavigationDrawerFragment.clearSources();
        Feed.flag = ResultatAdapter.flag = RechercheAvanceAdapter.flag = FavorisAdapter.flag = CatalogueAdapter.flag = 0;
        RechercheAvanceAdapter.ID = 0;
        ConnexionActivity.userID = null;
        // built anew on first use, on the stand-in, where a test pointed it elsewhere
        ApiClient.retrofit = null;
    }

    /** Runs the main looper until the condition holds, as Retrofit and Picasso answer on it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static MainActivity startApp() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The app once the reference data from the service is in its database. */
    static MainActivity startWithReferenceData() throws InterruptedException {
        MainActivity main = startApp();
        waitFor(() -> MainActivity.mDatabase.getThemesCount() == 8 && MainActivity.mDatabase.getSousPrefectureCount() == 4
                && MainActivity.mDatabase.getTypesCount() == 3);
        return main;
    }

    /** The home screen with its list from the service, the drawer closed as a user would. */
    static MainActivity startOnHomeList() throws InterruptedException {
        MainActivity main = startApp();
        waitFor(() -> list(main).getChildCount() > 0);
        ((DrawerLayout) main.findViewById(R.id.main_layout)).closeDrawer(Gravity.LEFT, false);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    static View row(Activity activity, int position) {
        return list(activity).getChildAt(position);
    }

    /** Searches by keyword through the action bar's SearchView and waits for the results. */
    static void search(MainActivity main, String text) throws InterruptedException {
        RecyclerView before = list(main);
        find(main.getWindow().getDecorView(), SearchView.class).setQuery(text, true);
        waitFor(() -> list(main) != before && list(main).getChildCount() > 0);
    }

    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks an entry of the drawer's menu, or with child >= 0 a category of the catalogue. */
    static void pick(MainActivity main, int group, int child) {
        ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.navigation_drawer);
        if (child >= 0) {
            menu.expandGroup(group);
        }
        long packed = child < 0 ? ExpandableListView.getPackedPositionForGroup(group)
                : ExpandableListView.getPackedPositionForChild(group, child);
        menu.performItemClick(null, menu.getFlatListPosition(packed), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        shadowOf(spinner.getContext().getMainLooper()).idle();
    }

    /** Searches by theme alone in the advanced search and waits for at least that many rows. */
    static void searchByTheme(MainActivity main, int theme, int rows) throws InterruptedException {
        pick(main, 1, -1);
        select((Spinner) main.findViewById(R.id.spinnerTheme), theme);
        main.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> list(main) != null && list(main).getChildCount() >= rows);
    }

    /** Logs in through the login screen and waits for the service's answer. */
    static ConnexionActivity logIn(String login, String password) throws InterruptedException {
        ConnexionActivity screen = Robolectric.buildActivity(ConnexionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.login)).setText(login);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.btnConnexion).performClick();
        waitFor(() -> !((ProgressDialog) ShadowDialog.getLatestDialog()).isShowing());
        return screen;
    }

    static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    static int drawn(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the activity that the given one started last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
