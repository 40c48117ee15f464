/*
 * Stand-in for the Pushe push-notification service, which no registry serves: it only notes that
 * the service was started, and no notification arrives.
 */
package co.ronash.pushe;

import android.content.Context;
import android.util.Log;

public class Pushe {
    public static void initialize(Context context, boolean showDialog) {
        Log.i("Pushe", "push service stand-in started for " + context.getPackageName());
    }
}
