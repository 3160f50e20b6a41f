// Small stand-in for the unserved ir.mirrajabi searchdialog library, written from the app's callers.
package ir.mirrajabi.searchdialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ir.mirrajabi.searchdialog.core.BaseSearchDialogCompat;
import ir.mirrajabi.searchdialog.core.SearchResultListener;
import ir.mirrajabi.searchdialog.core.Searchable;

public class SimpleSearchDialogCompat<T extends Searchable> extends BaseSearchDialogCompat<T> {

    private final List<T> items = new ArrayList<>();
    private final List<T> shownItems = new ArrayList<>();
    private final ArrayAdapter<String> adapter;
    private final SearchResultListener<T> searchResultListener;

    /**
     * The filter argument is never used in this stub: showMatches always keeps the items whose
     * title contains the trimmed query, ignoring case, whereas the library runs the search through
     * the Filter it is given.
     */
    public SimpleSearchDialogCompat(Context context, String title, String searchHint, Filter filter,
                                    ArrayList<T> items, SearchResultListener<T> searchResultListener) {
        super(context);
        if (items != null) {
            this.items.addAll(items);
        }
        this.searchResultListener = searchResultListener;

        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);

        TextView lblTitle = new TextView(context);
        lblTitle.setText(title);
        lblTitle.setTextSize(18);
        lblTitle.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(lblTitle);

        EditText searchBox = new EditText(context);
        searchBox.setHint(searchHint);
        searchBox.setSingleLine(true);
        root.addView(searchBox, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ListView listView = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        showMatches("");
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showMatches(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (SimpleSearchDialogCompat.this.searchResultListener != null) {
                    SimpleSearchDialogCompat.this.searchResultListener.onSelected(
                            SimpleSearchDialogCompat.this, shownItems.get(position), position);
                }
            }
        });
    }

    private void showMatches(String query) {
        String needle = query.trim().toLowerCase(Locale.ROOT);
        shownItems.clear();
        List<String> titles = new ArrayList<>();
        for (T item : items) {
            String itemTitle = item.getTitle() == null ? "" : item.getTitle();
            if (itemTitle.toLowerCase(Locale.ROOT).contains(needle)) {
                shownItems.add(item);
                titles.add(itemTitle);
            }
        }
        adapter.clear();
        adapter.addAll(titles);
        adapter.notifyDataSetChanged();
    }
}
