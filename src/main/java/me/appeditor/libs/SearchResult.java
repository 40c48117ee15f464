package me.appeditor.libs;

import android.text.TextUtils;

/**
 * A page text that holds the searched query. title is the page's title, page the simple name of
 * its class and search the query.
 */
public class SearchResult {
    public String title;
    public String page;
    public String search;
    private final String text;

    public SearchResult(String title, String page, String search, String text) {
        this.title = title;
        this.page = page;
        this.search = search;
        this.text = text;
    }

    /**
     * The text as HTML, with each occurrence of the query in bold.
     */
    public String getText() {
        String query = TextUtils.htmlEncode(search);
        return TextUtils.htmlEncode(text).replace(query, "<b>" + query + "</b>");
    }
}
