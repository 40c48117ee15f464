package me.appeditor.libs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Starts what the pages' buttons and drawer rows open.
 */
public class AppUtils {

    public interface OnItemClick {
        void onClick();
    }

    /**
     * Views the link in an app that the user picks from a chooser, or with chooser false in the
     * default app straight away.
     */
    public static void openLink(Context context, String link, boolean chooser) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        context.startActivity(chooser ? Intent.createChooser(intent, null) : intent);
    }

    public static void openAddress(Context context, String address) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }

    public static void startPage(Context context, Class<?> page) {
        context.startActivity(new Intent(context, page));
    }

    public static void composeMessage(Context context, String to, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Uri.encode(to)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(intent);
    }

    public static void shareApp(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, context.getApplicationInfo().loadLabel(context.getPackageManager())
                + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, null));
    }
}
