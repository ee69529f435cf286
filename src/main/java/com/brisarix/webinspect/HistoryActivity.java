/*
 * Shows the stored browsing history as a list, newest at the top, and lets the user reopen an
 * entry, delete one, or clear everything. History is kept as a single SharedPreferences string of
 * entries joined by ";;;", oldest first. loadHistory splits and reverses it into historyList,
 * which the adapter displays directly. Each change edits historyList, writes it back through
 * saveToPrefs, then notifies the adapter, keeping the stored string, the list and the view in
 * step. Tapping an entry passes its URL to MainActivity as intent data and closes this screen.
 */
package com.brisarix.webinspect;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class HistoryActivity extends AppCompatActivity {

    /**
     * Together these name the one stored string; changing either makes existing history
     * unreachable.
     */
    private static final String PREF_HISTORY = "RecordedDiaryHistory";
    private static final String KEY_HISTORY = "WEB_HISTORY_LIST";

    private ListView historyListView;
    private ArrayAdapter<String> adapter;
    /**
     * Backing list shared with the adapter and held newest first; it is only changed in place, so
     * the adapter keeps showing the same object.
     */
    private ArrayList<String> historyList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_layout);

        historyListView = findViewById(R.id.history_list);

        loadHistory();
        setupListView();
    }

    // Load history from SharedPreferences, newest first
    private void loadHistory() {
        SharedPreferences prefs = getSharedPreferences(PREF_HISTORY, MODE_PRIVATE);
        String saved = prefs.getString(KEY_HISTORY, "");

        historyList.clear();

        if (!saved.isEmpty()) {
            // Example: "a;;;b;;;" splits to ["a","b"] because split drops trailing empty strings;
            // removeAll clears inner blanks such as those from "a;;;;;;b"; reversing then gives
            // ["b","a"].
            String[] arr = saved.split(";;;");
            historyList.addAll(Arrays.asList(arr));
            historyList.removeAll(Collections.singleton(""));
            Collections.reverse(historyList);
        }
    }

    // Setup ListView with click & long-click handlers
    private void setupListView() {
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, historyList);
        historyListView.setAdapter(adapter);

        // Click - Open selected URL in MainActivity
        historyListView.setOnItemClickListener((parent, view, position, id) -> {
            // The position indexes historyList directly because the adapter shows it in the same
            // order.
            String selectedUrl = historyList.get(position);
            Intent intent = new Intent(HistoryActivity.this, MainActivity.class);
            intent.setData(android.net.Uri.parse(selectedUrl));
            // With both flags, an existing MainActivity in the task has the activities above it
            // removed and receives this intent instead of a new instance being created.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            finish();
        });

        // Long Click - Show dialog to remove ONLY selected row
        historyListView.setOnItemLongClickListener((parent, view, position, id) -> {
            showDeleteItemDialog(position);
            return true; // consume long-click event
        });

        // Long Click - Show dialog to remove ONLY selected row
        historyListView.setOnItemLongClickListener((parent, view, position, id) -> {
            if (position >= 0) {
                showDeleteItemDialog(position);
            }
            return true;
        });

        // Returning false leaves touches to the ListView, so clicks and long clicks still fire.
        historyListView.setOnTouchListener((v, event) -> false);
    }

    // Show dialog to confirm removal of a single entry
    private void showDeleteItemDialog(int position) {
        new AlertDialog.Builder(this)
                .setTitle("Delete Entry")
                .setMessage("Remove selected history?")
                .setPositiveButton("Delete", (dialog, which) -> removeHistoryEntry(position))
                .setNegativeButton("Cancel", null)
                .show();
    }

    // Remove single clicked entry
    private void removeHistoryEntry(int position) {
        historyList.remove(position);
        saveToPrefs();
        adapter.notifyDataSetChanged();
        Toast.makeText(this, "Entry deleted", Toast.LENGTH_SHORT).show();
    }

    // Save updated list, restoring the stored oldest-first order
    private void saveToPrefs() {
        SharedPreferences prefs = getSharedPreferences(PREF_HISTORY, MODE_PRIVATE);
        StringBuilder sb = new StringBuilder();

        // Walking backwards turns the newest-first list back into oldest-first, with ";;;" after
        // every entry, e.g. ["b","a"] becomes "a;;;b;;;"; an empty list stores "", which
        // loadHistory reads as no history.
        for (int i = historyList.size() - 1; i >= 0; i--) sb.append(historyList.get(i)).append(";;;");
        prefs.edit().putString(KEY_HISTORY, sb.toString()).apply();
    }

    // Menu - Clear ALL History
    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        menu.add("Clear All History");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The item is matched by its title text, so this string must equal the one added in
        // onCreateOptionsMenu.
        if (item.getTitle().equals("Clear All History")) {
            if (historyList.isEmpty())
                Toast.makeText(this, "No history to clear", Toast.LENGTH_SHORT).show();
            else confirmClearAll();
        }
        // Returning true marks every menu selection as handled, including unmatched ones.
        return true;
    }

    // Confirm clearing ALL history
    private void confirmClearAll() {
        new AlertDialog.Builder(this)
                .setTitle("Clear History")
                .setMessage("Do you want to delete entire history?")
                .setPositiveButton("Yes", (dialog, which) -> {
                    historyList.clear();
                    saveToPrefs();
                    adapter.notifyDataSetChanged();
                    Toast.makeText(this, "History cleared", Toast.LENGTH_SHORT).show();
                })
                .setNegativeButton("Cancel", null)
                .show();
    }
}
