package mycc.cic.jbcconnect.Bookingsystem.Videopkg;

import android.Manifest;
import android.os.Bundle;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.RemoteParty;
import mycc.cic.jbcconnect.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The virtual visit that is due now: the family member and the resident meet in the visit's session. */
@RunWith(RobolectricTestRunner.class)
public class BookingvideoTest {

    @Test
    public void joinTheVisitSeeTheResidentMuteAndEnd() {
        MainActivity main = TestSupport.signIn("family1", "Family#2026");
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        Bundle args = new Bundle();
        args.putString("residentid", "501");
        main.replaceFragment(new Bookingvideo(), true, false, false, args);
        TestSupport.waitFor("my camera in the call", () -> main.findViewById(R.id.publisher_container) != null
                && ((ViewGroup) main.findViewById(R.id.publisher_container)).getChildCount() == 1);

        RemoteParty resident = new RemoteParty("residentid=301&callfromid=&calltoid=&siteid=12");
        TestSupport.waitFor("the resident on screen", () -> ((ViewGroup) main.findViewById(R.id.subscriber_container0)).getChildCount() == 1
                && resident.received.size() == 1);
        assertTrue(main.findViewById(R.id.subscriber_container0).isShown());

        main.findViewById(R.id.mutebutton).performClick();
        assertFalse(resident.received.get(0).hasAudio());
        main.findViewById(R.id.camerabutton).performClick();
        main.findViewById(R.id.btnendcall).performClick();
        TestSupport.waitFor("the call to end", () -> resident.dropped.size() == 1 && main.findViewById(R.id.publisher_container) == null);
        resident.leave();
    }
}
