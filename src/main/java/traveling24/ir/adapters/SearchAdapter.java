package traveling24.ir.adapters;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import me.appeditor.libs.SearchResult;

import traveling24.ir.R;

/**
 * Lists search results. Tapping one opens the page activity named by the result and passes the
 * query along.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
    public List<SearchResult> results;
    public Context context;

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView textView;

        public SearchViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            textView = view.findViewById(R.id.text);
        }
    }

    public SearchAdapter(Context context, List<SearchResult> items) {
        this.results = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        if (results == null)
            return 0;
        return results.size();
    }

    /**
     * Does not notify the adapter; callers must do that after replacing the results.
     */
    public void setResults(List<SearchResult> results) {
        if (this.results != null)
            this.results.clear();
        this.results = results;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        final SearchResult item = results.get(position);
        holder.titleView.setText(item.title);
        // The result text is rendered as HTML, so its markup is interpreted rather than shown.
        holder.textView.setText(Html.fromHtml(item.getText()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View itemView) {
                Intent i = new Intent();
                // The class name is built as package + ".pages." + page, e.g. package
                // "traveling24.ir" with page "MainPage" gives "traveling24.ir.pages.MainPage". The
                // page must be an activity in that package.
                i.setComponent(new ComponentName(context.getPackageName(), (context.getPackageName() + ".pages.") + item.page));
                // MainPage reads the "Search" extra and highlights the query.
                i.putExtra("Search", item.search);
                context.startActivity(i);
            }
        });
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_item_row, parent, false);
        return new SearchViewHolder(itemView);
    }
}
