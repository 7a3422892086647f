/*
 * Tests video calls under Robolectric by signing in, granting camera and microphone permission,
 * tapping a call entry and waiting until the own camera view sits in publisherContainer.
 * RemoteParty objects join the same call through the given gettoken parameters and record the
 * streams they receive and drop, so tests can check what the far side sees. A group of tests holds
 * the server's gettoken or address-book answer on a latch, ends or leaves the screen, then
 * releases the answer and checks that no session opened afterwards.
 */
package mycc.cic.jbcconnect.Fragments;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.RemoteParty;
import mycc.cic.jbcconnect.TestSupport;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static mycc.cic.jbcconnect.TestSupport.tapTile;
import static org.robolectric.Shadows.shadowOf;
import static server.Store.str;

/** Video calls from the family to the resident. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest {

    /**
     * Set by the sign-in at the start of each test and read by every helper.
     */
    private MainActivity main;

    private void callTheResident() {
        main = TestSupport.signIn("family1", "Family#2026");
        deviceReady();
        tapTile(main, "Call Mary Smith");
        inTheCall();
    }

    private static void deviceReady() {
        shadowOf(MyApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Any tone the app plays is reported as 60000 ms long with no preparation delay, so the
        // shadow media player can prepare and play it.
        ShadowMediaPlayer.setMediaInfoProvider(tone -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private void inTheCall() {
        // One child in publisherContainer is taken to mean the own camera view has joined the
        // call.
        TestSupport.waitFor("my camera in the call", () -> main.findViewById(R.id.publisherContainer) != null
                && ((ViewGroup) main.findViewById(R.id.publisherContainer)).getChildCount() == 1);
    }

    /** The gettoken parameters the resident's device sends to join the call. */
    private static final String RESIDENT = "residentid=501&callfromid=201&calltoid=301&siteid=12";

    /** Calls the resident, who answers: the resident shows on my screen and gets my stream. */
    private RemoteParty theResidentAnswers() {
        callTheResident();
        ViewGroup screen = main.findViewById(R.id.subscriber_container0);
        // The child count is taken before the resident joins, so the wait looks for exactly one
        // more view rather than an absolute number.
        int empty = screen.getChildCount();
        RemoteParty resident = new RemoteParty(RESIDENT);
        // received holds the streams the resident gets; one entry means my stream reached it.
        TestSupport.waitFor("the resident on screen", () -> screen.getChildCount() == empty + 1 && resident.received.size() == 1);
        return resident;
    }

    @Test
    public void theResidentAnswersAndIMuteMyself() {
        RemoteParty resident = theResidentAnswers();
        main.findViewById(R.id.imgvolume).performClick();
        // received.get(0) is the stream from theResidentAnswers; after the volume button its
        // hasAudio must be false.
        assertFalse(resident.received.get(0).hasAudio());
        main.findViewById(R.id.btnendcall).performClick();
        TestSupport.waitFor("the call to end", () -> resident.dropped.size() == 1);
        // The end button stays on screen, its text changed to Go Back after hanging up.
        assertEquals("Go Back", ((TextView) main.findViewById(R.id.btnendcall)).getText().toString());
        resident.leave();
    }

    @Test
    public void aVoiceOnlyJoinerLeavesTheResidentOnScreen() {
        RemoteParty resident = theResidentAnswers();
        ViewGroup screen = main.findViewById(R.id.subscriber_container0);
        int shown = screen.getChildCount();
        // The false second argument makes this party join without video; the screen's child count
        // must not change while the voice-call layout appears.
        RemoteParty voice = new RemoteParty(RESIDENT, false);
        TestSupport.waitFor("the voice in the call", () -> main.findViewById(R.id.layvoicecall).getVisibility() == View.VISIBLE);
        assertEquals(shown, screen.getChildCount());
        voice.leave();
        resident.leave();
    }

    @Test
    public void goingBackDuringTheCallEndsIt() {
        RemoteParty resident = theResidentAnswers();
        main.onBackPressed();
        TestSupport.waitFor("my side to leave the call", () -> resident.dropped.size() == 1);
        // null in the application's mSession means the call's session was released.
        assertNull(MyApplication.getInstance().mSession);
        resident.leave();
    }

    @Test
    public void noAnswerInTimeEndsTheCallOnTheServer() {
        callTheResident();
        JsonObject call = TestSupport.server().store.where("calls", c -> str(c, "residentid").equals("501") && str(c, "status").equals("active")).get(0);
        // Moves the main looper 37 seconds on with nobody answering; the call's status in the
        // store must then become ended and the screen show the not-responding text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(37));
        TestSupport.waitFor("the call to be ended", () -> str(call, "status").equals("ended"));
        assertEquals("Caller not responding...", ((TextView) main.findViewById(R.id.txtcallendtime)).getText().toString());
    }

    @Test
    public void aDeclineEndsTheCallWithTheCallersName() {
        callTheResident();
        // The decline arrives as a broadcast with CallMessage set to declined and the caller's
        // name, which the toast repeats.
        main.sendBroadcast(new Intent(Intent.ACTION_MAIN).putExtra("CallMessage", "declined").putExtra("callername", "Mary Smith"));
        TestSupport.waitFor("the call screen to close", () -> !(main.getSupportFragmentManager().findFragmentById(R.id.homeFragment) instanceof OpenVideoFragment_demo));
        assertEquals("Mary Smith declined your call", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getInstance().mSession);
    }

    @Test
    public void staffCallsAClientFromTheClientsBoard() {
        main = TestSupport.signIn("staff1", "Staff#2026");
        deviceReady();
        tapTile(main, "Clients");
        // Staff reach the call through two lists: the client row whose name matches, then the
        // Video Call tile in that client's brief list.
        tapRow(R.id.rvFamily, R.id.imgfmname, "Mary Smith", R.id.txt_details);
        tapRow(R.id.list_resident_brief, R.id.txttile, "Video Call", R.id.maintileslayout);
        inTheCall();
        // The call record is found by the staff user's id 401 and must carry the chosen client's
        // resident id and site.
        JsonObject call = TestSupport.server().store.find("calls", "callfromid", "401");
        assertEquals("301", str(call, "residentid"));
        assertEquals("12", str(call, "siteid"));
    }

    /** Taps the target view of the list's row whose view id shows text. */
    private void tapRow(int listId, int id, String text, int target) {
        // Returning false leaves the condition unmet while the list, its adapter or the matching
        // row is not there yet.
        TestSupport.waitFor(text, () -> {
            RecyclerView list = main.findViewById(listId);
            for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                // Each row is scrolled to and the main looper idled so its view is laid out;
                // findViewByPosition returns null for rows not laid out.
                list.scrollToPosition(i);
                ShadowLooper.idleMainLooper();
                View row = list.getLayoutManager().findViewByPosition(i);
                // performClick's result is returned, so the condition only passes when the target
                // view had a click listener to run.
                if (row != null && text.contentEquals(((TextView) row.findViewById(id)).getText()))
                    return row.findViewById(target).performClick();
            }
            return false;
        });
    }

    @Test
    public void callAFamilyMemberFromTheFamilyList() {
        main = TestSupport.signIn("family1", "Family#2026");
        deviceReady();
        tapTile(main, "Family Call");
        TestSupport.waitFor("the family", () -> main.findViewById(R.id.rvFamily) != null && ((RecyclerView) main.findViewById(R.id.rvFamily)).getChildCount() == 2);
        // getChildAt(0) is the first row laid out; its name view holds the name, a space and
        // newline, then the relation in brackets.
        View peter = ((RecyclerView) main.findViewById(R.id.rvFamily)).getChildAt(0);
        assertEquals("Peter Smith \n(Son)", ((TextView) peter.findViewById(R.id.imgfmname)).getText().toString());
        peter.findViewById(R.id.txt_details).performClick();
        inTheCall();
        // A second party joins with its own gettoken parameters, whose calltoid and residentid
        // both name the family member called.
        RemoteParty son = new RemoteParty("residentid=202&callfromid=201&calltoid=202&siteid=12");
        TestSupport.waitFor("my son on screen", () -> son.received.size() == 1);
        main.findViewById(R.id.btnendcall).performClick();
        son.leave();
    }

    /** The server holds its answer on that path until the latch is released. */
    private static CountDownLatch holdAnswer(String path, Object answer) {
        // The handler blocks for up to 10 seconds on the latch and then returns the answer whether
        // or not the latch was released.
        CountDownLatch held = new CountDownLatch(1);
        TestSupport.server().on(path, r -> {
            held.await(10, TimeUnit.SECONDS);
            return answer;
        });
        return held;
    }

    /** Calls the resident; the call screen is up but the server has not yet answered with the call's session. */
    private CountDownLatch callTheResidentBeforeTheServerAnswers() {
        main = TestSupport.signIn("family1", "Family#2026");
        deviceReady();
        // System.nanoTime gives each call a fresh session id.
        CountDownLatch answer = holdAnswer("api/OT/gettoken", new JsonPrimitive("{\"sessionid\":\"late" + System.nanoTime() + "\",\"token\":\"t\"}"));
        tapTile(main, "Call Mary Smith");
        TestSupport.waitFor("the call screen", () -> TestSupport.page(main) instanceof OpenVideoFragment_demo);
        return answer;
    }

    private static void theLateAnswerOpensNoCall(CountDownLatch answer) {
        // Releasing the latch lets the held answer reach the app only after the screen was left;
        // waiting for 300 ms of server quiet and idling the main looper lets any callback run
        // before mSession is checked.
        answer.countDown();
        TestSupport.waitFor("the server", () -> TestSupport.server().quietFor(300));
        ShadowLooper.idleMainLooper();
        assertNull(MyApplication.getInstance().mSession);
    }

    @Test
    public void hangingUpWhileTheCallConnectsOpensNoCall() {
        CountDownLatch answer = callTheResidentBeforeTheServerAnswers();
        main.findViewById(R.id.btnendcall).performClick();
        theLateAnswerOpensNoCall(answer);
    }

    @Test
    public void hangingUpOnTheServerWhileTheCallConnectsOpensNoCall() {
        CountDownLatch answer = callTheResidentBeforeTheServerAnswers();
        // imgdialer hangs up through the server; here the test waits for the call screen to close
        // before releasing the answer.
        main.findViewById(R.id.imgdialer).performClick();
        TestSupport.waitFor("the call screen to close", () -> !(TestSupport.page(main) instanceof OpenVideoFragment_demo));
        theLateAnswerOpensNoCall(answer);
    }

    @Test
    public void goingBackWhileTheCallConnectsOpensNoCall() {
        CountDownLatch answer = callTheResidentBeforeTheServerAnswers();
        main.onBackPressed();
        theLateAnswerOpensNoCall(answer);
    }

    @Test
    public void aDeclineWhileTheCallConnectsOpensNoCall() {
        CountDownLatch answer = callTheResidentBeforeTheServerAnswers();
        main.sendBroadcast(new Intent(Intent.ACTION_MAIN).putExtra("CallMessage", "declined").putExtra("callername", "Mary Smith"));
        TestSupport.waitFor("the call screen to close", () -> !(TestSupport.page(main) instanceof OpenVideoFragment_demo));
        theLateAnswerOpensNoCall(answer);
    }

    /** Opens the family list and leaves it before the server's answer comes. */
    private void leaveTheFamilyListBefore(Object answer) {
        main = TestSupport.signIn("family1", "Family#2026");
        // The address-book answer is held so the list can be popped off the back stack before any
        // result arrives.
        CountDownLatch held = holdAnswer("api/mytiles/getaddressbooktiles", answer);
        tapTile(main, "Family Call");
        TestSupport.waitFor("the family list", () -> TestSupport.page(main) instanceof FamilyCallFragment);
        main.getSupportFragmentManager().popBackStackImmediate();
        held.countDown();
        TestSupport.waitFor("the server", () -> TestSupport.server().quietFor(300));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void leavingTheFamilyListBeforeItSaysNoFamilyIsSafe() {
        // An empty tiles array is the answer with no family in it.
        leaveTheFamilyListBefore(JsonParser.parseString("{\"tiles\":[]}"));
    }

    @Test
    public void leavingTheFamilyListBeforeItsLoadFailsIsSafe() {
        // A 500 status makes the load fail; the test passes if releasing it after leaving the
        // screen throws nothing.
        leaveTheFamilyListBefore(StandInServer.Res.status(500, "busy"));
    }
}
