/*
 * Robolectric tests of the first screen: the agreement dialog on a first start, what accepting or
 * declining it stores, where its two links lead, and the alert shown with no network. agreement()
 * starts SplashActivity and waits for its dialog. Later steps act on that dialog's views and read
 * the starts it recorded.
 */
package mycc.cic.jbcconnect;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: the agreement on first run, its links, and the offline alert. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The application context, through which preferences and system services are read.
     */
    private final Context app = MyApplication.getInstance();

    @Before
    public void server() {
        // Brings up the test server before the splash screen starts. The returned server is not
        // used.
        TestSupport.server();
    }

    private Dialog agreement() {
        TestSupport.start(SplashActivity.class, new Intent(app, SplashActivity.class));
        // The dialog may appear after the start, so the wait is for one that is showing.
        TestSupport.waitFor("the agreement dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void acceptedAgreementIsRememberedAndTheNextStartGoesStraightToSignIn() {
        // bt_close is the accept button: it stores key_start_agreement and goes on to sign-in.
        agreement().findViewById(R.id.bt_close).performClick();
        assertTrue(app.getSharedPreferences("firstdialog", Context.MODE_PRIVATE).getBoolean("key_start_agreement", false));
        TestSupport.nextStarted(LoginActivity.class);
        // Kept to tell a dialog left from the first start apart from any new one.
        Dialog first = ShadowDialog.getLatestDialog();

        TestSupport.start(SplashActivity.class, new Intent(app, SplashActivity.class));
        TestSupport.nextStarted(LoginActivity.class);
        // Fails only if the latest dialog is new and showing, that is, if the second start showed
        // the agreement again.
        assertFalse(ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void declinedAgreementClosesTheAppAndAsksAgainNextTime() {
        Dialog dialog = agreement();
        // The running splash screen, read from its static field because agreement() returns only
        // the dialog.
        SplashActivity splash = SplashActivity.splashActivity;
        // Declining finishes the splash screen and leaves the flag unset.
        dialog.findViewById(R.id.bt_closeapplication).performClick();
        assertTrue(splash.isFinishing());
        assertFalse(app.getSharedPreferences("firstdialog", Context.MODE_PRIVATE).getBoolean("key_start_agreement", false));
        // A fresh start shows a new agreement dialog, so the decline was not remembered.
        assertNotSame(dialog, agreement());
    }

    @Test
    public void termsLinkShowsTheTermsAndPrivacyLinkOpensTheBrowser() {
        Dialog dialog = agreement();
        dialog.findViewById(R.id.termsandcondition).performClick();
        // The terms link starts PolicyActivity, and the test builds it from the recorded start.
        PolicyActivity policy = TestSupport.start(PolicyActivity.class, TestSupport.nextStarted(PolicyActivity.class));
        TextView terms = policy.findViewById(R.id.txtconditions);
        // The terms text fills in after the start, so the check waits for non-empty text.
        TestSupport.waitFor("the terms text", () -> terms.getText().length() > 0);
        assertTrue(terms.getText().toString().contains("TERMS AND CONDITIONS"));

        dialog.findViewById(R.id.txtpolicy).performClick();
        // The privacy link starts a view intent from the splash screen, and its address contains
        // privacy-policy.
        Intent browser = shadowOf(SplashActivity.splashActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.getData().toString().contains("privacy-policy"));
    }

    @Test
    public void offlineStartOffersTheWirelessSettings() {
        // No active network makes the start see the device as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SplashActivity splash = TestSupport.start(SplashActivity.class, new Intent(app, SplashActivity.class));
        Dialog alert = ShadowDialog.getLatestDialog();
        // The alert shows the no-connection string.
        assertEquals(app.getString(R.string.toast_no_connection), ((TextView) alert.findViewById(R.id.tvMessage)).getText().toString());
        alert.findViewById(R.id.tvSingleOk).performClick();
        // Its only button opens the wireless settings screen.
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(splash).getNextStartedActivity().getAction());
    }
}
