/*
 * Covers three flows that cross pages. The first-run and upgrade flags that AppController raises
 * are joined by PageHelper.checkDialogs into a single dialog. A SearchPage result opens MainPage
 * with the query highlighted. The toolbar star adds and removes MainPage in the "favs" string set.
 * app is the Robolectric application, the same instance whose onCreate and preferences the tests
 * drive.
 */
package traveling24.ir.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.Collections;

import me.appeditor.libs.PrefManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import traveling24.ir.AppController;
import traveling24.ir.AppTest;
import traveling24.ir.R;

/**
 * The first-run and update dialogs, search with its highlight, and the favourite star.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {
    private final AppController app = (AppController) RuntimeEnvironment.getApplication();

    @After
    public void shutDownFresco() {
        Fresco.shutDown();
    }

    /**
     * No dialog and a dismissed one both read as "", so "nothing shown" compares as an empty
     * string.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? "" : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void dialogsShowOnceOnFreshInstallAndUpgrade() throws Exception {
        AppTest.launch();
        // A fresh install raises the intro and comment flags, joined by a blank line in
        // DIALOG_FLAGS order.
        assertEquals(app.getString(R.string.dialog_intro) + "\n\n" + app.getString(R.string.dialog_comment), dialogText());
        ShadowDialog.getLatestDialog().dismiss();
        // checkDialogs cleared the flags it showed, so a second launch shows nothing.
        AppTest.launch();
        assertEquals("", dialogText());
        // A lower stored code makes onCreate treat the next start as an upgrade.
        new PrefManager(app).putInt("oldVersionCode", 12);
        Fresco.shutDown();
        app.onCreate();
        AppTest.launch();
        // Updated text, then intro from showIntroIfUpdate, then comment from
        // showCommentDialogIfUpdate, in DIALOG_FLAGS order.
        assertEquals(app.getString(R.string.dialog_updated) + "\n\n" + app.getString(R.string.dialog_intro) + "\n\n"
                + app.getString(R.string.dialog_comment), dialogText());
    }

    @Test
    public void searchListsMatchesAndOpensThePageHighlighted() {
        SearchPage page = Robolectric.setupActivity(SearchPage.class);
        RecyclerView list = page.findViewById(R.id.search_list);
        ((EditText) page.findViewById(R.id.search_field)).setText("نیست");
        // No listed string contains this query, so the list is empty; the adapter count changes
        // without idling the looper.
        assertEquals(0, list.getAdapter().getItemCount());
        ((EditText) page.findViewById(R.id.search_field)).setText("هتل");
        // Lets the RecyclerView lay out the new row before child 0 is read.
        ShadowLooper.idleMainLooper();
        // Exactly one of MainPage's strings contains this query.
        assertEquals(1, list.getAdapter().getItemCount());
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        // The row shows the page's title from AppController.pageTitles.
        assertEquals("خانه", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row.performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(MainPage.class.getName(), opened.getComponent().getClassName());
        // A real MainPage is built from the intent the row started, so any highlight must come
        // from what that intent carries.
        MainPage main = Robolectric.buildActivity(MainPage.class, opened).setup().get();
        // highlightSearch replaces the text only in views with a match, so this label holds spans.
        Spanned label = (Spanned) ((TextView) ((ViewGroup) main.findViewById(R.id.button_3)).getChildAt(0)).getText();
        BackgroundColorSpan[] marks = label.getSpans(0, label.length(), BackgroundColorSpan.class);
        assertEquals(1, marks.length);
        // The single span covers exactly the query's characters.
        assertEquals("هتل", label.subSequence(label.getSpanStart(marks[0]), label.getSpanEnd(marks[0])).toString());
    }

    @Test
    public void starTogglesMainPageInFavourites() throws Exception {
        MainPage page = (MainPage) AppTest.launch();
        MenuItem star = ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_fav);
        // The first selection adds "MainPage" to favs and switches the icon to the filled star.
        page.onOptionsItemSelected(star);
        assertEquals(Collections.singleton("MainPage"), app.getSharedPreferences("prefs", 0).getStringSet("favs", null));
        // getCreatedFromResId tells which drawable resource the icon was loaded from.
        assertEquals(shadowOf(star.getIcon()).getCreatedFromResId(), R.drawable.toolbar_star_on);
        page.onOptionsItemSelected(star);
        // removeItem writes the set back even when it becomes empty, so it reads as empty rather
        // than null.
        assertTrue(app.getSharedPreferences("prefs", 0).getStringSet("favs", null).isEmpty());
        assertEquals(shadowOf(star.getIcon()).getCreatedFromResId(), R.drawable.toolbar_star_off);
    }
}
