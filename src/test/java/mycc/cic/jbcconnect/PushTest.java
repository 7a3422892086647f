/*
 * Robolectric tests of how the app reacts to FCM data messages, to its session-check and screen
 * services, and to its device-admin start. Messages go through push, which clears posted
 * notifications, hands the message to a fresh MyFirebaseMessagingService and returns what got
 * posted. tap then starts MainActivity from a notification's saved intent and waits for the
 * expected page. Robolectric only records service starts, so nextService reads those records for
 * one class, and each test builds and runs that service itself. Tests change the server's answers
 * by editing rows of the test server's Store under its lock.
 */
package mycc.cic.jbcconnect;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import mycc.cic.jbcconnect.Bookingsystem.Bookingmain;
import mycc.cic.jbcconnect.Calendar.NewChanges.ItemFragment;
import mycc.cic.jbcconnect.Chatmodule.Chathomefragment;
import mycc.cic.jbcconnect.FCMServices.MyFirebaseMessagingService;
import mycc.cic.jbcconnect.Fragments.AlertsFragment;
import mycc.cic.jbcconnect.Fragments.FileFragment;
import mycc.cic.jbcconnect.Fragments.JobListNewFragment;
import mycc.cic.jbcconnect.Fragments.MyOrdersFragment;
import mycc.cic.jbcconnect.Fragments.PublishedpostsFragment;
import mycc.cic.jbcconnect.Receivers.AdminReceiver;
import mycc.cic.jbcconnect.Receivers.ScreenOnOffService;
import mycc.cic.jbcconnect.Services.AuthenticateService;
import mycc.cic.jbcconnect.Services.ConnectionServcie;
import mycc.cic.jbcconnect.Services.MedicationService;
import mycc.cic.jbcconnect.utils.Common;
import mycc.cic.jbcconnect.utils.LocalStorage;
import mycc.cic.jbcconnect.Whatshappening.Mainscreenwhatshappening;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushes, the background services and the device-admin start. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private final MyApplication app = MyApplication.getInstance();
    /**
     * The test server's data store. Tests edit its rows to change what the server answers, and
     * query it to see what the app sent.
     */
    private final Store db = TestSupport.server().store;

    @Before
    public void agreed() {
        // Marks the start agreement as accepted, so a SplashActivity started here goes on to
        // sign-in instead of showing the agreement dialog.
        app.getSharedPreferences("firstdialog", Context.MODE_PRIVATE).edit().putBoolean("key_start_agreement", true).apply();
    }

    // With no home screen alive, the stored credentials are checked at the sign-in host; refused ones sign out.
    @Test
    public void sessionCheckSignsOutWhenTheServerNoLongerAcceptsTheCredentials() {
        // Destroying the home screen leaves none alive, which is the case this test covers. The
        // test after the next one keeps it open.
        TestSupport.signIn("family1", "Family#2026").onDestroy();
        // The home screen asked for the check. Its recorded intent is kept so the service can be
        // run after the password changes.
        Intent fromMain = nextService(AuthenticateService.class);
        JsonObject user = db.find("users", "userName", "family1");
        // The edit is made under the store's lock, as every row change in these tests is, and it
        // makes the stored password stop matching.
        synchronized (db) {
            user.addProperty("password", "Changed#1");
        }
        // The service is run only now, so its check meets the changed password and is refused.
        Robolectric.buildService(AuthenticateService.class, fromMain).create().startCommand(0, 1);
        LocalStorage storage = TestSupport.storage();
        // An emptied login name means the user was signed out. The check answers in its own time,
        // hence the wait.
        TestSupport.waitFor("the stored user to be cleared", () -> storage.getString("login_name", "").isEmpty());
        assertFalse(storage.getBoolean("is_loggedin", false));
        // With the stored user gone and the agreement accepted, the start screen goes on to
        // LoginActivity.
        TestSupport.start(SplashActivity.class, new Intent(app, SplashActivity.class));
        TestSupport.nextStarted(LoginActivity.class);
    }

    @Test
    public void sessionCheckKeepsAcceptedCredentials() {
        TestSupport.signIn("family1", "Family#2026").onDestroy();
        // The service is built with no intent and started with a null one, so the check runs from
        // the stored credentials alone.
        AuthenticateService service = Robolectric.buildService(AuthenticateService.class).create().get();
        service.onStartCommand(null, 0, 1);
        // A non-empty strResponse means the server's answer has come in.
        TestSupport.waitFor("the check's answer", () -> service.strResponse.length() > 0);
        // The stored login name is the account's mail address, and an accepted check leaves it in
        // place.
        assertEquals("anne.smith@mail.example", TestSupport.storage().getString("login_name", ""));
        assertTrue(TestSupport.storage().getBoolean("is_loggedin", false));
    }

    // The same check with the home screen open: its answer reaches MainActivity, which signs out to the login screen.
    @Test
    public void sessionCheckWithTheAppOpenEndsOnTheLoginScreen() {
        MainActivity main = TestSupport.signIn("family1", "Family#2026");
        // Here MainActivity stays alive, so the refused check's answer goes to it rather than
        // being handled by the service alone.
        Intent fromMain = nextService(AuthenticateService.class);
        JsonObject user = db.find("users", "userName", "family1");
        synchronized (db) {
            user.addProperty("password", "Changed#1");
        }
        Robolectric.buildService(AuthenticateService.class, fromMain).create().startCommand(0, 1);
        // MainActivity signs out by itself: it opens the login screen, finishes, and the stored
        // user is cleared.
        TestSupport.nextStarted(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertEquals("", TestSupport.storage().getString("login_name", ""));
        assertFalse(TestSupport.storage().getBoolean("is_loggedin", false));
    }

    // The resident's home page starts the screen service; each start logs the phone's use, and a screen change
    // starts it again.
    @Test
    public void screenServiceLogsTheResidentUsingThePhone() {
        TestSupport.signIn("resident1", "Resident#2026");
        // Signing in as the resident opens the home page, which asks for the screen service.
        Intent fromHome = nextService(ScreenOnOffService.class);
        ScreenOnOffService service = Robolectric.buildService(ScreenOnOffService.class, fromHome).create().startCommand(0, 1).get();
        // Actions are filed under client id 301, the signed-in resident's, and only entries about
        // phone use count.
        TestSupport.waitFor("the action log", () -> !actionsOf("301").isEmpty());
        JsonObject action = actionsOf("301").get(0);
        assertEquals("Active", Store.str(action, "eventtype"));
        // The text must be the name followed by a 12-hour time, e.g. "was using phone at 09:05
        // AM". The actual text serves as the failure message.
        assertTrue(Store.str(action, "action"), Store.str(action, "action").matches("Mary Smith was using phone at \\d\\d:\\d\\d [AP]M"));

        // A screen change is sent to the app. Idling the main looper delivers it, and the app asks
        // for the service again with screen_state true.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(nextService(ScreenOnOffService.class).getBooleanExtra("screen_state", false));
        service.onDestroy();
    }

    /** The next start the app asked of that service (Robolectric records starts; the test runs them). */
    private Intent nextService(Class<?> type) {
        Intent[] found = new Intent[1];
        TestSupport.waitFor(type.getSimpleName() + " to start", () -> {
            // getNextStartedService removes each record it returns. Starts of other services
            // passed over here are lost to later calls, and a match is taken only once.
            for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService())
                if (type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            return false;
        });
        return found[0];
    }

    private List<JsonObject> actionsOf(String clientId) {
        // The phone-use entries logged for one client id. Other actions in the same table are left
        // out.
        return db.where("actions", a -> clientId.equals(Store.str(a, "clientid")) && Store.str(a, "action").contains("was using phone"));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a data message as FCM would, and gives the notifications it posted. */
    private List<Notification> push(String... data) {
        // Cleared first so the returned list holds only what this message posted.
        notifications().cancelAll();
        RemoteMessage.Builder message = new RemoteMessage.Builder("app@fcm.example");
        // data alternates keys and values: push("title", "mood", "body", "x") adds title=mood and
        // body=x. An odd count throws on the last key.
        for (int i = 0; i < data.length; i += 2)
            message.addData(data[i], data[i + 1]);
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(message.build());
        // Runs the work the handler posted to the main thread before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(notifications()).getAllNotifications();
    }

    /** The notification's tap starts MainActivity, which opens the page on top: that page, once it shows. */
    private <T extends Fragment> T tap(Notification notification, Class<T> page) {
        assertEquals("ch_nr", notification.getChannelId());
        // The intent saved inside the content PendingIntent is what a tap would start.
        MainActivity main = TestSupport.start(MainActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
        // The page may be swapped in after the start, so the homeFragment container is polled
        // until it holds the expected type.
        TestSupport.waitFor(page.getSimpleName(), () -> page.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.homeFragment)));
        return page.cast(main.getSupportFragmentManager().findFragmentById(R.id.homeFragment));
    }

    // Content pushes post a notification whose tap opens their screen.
    @Test
    @SuppressWarnings("unchecked")
    public void contentPushesOpenTheirScreens() {
        TestSupport.signIn("family1", "Family#2026");
        // Each row holds a push title and the page its notification's tap must open. Several
        // titles share a page; three of them open ItemFragment.
        Object[][] cases = {{"order update", MyOrdersFragment.class}, {"Virtual visit booked", Bookingmain.class},
                {"new survey", Mainscreenwhatshappening.class}, {"whats happening post", Mainscreenwhatshappening.class},
                {"new group", Chathomefragment.class}, {"new event", ItemFragment.class}, {"upcoming service", ItemFragment.class},
                {"message from care provider", ItemFragment.class}, {"new post", PublishedpostsFragment.class}};
        for (Object[] c : cases) {
            // Only the title changes between cases. Resident 501 and site 12 come with every case.
            List<Notification> posted = push("title", (String) c[0], "body", "See what is new", "famresid", "501", "siteid", "12");
            assertEquals(c[0].toString(), 1, posted.size());
            tap(posted.get(0), (Class<? extends Fragment>) c[1]);
        }
        // A statement push carries the document's link, and its tap opens the file page.
        List<Notification> invoice = push("title", "new statement", "body", "March", "userid", "201", "linkurl", "https://app.provider.example/docs/statement-3.pdf");
        tap(invoice.get(0), FileFragment.class);
        // Nothing is posted for user 202, while 201 gets a notification below, so 201 is the
        // signed-in family user.
        assertTrue(push("title", "account status", "body", "Your account is active", "userid", "202").isEmpty());
        Notification status = push("title", "account status", "body", "Your account is active", "userid", "201").get(0);
        // This tap opens no page. The start shows a dialog carrying the push body instead.
        TestSupport.start(MainActivity.class, shadowOf(status.contentIntent).getSavedIntent());
        assertEquals("Your account is active", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString());
    }

    // An alert is kept for the Alerts screen; only the user it names is notified.
    @Test
    public void alertPushIsKeptForTheAlertsScreenAndNotifiesTheNamedUser() {
        TestSupport.signIn("family1", "Family#2026");
        // A broadcast for another user posts nothing, yet its body is still stored under fbmessage
        // for the Alerts screen.
        assertTrue(push("title", "broadcast", "body", "Fire drill at 3 pm", "userid", "202").isEmpty());
        assertEquals("Fire drill at 3 pm", TestSupport.storage().getString("fbmessage", ""));
        List<Notification> posted = push("title", "wellness check", "body", "Please call the office", "userid", "201");
        AlertsFragment page = tap(posted.get(0), AlertsFragment.class);
        assertEquals("Please call the office", ((TextView) page.getView().findViewById(R.id.description)).getText().toString());
    }

    // A mood push refreshes the home banner while it shows, and is a notification otherwise.
    @Test
    public void moodPushRefreshesTheHomeBannerOrNotifies() {
        MainActivity main = TestSupport.signIn("family1", "Family#2026");
        JsonObject mary = db.find("residents", "id", "501");
        synchronized (db) {
            // The server now reports mood 5 for resident 501, so a refresh has a new value to
            // show.
            mary.addProperty("moodIndicater", "5");
        }
        // With the home screen in front, the mood push posts nothing and refreshes the banner
        // instead.
        assertTrue(push("title", "mood", "body", "Mary shared her mood", "famresid", "501").isEmpty());
        TestSupport.waitFor("the new mood on the banner", () -> {
            TextView banner = main.findViewById(R.id.txtmoodstsnew);
            return banner != null && banner.getText().toString().endsWith(Common.getMoodString(5));
        });
        // Marks the app as paused, so the next mood push (its title capitalised this time) posts a
        // notification.
        MyApplication.activityPaused();
        List<Notification> posted = push("title", "Mood", "body", "Mary shared her mood", "famresid", "501");
        // The tap's intent carries the resident the mood is for.
        assertEquals("501", shadowOf(posted.get(0).contentIntent).getSavedIntent().getStringExtra("resid"));
    }

    // A new job reaches only staff of a group it names for notifying, and opens the job list.
    @Test
    public void newJobPushReachesItsGroupAndOpensTheJobList() {
        TestSupport.signIn("staff1", "Staff#2026");
        // staff1 gets nothing for Kitchen even with notifying on, nor for Care with it off. Only
        // Care with SendAppNotification true posts, so staff1 is in Care.
        assertTrue(push("title", "newtask", "body", "Room 7", "UserGroup", "[{\"Name\":\"Kitchen\",\"SendAppNotification\":true}]").isEmpty());
        assertTrue(push("title", "newtask", "body", "Room 7", "UserGroup", "[{\"Name\":\"Care\",\"SendAppNotification\":false}]").isEmpty());
        List<Notification> posted = push("title", "newtask", "body", "Room 7", "UserGroup", "[{\"Name\":\"Care\",\"SendAppNotification\":true}]");
        // The notification's title is "New Job", not the push title.
        assertEquals("New Job", posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        tap(posted.get(0), JobListNewFragment.class);
    }

    // A medication reminder accepted from its notification is reported to the server (its own medicine, though
    // an earlier reminder came before it), and its notification goes.
    @Test
    public void medicationReminderAcceptedFromItsNotificationIsReported() throws Exception {
        TestSupport.signIn("staff1", "Staff#2026");
        // The app's process is reported as cached, so the app counts as in the background.
        // Reminders then post notifications rather than the dialog of the next test.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(List.of(background));
        // An earlier reminder, for medicine 76 and track 9000, comes first. The accept below must
        // still report 77 and 9001.
        push("title", "reminder notifications", "body", "Aspirin for Mary Smith", "MedicineId", "76", "Medtrackid", "9000");
        Notification reminder = push("title", "reminder notifications", "body", "Paracetamol for Mary Smith", "MedicineId", "77", "Medtrackid", "9001").get(0);
        assertEquals("ACCEPT", reminder.actions[0].title.toString());
        // Sends the ACCEPT action's PendingIntent, as a tap on that button would.
        reminder.actions[0].actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        Intent started = nextService(MedicationService.class);
        // The accept only recorded a start of MedicationService. The test runs that start to make
        // the report.
        Robolectric.buildService(MedicationService.class, started).create().startCommand(0, 1);
        TestSupport.waitFor("the acknowledgement", () -> !db.where("medicationAcks", a -> "77".equals(Store.str(a, "medicineid"))).isEmpty());
        JsonObject ack = db.where("medicationAcks", a -> "77".equals(Store.str(a, "medicineid"))).get(0);
        // 401 is the signed-in staff member. The track id comes from the accepted reminder, not
        // the earlier one.
        assertEquals("401", Store.str(ack, "staffid"));
        assertEquals("9001", Store.str(ack, "medtrackid"));
    }

    @Test
    public void medicationReminderInTheForegroundAsksAndAcceptStartsTheReport() {
        TestSupport.signIn("staff1", "Staff#2026");
        // In the foreground, the default here, a reminder posts nothing and shows a dialog with
        // the push body.
        assertTrue(push("title", "reminder notifications", "body", "Paracetamol for Mary Smith", "MedicineId", "77", "Medtrackid", "9001").isEmpty());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Paracetamol for Mary Smith", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Accept is the positive button. Idling the looper lets its handler ask for the report
        // service.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = nextService(MedicationService.class);
        assertEquals("9001", started.getStringExtra("medtrackid"));
    }

    // A call push rings the call screen and the caller's hang-up push closes it.
    @Test
    public void callPushRingsAndTheHangUpEndsIt() {
        TestSupport.signIn("family1", "Family#2026");
        // ShadowMediaPlayer needs media info for any sound it plays. Every sound here is 30000 ms
        // long with no preparation delay, so the ringtone can play.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        push("title", "careshare", "body", "Video call", "callername", "Mary Smith", "callfromid", "301", "residentid", "501", "siteid", "12");
        // The call push starts CallActivity, and the test builds it from that recorded start.
        CallActivity call = TestSupport.start(CallActivity.class, TestSupport.nextStarted(CallActivity.class));
        // The hang-up push names the same caller and finishes the ringing screen.
        push("title", "disconnect call", "body", "Call ended", "callername", "Mary Smith");
        assertTrue(call.isFinishing());
    }

    @Test
    public void callMissedWhileOfflineIsNotifiedAsMissed() throws Exception {
        TestSupport.signIn("family1", "Family#2026");
        // Every network is reported as disconnected, so the connection service sees the device
        // offline.
        for (NetworkInfo network : ((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).getAllNetworkInfo())
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        Robolectric.buildService(ConnectionServcie.class).create().startCommand(0, 1);
        TestSupport.waitFor("the offline stamp", () -> app.NNStartTime.length() > 0);
        // The timer is stopped so it cannot change the stamp that is moved back next.
        app.connectionTimer.cancel();
        SimpleDateFormat clock = new SimpleDateFormat("hh:mm:ss aa");
        // Moves the stamp 40 seconds back in the same hh:mm:ss aa form; for example, 10:15:30 AM
        // becomes 10:14:50 AM. The call push below then finds the device offline since 40 seconds
        // before.
        app.NNStartTime = clock.format(new Date(clock.parse(app.NNStartTime).getTime() - 40000));
        List<Notification> posted = push("title", "careshare", "body", "Video call", "callername", "Mary Smith", "callfromid", "301");
        // Instead of ringing, the app posts a missed-call notification, and its tap intent is
        // marked delayed.
        assertEquals("You missed a call from Mary Smith", posted.get(0).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("delayed", shadowOf(posted.get(0).contentIntent).getSavedIntent().getStringExtra("DELAY"));
    }

    // The start takes the admin path only when the app is an active device admin.
    @Test
    public void deviceAdminPathOrBYODToast() {
        // The app's own start ran before the test without an active admin, so it took the BYOD
        // path and showed a toast.
        assertFalse(app.isDeviceAdmin);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Switching to BYOD Mode"));
        // Makes AdminReceiver an active device admin, then reruns the start with toasts cleared so
        // the earlier toast cannot count.
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        ShadowToast.reset();
        app.onCreate();
        assertTrue(app.isDeviceAdmin);
        assertNull(ShadowToast.getLatestToast());
    }
}
