/*
 * Drives HistoryActivity under Robolectric by writing a recorded history string into its
 * SharedPreferences before the activity is built. The tests then check the list rows, the intent a
 * tap starts, what delete and clear-all leave in the list and in storage, and the toast shown when
 * there is nothing to clear. The helpers open, rows, confirm and clearAll are shared by the tests.
 * confirm must follow an action that shows a dialog.
 */
package com.brisarix.webinspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("RecordedDiaryHistory", Context.MODE_PRIVATE);

    // The pages as MainActivity records them: oldest first, each followed by ";;;".
    private HistoryActivity open(String recorded) {
        // commit writes synchronously, so the value is in place before the activity reads it
        // during setup.
        prefs.edit().putString("WEB_HISTORY_LIST", recorded).commit();
        return Robolectric.buildActivity(HistoryActivity.class).setup().get();
    }

    private ListView list(HistoryActivity activity) {
        return activity.findViewById(R.id.history_list);
    }

    /**
     * Joins the adapter's items with spaces and trims the result, so an empty list gives an empty
     * string.
     */
    private String rows(HistoryActivity activity) {
        ListAdapter adapter = list(activity).getAdapter();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) sb.append(adapter.getItem(i)).append(' ');
        return sb.toString().trim();
    }

    /**
     * Checks the title so the test fails on the wrong dialog, presses the positive button, then
     * idles the main looper so work posted by the click runs before the assertions.
     */
    private void confirm(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Assumes clear-all is the first item that onCreateOptionsMenu adds to the menu.
     */
    private void clearAll(HistoryActivity activity) {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.getItem(0));
    }

    @Test
    public void listsRecordedPagesNewestFirstWithoutBlankRows() {
        // The stored order a, b, empty, c must show as c, b, a, with the empty entry left out.
        HistoryActivity activity = open("https://a.example/;;;https://b.example/;;;;;;https://c.example/;;;");

        assertEquals("https://c.example/ https://b.example/ https://a.example/", rows(activity));
    }

    @Test
    public void tappingAnEntryOpensItInMainActivity() {
        HistoryActivity activity = open("https://a.example/;;;https://b.example/;;;");

        list(activity).performItemClick(null, 1, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Uri.parse("https://a.example/"), intent.getData());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingAnEntryKeepsTheOthersInStoredOrder() {
        HistoryActivity activity = open("https://a.example/;;;https://b.example/;;;https://c.example/;;;");

        ListView list = list(activity);
        // The list shows c, b, a, so position 1 deletes b; storage keeps the remaining entries
        // oldest first.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        confirm("Delete Entry");

        assertEquals("https://c.example/ https://a.example/", rows(activity));
        assertEquals("https://a.example/;;;https://c.example/;;;", prefs.getString("WEB_HISTORY_LIST", null));
    }

    @Test
    public void clearAllEmptiesTheListAndTheStoredValue() {
        HistoryActivity activity = open("https://a.example/;;;https://b.example/;;;");

        clearAll(activity);
        confirm("Clear History");

        assertEquals(0, list(activity).getAdapter().getCount());
        // Clearing leaves an empty string stored rather than removing the key; a removed key would
        // return the default null here.
        assertEquals("", prefs.getString("WEB_HISTORY_LIST", null));
    }

    @Test
    public void clearAllWithNoHistorySaysSo() {
        clearAll(open(""));

        assertEquals("No history to clear", ShadowToast.getTextOfLatestToast());
    }
}
