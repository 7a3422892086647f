/*
 * Robolectric tests of the resident's incoming video call. Each test signs in as the resident and
 * calls incomingCall, which gets the device ready to ring, delivers the call push straight to the
 * messaging service, and returns the server's active call row. The push starts CallActivity. The
 * tests then press accept or reject on that screen, or fire the call notification's delete intent
 * as a swipe would. Each test then checks the server row, the screen that follows, or the remote
 * end. The family field holds that remote end and each test ends by calling leave on it.
 */
package mycc.cic.jbcconnect;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import mycc.cic.jbcconnect.FCMServices.MyFirebaseMessagingService;
import mycc.cic.jbcconnect.Fragments.OpenVideoFragment_demo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static server.Store.str;

/** The resident's incoming call: the "careshare" push rings, and the call is taken, refused or swiped away. */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    /**
     * The remote end of the call, created anew by each incomingCall; tests poll its received list
     * to see the resident join and call leave at the end.
     */
    private RemoteParty family;

    /** Anne (family1) calls Mary from her phone; the push reaches Mary's. */
    private JsonObject incomingCall() {
        Context app = MyApplication.getInstance();
        // Camera and microphone are granted before the push arrives, so the call flow finds them
        // already held.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Robolectric's media player shadow needs media info for any source it plays. Every source
        // is given a 60000 ms duration and no preparation delay so the ringtone can be prepared.
        ShadowMediaPlayer.setMediaInfoProvider(tone -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The system ringtone setting points at the app's own packaged raw resource, so the ring
        // has a source the shadow can resolve.
        Settings.System.putString(app.getContentResolver(), Settings.System.RINGTONE, "android.resource://" + app.getPackageName() + "/raw/dialertone");
        family = new RemoteParty("residentid=501&callfromid=201&calltoid=501&siteid=12");
        // The message goes straight to onMessageReceived on a service built by Robolectric, with
        // "careshare" as the title and the caller, resident and site ids as data.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("301")
                .addData("title", "careshare").addData("body", "Video call").addData("residentid", "501").addData("callfromid", "201")
                .addData("siteid", "12").addData("callername", "Anne Smith").build());
        // get(0) fails the test when the server holds no active call from that caller to that
        // resident.
        return TestSupport.server().store.where("calls", c -> str(c, "callfromid").equals("201") && str(c, "residentid").equals("501")
                && str(c, "status").equals("active")).get(0);
    }

    private CallActivity ringing() {
        // Takes the next CallActivity intent that was started, launches the activity from it, and
        // checks that the caller's name is shown as ringing.
        CallActivity call = TestSupport.start(CallActivity.class, TestSupport.nextStarted(CallActivity.class));
        assertEquals("Anne Smith Calling...", ((TextView) call.findViewById(R.id.txtcallername)).getText().toString());
        return call;
    }

    @Test
    public void acceptJoinsTheCall() {
        TestSupport.signIn("resident1", "Resident#2026");
        incomingCall();
        ringing().findViewById(R.id.imgAccept).performClick();
        // Accepting hands over to MainActivity, which is launched from the intent the accept
        // started.
        MainActivity main = TestSupport.start(MainActivity.class, TestSupport.nextStarted(MainActivity.class));
        // Waits until the remote end has received exactly one arrival before checking that the
        // home container shows the video fragment.
        TestSupport.waitFor("me in Anne's call", () -> family.received.size() == 1);
        assertEquals(OpenVideoFragment_demo.class, main.getSupportFragmentManager().findFragmentById(R.id.homeFragment).getClass());
        family.leave();
    }

    @Test
    public void rejectEndsTheCallOnTheServer() {
        TestSupport.signIn("resident1", "Resident#2026");
        JsonObject call = incomingCall();
        CallActivity ringing = ringing();
        ringing.findViewById(R.id.imgReject).performClick();
        // Waits for the server row to read ended and the ringing screen to be finishing. Once both
        // hold, the disconnect toast is the latest one.
        TestSupport.waitFor("the call to end", () -> str(call, "status").equals("ended") && ringing.isFinishing());
        assertEquals("Call has been Disconnected", ShadowToast.getTextOfLatestToast());
        family.leave();
    }

    @Test
    public void swipingTheCallNotificationAwayEndsTheCall() throws Exception {
        MainActivity main = TestSupport.signIn("resident1", "Resident#2026");
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
        // The home fragment is held at CREATED before the push arrives, so it is not resumed while
        // the call rings and only the notification path is exercised.
        main.getSupportFragmentManager().beginTransaction().setMaxLifecycle(home, Lifecycle.State.CREATED).commitNow();
        JsonObject call = incomingCall();
        NotificationManager notifications = (NotificationManager) MyApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        // Picks the first posted notification in the call category; get() fails the test when none
        // was posted.
        Notification ring = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> Notification.CATEGORY_CALL.equals(n.category)).findFirst().get();
        // Sending the delete intent does what the system does when the user swipes the
        // notification away.
        ring.deleteIntent.send();
        TestSupport.waitFor("the call to end", () -> str(call, "status").equals("ended"));
        family.leave();
    }
}
