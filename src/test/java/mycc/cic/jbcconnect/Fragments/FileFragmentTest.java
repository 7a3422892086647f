package mycc.cic.jbcconnect.Fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.PdfActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;

import static mycc.cic.jbcconnect.DocsSupport.home;
import static mycc.cic.jbcconnect.DocsSupport.page;
import static mycc.cic.jbcconnect.DocsSupport.shows;
import static mycc.cic.jbcconnect.DocsSupport.waitForToast;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test signs in on its own and starts from the home tiles.
 */
@RunWith(RobolectricTestRunner.class)
public class FileFragmentTest {

    /**
     * Base URL that every expected page and link below is built from.
     */
    private static final String APP = "https://app.provider.example/";

    // A web tile's page in the in-app browser with the resident's id filled in; its links and the bottom bar.
    @Test
    public void webTileShowsTheResidentsPageWithItsLinksAndBottomBar() throws Exception {
        TestSupport.tapTile(TestSupport.signIn("family1", "Family#2026"), "Activities");
        FileFragment web = page(FileFragment.class);
        WebView view = web.getView().findViewById(R.id.webterms);
        ShadowWebView browser = shadowOf(view);
        // The loaded URL is kept so the home button can be checked against it later.
        String home = browser.getLastLoadedUrl();
        assertTrue(home, home.endsWith("pages/activities.html?residentid=501"));
        assertEquals(View.VISIBLE, web.getView().findViewById(R.id.laycontrols).getVisibility());

        WebViewClient client = browser.getWebViewClient();
        // An http link of the app itself is loaded in the same view.
        client.shouldOverrideUrlLoading(view, APP + "pages/menu.html");
        assertEquals(APP + "pages/menu.html", browser.getLastLoadedUrl());
        // Two history entries let the view go back, so the back button must call goBack exactly
        // once.
        browser.pushEntryToHistory(home);
        browser.pushEntryToHistory(APP + "pages/menu.html");
        web.getView().findViewById(R.id.imgwebback).performClick();
        assertEquals(1, browser.getGoBackInvocations());
        web.getView().findViewById(R.id.imgwebhome).performClick();
        assertEquals(home, browser.getLastLoadedUrl());

        // A tel: link is handed to the dialer as an ACTION_DIAL intent rather than loaded.
        client.shouldOverrideUrlLoading(view, "tel:+442079460123");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());

        // The array holder lets the callback lambda store the chosen files.
        Uri[][] chosen = new Uri[1][];
        shadowOf(view).getWebChromeClient().onShowFileChooser(view, uris -> chosen[0] = uris, null);
        // The chooser intent is started for a result from the main activity; feeding back
        // RESULT_OK with a picture's URI must reach the page's callback.
        Intent chooser = shadowOf(MainActivity.parent).getNextStartedActivityForResult().intent;
        Uri picture = Uri.parse("content://media/picked/2");
        withWebViewStatics(() -> shadowOf(MainActivity.parent).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picture)));
        assertEquals(picture, chosen[0][0]);

        // A PDF link opens the PDF viewer fragment, which renders the single-page document.
        client.shouldOverrideUrlLoading(view, APP + "files/brochure.pdf");
        waitFor("the brochure", () -> shows(page(ViewPdfFragment.class).getView(), "Page 1 of 1"));
    }

    @Test
    public void newsletterWhatsHappeningAndBrochureTilesOpenTheirPages() {
        MainActivity main = TestSupport.signIn("family1", "Family#2026");
        TestSupport.tapTile(main, "Newsletter");
        WebView newsletter = page(FileFragment.class).getView().findViewById(R.id.webterms);
        waitFor("the resident's newsletter", () -> (APP + "pages/newsletter.html?residentid=501").equals(shadowOf(newsletter).getLastLoadedUrl()));

        // Returns to the home screen so the next tile can be tapped.
        home(main);
        TestSupport.tapTile(main, "Whats Happening Web");
        WebView whatsOn = page(FileFragmentwhathappening.class).getView().findViewById(R.id.webterms);
        waitFor("the page", () -> (APP + "pages/whatshappening.html").equals(shadowOf(whatsOn).getLastLoadedUrl()));

        home(main);
        TestSupport.tapTile(main, "Brochure");
        waitFor("the brochure", () -> shows(page(ViewPdfFragment.class).getView(), "Page 1 of 1"));
    }

    // A document a web page opens in a new window shows in the PDF viewer.
    @Test
    public void documentOpenedInANewWindowShowsInThePdfViewer() {
        TestSupport.tapTile(TestSupport.signIn("family1", "Family#2026"), "Activities");
        WebView view = page(FileFragment.class).getView().findViewById(R.id.webterms);
        // The transport message plays the part of a page asking for a new window; the fragment
        // puts the popup WebView into it.
        WebView.WebViewTransport window = view.new WebViewTransport();
        shadowOf(view).getWebChromeClient().onCreateWindow(view, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, window));
        WebView popup = window.getWebView();
        // The popup's link to a document is sent to PdfActivity, started here with the intent the
        // app fired.
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, APP + "api/documents/siteinfo?id=701");
        PdfActivity pdf = TestSupport.start(PdfActivity.class, TestSupport.nextStarted(PdfActivity.class));
        waitFor("the document's page", () -> shows(pdf.findViewById(R.id.pdfcontainer), "Page 1 of 1"));
    }

    // A portal tile without a stored login asks for it, saves it on reaching the portal, and fills it in next time.
    @Test
    public void portalAsksForTheLoginOnceThenFillsItIn() throws Exception {
        MainActivity main = TestSupport.signIn("staff1", "Staff#2026");
        String login = APP + "portal/lms/login.html", success = APP + "portal/lms/home.html";
        TestSupport.tapTile(main, "Learning");
        FileFragment web = page(FileFragment.class);
        WebView view = web.getView().findViewById(R.id.webterms);
        waitFor("the portal", () -> login.equals(shadowOf(view).getLastLoadedUrl()));
        // With no stored login for this portal, the finished login page brings up the credentials
        // dialog.
        shadowOf(view).getWebViewClient().onPageFinished(view, login);

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ((TextView) popup.findViewById(R.id.tvEmail)).setText("sam.carer");
        ((TextView) popup.findViewById(R.id.tvPassword)).setText("Lms#2026");
        popup.findViewById(R.id.tvSingleOk).performClick();
        // The login page finishing again, followed by the portal's home page, signals success and
        // triggers the save toast.
        shadowOf(view).getWebViewClient().onPageFinished(view, login);
        shadowOf(view).getWebViewClient().onPageFinished(view, success);
        waitForToast("Your login details have been saved");

        // Leaves the page so the tile opens a fresh fragment.
        main.getSupportFragmentManager().popBackStackImmediate();
        TestSupport.tapTile(main, "Learning");
        FileFragment again = page(FileFragment.class);
        WebView view2 = again.getView().findViewById(R.id.webterms);
        waitFor("the portal", () -> login.equals(shadowOf(view2).getLastLoadedUrl()));
        shadowOf(view2).getWebViewClient().onPageFinished(view2, login);
        String filled = shadowOf(view2).getLastLoadedUrl();
        // With a login stored, the finished login page is followed by a javascript: URL carrying
        // both credentials quoted as JSON strings.
        assertTrue(filled, filled.startsWith("javascript:") && filled.contains(JSONObject.quote("Lms#2026"))
                && filled.contains(JSONObject.quote("sam.carer")));
    }

    /** The system WebView's statics, which Robolectric lacks, for the step: a chooser's result is the file picked. */
    private static void withWebViewStatics(Runnable step) throws Exception {
        Class<?> provider = Class.forName("android.webkit.WebViewFactoryProvider");
        Class<?> statics = Class.forName("android.webkit.WebViewFactoryProvider$Statics");
        // The Statics proxy answers parseFileChooserResult with the result intent's data as a
        // one-element array for RESULT_OK and null otherwise, and every other call with null.
        Object s = Proxy.newProxyInstance(statics.getClassLoader(), new Class<?>[]{statics}, (p, m, a) ->
                m.getName().equals("parseFileChooserResult") && (int) a[0] == Activity.RESULT_OK ? new Uri[]{((Intent) a[1]).getData()} : null);
        Object f = Proxy.newProxyInstance(provider.getClassLoader(), new Class<?>[]{provider}, (p, m, a) -> m.getName().equals("getStatics") ? s : null);
        // Reflection puts the fake provider into WebViewFactory's static field, so
        // WebChromeClient's parsing of the result reaches the proxy.
        Field instance = Class.forName("android.webkit.WebViewFactory").getDeclaredField("sProviderInstance");
        instance.setAccessible(true);
        instance.set(null, f);
        try {
            step.run();
        } finally {
            // Clearing the field in finally means the fake provider never outlives the step, even
            // when it throws.
            instance.set(null, null);
        }
    }
}
