/*
 * Starts MainActivity with the package's launch intent under Robolectric's native graphics and
 * checks the home page, the drawer's row count and that the tutorial starts only on the first
 * launch. It then taps the title's menu icon and advances the main looper while drawing each
 * frame, until the sliding pane is open. The last frame drawn is written as a PNG to the path in
 * the "screenshot" system property, or to target/main-activity.png if the property is not set.
 */
package com.sytanex.app2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SlidingPaneLayout;
import android.view.View;
import android.widget.ListView;

import com.sytanex.app2.R;
import com.sytanex.app2.TestServer;
import com.sytanex.app2.ui.fragments.MainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app as its launcher starts it. Also the README's start command: it writes what MainActivity shows to the file
 * that -Dscreenshot names (target/main-activity.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class MainActivityTest {

    @Test
    public void launcherShowsHomeSearchAndDrawerAndTheTutorialOnce() throws Exception {
        TestServer.start();
        // getLaunchIntentForPackage gives the intent for the manifest's launcher activity, so the
        // activity starts as a launcher would start it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // One pass of waitFor for the pending work before the page is checked.
        TestServer.waitFor(() -> true);

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_box_field).getVisibility());
        // the six pages, the header and the footer
        assertEquals(8, ((ListView) activity.findViewById(R.id.slidingmenu_view)).getAdapter().getCount());
        // The first launch starts the tutorial.
        assertEquals(TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A second activity built from the same launcher intent starts nothing, so the record that
        // the tutorial was shown outlives the first activity.
        assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class, launcher).setup().get()).getNextStartedActivity());

        // the menu icon of the title opens the drawer
        activity.findViewById(R.id.selectorSlider).performClick();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which is non-zero only because setup() has laid
        // the window out.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // 30 frames of 50 ms each advance 1.5 s of looper time while the pane is drawn.
        for (int frame = 0; frame < 30; frame++) { // the pane slides as it is drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            screen.draw(new Canvas(picture));
        }
        // The drawer must be fully open before the picture is saved.
        assertTrue(((SlidingPaneLayout) activity.findViewById(R.id.slidingmenumain)).isOpen());
        // A relative default path resolves against the JVM's working directory.
        File file = new File(System.getProperty("screenshot", "target/main-activity.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 has no effect for PNG, which is lossless.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
