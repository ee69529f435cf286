/*
 * Keeps a list of named links, stored in SharedPreferences as one ";;;"-separated string, and
 * shows those that match a search box. onCreate loads the stored links into linkList, then binds
 * shownList to the ListView. saveLink appends a link and rewrites the whole stored string. Each
 * save or search edit refilters linkList into shownList. Tapping a row sends that link's URL to
 * MainActivity and closes this screen.
 */
package com.brisarix.webinspect;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

public class UrlListActivity extends AppCompatActivity {

    /**
     * SharedPreferences file and key that hold every link in one string; if either changes, links
     * saved under the old name are no longer found.
     */
    private static final String PREF_LINKS = "SavedUrlLinks";
    private static final String KEY_LINKS = "URL_LINK_LIST";

    private EditText nameInput, urlInput, searchInput;
    private ListView urlListView;
    private ArrayAdapter<String> adapter;
    // Each link is kept as "name\nurl", so the list shows its name over its URL
    private ArrayList<String> linkList = new ArrayList<>();
    /**
     * The filtered rows the adapter displays; the adapter wraps this exact list object, so it is
     * cleared and refilled in place, never replaced.
     */
    private ArrayList<String> shownList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_url_list);

        nameInput = findViewById(R.id.edit_text_link_name);
        urlInput = findViewById(R.id.edit_text_link_url);
        searchInput = findViewById(R.id.edit_text_search_link);
        urlListView = findViewById(R.id.list_view_urls);
        Button saveButton = findViewById(R.id.button_save_link);

        // Links must be loaded before the first showMatchingLinks call, because that method
        // filters linkList.
        loadLinks();

        // The adapter must exist before showMatchingLinks runs, since that method calls
        // notifyDataSetChanged on it.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, shownList);
        urlListView.setAdapter(adapter);
        showMatchingLinks();

        saveButton.setOnClickListener(v -> saveLink());

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                showMatchingLinks();
            }
        });

        // Click - Open the link's URL in MainActivity, as HistoryActivity does
        urlListView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes the filtered shownList, not linkList; with the search "news" over
            // Docs and News, position 0 is News.
            String link = shownList.get(position);
            Intent intent = new Intent(UrlListActivity.this, MainActivity.class);
            intent.setData(android.net.Uri.parse(link.substring(link.indexOf('\n') + 1)));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        });
    }

    // Load links from SharedPreferences, stored joined by ";;;" like the history
    private void loadLinks() {
        SharedPreferences prefs = getSharedPreferences(PREF_LINKS, MODE_PRIVATE);
        String saved = prefs.getString(KEY_LINKS, "");

        linkList.clear();
        // An empty stored value splits into one empty string, and ";;;;;;" yields an empty entry
        // between links; removeAll drops these so no blank rows appear.
        linkList.addAll(Arrays.asList(saved.split(";;;")));
        linkList.removeAll(Collections.singleton(""));
    }

    private void saveLink() {
        String name = nameInput.getText().toString().trim();
        String url = urlInput.getText().toString().trim();

        if (name.isEmpty() || url.isEmpty()) {
            Toast.makeText(this, "Enter both a name and a URL", Toast.LENGTH_SHORT).show();
            return;
        }

        // Duplicates are not checked, so saving the same name and URL twice lists the link twice.
        linkList.add(name + "\n" + url);

        StringBuilder sb = new StringBuilder();
        // Every link, old and new, is rewritten with a trailing ";;;", the format loadLinks
        // splits; apply updates the in-memory value at once and writes to disk later.
        for (String link : linkList) sb.append(link).append(";;;");
        getSharedPreferences(PREF_LINKS, MODE_PRIVATE).edit().putString(KEY_LINKS, sb.toString()).apply();

        nameInput.setText("");
        urlInput.setText("");
        // The search text is left as it is, so a new link that does not match it is saved but not
        // shown.
        showMatchingLinks();
        Toast.makeText(this, "Link saved", Toast.LENGTH_SHORT).show();
    }

    // Show the links whose name or URL contains the search text, ignoring case
    private void showMatchingLinks() {
        // An empty query is contained in every string, so all links show; matching runs over the
        // whole "name\nurl" entry, both name and URL.
        String query = searchInput.getText().toString().trim().toLowerCase(Locale.ROOT);

        shownList.clear();
        for (String link : linkList) {
            if (link.toLowerCase(Locale.ROOT).contains(query)) shownList.add(link);
        }
        adapter.notifyDataSetChanged();
    }
}
