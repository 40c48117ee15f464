/*
 * Boots the app under Robolectric as the launcher would, then checks the home page and the
 * first-run and upgrade flags kept in preferences. launch finds the launcher activity through the
 * package manager's launch intent, so it follows whatever the manifest marks as launcher. The page
 * test classes reuse launch. Fresco is shut down after each test and before each repeated
 * app.onCreate, so every start of the app begins without it.
 */
package traveling24.ir;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import me.appeditor.libs.PrefManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the app as Android does, from its manifest's launcher, and prints what the home page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Runs after every test so the next start of the app finds Fresco shut down.
     */
    @After
    public void shutDownFresco() {
        Fresco.shutDown();
    }

    /**
     * The launcher's page, created and shown.
     */
    public static Activity launch() throws Exception {
        // The cast holds only while the manifest names AppController as the application class.
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        // Its component names the activity that carries the launcher category.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> page = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the activity through create, start and resume, and passing the intent makes
        // getIntent return it.
        Activity activity = Robolectric.buildActivity(page, intent).setup().get();
        // Runs tasks posted during start-up, such as a dialog, before the caller inspects the
        // page.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void startShowsHomePage() throws Exception {
        Activity home = launch();
        String title = ((Toolbar) home.findViewById(R.id.toolbar)).getTitle().toString();
        System.out.println("title: " + title);
        // The toolbar title comes from AppController.pageTitles under the key "MainPage".
        assertEquals("خانه", title);
        int[] buttons = { R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5 };
        for (int id : buttons) {
            // Each button's label is its first child TextView.
            String label = ((TextView) ((ViewGroup) home.findViewById(id)).getChildAt(0)).getText().toString();
            System.out.println("button: " + label);
            assertFalse(label.isEmpty());
        }
        RecyclerView rows = home.findViewById(R.id.recycler_view);
        assertEquals(12, rows.getAdapter().getItemCount());
        for (int i = 0; i < rows.getChildCount(); i++)
            System.out.println("drawer row: " + ((TextView) rows.getChildAt(i).findViewById(R.id.text)).getText());
        // Twelve laid-out children means every row was bound, not only counted by the adapter.
        assertEquals(12, rows.getChildCount());
    }

    @Test
    public void appControllerFlagsFreshInstallUpgradeAndLaterLaunch() {
        AppController app = (AppController) RuntimeEnvironment.getApplication();
        PrefManager prefs = new PrefManager(app);
        // Fresh install: onCreate has already run on empty preferences.
        assertEquals(13, prefs.getInt("oldVersionCode"));
        assertTrue(prefs.getBoolean("showIntro") && prefs.getBoolean("showCommentDialog"));
        assertFalse(prefs.getBoolean("showChDialog") || prefs.getBoolean("showIntroIfUpdate"));
        // A later launch leaves the flags as the dialogs left them.
        prefs.putBoolean("showIntro", false);
        // Same shut-down-then-onCreate pairing as in the test teardown.
        Fresco.shutDown();
        // With the stored code unchanged, onCreate must leave the cleared flag cleared.
        app.onCreate();
        assertFalse(prefs.getBoolean("showIntro"));
        // An upgrade from an older code.
        prefs.putInt("oldVersionCode", 12);
        Fresco.shutDown();
        app.onCreate();
        assertEquals(13, prefs.getInt("oldVersionCode"));
        assertTrue(prefs.getBoolean("showChDialog") && prefs.getBoolean("showIntroIfUpdate")
                && prefs.getBoolean("showCommentDialogIfUpdate"));
        assertFalse(prefs.getBoolean("showIntro") || prefs.getBoolean("showCommentDialog"));
        // The key is the page class's simple name, as PageHelper and SearchPage look it up.
        assertEquals("خانه", AppController.pageTitles.get("MainPage"));
    }
}
