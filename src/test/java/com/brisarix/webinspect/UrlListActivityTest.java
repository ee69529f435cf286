/*
 * Exercises UrlListActivity through its own widgets under Robolectric: filling the name and URL
 * fields and pressing save, typing in the search field, and clicking a row. Persistence is checked
 * by building a second activity with open, which reads the same SharedPreferences. rows flattens
 * the adapter so each expected value spells out the displayed entries.
 */
package com.brisarix.webinspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UrlListActivityTest {

    // MainActivity's "Bookmarks" starts the screen with a plain intent.
    private UrlListActivity open() {
        return Robolectric.buildActivity(UrlListActivity.class).setup().get();
    }

    private EditText field(UrlListActivity activity, int id) {
        return activity.findViewById(id);
    }

    /**
     * Pressing the real button goes through saveLink, including its empty-field check.
     */
    private void save(UrlListActivity activity, String name, String url) {
        field(activity, R.id.edit_text_link_name).setText(name);
        field(activity, R.id.edit_text_link_url).setText(url);
        activity.findViewById(R.id.button_save_link).performClick();
    }

    private String rows(UrlListActivity activity) {
        ListAdapter adapter = ((ListView) activity.findViewById(R.id.list_view_urls)).getAdapter();
        StringBuilder sb = new StringBuilder();
        // Each item is followed by '|', so an empty list gives "" and one link gives "name\nurl|".
        for (int i = 0; i < adapter.getCount(); i++) sb.append(adapter.getItem(i)).append('|');
        return sb.toString();
    }

    @Test
    public void savedLinkIsListedKeptAndFieldsCleared() {
        UrlListActivity activity = open();
        save(activity, "Docs", "https://docs.example/");

        assertEquals("Docs\nhttps://docs.example/|", rows(activity));
        assertEquals("", field(activity, R.id.edit_text_link_name).getText().toString());
        assertEquals("", field(activity, R.id.edit_text_link_url).getText().toString());
        // A freshly built activity reloads the stored string, so this confirms the link was
        // written.
        assertEquals("Docs\nhttps://docs.example/|", rows(open()));
    }

    @Test
    public void linkWithAnEmptyFieldIsNotSaved() {
        UrlListActivity activity = open();
        // A single space trims to empty, so the link is rejected and nothing is stored.
        save(activity, "Docs", " ");

        assertEquals("Enter both a name and a URL", ShadowToast.getTextOfLatestToast());
        assertEquals("", rows(activity));
        assertEquals("", rows(open()));
    }

    @Test
    public void searchKeepsLinksWhoseNameOrUrlMatchIgnoringCase() {
        UrlListActivity activity = open();
        save(activity, "Docs", "https://docs.example/");
        save(activity, "News", "https://paper.example/");
        EditText search = field(activity, R.id.edit_text_search_link);

        // setText fires the TextWatcher, so the list refilters at once; "DOCS" lowercases to docs,
        // which only the first link contains.
        search.setText("DOCS");
        assertEquals("Docs\nhttps://docs.example/|", rows(activity));
        // "Paper" matches only the News link's URL, showing that the URL is searched as well as
        // the name.
        search.setText("Paper");
        assertEquals("News\nhttps://paper.example/|", rows(activity));
        search.setText("");
        assertEquals("Docs\nhttps://docs.example/|News\nhttps://paper.example/|", rows(activity));
    }

    @Test
    public void tappingALinkOpensItInMainActivity() {
        UrlListActivity activity = open();
        save(activity, "Docs", "https://docs.example/");
        save(activity, "News", "https://paper.example/");
        // Filtering first makes position 0 the News link, which shows that the click reads the
        // filtered list.
        field(activity, R.id.edit_text_search_link).setText("news");

        ((ListView) activity.findViewById(R.id.list_view_urls)).performItemClick(null, 0, 0);

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Uri.parse("https://paper.example/"), intent.getData());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
        assertTrue(activity.isFinishing());
    }
}
