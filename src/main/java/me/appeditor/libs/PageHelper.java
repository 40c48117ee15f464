package me.appeditor.libs;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import traveling24.ir.AppController;
import traveling24.ir.R;

/**
 * What every page shares, applied through its decor view: the stored text size (set here, as the
 * page is built), the background, the title, search highlights and the first-run dialogs.
 */
public class PageHelper {
    /**
     * Scales of the page's text, indexed by the stored conf_text_size: default, small, big, bigger.
     */
    private static final float[] TEXT_SCALES = { 1f, 0.85f, 1.2f, 1.4f };
    /**
     * Dialog flags that AppController sets, each with the text that its dialog shows.
     */
    private static final String[] DIALOG_FLAGS = { "showChDialog", "showIntro", "showIntroIfUpdate",
            "showCommentDialog", "showCommentDialogIfUpdate" };
    private static final int[] DIALOG_TEXTS = { R.string.dialog_updated, R.string.dialog_intro, R.string.dialog_intro,
            R.string.dialog_comment, R.string.dialog_comment };
    private final View root;

    public PageHelper(View root) {
        this.root = root;
        float scale = TEXT_SCALES[new PrefManager(root.getContext()).getInt("conf_text_size")];
        for (TextView view : textViews(root, new ArrayList<TextView>()))
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getTextSize() * scale);
    }

    private static List<TextView> textViews(View view, List<TextView> found) {
        if (view instanceof TextView)
            found.add((TextView) view);
        else if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                textViews(((ViewGroup) view).getChildAt(i), found);
        return found;
    }

    /**
     * The decor view's own context is not the activity, so it is found from the content's.
     */
    private Activity page() {
        Context context = root.findViewById(android.R.id.content).getContext();
        while (!(context instanceof Activity))
            context = ((ContextWrapper) context).getBaseContext();
        return (Activity) context;
    }

    private String pageTitle() {
        return AppController.pageTitles.get(page().getClass().getSimpleName());
    }

    public void applyBackground() {
        root.setBackgroundColor(Color.rgb(227, 242, 253));
    }

    /**
     * Marks each occurrence of the query in the page's text.
     */
    public void highlightSearch(String query) {
        for (TextView view : textViews(root, new ArrayList<TextView>())) {
            String text = view.getText().toString();
            SpannableString marked = new SpannableString(text);
            for (int i = text.indexOf(query); i >= 0 && !query.isEmpty(); i = text.indexOf(query, i + query.length()))
                marked.setSpan(new BackgroundColorSpan(Color.YELLOW), i, i + query.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (marked.getSpans(0, text.length(), BackgroundColorSpan.class).length > 0)
                view.setText(marked);
        }
    }

    /**
     * Puts the page's title on the window's own title bar, which devices before API 17 show.
     */
    public void applyLegacyTitle() {
        page().setTitle(pageTitle());
    }

    public void setupToolbar(Toolbar toolbar, Typeface typeface) {
        toolbar.setTitle(pageTitle());
        for (TextView view : textViews(toolbar, new ArrayList<TextView>()))
            view.setTypeface(typeface);
    }

    /**
     * Shows one dialog with the text of each flag that is set, then clears those flags.
     */
    public void checkDialogs(Activity activity, PrefManager prefs) {
        StringBuilder message = new StringBuilder();
        for (int i = 0; i < DIALOG_FLAGS.length; i++) {
            if (prefs.getBoolean(DIALOG_FLAGS[i])) {
                message.append(message.length() > 0 ? "\n\n" : "").append(activity.getString(DIALOG_TEXTS[i]));
                prefs.putBoolean(DIALOG_FLAGS[i], false);
            }
        }
        if (message.length() > 0)
            new AlertDialog.Builder(activity).setTitle(R.string.app_name).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
    }
}
