/*
 * Runs a one-screen WebView browser with a tap-to-inspect tool for page elements. onCreate first
 * runs a chain of integrity checks: package name, su and Magisk paths, framework jar sizes, APK
 * size range, and the signing-certificate SHA-256. On the first failure it calls finishAffinity
 * and returns; only when all pass does it set securityFlag, schedule a delayed signature recheck
 * and wire up the views. The inspect button injects JavaScript that captures the next tapped
 * element and reports it back through the "INSPECT" bridge to InspectInterface, which shows it in
 * a dialog. Finished page loads are appended to shared preferences, and web microphone requests go
 * through the runtime-permission flow that onRequestPermissionsResult completes.
 */
package com.brisarix.webinspect;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.PermissionRequest;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.security.MessageDigest;

public class MainActivity extends AppCompatActivity {

    private WebView mainWebView;
    private EditText searchBox;
    private ImageButton inspectBtn, menuBtn;
    private ProgressBar progressBar,spinner;
    /**
     * Set only by markSecurityOK after every startup check passes, and read once at the end of
     * onCreate.
     */
    private boolean securityFlag = false;
    private static final String DEFAULT_URL = "https://www.google.com/";
    /**
     * Holds a WebView microphone request while the system permission prompt is open;
     * onRequestPermissionsResult answers it and resets it to null.
     */
    private PermissionRequest pendingPermissionRequest;
    /**
     * Used by both the startup microphone prompt and the WebView-triggered one; results are acted
     * on only while pendingPermissionRequest is non-null.
     */
    private static final int REQUEST_RECORD_AUDIO_PERMISSION = 1001;
    private static final int REQUEST_NOTIFICATION_PERMISSION = 1002;
    private static final String EXPECTED_PACKAGE = "com.brisarix.webinspect";
    /**
     * Kept as uppercase two-digit hex bytes joined by colons, the exact format verifySignature
     * builds, so a plain string comparison works.
     */
    private static final String REAL_SHA256 =
            "FB:C0:ED:28:BD:C8:6E:33:F6:9E:90:AE:50:34:81:B9:E1:17:4C:1A:8B:1E:A2:D1:88:33:EF:8E:6E:A2:68:5A";

    /**
     * Inclusive bounds on the installed APK file size; isAPKModified reports a change when the
     * size falls outside them.
     */
    private static final long APK_MIN_SIZE = 6207564L;
    private static final long APK_MAX_SIZE = 6275072L;

    /**
     * Hashes only the first signer's certificate bytes, renders each digest byte as two uppercase
     * hex digits separated by colons, and compares the result with realSha in uppercase. For
     * example, digest bytes 0x0A, 0xFF become "0A:FF".
     */
    private boolean verifySignature(Signature[] signatures, String realSha) throws Exception {

        if (signatures == null || signatures.length == 0)
            return false;

        MessageDigest md = MessageDigest.getInstance("SHA-256");
        byte[] digest = md.digest(signatures[0].toByteArray());

        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xFF turns the signed byte into 0..255, so byte -1 yields "ff" and then
            // "FF" instead of "ffffffff".
            String h = Integer.toHexString(b & 0xFF).toUpperCase();
            // Pads single digits so every byte takes two characters: 0x0A gives "A", which is
            // written as "0A".
            if (h.length() == 1) sb.append("0");
            sb.append(h).append(":");
        }

        // Drops the trailing colon. A SHA-256 digest is always 32 bytes, so the builder is never
        // empty here.
        String currentSha = sb.substring(0, sb.length() - 1);
        return currentSha.equals(realSha.toUpperCase());
    }

    /**
     * On API 28 and above it reads the signers from signingInfo; on older versions it uses the
     * signatures field. Any exception, including a failed package lookup, counts as an invalid
     * signature.
     */
    private boolean isSignatureValid() {
        try {

            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo pInfo = getPackageManager().getPackageInfo(
                        getPackageName(),
                        PackageManager.GET_SIGNING_CERTIFICATES
                );
                Signature[] signatures = pInfo.signingInfo.getApkContentsSigners();
                return verifySignature(signatures, REAL_SHA256);
            } else {
                PackageInfo pInfo = getPackageManager().getPackageInfo(
                        getPackageName(),
                        PackageManager.GET_SIGNATURES
                );
                Signature[] signatures = pInfo.signatures;
                return verifySignature(signatures, REAL_SHA256);
            }

        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Rebuilds the fingerprint from five fragments and requires it to equal REAL_SHA256 before
     * checking the installed signature; both must hold for true.
     */
    private boolean deepSignatureCheck() {

        String p1 = "FB:C0:ED:28:BD:C8:";
        String p2 = "6E:33:F6:9E:90:AE:";
        String p3 = "50:34:81:B9:E1:17:";
        String p4 = "4C:1A:8B:1E:A2:D1:";
        String p5 = "88:33:EF:8E:6E:A2:68:5A";

        String builtSha = p1 + p2 + p3 + p4 + p5;

        if (!REAL_SHA256.equals(builtSha)) {
            return false;
        }

        return isSignatureValid();
    }

    private void markSecurityOK() { securityFlag = true; }

    /**
     * Returns true as soon as any listed path exists. An exception stops the scan and the method
     * returns false.
     */
    private boolean isRooted() {
        String[] paths = {
                "/system/bin/su",
                "/system/xbin/su",
                "/system/sbin/su",
                "/sbin/su",
                "/su/bin/su",
                "/system/app/SuperSU",
                "/system/app/Magisk",
                "/system/bin/magisk",
                "/system/xbin/magisk"
        };

        try {
            for (String p : paths) {
                if (new File(p).exists()) return true;
            }
        } catch (Exception ignored) {}

        return false;
    }

    private boolean isFrameworkTampered() {
        String[] files = {
                "/system/framework/services.jar",
                "/system/framework/core.jar",
                "/system/framework/core-libart.jar"
        };

        try {
            for (String path : files) {
                File f = new File(path);
                if (f.exists()) {
                    long size = f.length();
                    // A jar counts as tampered only if it exists, is non-empty, and is under
                    // 2,000,000 or over 50,000,000 bytes. For example, 1,500,000 bytes gives true,
                    // while length 0 (what File.length reports for an unreadable file) passes.
                    if (size > 0 && (size < 2_000_000 || size > 50_000_000))
                        return true;
                }
            }
        } catch (Exception ignored) {}

        return false;
    }

    /**
     * Measures the installed APK at sourceDir. Unlike the device checks, a failed lookup here
     * returns true and so stops the app.
     */
    private boolean isAPKModified() {
        try {
            String apkPath = getPackageManager().getApplicationInfo(
                    getPackageName(),
                    0
            ).sourceDir;

            File apkFile = new File(apkPath);
            long size = apkFile.length();

            // File.length returns 0 for a missing file, which is below APK_MIN_SIZE and so counts
            // as modified.
            return size < APK_MIN_SIZE || size > APK_MAX_SIZE;

        } catch (Exception e) {
            return true;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The checks run before setContentView, so a failing check returns before any view field
        // is assigned, and nothing later touches them.
        super.onCreate(savedInstanceState);

        if (!getPackageName().equals(EXPECTED_PACKAGE)) {
            Toast.makeText(this, "Package mismatch. App cannot run.", Toast.LENGTH_LONG).show();
            finishAffinity();
            return;
        }

        if (isRooted()) {
            Toast.makeText(this, "Rooted / modified device not supported.", Toast.LENGTH_LONG).show();
            finishAffinity();
            return;
        }

        if (isFrameworkTampered()) {
            Toast.makeText(this, "System integrity compromised.", Toast.LENGTH_LONG).show();
            finishAffinity();
            return;
        }

        if (isAPKModified()) {
            Toast.makeText(this, "App integrity compromised.", Toast.LENGTH_LONG).show();
            finishAffinity();
            return;
        }

        // Runs after the cheaper file checks; each failure path shows a toast, calls
        // finishAffinity and returns early.
        boolean signatureInvalid = !deepSignatureCheck();
        if (signatureInvalid) {
            Toast.makeText(this, "Invalid signature. App cannot run.", Toast.LENGTH_LONG).show();
            finishAffinity();
            return;
        }

        // Reached only when every check above passed; the guard at the end of onCreate relies on
        // this.
        markSecurityOK();

        // Re-check the signature shortly after start-up
        new Thread(() -> {
            // Waits 1.5 seconds on a background thread, then repeats the signature check.
            // finishAffinity is posted to the UI thread because it must not run on this thread. An
            // interrupt only shortens the wait.
            try { Thread.sleep(1500); } catch (Exception ignored) {}
            if (!isSignatureValid()) {
                runOnUiThread(this::finishAffinity);
            }
        }).start();

        setContentView(R.layout.activity_main);

        searchBox = findViewById(R.id.searchbox);
        inspectBtn = findViewById(R.id.btn_inspect);
        menuBtn = findViewById(R.id.btn_menu);
        progressBar = findViewById(R.id.progress_bar);
        spinner = findViewById(R.id.progress_spinner);
        mainWebView = findViewById(R.id.main_webview);

        // Uses the same request code as WebView requests. Because pendingPermissionRequest is
        // still null at this point, its result is ignored by onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO},
                    REQUEST_RECORD_AUDIO_PERMISSION);
        }

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // prompt.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            if (ContextCompat.checkSelfPermission(this,
                    android.Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(this,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                        REQUEST_NOTIFICATION_PERMISSION);
            }
        }

        WebSettings webSettings = mainWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // Exposes the bridge as the global INSPECT object to pages in this WebView; the injected
        // inspect script calls INSPECT.showInfo.
        mainWebView.addJavascriptInterface(new InspectInterface(), "INSPECT");

        mainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView v, String url, Bitmap icon) {
                spinner.setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView v, String url) {
                spinner.setVisibility(View.GONE);
                // Each finished load is passed to saveHistory, which filters and stores it.
                saveHistory(url);
            }
        });

        mainWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // If the page asks for audio capture and the app lacks RECORD_AUDIO, the request
                // is parked and the system prompt is shown. Otherwise the user is asked in a
                // dialog to allow or deny everything requested.
                runOnUiThread(() -> {
                    for (String r : request.getResources()) {
                        if (r.equals(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                            if (ContextCompat.checkSelfPermission(MainActivity.this,
                                    Manifest.permission.RECORD_AUDIO)
                                    == PackageManager.PERMISSION_GRANTED) {
                                break; // the app holds the microphone: ask the user for this origin below
                            } else {
                                pendingPermissionRequest = request;
                                ActivityCompat.requestPermissions(MainActivity.this,
                                        new String[]{Manifest.permission.RECORD_AUDIO},
                                        REQUEST_RECORD_AUDIO_PERMISSION);
                            }
                            // Skips the dialog for a parked request; onRequestPermissionsResult
                            // resolves it later.
                            return;
                        }
                    }
                    // Allow grants every requested resource, not just audio. Cancel maps to deny
                    // so the request is always answered.
                    new AlertDialog.Builder(MainActivity.this)
                            .setTitle("Permission Request")
                            .setMessage(request.getOrigin() + " wants to access:\n"
                                    + android.text.TextUtils.join("\n", request.getResources()))
                            .setPositiveButton("Allow", (d, w) -> request.grant(request.getResources()))
                            .setNegativeButton("Deny", (d, w) -> request.deny())
                            .setOnCancelListener(d -> request.deny())
                            .show();
                });
            }
        });

        mainWebView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
            DownloadManager.Request req;
            try {
                // DownloadManager.Request rejects URIs that are not http or https with
                // IllegalArgumentException, so blob: or data: downloads end here with a toast.
                req = new DownloadManager.Request(Uri.parse(url));
            } catch (IllegalArgumentException e) {
                Toast.makeText(this, "Cannot download this file", Toast.LENGTH_SHORT).show();
                return;
            }
            // Derives the saved name from the URL, the Content-Disposition header and the MIME
            // type.
            String fileName = android.webkit.URLUtil.guessFileName(url, contentDisposition, mimeType);
            req.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            req.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(req);
            Toast.makeText(this, "Downloading: " + fileName, Toast.LENGTH_SHORT).show();
        });
        // The first page is loaded only after the clients and bridge are attached, so it gets the
        // spinner, history and inspect support.
        handleIntent(getIntent());

        searchBox.setOnEditorActionListener((v, actionId, event) -> {
            String q = searchBox.getText().toString().trim();
            if (!q.startsWith("http://") && !q.startsWith("https://")) q = "https://www.google.com/search?q=" + Uri.encode(q);
            mainWebView.loadUrl(q);
            return true;
        });

        inspectBtn.setOnClickListener(v -> {
            String js =
                    "javascript:(function(){ " +
                            "function getXPath(el){for(var segs=[];el&&el.nodeType==1;el=el.parentNode){if(el.id){segs.unshift('//*[@id=\"'+el.id+'\"]');return segs.join('/');}else{for(var sib=el, idx=1; sib=sib.previousSibling; sib.nodeType==1&&sib.tagName==el.tagName&&idx++);segs.unshift(el.tagName.toLowerCase()+'['+idx+']');}}return '/' + segs.join('/');}" +
                            "document.body.style.cursor='crosshair';" +
                            "function h(e){ e.preventDefault(); e.stopPropagation();" +
                            "let el=e.target;" +
                            "let html=el.outerHTML;" +
                            "let tag=el.tagName;" +
                            "let id=el.id;" +
                            "let cls=el.className;" +
                            "let text=el.innerText;" +
                            "let xpath=getXPath(el);" +
                            "el.style.outline='2px solid red'; " +
                            "setTimeout(()=>{el.style.outline='';},1500);" +
                            "INSPECT.showInfo(html,tag,id,cls,text,xpath);" +
                            "document.removeEventListener('click',h,true);" +
                            "document.body.style.cursor='default';}" +
                            "document.addEventListener('click',h,true);})();";
            mainWebView.evaluateJavascript(js, null);
            Toast.makeText(this, "Inspect Mode Enabled", Toast.LENGTH_SHORT).show();
        });

        // Items are dispatched by title, so the strings in the add calls and the comparisons below
        // must stay identical.
        menuBtn.setOnClickListener(v -> {
            PopupMenu pm = new PopupMenu(this, menuBtn);
            pm.getMenu().add("Bookmarks");
            pm.getMenu().add("History");
            pm.getMenu().add("My Apps");
            pm.getMenu().add("About Me");
            pm.setOnMenuItemClickListener(item -> {
                String title = item.getTitle().toString();
                if (title.equals("Bookmarks")) startActivity(new Intent(this, UrlListActivity.class));
                else if (title.equals("History")) startActivity(new Intent(this, HistoryActivity.class));
                else if (title.equals("My Apps")) {
                    String url = "https://appstore.example/profile/developer";
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // Tries Chrome first; if starting it throws, the same URL is opened with
                    // whatever app handles it.
                    i.setPackage("com.android.chrome");
                    try {
                        startActivity(i);
                    } catch (Exception e) {
                        i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(i);
                    }
                }

                else if (title.equals("About Me")) {
                    showAboutDialog();
                }
                return true;
            });
            pm.show();
        });

        // Final guard: ends the task unless markSecurityOK ran.
        if (!securityFlag) {
            finishAffinity();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the newest intent.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * Loads the intent's data URI, or DEFAULT_URL when there is none. A new intent without data
     * therefore navigates back to the start page.
     */
    private void handleIntent(Intent intent) {
        String url = DEFAULT_URL;
        if (intent != null && intent.getData() != null) {
            url = intent.getData().toString();
        }
        mainWebView.loadUrl(url);
    }

    private void saveHistory(String url) {
        // Skips null URLs and any URL containing "google.com" anywhere, which includes search
        // result pages.
        if (url == null || url.contains("google.com")) return;
        SharedPreferences sp = getSharedPreferences("RecordedDiaryHistory", MODE_PRIVATE);
        String old = sp.getString("WEB_HISTORY_LIST", "");
        sp.edit().putString("WEB_HISTORY_LIST", old + url + ";;;").apply();
    }

    //about me

    private void showAboutDialog() {

        // The Mail button opens an email chooser with the device and app version prefilled.
        new AlertDialog.Builder(this)
                .setTitle("About Developer")
                .setMessage(
                        "Developed By: Alex Doe\n" +
                                "Android App Engineer\n" +
                                "Sampletown, Example Region\n\n" +

                                "This WebInspect application helps you inspect and analyze UI/HTML elements\n" +
                                "using the on-screen inspector tool.\n\n" +

                                "100% Java implementation (no native libraries).\n\n" +

                                "Microphone Permission:\n" +
                                "The microphone permission is enabled only to detect UI changes on certain\n" +
                                "websites that use audio-driven events. No audio is recorded, stored,\n" +
                                "uploaded, or shared.\n\n" +

                                "Privacy Policy:\n" +
                                "• No user data is collected or transmitted.\n" +
                                "• No browsing history, cookies, or inspected elements are stored online.\n" +
                                "• All data processed during inspection stays entirely on your device.\n\n" +

                                "Copyright © 2025 Alex Doe\n" +
                                "All rights reserved. Redistribution, decompiling, or modifying this\n" +
                                "application without permission is strictly prohibited.\n\n" +

                                "For Support: developer@mail.example"
                )
                .setNegativeButton("Mail", (dialog, which) -> {
                    String manufacturer = android.os.Build.MANUFACTURER;
                    String model = android.os.Build.MODEL;
                    String androidVer = android.os.Build.VERSION.RELEASE;
                    // Kept as the fallback when the package lookup throws.
                    String versionName = "1.0";
                    try {
                        versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    } catch (Exception ignored) {}

                    String subject = "WebInspect App Support Request";

                    String body =
                            "Hello Alex,\n\n" +
                                    "I am facing an issue with the WebInspect app.\n" +
                                    "Please check the below details:\n\n" +

                                    "----- Device Info -----\n" +
                                    "Manufacturer : " + manufacturer + "\n" +
                                    "Model        : " + model + "\n" +
                                    "Android Ver  : " + androidVer + "\n" +
                                    "App Version  : " + versionName + "\n\n" +

                                    "----- My Complaint -----\n";

                    Intent email = new Intent(Intent.ACTION_SENDTO);
                    // Using ACTION_SENDTO with a bare mailto: URI limits the chooser to email
                    // handlers.
                    email.setData(Uri.parse("mailto:"));
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@mail.example"});
                    email.putExtra(Intent.EXTRA_SUBJECT, subject);
                    email.putExtra(Intent.EXTRA_TEXT, body);

                    try {
                        startActivity(Intent.createChooser(email, "Send mail"));
                    } catch (Exception e) {
                        Toast.makeText(this, "No email app found!", Toast.LENGTH_SHORT).show();
                    }
                })
                .setPositiveButton("OK", null)
                .show();
    }

    @Override
    public void onBackPressed() {
        // With no page loaded, Back falls through to the default behaviour.
        String currentUrl = mainWebView.getUrl();
        if (currentUrl == null) {
            super.onBackPressed();
            return;
        }

        String cleanUrl = currentUrl
                .replace("https://", "")
                .replace("http://", "")
                .trim();

        if (cleanUrl.startsWith("www.google.com") || cleanUrl.equals("google.com")) {
            new AlertDialog.Builder(this)
                    .setTitle("Exit App")
                    .setMessage("Are you sure you want to exit?")
                    .setPositiveButton("Yes", (dialog, which) -> finishAffinity())
                    .setNegativeButton("Cancel", null)
                    .show();
        } else {
            if (mainWebView.canGoBack()) {
                mainWebView.goBack();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Acts only on a parked WebView request. Only one permission was requested, so
        // grantResults[0] is its result. Resetting to null keeps the request from being answered
        // twice.
        if (requestCode == REQUEST_RECORD_AUDIO_PERMISSION && pendingPermissionRequest != null) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Grants only audio capture, even if the page asked for more resources.
                pendingPermissionRequest.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
            } else {
                pendingPermissionRequest.deny();
            }
            pendingPermissionRequest = null;
        }
    }

    private final String GET_XPATH_SCRIPT =
            "function getXPath(el){" +
                    "for(var segs=[];el&&el.nodeType==1;el=el.parentNode){" +
                    "if(el.id){" +
                    "segs.unshift('//*[@id=\"'+el.id+'\"]');" +
                    "return segs.join('/');" +
                    "}else{" +
                    "for(var sib=el, idx=1; sib=sib.previousSibling; sib.nodeType==1&&sib.tagName==el.tagName&&idx++);" +
                    "segs.unshift(el.tagName.toLowerCase()+'['+idx+']');" +
                    "}" +
                    "}" +
                    "return '/' + segs.join('/');" +
                    "}";

    /**
     * Bridge methods are called on the WebView's JavaScript thread rather than the main thread, so
     * the dialog is built inside runOnUiThread.
     */
    public class InspectInterface {
        @android.webkit.JavascriptInterface
        public void showInfo(String html, String tag, String id,
                             String cls, String text, String xpath) {

            String src = "";
            try {
                // Takes the first src="…" in the outer HTML, which may belong to a descendant:
                // '<img src="a.png">' gives "a.png". A single-quoted src leaves one split part, so
                // index 1 throws; the exception is caught and src stays empty. A null html is
                // handled the same way.
                if (html.contains("src=")) {
                    src = html.split("src=\"")[1].split("\"")[0];
                }
            } catch (Exception ignored) {}

            String msg = "Tag: " + tag + "\n\n"
                    + "ID: " + id + "\n\n"
                    + "Class: " + cls + "\n\n"
                    + "Text: " + text + "\n\n"
                    + "SRC:\n" + src + "\n\n"
                    + "XPath:\n" + xpath + "\n\n"
                    + "HTML:\n" + html;

            runOnUiThread(() -> {
                AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
                dialog.setTitle("Web Element Details");
                dialog.setMessage(msg);

                dialog.setPositiveButton("Copy All", (d, w) -> {
                    ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                    // Copies the whole message, including the full HTML, as plain text.
                    cm.setPrimaryClip(ClipData.newPlainText("element_data", msg));
                    Toast.makeText(MainActivity.this, "Copied!", Toast.LENGTH_SHORT).show();
                });

                dialog.setNegativeButton("Close", null);
                dialog.show();
            });
        }
    }

}
