/*
 * Lets the user type a query and lists each page string that contains it. The field's text watcher
 * calls search on every edit. search rebuilds the whole result list and hands it to the adapter.
 * PAGES and PAGE_TEXTS are parallel arrays: row i of PAGE_TEXTS holds the string resources of the
 * page named at PAGES[i]. That name also keys the page's title in AppController.pageTitles.
 */
package traveling24.ir.pages;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import me.appeditor.libs.SearchResult;

import traveling24.ir.AppController;
import traveling24.ir.R;
import traveling24.ir.adapters.SearchAdapter;

/**
 * Searches the texts that the pages show and lists each one that holds the query.
 */
public class SearchPage extends AppCompatActivity {

    /**
     * Page class names, each with the strings that its page shows (MainPage: buttons, then drawer
     * rows).
     */
    private static final String[] PAGES = { "MainPage" };
    /**
     * search reads both arrays with the same index, so a page added here needs its name in PAGES
     * at the same position as its row of strings.
     */
    private static final int[][] PAGE_TEXTS = { { R.string.text_4, R.string.text_6, R.string.text_8,
            R.string.text_10, R.string.text_12, R.string.text_16, R.string.text_18, R.string.text_20,
            R.string.text_22, R.string.text_24, R.string.text_26, R.string.settings, R.string.text_27,
            R.string.text_28 } };
    /**
     * Created once in onCreate; each search replaces its results.
     */
    private SearchAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_page);
        // Starts empty, so the list shows nothing until something is typed.
        adapter = new SearchAdapter(this, new ArrayList<SearchResult>());
        RecyclerView list = findViewById(R.id.search_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        ((EditText) findViewById(R.id.search_field)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                // Trimming makes a query of only spaces empty, which clears the list.
                search(s.toString().trim());
            }
        });
    }

    private void search(String query) {
        List<SearchResult> results = new ArrayList<>();
        // An empty query skips every page and leaves results empty; without the guard
        // String.contains would match every text.
        for (int i = 0; i < PAGES.length && !query.isEmpty(); i++) {
            for (int textId : PAGE_TEXTS[i]) {
                String text = getString(textId);
                // A case-sensitive substring match, giving one result per matching string even
                // when the query occurs in it more than once.
                if (text.contains(query))
                    results.add(new SearchResult(AppController.pageTitles.get(PAGES[i]), PAGES[i], query, text));
            }
        }
        // The list is replaced, not edited, so the whole view is redrawn.
        adapter.setResults(results);
        adapter.notifyDataSetChanged();
    }
}
