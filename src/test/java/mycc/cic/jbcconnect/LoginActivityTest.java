/*
 * Drives LoginActivity and the activities it starts under Robolectric: before each test the server
 * is set up and a fresh login screen started. Tests type into fields, press the sign-in controls
 * and then check toasts, the message in the latest dialog, the next started activity and the
 * values LocalStorage holds afterwards. Some tests call openLogin again to sign in a second time
 * on a new screen. The one-time code is read from AuthApi.otps, and a password change is confirmed
 * in the server's users store.
 */
package mycc.cic.jbcconnect;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hbb20.CountryCodePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import mycc.cic.jbcconnect.Fragments.TermsFragment;
import mycc.cic.jbcconnect.utils.LocalStorage;
import server.Store;
import server.areas.AuthApi;

import static mycc.cic.jbcconnect.TestSupport.nextStarted;
import static mycc.cic.jbcconnect.TestSupport.start;
import static mycc.cic.jbcconnect.TestSupport.type;
import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in against the stand-in server: user name and password, mobile number with a one-time code, forced reset. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Replaced by each openLogin call, so later steps act on the newest login screen.
     */
    private LoginActivity login;

    @Before
    public void openLogin() {
        // Runs before the activity starts so the server is set up before LoginActivity makes any
        // request.
        TestSupport.server();
        login = start(LoginActivity.class, new Intent(MyApplication.getInstance(), LoginActivity.class));
    }

    /**
     * Returns tvMessage's text from the latest dialog, or null when there is no dialog or no such
     * view, so the waits can compare against it without a null check.
     */
    private static String shownMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView message = d == null ? null : d.findViewById(R.id.tvMessage);
        return message == null ? null : message.getText().toString();
    }

    /**
     * Only fills both fields and presses sign in; callers check what follows.
     */
    private void signIn(String user, String password) {
        type(login, R.id.edtEmailAddress, user);
        type(login, R.id.password, password);
        login.findViewById(R.id.tvSignIn).performClick();
    }

    @Test
    public void familySignInStoresTheUserAndTheirResidentAndOpensMain() {
        signIn("family1", "Family#2026");
        nextStarted(MainActivity.class);
        LocalStorage s = TestSupport.storage();
        // The sign-in stored family user 201 as user type 6, with site 12 and family_id 501.
        assertTrue(s.getBoolean("is_loggedin", false));
        assertEquals("201", s.getString("id", ""));
        assertEquals(6, s.getInt("userType", 0));
        assertEquals("12", s.getString("siteId", ""));
        assertEquals("501", s.getString("family_id", ""));
        assertEquals("anne.smith@mail.example", s.getString("login_name", ""));
        assertEquals(AuthApi.GATEWAY, s.getString("apigatewayserver", ""));
        assertTrue(s.getString("SessionData", "").contains("btntheme"));
        // These two values arrive later than the sign-in itself, so they are waited for: the
        // publishable key and a Login action for client 201 in the server's actions.
        waitFor("the Stripe key", () -> s.getString("publishablekey", "").length() > 0);
        waitFor("the sign-in logged", () -> !TestSupport.server().store.where("actions",
                a -> "201".equals(Store.str(a, "clientid")) && "Login".equals(Store.str(a, "action"))).isEmpty());
    }

    @Test
    public void residentAndStaffSignInByTheirRole() {
        signIn("resident1", "Resident#2026");
        nextStarted(MainActivity.class);
        assertEquals(5, TestSupport.storage().getInt("userType", 0));

        // openLogin starts a new login screen so a second role can sign in within the same test.
        openLogin();
        signIn("staff1", "Staff#2026");
        nextStarted(MainActivity.class);
        // Staff sign in as user type 2, and their user groups are stored in a list's text form.
        assertEquals(2, TestSupport.storage().getInt("userType", 0));
        assertEquals("[Care, Housekeeping]", TestSupport.storage().getString("staff_usergroup", ""));
    }

    @Test
    public void refusedSignIns() {
        // With both fields empty the username is checked first; once only the name is typed, the
        // password message follows.
        login.findViewById(R.id.tvSignIn).performClick();
        assertEquals("Please enter username", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edtEmailAddress, "family1");
        login.findViewById(R.id.tvSignIn).performClick();
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());

        signIn("family1", "wrong");
        waitFor("the refusal", () -> login.getString(R.string.str_invalid_credentials).equals(shownMessage()));

        // Valid credentials for a user type the app does not accept bring a different message; no
        // activity starts and is_loggedin stays false.
        signIn("admin1", "Admin#2026");
        waitFor("the user type refused", () -> login.getString(R.string.str_cred_no).equals(shownMessage()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertTrue(!TestSupport.storage().getBoolean("is_loggedin", false));
    }

    @Test
    public void mobileNumberSignsInWithTheOneTimeCode() {
        login.findViewById(R.id.imgsignin).performClick();
        assertEquals("Please enter mobile number", ShadowToast.getTextOfLatestToast());

        ((CountryCodePicker) login.findViewById(R.id.ccppicker)).setCountryForPhoneCode(44);
        type(login, R.id.edtEmail, "7700900999");
        login.findViewById(R.id.imgsignin).performClick();
        waitFor("the unknown number refused", () -> "This mobile number is not registered".equals(shownMessage()));

        type(login, R.id.edtEmail, "7700900123");
        login.findViewById(R.id.imgsignin).performClick();
        ValidateOtpActivity otp = start(ValidateOtpActivity.class, nextStarted(ValidateOtpActivity.class));
        String code = AuthApi.otps.get("7700900123");
        // The wrong code is 000000, or 111111 when the real code is 000000, so it always differs
        // from the real one.
        String wrong = code.equals("000000") ? "111111" : "000000";
        int[] boxes = {R.id.edtOtpOne, R.id.edtOtpTwo, R.id.edtOtpThree, R.id.edtOtpFour, R.id.edtOtpFive, R.id.edtOtpSix};
        // Each of the six boxes gets one digit, taken from position i of the code.
        for (int i = 0; i < 6; i++) type(otp, boxes[i], wrong.substring(i, i + 1));
        otp.findViewById(R.id.tvValidateOtp).performClick();
        waitFor("the wrong code refused", () -> "The verification code is not valid".equals(ShadowToast.getTextOfLatestToast()));

        for (int i = 0; i < 6; i++) type(otp, boxes[i], code.substring(i, i + 1));
        otp.findViewById(R.id.tvValidateOtp).performClick();
        nextStarted(MainActivity.class);
        assertEquals("201", TestSupport.storage().getString("id", ""));
        assertTrue(TestSupport.storage().getString("token", "").length() > 0);
    }

    @Test
    public void forcedPasswordResetChangesThePasswordOnTheServer() {
        signIn("family3", "Welcome1");
        PasswordresetActivity reset = start(PasswordresetActivity.class, nextStarted(PasswordresetActivity.class));
        type(reset, R.id.password, "Changed#1");
        type(reset, R.id.repassword, "Changed#1");
        reset.findViewById(R.id.savepassword).performClick();
        // The save is refused in order: unaccepted terms first, then mismatched passwords once the
        // terms are ticked.
        assertEquals("Please accept the terms & conditions", ShadowToast.getTextOfLatestToast());
        reset.findViewById(R.id.chktermsconditions).performClick();
        type(reset, R.id.repassword, "Other#1");
        reset.findViewById(R.id.savepassword).performClick();
        assertEquals(reset.getString(R.string.toast_password_exception2), ShadowToast.getTextOfLatestToast());
        type(reset, R.id.repassword, "Changed#1");
        reset.findViewById(R.id.savepassword).performClick();
        nextStarted(MainActivity.class);
        JsonObject user = TestSupport.server().store.find("users", "userName", "family3");
        // The store now holds the new password; the sign-ins below check that the old one is
        // refused and the new one accepted.
        assertEquals("Changed#1", Store.str(user, "password"));

        openLogin();
        signIn("family3", "Welcome1");
        waitFor("the old password refused", () -> login.getString(R.string.str_invalid_credentials).equals(shownMessage()));
        openLogin();
        signIn("family3", "Changed#1");
        nextStarted(MainActivity.class);
    }

    @Test
    public void termsAndFirstRunPermissions() {
        // The permission dialog is the latest dialog straight after the login screen starts; its
        // Next button requests permissions that include READ_CONTACTS.
        Dialog permissions = ShadowDialog.getLatestDialog();
        permissions.findViewById(R.id.tvNextdialog).performClick();
        assertTrue(Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.READ_CONTACTS));

        login.findViewById(R.id.txtTermsConditions).performClick();
        // The terms open as a TermsFragment in the login activity; their text arrives afterwards,
        // so its length is waited on.
        waitFor("the terms", () -> login.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof TermsFragment));
        TextView terms = login.findViewById(R.id.txtconditions);
        waitFor("the terms text", () -> terms.getText().length() > 0);
    }
}
