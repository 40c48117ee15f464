package traveling24.ir.pages;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;

import me.appeditor.libs.PrefManager;

import traveling24.ir.R;

/**
 * Settings screen for text size and font. Choices are stored through PrefManager and read again in
 * onCreate.
 */
public class ConfigsPage extends AppCompatActivity {

    /**
     * fontNames and fontIds are parallel lists: spinner position n shows fontNames.get(n) and uses
     * fontIds.get(n). Both need the same length.
     */
    public static final ArrayList<String> fontNames = new ArrayList<String>()
    {{
        add("پیشفرض");
    }};
    public static final ArrayList<Integer> fontIds = new ArrayList<Integer>()
    {{
            add(0);
    }};
    /**
     * Values stored under "conf_text_size". Each one maps to exactly one radio button in
     * setupViews and in the save handler.
     */
    public static int SIZE_DEFAULT = 0;
    public static int SIZE_SMALL = 1;
    public static int SIZE_BIG = 2;
    public static int SIZE_BIGGER = 3;
    private PrefManager prefs;
    private boolean fontSelectionEnabled = false;
    private int textSizeIndex = 0;
    private int fontPosition = 0;

    private void initExtras() {

    }

    private void setupViews() {

        // config icon
        final View iconView = findViewById(R.id.icon);
        top.defaults.drawabletoolbox.DrawableBuilder iconBackground = new top.defaults.drawabletoolbox.DrawableBuilder();
        iconBackground.oval();
        iconBackground.solidColor(Color.WHITE);
        iconView.setBackgroundDrawable(iconBackground.build());

        // text size
        final SegmentedGroup textSizeGroup = findViewById(R.id.textsize);
        textSizeGroup.setOnCheckedChangeListener(new SegmentedGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });
        // A stored value outside 0..3 leaves no button checked.
        if (textSizeIndex == SIZE_DEFAULT)
            textSizeGroup.check(R.id.textsize_def);
        if (textSizeIndex == SIZE_SMALL)
            textSizeGroup.check(R.id.textsize_small);
        if (textSizeIndex == SIZE_BIG)
            textSizeGroup.check(R.id.textsize_big);
        if (textSizeIndex == SIZE_BIGGER)
            textSizeGroup.check(R.id.textsize_bigger);

        // font type
        final Spinner fontSpinner = findViewById(R.id.font_list);
        top.defaults.drawabletoolbox.DrawableBuilder spinnerBackground = new top.defaults.drawabletoolbox.DrawableBuilder();
        spinnerBackground.rectangle();
        spinnerBackground.hairlineBordered();
        spinnerBackground.rounded();
        spinnerBackground.cornerRadius(15);
        spinnerBackground.strokeColor(Color.BLACK);
        fontSpinner.setBackgroundDrawable(spinnerBackground.build());

        String[] items = new String[fontNames.size()];
        fontNames.toArray(items);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(ConfigsPage.this, android.R.layout.simple_spinner_item, items) {
            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);

                // Position 0 always uses R.font.iransans. Other positions treat their fontIds
                // entry as a font resource id.
                int id = R.font.iransans;
                if (position != 0) {
                    id = fontIds.get(position);
                } else {
                    id = R.font.iransans;
                }
                Typeface myTypeface = ResourcesCompat.getFont(ConfigsPage.this, id);
                ((TextView) v).setTypeface(myTypeface);

                return v;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                int id = R.font.iransans;
                if (position != 0) {
                    id = fontIds.get(position);
                } else {
                    id = R.font.iransans;
                }
                Typeface myTypeface = ResourcesCompat.getFont(ConfigsPage.this, id);
                TextView tv = (TextView) v;
                tv.setTypeface(myTypeface);
                // Only the closed spinner uses size 30 and black. Dropdown rows keep the layout's
                // size and color.
                tv.setTextSize(30);
                tv.setTextColor(Color.BLACK);
                return v;
            }
        };
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        fontSpinner.setAdapter(adapter);
        fontSpinner.setSelection(fontPosition);
        // With only one font there is nothing to choose, so the selector row is hidden.
        if (fontNames.size() == 1)
           fontSelectionEnabled = false;
        if (!fontSelectionEnabled)
            findViewById(R.id.font_selector).setVisibility(View.GONE);

        // save and cancel
        findViewById(R.id.save_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // If no button is checked this is -1, and no size is written, so the old value
                // stays.
                int selId = textSizeGroup.getCheckedRadioButtonId();
                if (selId == R.id.textsize_def)
                    prefs.putInt("conf_text_size", SIZE_DEFAULT);
                if (selId == R.id.textsize_small)
                    prefs.putInt("conf_text_size", SIZE_SMALL);
                if (selId == R.id.textsize_big)
                    prefs.putInt("conf_text_size", SIZE_BIG);
                if (selId == R.id.textsize_bigger)
                    prefs.putInt("conf_text_size", SIZE_BIGGER);

                if (fontSelectionEnabled)
                    prefs.putInt("conf_font_pos", fontSpinner.getSelectedItemPosition());
                else
                    prefs.putInt("conf_font_id", 0);

                // The toast tells the user that changes apply only when a page is reopened.
                Toast.makeText(ConfigsPage.this, "برای اعمال تغییرات صفحه را مجدداً باز کنید.", Toast.LENGTH_LONG).show();
                finish();
            }
        });
        findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configs);
        prefs = new PrefManager(this);
        // Loaded before setupViews, which uses these fields to preset the controls.
        textSizeIndex = prefs.getInt("conf_text_size");
        fontPosition = prefs.getInt("conf_font_pos");
        // A stored position past the end of fontIds falls back to 0, so setSelection stays within
        // the adapter.
        if (fontPosition >= fontIds.size())
            fontPosition = 0;

        initExtras();
        setupViews();
    }
}
