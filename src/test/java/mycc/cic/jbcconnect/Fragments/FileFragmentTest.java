package mycc.cic.jbcconnect.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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

import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;

import static mycc.cic.jbcconnect.DocsSupport.args;
import static mycc.cic.jbcconnect.DocsSupport.homeLoaded;
import static mycc.cic.jbcconnect.DocsSupport.open;
import static mycc.cic.jbcconnect.DocsSupport.page;
import static mycc.cic.jbcconnect.DocsSupport.shows;
import static mycc.cic.jbcconnect.DocsSupport.waitForToast;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileFragmentTest {

    private static final String APP = "https://app.provider.example/";

    @Test
    public void webTileShowsTheResidentsPageWithItsLinksAndBottomBar() {
        TestSupport.signIn("family1", "Family#2026");
        homeLoaded();
        Bundle tile = args("Key", "Nolabel", "tag", "pages/activities.html?residentid=[resident_id]", "pagetitle", "Activities");
        tile.putBoolean("botmnavbar", true);
        FileFragment web = open(new FileFragment(), tile);
        WebView view = web.getView().findViewById(R.id.webterms);
        ShadowWebView browser = shadowOf(view);
        String home = browser.getLastLoadedUrl();
        assertTrue(home, home.endsWith("pages/activities.html?residentid=501"));
        assertEquals(View.VISIBLE, web.getView().findViewById(R.id.laycontrols).getVisibility());

        WebViewClient client = browser.getWebViewClient();
        client.shouldOverrideUrlLoading(view, APP + "pages/menu.html");
        assertEquals(APP + "pages/menu.html", browser.getLastLoadedUrl());
        browser.pushEntryToHistory(home);
        browser.pushEntryToHistory(APP + "pages/menu.html");
        web.getView().findViewById(R.id.imgwebback).performClick();
        assertEquals(1, browser.getGoBackInvocations());
        web.getView().findViewById(R.id.imgwebhome).performClick();
        assertEquals(home, browser.getLastLoadedUrl());

        client.shouldOverrideUrlLoading(view, "tel:+442079460123");
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());

        client.shouldOverrideUrlLoading(view, APP + "files/brochure.pdf");
        waitFor("the brochure", () -> shows(page(ViewPdfFragment.class).getView(), "Page 1 of 1"));
    }

    @Test
    public void portalAsksForTheLoginOnceThenFillsItIn() throws Exception {
        TestSupport.signIn("staff1", "Staff#2026");
        String login = APP + "portal/lms/login.html", success = APP + "portal/lms/home.html";
        FileFragment web = open(new FileFragment(), portal(login, success));
        WebView view = web.getView().findViewById(R.id.webterms);
        waitFor("the portal", () -> login.equals(shadowOf(view).getLastLoadedUrl()));
        shadowOf(view).getWebViewClient().onPageFinished(view, login);

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ((TextView) popup.findViewById(R.id.tvEmail)).setText("sam.carer");
        ((TextView) popup.findViewById(R.id.tvPassword)).setText("Lms#2026");
        popup.findViewById(R.id.tvSingleOk).performClick();
        shadowOf(view).getWebViewClient().onPageFinished(view, login);
        shadowOf(view).getWebViewClient().onPageFinished(view, success);
        waitForToast("Your login details have been saved");

        FileFragment again = open(new FileFragment(), portal(login, success));
        WebView view2 = again.getView().findViewById(R.id.webterms);
        waitFor("the portal", () -> login.equals(shadowOf(view2).getLastLoadedUrl()));
        shadowOf(view2).getWebViewClient().onPageFinished(view2, login);
        String filled = shadowOf(view2).getLastLoadedUrl();
        assertTrue(filled, filled.startsWith("javascript:") && filled.contains(JSONObject.quote("Lms#2026"))
                && filled.contains(JSONObject.quote("sam.carer")));
    }

    private static Bundle portal(String login, String success) {
        Bundle b = args("Key", "Nolabel", "tag", login, "pagetitle", "Learning", "contenttype", "autologin",
                "refcode", "tortallms", "success", success, "baseurl", APP);
        b.putBoolean("botmnavbar", true);
        return b;
    }
}
