package com.ralvalix.cntig.android.sst_mobile_app_final;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.ralvalix.cntig.android.sst_mobile_app_final.fragment.NavigationDrawerFragment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
    public void freshStart() {
        // the markers of the list last clicked are statics, kept from the previous test
        NavigationDrawerFragment.clearSources();
    }

    /** Runs the main looper until the condition holds, as Retrofit and Picasso answer on it. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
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

    /** Opens the activity that the given one started last, as Android would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
