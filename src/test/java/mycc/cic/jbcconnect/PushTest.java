package mycc.cic.jbcconnect;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import mycc.cic.jbcconnect.Receivers.AdminReceiver;
import mycc.cic.jbcconnect.Receivers.ScreenOnOffService;
import mycc.cic.jbcconnect.Services.AuthenticateService;
import mycc.cic.jbcconnect.utils.LocalStorage;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes, the background services and the device-admin start (issue 13). */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final MyApplication app = MyApplication.getInstance();
    private final Store db = TestSupport.server().store;

    @Before
    public void agreed() {
        app.getSharedPreferences("firstdialog", Context.MODE_PRIVATE).edit().putBoolean("key_start_agreement", true).apply();
    }

    @After
    public void stopTimers() {
        app.authenticateTimer.cancel();
    }

    // Job 7: with no home screen alive, the stored credentials are checked at the sign-in host; refused ones sign out.
    @Test
    public void sessionCheckSignsOutWhenTheServerNoLongerAcceptsTheCredentials() {
        MainActivity main = TestSupport.signIn("family1", "Family#2026");
        assertEquals(AuthenticateService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        main.onDestroy();
        JsonObject user = db.find("users", "userName", "family1");
        synchronized (db) {
            user.addProperty("password", "Changed#1");
        }
        try {
            Robolectric.buildService(AuthenticateService.class).create().startCommand(0, 1);
            LocalStorage storage = TestSupport.storage();
            TestSupport.waitFor("the stored user to be cleared", () -> storage.getString("login_name", "").isEmpty());
            assertFalse(storage.getBoolean("is_loggedin", false));
            TestSupport.start(SplashActivity.class, new Intent(app, SplashActivity.class));
            TestSupport.nextStarted(LoginActivity.class);
        } finally {
            synchronized (db) {
                user.addProperty("password", "Family#2026");
            }
        }
    }

    @Test
    public void sessionCheckKeepsAcceptedCredentials() {
        TestSupport.signIn("family1", "Family#2026").onDestroy();
        AuthenticateService service = Robolectric.buildService(AuthenticateService.class).create().get();
        service.onStartCommand(null, 0, 1);
        TestSupport.waitFor("the check's answer", () -> service.strResponse.length() > 0);
        assertEquals("anne.smith@mail.example", TestSupport.storage().getString("login_name", ""));
        assertTrue(TestSupport.storage().getBoolean("is_loggedin", false));
    }

    // Job 8: each start of the screen service logs the resident's phone use; a screen change starts it again.
    @Test
    public void screenServiceLogsTheResidentUsingThePhone() {
        TestSupport.signIn("resident1", "Resident#2026");
        ScreenOnOffService service = Robolectric.buildService(ScreenOnOffService.class).create().startCommand(0, 1).get();
        TestSupport.waitFor("the action log", () -> !actionsOf("301").isEmpty());
        JsonObject action = actionsOf("301").get(0);
        assertEquals("Active", Store.str(action, "eventtype"));
        assertTrue(Store.str(action, "action"), Store.str(action, "action").matches("Mary Smith was using phone at \\d\\d:\\d\\d [AP]M"));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        while (!ScreenOnOffService.class.getName().equals(started.getComponent().getClassName()))
            started = shadowOf(app).getNextStartedService();
        assertTrue(started.getBooleanExtra("screen_state", false));
        service.onDestroy();
    }

    private List<JsonObject> actionsOf(String clientId) {
        return db.where("actions", a -> clientId.equals(Store.str(a, "clientid")) && Store.str(a, "action").contains("was using phone"));
    }

    // Job 9: the start takes the admin path only when the app is an active device admin.
    @Test
    public void deviceAdminPathOrBYODToast() {
        assertFalse(app.isDeviceAdmin);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Switching to BYOD Mode"));
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        ShadowToast.reset();
        app.onCreate();
        assertTrue(app.isDeviceAdmin);
        assertNull(ShadowToast.getLatestToast());
    }
}
