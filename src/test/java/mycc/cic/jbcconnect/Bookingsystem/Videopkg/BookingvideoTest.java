/*
 * Robolectric tests of joining a virtual visit from the family member's scheduler. signIn runs
 * before each test and sets main. joinFromCalendar grants the call permissions, adds to the test
 * server's store a Virtual Visit task for resident 501 running 20 minutes from now, opens My
 * Scheduler and taps the visit's row. One test follows the call through a RemoteParty on the
 * resident's side: seeing each other, muting and hanging up. The other cancels booking 1 first,
 * then checks that the call page closes and the booking's session id is left as it was.
 */
package mycc.cic.jbcconnect.Bookingsystem.Videopkg;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MiddayClock;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.RemoteParty;
import mycc.cic.jbcconnect.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.Store.str;

/** The virtual visit that is due now, joined from the family's calendar: the family member and the resident meet. */
@RunWith(RobolectricTestRunner.class)
public class BookingvideoTest extends MiddayClock {

    private MainActivity main;

    @Before
    public void signIn() {
        main = TestSupport.signIn("family1", "Family#2026");
    }

    /** Taps today's "Virtual Visit" with Mary in My Scheduler. */
    private void joinFromCalendar() {
        // Granted through the Robolectric application shadow so the app's checks for network,
        // camera and microphone permissions pass.
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Start is the current time and end is 20 minutes later, so the visit is inside its window
        // when tapped.
        Calendar now = Calendar.getInstance(), end = (Calendar) now.clone();
        end.add(Calendar.MINUTE, 20);
        SimpleDateFormat hhmm = new SimpleDateFormat("hh:mm a", Locale.US);
        JsonObject visit = new JsonObject();
        visit.addProperty("name", "Virtual Visit");
        visit.addProperty("description", "Tea with Mary");
        visit.addProperty("startdate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now.getTime()));
        visit.addProperty("enddate", "");
        visit.addProperty("starttime", hhmm.format(now.getTime()));
        visit.addProperty("endtime", hhmm.format(end.getTime()));
        visit.addProperty("residentid", "501");
        visit.addProperty("siteid", 12);
        visit.addProperty("updatedRequest", false);
        TestSupport.server().store.add("tasks", "id", visit);
        TestSupport.tapTile(main, "My Scheduler");
        // Scrolls every row into view, idling the looper, until one shows the description.
        // Returning performClick's result keeps polling until the row's click listener has
        // actually run.
        TestSupport.waitFor("the visit", () -> {
            RecyclerView list = main.findViewById(R.id.rcycevents);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                View row = list.getLayoutManager().findViewByPosition(i);
                if (row != null && ((TextView) row.findViewById(R.id.task)).getText().toString().equals("Tea with Mary"))
                    return row.findViewById(R.id.llEvent).performClick();
            }
            return false;
        });
    }

    @Test
    public void joinTheVisitSeeTheResidentMuteAndEnd() {
        joinFromCalendar();
        // A single child in the publisher container means the local camera view has been added.
        TestSupport.waitFor("my camera in the call", () -> main.findViewById(R.id.publisher_container) != null
                && ((ViewGroup) main.findViewById(R.id.publisher_container)).getChildCount() == 1);

        // The query string gives the remote side resident 301 and site 12, with empty caller and
        // callee ids.
        RemoteParty resident = new RemoteParty("residentid=301&callfromid=&calltoid=&siteid=12");
        // Waits for both directions: the resident's view in subscriber_container0, and exactly one
        // stream received by the resident.
        TestSupport.waitFor("the resident on screen", () -> ((ViewGroup) main.findViewById(R.id.subscriber_container0)).getChildCount() == 1
                && resident.received.size() == 1);
        assertTrue(main.findViewById(R.id.subscriber_container0).isShown());

        main.findViewById(R.id.mutebutton).performClick();
        // After mute, the stream the resident receives carries no audio.
        assertFalse(resident.received.get(0).hasAudio());
        main.findViewById(R.id.camerabutton).performClick();
        main.findViewById(R.id.btnendcall).performClick();
        // The end button must both drop the resident's stream and take the publisher container off
        // the screen.
        TestSupport.waitFor("the call to end", () -> resident.dropped.size() == 1 && main.findViewById(R.id.publisher_container) == null);
        resident.leave();
    }

    @Test
    public void withNoVisitDueTheCallScreenCloses() {
        JsonObject booking = TestSupport.server().store.find("bookings", "id", "1");
        // Cancels booking 1 in the store before joining, so no visit is due when the call page
        // checks.
        booking.addProperty("bookingStatus", "Cancelled");
        String session = str(booking, "sessionId");
        List<Fragment> closed = new ArrayList<>();
        // Records every fragment whose view is destroyed in main's fragment manager, not
        // recursively, so the wait below can see the Bookingvideo page close.
        main.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
                closed.add(f);
            }
        }, false);
        joinFromCalendar();
        TestSupport.waitFor("the call screen to close", () -> closed.stream().anyMatch(f -> f instanceof Bookingvideo));
        // The booking's sessionId must be unchanged after the refused join.
        assertEquals(session, str(booking, "sessionId"));
    }
}
