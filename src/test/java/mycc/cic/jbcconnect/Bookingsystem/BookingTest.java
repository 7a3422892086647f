/*
 * Robolectric tests that sign in as a family user, open the bookings list from its home tile and
 * drive the list, the booking form and the contact picker. They check both what the screen shows
 * and the records in the test server's store. rows, find and row locate a booking's row by its "ID
 * : " label, scrolling each adapter position into view. dialog waits for the latest dialog whose
 * message starts with the given text. Every test starts with openBookings, which sets main for the
 * other helpers.
 */
package mycc.cic.jbcconnect.Bookingsystem;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static server.Store.str;

/** Virtual-visit bookings as a family member makes them: list, book, change, cancel, and the checks they rest on. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {

    private MainActivity main;

    private void openBookings() {
        // Assigns main, which every instance helper reads, then waits for the bookings list to
        // show at least one row.
        main = TestSupport.signIn("family1", "Family#2026");
        TestSupport.tapTile(main, "Book a Visit");
        rows(R.id.recyclerview);
    }

    private RecyclerView rows(int listId) {
        // Waits until the list exists and has bound children, so callers never search a list that
        // is still loading.
        TestSupport.waitFor("the list", () -> main.findViewById(listId) != null && ((RecyclerView) main.findViewById(listId)).getChildCount() > 0);
        return main.findViewById(listId);
    }

    private View row(String bookingId) {
        View row = find(bookingId);
        if (row == null) throw new AssertionError("no row for booking " + bookingId);
        return row;
    }

    private View find(String bookingId) {
        RecyclerView list = rows(R.id.recyclerview);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolls to position i and idles the main looper so that row gets laid out. Without
            // this, findViewByPosition has no view for rows that have not been bound.
            list.scrollToPosition(i);
            ShadowLooper.idleMainLooper();
            View row = list.getLayoutManager().findViewByPosition(i);
            if (row != null && text(row, R.id.bookinsystemidtxt).equals("ID : " + bookingId)) return row;
        }
        // Returns null when no row matches, so a waitFor condition can keep polling; row turns
        // that null into an AssertionError.
        return null;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Dialog dialog(String message) {
        // Matches by prefix, so callers pass only the start of the message.
        TestSupport.waitFor("the message " + message, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString().startsWith(message));
        return ShadowDialog.getLatestDialog();
    }

    private Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
    }

    private static JsonObject booking(String id) {
        return TestSupport.server().store.find("bookings", "id", id);
    }

    /**
     * Sends a down and then an up at the child's centre through the list itself, so the list's own
     * touch handling sees a tap rather than a direct click on the row.
     */
    private static void tap(RecyclerView list, int position) {
        View child = list.getChildAt(position);
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void myBookingsShowEachBookingsState() {
        openBookings();
        // Sign-in must have left a non-empty value under testtoken in local storage.
        assertTrue(TestSupport.storage().getString("testtoken", "").length() > 0);
        assertEquals("Approved", text(row("1"), R.id.bookingstatustext));
        assertEquals("Pending", text(row("2"), R.id.bookingstatustext));
        assertEquals("Peter Smith", text(row("3"), R.id.participantname));
    }

    @Test
    public void bookAVisitWithAParticipant() {
        openBookings();
        // Counted first so the new booking can be read at index before, which relies on the store
        // adding records at the end.
        int before = TestSupport.server().store.all("bookings").size();
        main.findViewById(R.id.faddbookingdetails).performClick();
        RecyclerView slots = rows(R.id.recyclerviewbookingcreate);
        // Date and start text of the first offered slot, kept to compare with the form and with
        // the saved record.
        String date = text(slots.getChildAt(0), R.id.bookingdatedatetext), start = text(slots.getChildAt(0), R.id.bookingstarttimetext);
        tap(slots, 0);
        TestSupport.waitFor("the booking form", () -> page() instanceof Updatebooking && page().getView() != null);
        assertEquals(date, text(page().getView(), R.id.datetextview));
        TestSupport.type(main, R.id.commenteditetxt, "Tea together");

        assertTrue(main.findViewById(R.id.addparticipantbutton).isShown());
        main.findViewById(R.id.addparticipantbutton).performClick();
        TestSupport.waitFor("the contacts", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerviewlistcontact) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recyclerviewlistcontact)).getChildCount() > 0);
        Dialog contacts = ShadowDialog.getLatestDialog();
        RecyclerView people = contacts.findViewById(R.id.recyclerviewlistcontact);
        View peter = null;
        for (int i = 0; i < people.getChildCount(); i++)
            if (text(people.getChildAt(i), R.id.tv_user_name).equals("Peter Smith")) peter = people.getChildAt(i);
        ((CheckBox) peter.findViewById(R.id.checkbox_visibility)).performClick();
        contacts.findViewById(R.id.submitpage).performClick();
        // With a contact ticked, submitting closes the picker, unlike the empty case in the last
        // test.
        assertTrue(!contacts.isShowing());

        main.findViewById(R.id.buttonupdatepage).performClick();
        dialog("Booking request sent").findViewById(R.id.tvSingleOk).performClick();
        // Waits both for the return to the list page and for the store to hold one more booking.
        TestSupport.waitFor("the list again", () -> page() instanceof Bookingmain && TestSupport.server().store.all("bookings").size() == before + 1);
        JsonObject made = TestSupport.server().store.all("bookings").get(before);
        assertEquals("Tea together", str(made, "comments"));
        // The chosen contact is saved as the participants value 202.
        assertEquals("202", str(made, "participants"));
        assertEquals("Pending", text(row(str(made, "id")), R.id.bookingstatustext));
        // The slot shows "Starts at: " before the time that is saved as startTime.
        assertEquals(start, "Starts at: " + str(made, "startTime"));
    }

    @Test
    public void changeAPendingBooking() {
        openBookings();
        row("3").performClick();
        // Also waits for the saved comment Birthday to appear, so the new text is typed only after
        // the form has been filled in.
        TestSupport.waitFor("the booking's details", () -> page() instanceof Updatebooking && page().getView() != null
                && text(page().getView(), R.id.commenteditetxt).equals("Birthday"));
        TestSupport.type(main, R.id.commenteditetxt, "Birthday cake at four");
        main.findViewById(R.id.buttonupdatepage).performClick();
        dialog("Booking updated");
        assertEquals("Birthday cake at four", str(booking("3"), "comments"));
    }

    @Test
    public void cancelMyBookingButNotOthersOrStartedOnes() {
        openBookings();
        // Rows 1 and 2 keep their cancel button invisible; only row 5 is cancelled here.
        assertEquals(View.INVISIBLE, row("1").findViewById(R.id.bookingcancelbutton).getVisibility());
        assertEquals(View.INVISIBLE, row("2").findViewById(R.id.bookingcancelbutton).getVisibility());
        row("5").findViewById(R.id.bookingcancelbutton).performClick();
        dialog("Are you sure").findViewById(R.id.tvOk).performClick();
        dialog("Booking cancelled").findViewById(R.id.tvSingleOk).performClick();
        // Looks up row 5 again on each poll, since a row view found earlier may have been rebound
        // to another position.
        TestSupport.waitFor("the cancelled state", () -> {
            View row = find("5");
            return row != null && text(row, R.id.bookingstatustext).equals("Cancelled");
        });
        assertEquals("Cancelled", str(booking("5"), "bookingStatus"));
    }

    @Test
    public void participantsAreRequiredOnceTheContactListIsOpen() {
        openBookings();
        main.findViewById(R.id.faddbookingdetails).performClick();
        tap(rows(R.id.recyclerviewbookingcreate), 0);
        TestSupport.waitFor("the booking form", () -> page() instanceof Updatebooking && page().getView() != null);
        main.findViewById(R.id.addparticipantbutton).performClick();
        TestSupport.waitFor("the contacts", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.submitpage) != null);
        Dialog contacts = ShadowDialog.getLatestDialog();
        // Submitting with no contact ticked must show the message and leave the picker open.
        contacts.findViewById(R.id.submitpage).performClick();
        dialog("Please select at least one contact");
        assertTrue(contacts.isShowing());
    }
}
