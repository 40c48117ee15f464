/*
 * Checks that ConfigsPage stores the chosen text size only on save, that a reopened page presets
 * its radio group from the stored size, and that MainPage scales its text by it. The prefs field
 * reads the same preferences file that the page writes and that PageHelper reads when it is built.
 * The Fresco shut-down after each test keeps the launches here apart from the next test's.
 */
package traveling24.ir.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;

import me.appeditor.libs.PrefManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import traveling24.ir.AppTest;
import traveling24.ir.R;

@RunWith(RobolectricTestRunner.class)
public class ConfigsPageTest {
    /**
     * Same file name that PrefManager opens, so stored sizes are seen here.
     */
    private final PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());

    @After
    public void shutDownFresco() {
        Fresco.shutDown();
    }

    private static ConfigsPage open() {
        // Runs the page through resume so its buttons can be clicked.
        return Robolectric.setupActivity(ConfigsPage.class);
    }

    @Test
    public void saveStoresTheSizeThatReopeningPresets() {
        ConfigsPage page = open();
        // With nothing stored, getInt reads 0 and the default button is checked.
        assertEquals(R.id.textsize_def, ((RadioGroup) page.findViewById(R.id.textsize)).getCheckedRadioButtonId());
        ((RadioGroup) page.findViewById(R.id.textsize)).check(R.id.textsize_big);
        page.findViewById(R.id.save_btn).performClick();
        // The size does not change the open page; PageHelper scales text only when a page is
        // built.
        assertEquals("برای اعمال تغییرات صفحه را مجدداً باز کنید.", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // PageHelper uses this stored value as the index into its TEXT_SCALES.
        assertEquals(ConfigsPage.SIZE_BIG, prefs.getInt("conf_text_size"));
        assertEquals(R.id.textsize_big, ((RadioGroup) open().findViewById(R.id.textsize)).getCheckedRadioButtonId());
    }

    @Test
    public void cancelStoresNothing() {
        ConfigsPage page = open();
        ((RadioGroup) page.findViewById(R.id.textsize)).check(R.id.textsize_bigger);
        page.findViewById(R.id.cancel_btn).performClick();
        assertTrue(page.isFinishing());
        // contains is false, so cancel wrote nothing at all, not even a default.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).contains("conf_text_size"));
    }

    @Test
    public void mainPageShowsTheStoredTextSize() throws Exception {
        prefs.putInt("conf_text_size", ConfigsPage.SIZE_SMALL);
        // Each launch builds a new page whose PageHelper multiplies every TextView's size by the
        // scale for the stored index; only the order of the two sizes is asserted, not exact
        // pixels.
        float small = ((TextView) ((ViewGroup) AppTest.launch().findViewById(R.id.button_1)).getChildAt(0)).getTextSize();
        prefs.putInt("conf_text_size", ConfigsPage.SIZE_BIGGER);
        float bigger = ((TextView) ((ViewGroup) AppTest.launch().findViewById(R.id.button_1)).getChildAt(0)).getTextSize();
        assertTrue(bigger > small);
    }
}
