package com.ralvalix.cntig.android.sst_mobile_app_final;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
}
