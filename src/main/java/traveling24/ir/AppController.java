package traveling24.ir;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;

import java.util.HashMap;
import java.util.Map;

import me.appeditor.libs.PrefManager;

/**
 * Keeps the running instance in a static field so code without a Context can reach the application
 * through getAppContext().
 */
public class AppController extends Application {
    private static AppController instance;
    public static Map<String, String> pageTitles = null;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getAppContext() {
        return instance;
    }
    
    /**
     * Maps page class names to the titles shown for them. The keys must match the simple names of
     * the page classes.
     */
    private void initPageTitles() {
        String[][] titles = new String[][] {
            { "MainPage", "خانه" },
            { "SplashPage", "آغاز" }
        };
        pageTitles = new HashMap<>();
        for (int i = 0; i < titles.length; i++) {
            pageTitles.put(titles[i][0], titles[i][1]);
        }
    }

    @Override
    public void onCreate () {
        super.onCreate();
        instance = this;
        Fresco.initialize(this);
        PrefManager prfs = new PrefManager(this);
        int version = prfs.getInt("oldVersionCode");
        // The stored code is rewritten to 13 below, so this block runs once per install or upgrade
        // and is skipped on later launches.
        if(version != 13) {
            // A stored 0 is treated as a fresh install. Any other code other than 13 is treated as
            // an update from an older build.
            if(version == 0) {
                prfs.putBoolean("showChDialog", false);
                prfs.putBoolean("showIntro", true);
                prfs.putBoolean("showIntroIfUpdate", false);
                prfs.putBoolean("showCommentDialog", true);
                prfs.putBoolean("showCommentDialogIfUpdate", false);
            } else {
                prfs.putBoolean("showChDialog", true);
                prfs.putBoolean("showIntro", false);
                prfs.putBoolean("showIntroIfUpdate", true);
                prfs.putBoolean("showCommentDialog", false);
                prfs.putBoolean("showCommentDialogIfUpdate", true);
            }
            // Written after the flags, so the version is only marked done once every flag has been
            // set.
            prfs.putInt("oldVersionCode", 13);
        }

        // pageTitles stays null until this runs.
        initPageTitles();
    }
}
