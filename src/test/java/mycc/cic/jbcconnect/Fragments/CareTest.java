/*
 * Robolectric tests that sign in as staff, family or resident accounts, drive MainActivity by
 * tapping tiles, rows, dialogs and form fields, and then check both the screen and the records in
 * the fake server's store. Private helpers do the navigation: list lays out a RecyclerView so its
 * rows can be read; row and myJob find rows by their text; chooseStatus, setTime and
 * openAvailability drive dialogs and the availability form; board and map open deeper pages. State
 * is shared through statics (MainActivity.textViewHome and parent, MyApplication's user counts)
 * and the server store. Each test signs in first, and signs in again whenever it needs the home
 * page's counts or a form reloaded.
 */
package mycc.cic.jbcconnect.Fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.view.ColumnChartView;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Staff care work: jobs, their states, availability, clients and their board, notes, wellness; where a resident is; calls. */
@RunWith(RobolectricTestRunner.class)
public class CareTest {

    /**
     * Returns the RecyclerView with that id once its adapter holds at least atLeast items, laid
     * out so its view holders exist.
     */
    private static RecyclerView list(View root, int id, int atLeast) {
        TestSupport.waitFor("a list", () -> {
            RecyclerView rv = root.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() >= atLeast;
        });
        RecyclerView rv = root.findViewById(id);
        // Measures 1080 wide and at most 5000 tall, then lays out. RecyclerView binds view holders
        // only during layout, so without this findViewHolderForAdapterPosition returns null. Rows
        // that fall below 5000 px stay unbound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /**
     * Reads the order whose "id" field matches from the server store's "orders" collection; tests
     * compare its string fields through Store.str.
     */
    private static JsonObject order(String id) {
        return TestSupport.server().store.find("orders", "id", id);
    }

    /**
     * Header text set through the static textViewHome, which the tests use to tell which page is
     * showing and what count it carries.
     */
    private static String title() {
        return MainActivity.textViewHome.getText().toString();
    }

    /** The row whose text view of that id shows the given text. */
    private static View row(RecyclerView rv, int id, String text) {
        // Needs the list laid out by list(), since an unbound position gives a null holder and
        // this line then throws a NullPointerException.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View v = rv.findViewHolderForAdapterPosition(i).itemView;
            // contentEquals compares the CharSequence directly, so spans or a non-String text
            // still match by characters.
            if (text.contentEquals(((TextView) v.findViewById(id)).getText())) return v;
        }
        // Raised as an AssertionError so a missing row fails the test and names the text it looked
        // for.
        throw new AssertionError("no row " + text);
    }

    /** Taps a staff job tile, whose label carries the count the home page got from the server. */
    private static void tapJobs(MainActivity main, String tile, boolean mine) {
        // The tile label must match exactly, and it carries a count that arrives from the server
        // after sign-in. Only MyjobsCount is polled before the label is built.
        TestSupport.waitFor("the job counts", () -> !MyApplication.getInstance().user.MyjobsCount.isEmpty());
        // Builds labels such as "Open Jobs (3)" from jobCount, or "My Jobs (2)" from MyjobsCount
        // when mine is true.
        TestSupport.tapTile(main, tile + " (" + (mine ? MyApplication.getInstance().user.MyjobsCount : MyApplication.getInstance().user.jobCount) + ")");
    }

    @Test
    public void openJobsAcceptOneAndItLeavesTheList() {
        MainActivity main = TestSupport.signIn("staff1", "Staff#2026");
        tapJobs(main, "Open Jobs", false);
        TestSupport.waitFor("the count", () -> title().startsWith("Job List ("));
        RecyclerView rv = list(TestSupport.page(main).getView(), R.id.list_job_items, 1);
        // Open count before accepting, used to expect one fewer afterwards, e.g. 5 rows before
        // means "Job List (4)" after.
        int open = rv.getAdapter().getItemCount();
        // MyjobsCount is stored as a string, so it is parsed to predict the My Jobs label after
        // the accept.
        int mine = Integer.parseInt(MyApplication.getInstance().user.MyjobsCount);
        assertEquals("Job List (" + open + ")", title());

        row(rv, R.id.txtservice, "Haircut").findViewById(R.id.btnordaccept).performClick();

        TestSupport.waitFor("the reloaded list", () -> title().equals("Job List (" + (open - 1) + ")"));
        assertEquals("Job accepted successfully", ShadowToast.getTextOfLatestToast());
        // The accepted order now carries "401", the UserId the store also uses for staff1's
        // schedule.
        assertEquals("401", Store.str(order("9001"), "assignedTo"));
        // A fresh sign-in reloads the home counts, so the My Jobs tile shows mine + 1.
        TestSupport.tapTile(TestSupport.signIn("staff1", "Staff#2026"), "My Jobs (" + (mine + 1) + ")");
        myJob("Haircut", "Open");
    }

    @Test
    public void myJobsStartFinishAndCancelStart() {
        tapJobs(TestSupport.signIn("staff1", "Staff#2026"), "My Jobs", true);
        Button breakfast = myJob("Breakfast in Room", "Open");
        // Status buttons are GradientDrawables coloured by state: green for Open, blue for In
        // Progress.
        assertEquals(MainActivity.parent.getColor(android.R.color.holo_green_dark), ((GradientDrawable) breakfast.getBackground()).getColor().getDefaultColor());
        assertEquals(MainActivity.parent.getColor(android.R.color.holo_blue_dark), ((GradientDrawable) myJob("Manicure", "In Progress").getBackground()).getColor().getDefaultColor());

        chooseStatus(breakfast, "In Progress");
        // The store flag is a string, so "true" is compared as text.
        TestSupport.waitFor("started", () -> Store.str(order("9002"), "inProgress").equals("true"));
        chooseStatus(myJob("Breakfast in Room", "In Progress"), "Completed");
        TestSupport.waitFor("finished", () -> Store.str(order("9002"), "isCompleted").equals("true"));
        // A completed job's status button is disabled, so it cannot be changed again.
        assertFalse(myJob("Breakfast in Room", "Completed").isEnabled());

        // Choosing Open on a started job clears inProgress while keeping assignedTo at staff1.
        chooseStatus(myJob("Manicure", "In Progress"), "Open");
        TestSupport.waitFor("the start cancelled", () -> Store.str(order("9003"), "inProgress").equals("false"));
        assertEquals("401", Store.str(order("9003"), "assignedTo"));
        assertEquals("Job status updated successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aJobCancelledBeforeItStartsGoesBackToTheOpenList() {
        tapJobs(TestSupport.signIn("staff1", "Staff#2026"), "My Jobs", true);
        // Cancel is chosen while the job is still Open, i.e. before it started.
        chooseStatus(myJob("Breakfast in Room", "Open"), "Cancel");
        // The My Jobs header count drops to 1 once the cancelled job is gone.
        TestSupport.waitFor("the list without it", () -> title().equals("My Jobs (1)"));
        // Cancelling unassigns the order, so isAssigned becomes "false".
        assertEquals("false", Store.str(order("9002"), "isAssigned"));
        tapJobs(TestSupport.signIn("staff1", "Staff#2026"), "Open Jobs", false);
        // The same job must appear again among the open jobs of a fresh sign-in.
        row(list(MainActivity.parent.findViewById(R.id.homeFragment), R.id.list_job_items, 2), R.id.txtservice, "Breakfast in Room");
    }

    /** The status button of a job on the My Jobs page shown now, once it shows that status. */
    private static Button myJob(String service, String status) {
        // One-element array because the lambda cannot assign a local. The loop does not break, so
        // the last matching row wins.
        Button[] found = new Button[1];
        TestSupport.waitFor(service + " " + status, () -> {
            // The page is looked up on each poll because a status change can rebuild the home
            // fragment's content.
            View page = MainActivity.parent.findViewById(R.id.homeFragment);
            RecyclerView rv = page.findViewById(R.id.my_job_items);
            // Returns false until the list and its adapter exist, so the nested list() call has
            // something to wait on.
            if (rv == null || rv.getAdapter() == null) return false;
            rv = list(page, R.id.my_job_items, 1);
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                View v = rv.findViewHolderForAdapterPosition(i).itemView;
                if (service.contentEquals(((TextView) v.findViewById(R.id.txtservice)).getText())
                        && status.contentEquals(((Button) v.findViewById(R.id.btnordaccept)).getText()))
                    found[0] = v.findViewById(R.id.btnordaccept);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Taps a status button, picks the list item equal to label in the AlertDialog it opens, then
     * confirms with the positive button.
     */
    private static void chooseStatus(Button status, String label) {
        status.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Items are compared with equals, so they must be Strings equal to label. With no match
        // nothing is picked, but the positive button is still pressed.
        for (int i = 0; i < d.getListView().getCount(); i++)
            if (label.equals(d.getListView().getItemAtPosition(i)))
                d.getListView().performItemClick(null, i, i);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void availabilitySavedAndShownNextTime() {
        View form = openAvailability(TestSupport.signIn("staff1", "Staff#2026"));
        // Times go in as 24-hour values: 14:00 is saved and shown as "02:00 PM".
        setTime(form, R.id.edt1wh1tuest, 8, 30);
        setTime(form, R.id.edt1wh1tueft, 14, 0);
        ((EditText) form.findViewById(R.id.edtcurrent)).setText("30");
        form.findViewById(R.id.btndatasubmit).performClick();
        TestSupport.waitFor("the saved schedule", () -> TestSupport.server().store.find("schedules", "UserId", "401") != null);
        // Checks the saved JSON text itself: Tuesday becomes an array of "Available" and the range
        // "08:30 AM to 02:00 PM".
        assertTrue(TestSupport.server().store.find("schedules", "UserId", "401").toString().contains("\"Tuesday\":[\"Available\",\"08:30 AM to 02:00 PM\"]"));

        // Signing in again and reopening the form shows that the values come back from the server,
        // not from the old view.
        View again = openAvailability(TestSupport.signIn("staff1", "Staff#2026"));
        TestSupport.waitFor("the schedule shown", () -> "08:30 AM".contentEquals(((EditText) again.findViewById(R.id.edt1wh1tuest)).getText()));
        assertEquals("02:00 PM", ((EditText) again.findViewById(R.id.edt1wh1tueft)).getText().toString());
        assertEquals("30", ((EditText) again.findViewById(R.id.edtcurrent)).getText().toString());
    }

    @Test
    public void availabilityRefusesAFinishBeforeTheStart() {
        View form = openAvailability(TestSupport.signIn("staff1", "Staff#2026"));
        // Start 17:00, then a finish of 9:00 in the paired field, which is earlier and must be
        // refused.
        setTime(form, R.id.edt1wh2frist, 17, 0);
        setTime(form, R.id.edt1wh2frift, 9, 0);
        TestSupport.waitFor("the alert", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Finish time should be greater than start time",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The submit button stays disabled while any range is invalid.
        assertFalse(form.findViewById(R.id.btndatasubmit).isEnabled());
        // Moving the finish to 18:00, after the 17:00 start, makes the range valid and enables
        // submit.
        setTime(form, R.id.edt1wh2frift, 18, 0);
        assertTrue(form.findViewById(R.id.btndatasubmit).isEnabled());
        // Setting only the start of another pair leaves a half-filled range, which also disables
        // submit.
        setTime(form, R.id.edt1wh2sunst, 10, 0);
        assertFalse("a range with only its start", form.findViewById(R.id.btndatasubmit).isEnabled());
    }

    /**
     * Opens the availability form and returns its view only once it can be filled in.
     */
    private static View openAvailability(MainActivity main) {
        TestSupport.tapTile(main, "My Availability");
        TestSupport.waitFor("the form", () -> TestSupport.page(main) instanceof MyAvailabilityFragment && TestSupport.page(main).getView() != null);
        View form = TestSupport.page(main).getView();
        // Runs one second of main-looper work so tasks the fragment posts on opening get to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Proceeds only when the last time field has its click listener and a non-empty "autoken"
        // is stored, both of which the form's taps and submit use.
        TestSupport.waitFor("the form's token and listeners", () -> form.findViewById(R.id.edt1wh2sunft).hasOnClickListeners()
                && !TestSupport.storage().getString("autoken", "").isEmpty());
        return form;
    }

    /**
     * Clicking the field opens a dialog with a TimePicker; setHour and setMinute take 24-hour
     * values, and tvOk confirms.
     */
    private static void setTime(View form, int field, int hour, int minute) {
        form.findViewById(field).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        TimePicker picker = d.findViewById(R.id.timePicker);
        picker.setHour(hour);
        picker.setMinute(minute);
        d.findViewById(R.id.tvOk).performClick();
    }

    /** Opens the Clients tile and the board of the client of that name; gives the board's tiles. */
    private static RecyclerView board(MainActivity main, String client) {
        TestSupport.tapTile(main, "Clients");
        // The client list needs at least two rows before the count below is checked.
        RecyclerView clients = list(main.findViewById(R.id.homeFragment), R.id.rvFamily, 2);
        // The site has exactly two clients, Mary Smith and John Brown, which other tests rely on.
        assertEquals("the site's clients", 2, clients.getAdapter().getItemCount());
        // The row is found by its name text, and its details view opens that client's board.
        row(clients, R.id.imgfmname, client).findViewById(R.id.txt_details).performClick();
        TestSupport.waitFor("the board", () -> TestSupport.page(main) instanceof ResidentBriefFragment);
        return list(TestSupport.page(main).getView(), R.id.list_resident_brief, 1);
    }

    private static void tapBoardTile(MainActivity main, String client, String tile) {
        // Taps the tile whose txttile label matches on the named client's board.
        row(board(main, client), R.id.txttile, tile).findViewById(R.id.maintileslayout).performClick();
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void clientsAndTheBoardOfOne() {
        MainActivity main = TestSupport.signIn("staff1", "Staff#2026");
        RecyclerView board = board(main, "Mary Smith");
        assertEquals("Client Details", title());
        assertEquals("Room No : 12A", text(main, R.id.txt_resroom));
        row(board, R.id.txttile, "Family of Mary Smith");
        row(board, R.id.txttile, "Care Plan").findViewById(R.id.maintileslayout).performClick();
        TestSupport.waitFor("the care plan page", () -> TestSupport.page(main) instanceof FileFragment);
        // The Care Plan tile passes its link to FileFragment in the "tag" argument, with resident
        // 501.
        assertEquals("https://app.provider.example/careplan?resident=501", TestSupport.page(main).getArguments().getString("tag"));
        // Tapping a board tile also logs an action whose eventtype is the tile's name.
        TestSupport.waitFor("the tap logged", () -> TestSupport.server().store.find("actions", "eventtype", "Care Plan") != null);
        assertEquals("careplan", Store.str(TestSupport.server().store.find("actions", "eventtype", "Care Plan"), "action"));
    }

    @Test
    public void contactUsFromTheBoardSendsAndClosesTheLoadingDialog() {
        MainActivity main = TestSupport.signIn("staff1", "Staff#2026");
        tapBoardTile(main, "Mary Smith", "Contact Us");
        Dialog form = ShadowDialog.getLatestDialog();
        ((TextView) form.findViewById(R.id.edtContactMessage)).setText("Room 12A needs a new lamp");
        form.findViewById(R.id.btnContactSend).performClick();
        TestSupport.waitFor("the message", () -> TestSupport.server().store.find("feedback", "Message", "Room 12A needs a new lamp") != null);
        // Passes only if no ProgressDialog among those ever shown is still on screen after
        // sending.
        TestSupport.waitFor("the loading dialog closed", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void clientNotesOrTheirAbsence() {
        MainActivity main = TestSupport.signIn("staff1", "Staff#2026");
        tapBoardTile(main, "Mary Smith", "Mary's Notes");
        // Mary has at least two notes; the first row shows her first note.
        RecyclerView notes = list(main.findViewById(R.id.homeFragment), R.id.notesList, 2);
        assertEquals("Prefers tea without sugar in the mornings.",
                ((TextView) notes.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtNote)).getText().toString());

        MainActivity again = TestSupport.signIn("staff1", "Staff#2026");
        tapBoardTile(again, "John Brown", "John's Notes");
        TestSupport.waitFor("the empty notes", () -> again.findViewById(R.id.notesList) != null
                && again.findViewById(R.id.notesList).getVisibility() == View.GONE);
        // The message is the second child of llNotes.
        assertEquals("No Notes Available", ((TextView) ((ViewGroup) again.findViewById(R.id.llNotes)).getChildAt(1)).getText().toString());
    }

    /** Opens the client's board tile and leaves it before its load comes back. */
    private static void leaveBeforeItLoads(String tile) {
        MainActivity main = TestSupport.signIn("staff1", "Staff#2026");
        tapBoardTile(main, "Mary Smith", tile);
        // Pops the page synchronously, so the response lands after the fragment has gone.
        main.getSupportFragmentManager().popBackStackImmediate();
        // Waits for the server to be quiet for 300 ms so the late response has been handled before
        // checking.
        TestSupport.waitFor("the server done", () -> TestSupport.server().quietFor(300));
        TestSupport.waitFor("the loading dialog closed", () -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void leavingTheNotesBeforeTheirLoadFailsIsSafe() {
        // Answers the notes call with an empty JSON object, so the load fails after the page has
        // been left.
        TestSupport.server().on("api/chblogs/getusernotes", r -> "{}");
        leaveBeforeItLoads("Mary's Notes");
    }

    @Test
    public void leavingTheWellnessBeforeItLoadsIsSafe() {
        leaveBeforeItLoads("Wellness");
    }

    @Test
    public void wellnessChartOfTheResident() {
        MainActivity main = TestSupport.signIn("staff1", "Staff#2026");
        tapBoardTile(main, "Mary Smith", "Wellness");
        // Five child views in laymain22 mean the events have been drawn.
        TestSupport.waitFor("the events", () -> main.findViewById(R.id.laymain22) != null
                && ((ViewGroup) main.findViewById(R.id.laymain22)).getChildCount() == 5);
        StringBuilder figures = new StringBuilder();
        for (Column c : ((ColumnChartView) main.findViewById(R.id.chart)).getColumnChartData().getColumns())
            figures.append((int) c.getValues().get(0).getValue());
        assertEquals("alarms, meals, sleep, active", "1211", figures.toString());
    }

    @Test
    public void clientSearchByNameKeepsTheListWhenNoneMatch() {
        MainActivity main = TestSupport.signIn("staff1", "Staff#2026");
        TestSupport.tapTile(main, "Clients");
        RecyclerView clients = list(main.findViewById(R.id.homeFragment), R.id.rvFamily, 2);
        EditText search = main.findViewById(R.id.edtsearchclients);
        // Of the two clients only John Brown contains "n Br", so one match shows the search
        // ignores case and matches inside the name.
        search.setText("N BR");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, clients.getAdapter().getItemCount());
        search.setText("Rose");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match shows a toast quoting the text.
        assertEquals("No Clients found for \"Rose\"", ShadowToast.getTextOfLatestToast());
        // The previous filtered list of one stays instead of being emptied.
        assertEquals(1, clients.getAdapter().getItemCount());
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty search brings back both clients.
        assertEquals(2, clients.getAdapter().getItemCount());
    }

    /** The map's view once the app has put a marker on it or said why not. */
    private static ViewGroup map(MainActivity main, String tile) {
        // Opens the map tile and returns the map's view once it has a marker or the no-location
        // note is visible.
        TestSupport.tapTile(main, tile);
        TestSupport.waitFor("the map", () -> TestSupport.page(main) instanceof TrackFragment && TestSupport.page(main).getView() != null);
        // The map is a child fragment of TrackFragment; its view's children are what the tests
        // count as markers.
        ViewGroup map = (ViewGroup) TestSupport.page(main).getChildFragmentManager().findFragmentById(R.id.homemap).getView();
        TestSupport.waitFor("the marker or the note", () -> map.getChildCount() > 0 || main.findViewById(R.id.txtnoLoc).getVisibility() == View.VISIBLE);
        return map;
    }

    @Test
    public void familySeesWhereTheResidentWasLastSeen() {
        MainActivity main = TestSupport.signIn("family1", "Family#2026");
        // The first child is taken as the resident's marker and carries the name as its content
        // description.
        View marker = map(main, "Where is Mary Smith").getChildAt(0);
        assertEquals("Mary Smith", marker.getContentDescription());
        marker.performClick();
        // Tapping the marker opens a dialog whose txtlastseen text starts with the resident's
        // name.
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtlastseen)).getText().toString().startsWith("Mary Smith was here "));
    }

    @Test
    public void noLocationOfTheResidentSaysSo() {
        MainActivity main = TestSupport.signIn("family5", "Family#2029");
        // A resident with no location gets no marker at all.
        assertEquals(0, map(main, "Where is John Brown").getChildCount());
        assertEquals("John Brown location details not available", text(main, R.id.txtnoLoc));
    }

    @Test
    public void callAResidentLogsTheCallAndOpensIt() {
        MainActivity main = TestSupport.signIn("resident1", "Resident#2026");
        // Any media source the shadow player opens gets 60000 ms of duration and no preparation
        // delay, so the call's ring tone can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ringTone -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        TestSupport.tapTile(main, "Call Residents");
        View john = row(list(main.findViewById(R.id.homeFragment), R.id.rvFamily, 1), R.id.imgfmname, "John Brown").findViewById(R.id.txt_details);
        // For a resident account the list row's details view reads "Call" rather than opening a
        // board.
        assertEquals("Call", ((TextView) john).getText().toString());
        john.performClick();
        TestSupport.waitFor("the call screen", () -> TestSupport.page(main) instanceof OpenVideoFragment_demo);
        // The call screen gets the callee's id, "302", in the "resandcallto" argument.
        assertEquals("302", TestSupport.page(main).getArguments().getString("resandcallto"));
        // The logged action names caller and callee, so resident1 is Mary Smith.
        TestSupport.waitFor("the call logged", () -> TestSupport.server().store.find("actions", "action", "Mary Smith Calling John Brown") != null);
        assertEquals("Resident to Resident", Store.str(TestSupport.server().store.find("actions", "action", "Mary Smith Calling John Brown"), "eventtype"));
    }
}
