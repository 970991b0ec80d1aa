// The app's start under Robolectric against the web-service stand-in: see the class comment and README.
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralvalix.cntig.android.sst_mobile_app_final.MainActivity;
import com.ralvalix.cntig.android.sst_mobile_app_final.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.WebServiceStub;

/**
 * The app's start here: the web-service stand-in, then MainActivity launched under Robolectric
 * (its host on this machine) as the launcher would. Prints what the home screen shows and saves a
 * picture of it as target/home-screen.png. Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /**
     * Never fails on content: the test only prints what it finds and saves the picture.
     */
    @Test
    public void start() throws Exception {
        // start(0) returns the service's base URL. It is stored before the activity is built, so
        // anything that reads the property during launch already finds it.
        System.setProperty("sst.api.url", WebServiceStub.start(0));
        // setup() takes the activity through create, start and resume, so its views exist from
        // this point on.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.recycler_view);
        // Answers are delivered to the main looper, which runs only when idled. Each pass advances
        // its clock by 10 ms and also sleeps 10 ms of real time. The loop stops early once the
        // rows show, and after at most 1000 passes. It never throws, so what is printed next may
        // be incomplete.
        for (int i = 0; i < 1000 && !imagesShown(list); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        System.out.println("Action bar: " + main.getSupportActionBar().getTitle());
        ExpandableListView menu = (ExpandableListView) main.findViewById(R.id.navigation_drawer);
        // Prints the label of each group row, which comes from ExpandableListAdapter.ENTRIES.
        for (int i = 0; i < menu.getExpandableListAdapter().getGroupCount(); i++) {
            System.out.println("Menu: " + menu.getExpandableListAdapter().getGroup(i));
        }
        // Only the rows laid out as children are printed, not every item the adapter holds.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            System.out.println("Row: " + ((TextView) row.findViewById(R.id.tv_nameResulat)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.tv_GroupeResultat)).getText());
        }
        View screen = main.getWindow().getDecorView();
        // Sized to the laid-out window. createBitmap throws if the width or height is 0.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The first draw is followed by idling the looper, so whatever that draw left queued gets
        // to run.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the bitmap to transparent, so only the second draw appears in the picture.
        bitmap.eraseColor(0);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved: target/home-screen.png");
    }

    /**
     * Returns false while there are no rows yet. Otherwise it returns true only if the iv_avatar
     * of every child row has a drawable.
     */
    private static boolean imagesShown(RecyclerView list) {
        if (list.getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((ImageView) list.getChildAt(i).findViewById(R.id.iv_avatar)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
