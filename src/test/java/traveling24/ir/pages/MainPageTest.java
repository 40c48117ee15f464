/*
 * Drives MainPage's five buttons, its drawer rows and the back key, and checks the activity each
 * one starts. describe turns a started intent into a string that can be compared with what
 * AppUtils builds. Robolectric's shadow keeps started intents in a queue, and
 * getNextStartedActivity takes one per call, so each click is checked before the next. settle lets
 * the drawer finish closing so its state can be asserted.
 */
package traveling24.ir.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import traveling24.ir.AppTest;
import traveling24.ir.R;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    @After
    public void shutDownFresco() {
        Fresco.shutDown();
    }

    /**
     * "chooser " before what a chooser wraps, then the action and the data or the page started.
     */
    private static String describe(Intent intent) {
        // openLink with chooser true and shareApp wrap their intent in a chooser, so describe
        // unwraps EXTRA_INTENT recursively; a share gives "chooser android.intent.action.SEND
        // null".
        if (Intent.ACTION_CHOOSER.equals(intent.getAction()))
            return "chooser " + describe((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT));
        // An explicit intent from startPage has a component and no action, giving "null" plus the
        // class name; an implicit one uses its data string, which is null for SEND.
        String target = intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
        return intent.getAction() + " " + target;
    }

    /**
     * Lets the drawer's closing animation, which Robolectric never draws, run to its end.
     */
    private static void settle(DrawerLayout drawer) {
        // Moves the clock on one second so time-based drawer callbacks run.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Steps the drawer's settling by hand, as a drawn frame would.
        drawer.computeScroll();
        // Runs whatever that step posted, so isDrawerOpen reads the final state.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void buttonsOpenTheirLinksAndAddress() throws Exception {
        Activity page = AppTest.launch();
        int[] buttons = { R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4, R.id.button_5 };
        // Buttons 1, 2 and 4 open their link through a chooser, button 3 opens straight away, and
        // button 5 builds the geo URI with the encoded address as openAddress does.
        String[] expected = {
            "chooser android.intent.action.VIEW " + page.getString(R.string.text_3),
            "chooser android.intent.action.VIEW " + page.getString(R.string.text_5),
            "android.intent.action.VIEW " + page.getString(R.string.text_7),
            "chooser android.intent.action.VIEW " + page.getString(R.string.text_9),
            "android.intent.action.VIEW geo:0,0?q=" + android.net.Uri.encode(page.getString(R.string.text_11)) };
        for (int i = 0; i < buttons.length; i++) {
            // Each click is checked at once because the started-activity queue yields one intent
            // per call.
            page.findViewById(buttons[i]).performClick();
            assertEquals(expected[i], describe(shadowOf(page).getNextStartedActivity()));
        }
    }

    @Test
    public void drawerRowsRunTheirActionsAndCloseTheDrawer() throws Exception {
        Activity page = AppTest.launch();
        DrawerLayout drawer = page.findViewById(R.id.drawer_layout);
        RecyclerView rows = page.findViewById(R.id.recycler_view);
        String view = "android.intent.action.VIEW ";
        // Eleven of the twelve rows: links, then mail, ConfigsPage through startPage, and the
        // share chooser.
        String[] expected = {
            "chooser " + view + page.getString(R.string.text_5), view + page.getString(R.string.text_7),
            "chooser " + view + page.getString(R.string.text_9), view + page.getString(R.string.text_17),
            view + page.getString(R.string.text_19), view + page.getString(R.string.text_21),
            "chooser " + view + page.getString(R.string.text_23), "chooser " + view + page.getString(R.string.text_25),
            "android.intent.action.SENDTO mailto:", "null " + ConfigsPage.class.getName(),
            "chooser android.intent.action.SEND null" };
        // The last row exits, which would end the test JVM.
        for (int i = 0; i < expected.length; i++) {
            // Opened without animation so the rows are laid out and can be clicked at once.
            drawer.openDrawer(8388611, false);
            // findViewHolderForAdapterPosition finds only laid-out rows; all twelve are shown, as
            // AppTest checks.
            rows.findViewHolderForAdapterPosition(i).itemView.performClick();
            assertEquals(expected[i], describe(shadowOf(page).getNextStartedActivity()));
            settle(drawer);
            // Each row closes the drawer as well as running its action.
            assertFalse(drawer.isDrawerOpen(8388611));
        }
    }

    @Test
    public void backClosesAnOpenDrawerFirst() throws Exception {
        MainPage page = (MainPage) AppTest.launch();
        DrawerLayout drawer = page.findViewById(R.id.drawer_layout);
        drawer.openDrawer(8388611, false);
        // With the drawer open, the back key is consumed (onKeyDown returns true) and only closes
        // the drawer.
        assertTrue(page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        settle(drawer);
        assertFalse(page.isDrawerOpen());
        // The first back must not end the page.
        assertFalse(page.isFinishing());
        // Activity handles back when the key comes up after a tracked down, so both events are
        // needed to finish the page.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(page.isFinishing());
    }
}
