/*
 * Starts the app's launcher activity under Robolectric and checks that it is MainActivity, and
 * that it refuses to run, shows a toast and finishes. The remaining tests check that
 * InspectInterface builds the element details dialog and that the dialog's positive button copies
 * the whole message to the clipboard.
 */
package com.brisarix.webinspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Starts the app as Android does: the launcher entry of the manifest names the activity.
    private Activity launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the manifest's launcher entry names a class that
        // is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    @Test
    public void launchRefusesAnAppThatIsNotTheSignedRelease() throws Exception {
        Activity activity = launch();

        assertTrue(activity instanceof MainActivity);
        assertEquals("App integrity compromised.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    /**
     * Calls InspectInterface directly; as an inner class it needs the activity instance. The
     * expected text below shows where each argument lands: tag, id, class, text, then XPath, with
     * the HTML last.
     */
    private String showInfo(String html) throws Exception {
        MainActivity activity = (MainActivity) launch();
        activity.new InspectInterface().showInfo(html, "IMG", "logo", "brand", "Logo",
                "//*[@id=\"logo\"]");

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Web Element Details", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text must equal the dialog message exactly, not a part of it.
        assertEquals(message, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        return message;
    }

    @Test
    public void elementDetailsShowTheSrcAndCopyAll() throws Exception {
        String html = "<img id=\"logo\" class=\"brand\" src=\"https://site.example/logo.png\">";

        assertEquals("Tag: IMG\n\nID: logo\n\nClass: brand\n\nText: Logo\n\n"
                + "SRC:\nhttps://site.example/logo.png\n\n"
                + "XPath:\n//*[@id=\"logo\"]\n\n"
                + "HTML:\n" + html, showInfo(html));
    }

    @Test
    public void elementDetailsWithoutSrcLeaveItEmpty() throws Exception {
        // Without a src attribute the SRC line is followed by an empty value, so three newlines
        // run straight into XPath.
        assertTrue(showInfo("<div id=\"logo\">Logo</div>").contains("SRC:\n\n\nXPath:"));
    }
}
