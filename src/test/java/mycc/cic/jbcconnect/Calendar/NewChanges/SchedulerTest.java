/*
 * Robolectric tests of the scheduler pages. ItemFragment is opened as My Scheduler by residents
 * and families and as a client's scheduler by staff; ItemFragmentstaff is opened as Visits. Each
 * test adds task records to the test server's store with task, own or visit, signs in and opens a
 * page with open. It then works the date strip, the event list and the add, details and edit
 * dialogs, and checks both the screen and the store. Event names carry the current millisecond
 * count so a test can find its own rows among others in the shared store. message waits for a
 * dialog with exactly the given text.
 */
package mycc.cic.jbcconnect.Calendar.NewChanges;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import mycc.cic.jbcconnect.Bookingsystem.Videopkg.Bookingvideo;
import mycc.cic.jbcconnect.Database.ConnectRoomDatabase;
import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.MiddayClock;
import mycc.cic.jbcconnect.MyApplication;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.ReminderDialogActivity;
import mycc.cic.jbcconnect.TestSupport;

import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scheduler as residents, families and staff use it: the month, the date strip, events, visit changes. */
@RunWith(RobolectricTestRunner.class)
public class SchedulerTest extends MiddayClock {

    private MainActivity main;

    @Test
    public void myScheduler_showsTheMonthMarksEventDaysAndListsThePickedDay() {
        Calendar today = Calendar.getInstance();
        // Today's event, named with the millisecond suffix so only this run's row matches.
        task("Chiropody " + today.getTimeInMillis(), today, "11:30 PM", "11:45 PM", "301");
        ItemFragment page = open("resident1", "Resident#2026", "My Scheduler", ItemFragment.class);
        waitFor("this month's events", () -> titles(page).contains("Chiropody " + today.getTimeInMillis()));
        // At least one mark must appear under today on the date strip.
        assertTrue(dots(page, today) > 0);

        Calendar other = Calendar.getInstance();
        // A different day in the same month: yesterday, or on the 1st the 7th, since going back
        // would leave the month.
        other.add(Calendar.DATE, today.get(Calendar.DAY_OF_MONTH) > 1 ? -1 : 6);
        pick(page, other);
        waitFor("an empty day", () -> shown(page.getView(), R.id.txtNoEventView, "No events available for selected date"));
        pick(page, today);
        waitFor("the day's event", () -> titles(page).contains("Chiropody " + today.getTimeInMillis()));

        Calendar otherMonth = Calendar.getInstance();
        otherMonth.set(Calendar.DAY_OF_MONTH, 10);
        // Day 10 exists in every month. The month moves forward, or back from December, so the
        // pick crosses a month boundary and the list must show that month's event.
        otherMonth.add(Calendar.MONTH, today.get(Calendar.MONTH) < Calendar.DECEMBER ? 1 : -1);
        task("Dentist " + today.getTimeInMillis(), otherMonth, "09:00 AM", "09:30 AM", "301");
        pick(page, otherMonth);
        waitFor("that month's event", () -> titles(page).contains("Dentist " + today.getTimeInMillis()));

        Calendar nextYear = Calendar.getInstance();
        // Always lands in another calendar year. July or later moves forward 11 months (August to
        // the next July); earlier months move back 11 (March to the previous April).
        nextYear.add(Calendar.MONTH, today.get(Calendar.MONTH) >= 6 ? 11 : -11);
        task("Optician " + today.getTimeInMillis(), nextYear, "10:00 AM", "10:30 AM", "301");
        pick(page, nextYear);
        waitFor("that month's events", () -> titles(page).contains("Optician " + today.getTimeInMillis()));
    }


    @Test
    public void addEvent_savesWhatTheDialogHoldsAndListsIt() {
        ItemFragment page = open("resident1", "Resident#2026", "My Scheduler", ItemFragment.class);
        // A non-null jsonString is taken as the month's events having loaded.
        waitFor("the month", () -> page.jsonString != null);
        page.getView().findViewById(R.id.eventadd).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.edtTitle, "Podiatrist");
        type(form, R.id.edtDesc, "Bring slippers");
        Calendar today = Calendar.getInstance();
        form.findViewById(R.id.ivStartDate).performClick();
        // The library's pickers are found by their fragment tag. The test selects a day and calls
        // the listener itself instead of tapping the picker.
        DatePickerDialog date = picker("DatePickerDialog");
        date.onDayOfMonthSelected(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
        date.notifyOnDateListener();
        form.findViewById(R.id.ivStartTime).performClick();
        TimePickerDialog time = picker("TimePickerDialog");
        ((RadialPickerLayout) time.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker)).setTime(new Timepoint(23, 58));
        time.notifyOnDateListener();
        // The end time is typed straight into the field rather than picked.
        type(form, R.id.edtEndTime, "11:59 PM");
        type(form, R.id.labname1, "Clinic");
        type(form, R.id.edtweb, "https://clinic.example/feet");
        form.findViewById(R.id.tvSaveEvent).performClick();
        message("Event added successfully").findViewById(R.id.tvSingleOk).performClick();
        waitFor("the new event", () -> titles(page).contains("Podiatrist"));
        JsonObject saved = TestSupport.server().store.find("tasks", "name", "Podiatrist");
        assertEquals("11:58 PM", saved.get("starttime").getAsString());
        assertEquals("https://clinic.example/feet", saved.get("hyperLinks").getAsString());
        // resident1's events are stored under resident id 301.
        assertEquals("301", saved.get("residentid").getAsString());
    }

    @Test
    public void addEvent_refusesWhatTheDialogChecks() {
        ItemFragment page = open("resident1", "Resident#2026", "My Scheduler", ItemFragment.class);
        waitFor("the month", () -> page.jsonString != null);
        page.getView().findViewById(R.id.eventadd).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
        // Each row fills the seven fields in the order of fields, with c[7] as the expected
        // message; each row is aimed at one of the form's checks.
        String[][] cases = {
                // title, start date, end date, start time, end time, link title, link, the message
                {"", today, "", "11:58 PM", "", "", "", "Please enter event title"},
                {"Dentist", today, "", "11:58 PM", "", "Map", "", "Please enter web link"},
                {"Dentist", today, "", "11:58 PM", "", "", "https://map.example", "Please enter link title"},
                {"Dentist", "", "", "", "", "", "", "Please select start date"},
                {"Dentist", "02/01/2030", "01/01/2030", "10:00 AM", "", "", "", "End Date should be after start date"},
                {"Dentist", today, "", "", "", "", "", "Please select start time"},
                {"Dentist", today, "", "12:00 AM", "", "", "", "Start time should be greater than current time"},
                {"Dentist", "01/01/2030", "", "10:00 AM", "09:00 AM", "", "", "End time should be greater than start time"},
        };
        int[] fields = {R.id.edtTitle, R.id.edtStartDate, R.id.edtEndDate, R.id.edtStartTime, R.id.edtEndTime, R.id.labname1, R.id.edtweb};
        for (String[] c : cases) {
            for (int i = 0; i < fields.length; i++) type(form, fields[i], c[i]);
            form.findViewById(R.id.tvSaveEvent).performClick();
            message(c[7]).findViewById(R.id.tvSingleOk).performClick();
            // After each refusal the form stays open and is reused for the next row.
            assertTrue(form.isShowing());
        }
        // None of the cases may have reached the server.
        assertEquals(null, TestSupport.server().store.find("tasks", "name", "Dentist"));
    }


    @Test
    public void ownEvent_editsAndDeletesWithTheServersAnswer() {
        Calendar today = Calendar.getInstance();
        String name = "Massage " + today.getTimeInMillis();
        JsonObject mine = task(name, today, "11:50 PM", "11:59 PM", "301");
        // An event named Service Request must be refused for editing with the uneditable message.
        task("Service Request", today, "11:30 PM", "11:40 PM", "301");
        ItemFragment page = open("resident1", "Resident#2026", "My Scheduler", ItemFragment.class);
        waitFor("the events", () -> titles(page).contains(name));

        tap(page, "Service Request");
        message("This event uneditable").findViewById(R.id.tvSingleOk).performClick();

        tap(page, name);
        // The details dialog opens first; its edit button opens the form, which then becomes the
        // latest dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnedit).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        assertEquals(name, ((TextView) form.findViewById(R.id.edtTitle)).getText().toString());
        type(form, R.id.edtTitle, name + " and nails");
        form.findViewById(R.id.tvSaveEvent).performClick();
        message("Event updated successfully").findViewById(R.id.tvSingleOk).performClick();
        waitFor("the edited event", () -> titles(page).contains(name + " and nails"));
        assertEquals(name + " and nails", mine.get("name").getAsString());

        tap(page, name + " and nails");
        ShadowDialog.getLatestDialog().findViewById(R.id.btndelete).performClick();
        // Deleting needs the confirmation and then the success message before the row leaves the
        // list.
        message("Are you sure, you want to cancel the event?").findViewById(R.id.tvOk).performClick();
        message("Event deleted successfully").findViewById(R.id.tvSingleOk).performClick();
        waitFor("the list without it", () -> !titles(page).contains(name + " and nails"));
        // The record must be gone from the store under its id.
        assertEquals(null, TestSupport.server().store.find("tasks", "id", mine.get("id").getAsString()));
    }


    @Test
    public void careVisit_asksToMoveOrCancelAndMarksThePendingChange() {
        Calendar today = Calendar.getInstance();
        String move = "Care Visit " + today.getTimeInMillis(), cancel = "Night Visit " + today.getTimeInMillis();
        // Both visits have an empty family id and a visitID built from the digits of the name plus
        // its first letter. A name ending in 123 gives V123C and V123N, which the later
        // visitChanges query matches by prefix.
        JsonObject moved = visit(move, today), cancelled = visit(cancel, today);
        ItemFragment page = open("family1", "Family#2026", "My Scheduler", ItemFragment.class);
        waitFor("the visits", () -> titles(page).containsAll(Arrays.asList(move, cancel)));

        tap(page, move);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnedit).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        SimpleDateFormat ddMMyyyy = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        type(form, R.id.edtStartDate, ddMMyyyy.format(today.getTime()));
        // A start at midnight today is already past, so it is refused before any request is sent.
        type(form, R.id.edtStartTime, "12:00 AM");
        form.findViewById(R.id.tvSaveEvent).performClick();
        message("New time should be greater than current time").findViewById(R.id.tvSingleOk).performClick();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DATE, 2);
        // Two days ahead at 10:00 AM, formatted as the confirmation message shows it.
        String when = ddMMyyyy.format(later.getTime()) + " 10:00 AM";
        type(form, R.id.edtStartDate, ddMMyyyy.format(later.getTime()));
        type(form, R.id.edtStartTime, "10:00 AM");
        form.findViewById(R.id.tvSaveEvent).performClick();
        message("Your request to move the visit to " + when + " has been sent").findViewById(R.id.tvSingleOk).performClick();
        // The month reloads after the request; the visit to cancel is tapped only once it is
        // listed again.
        waitFor("the reloaded month", () -> titles(page).contains(cancel));
        tap(page, cancel);
        ShadowDialog.getLatestDialog().findViewById(R.id.btndelete).performClick();
        message("Are you sure, you want to cancel this event?").findViewById(R.id.tvOk).performClick();
        message("Your request to cancel the visit has been sent").findViewById(R.id.tvSingleOk).performClick();

        // The moved visit's row must show the pending colour that pending checks for.
        waitFor("the marked visit", () -> titles(page).contains(move) && pending(page, move));
        tap(page, move);
        // Tapping a visit that has a change waiting shows this toast.
        assertEquals("Change Request Pending", ShadowToast.getTextOfLatestToast());
        // Both requests share the V prefix. The move was sent first, so it is element 0 in store
        // order.
        List<JsonObject> asked = TestSupport.server().store.where("visitChanges", c -> c.get("VisitId").getAsString().startsWith("V" + today.getTimeInMillis()));
        assertEquals(2, asked.size());
        assertEquals(when, asked.get(0).get("Message").getAsString());
        assertEquals("501", asked.get(0).get("ResidentId").getAsString());
        assertEquals("true", asked.get(1).get("IsCancel").getAsString());
        // Both tasks must be flagged updatedRequest once their requests are sent.
        assertTrue(moved.get("updatedRequest").getAsBoolean() && cancelled.get("updatedRequest").getAsBoolean());
    }


    @Test
    public void staffVisits_listTheSitesVisitsWithTheirClients() {
        Calendar today = Calendar.getInstance();
        String name = "Virtual Visit";
        // Stored for resident 501 at site 12, with a description unique to this run, which the
        // staff list shows in its task column.
        JsonObject v = task(name, today, "11:50 PM", "11:59 PM", "501");
        v.addProperty("description", "Staff sees " + today.getTimeInMillis());
        ItemFragmentstaff page = open("staff1", "Staff#2026", "Visits", ItemFragmentstaff.class);
        waitFor("the site's visits", () -> descriptions(page).contains("Staff sees " + today.getTimeInMillis()));
        Calendar other = Calendar.getInstance();
        // Yesterday, or six days ahead on the first day of the year, so the staff strip switches
        // away and back within the same year.
        other.add(Calendar.DATE, today.get(Calendar.DAY_OF_YEAR) > 1 ? -1 : 6);
        pick(page, other);
        pick(page, today);
        waitFor("the picked day's visits", () -> descriptions(page).contains("Staff sees " + today.getTimeInMillis()));
        // Staff cannot add events here: the add button is GONE and the page title reads Visits.
        assertEquals(View.GONE, page.getView().findViewById(R.id.eventadd).getVisibility());
        assertEquals("Visits", MainActivity.textViewHome.getText().toString());
    }

    @Test
    public void virtualVisit_opensTheCallOnlyInItsWindow() {
        Calendar now = Calendar.getInstance();
        SimpleDateFormat hhmm = new SimpleDateFormat("hh:mm a", Locale.US);
        Calendar end = (Calendar) now.clone();
        end.add(Calendar.MINUTE, 20);
        Calendar soon = (Calendar) now.clone();
        soon.add(Calendar.MINUTE, 30);
        // The first visit is due now with a 20-minute window. The second starts 30 minutes ahead,
        // and the appointment below is at midnight, already over.
        task("Virtual Visit", now, hhmm.format(now.getTime()), hhmm.format(end.getTime()), "501").addProperty("description", "now");
        task("Virtual Visit", now, hhmm.format(soon.getTime()), "11:59 PM", "501").addProperty("description", "soon");
        task("Booking Appointment", now, "12:00 AM", "12:01 AM", "501").addProperty("familyid", "201");
        ItemFragment page = open("family1", "Family#2026", "My Scheduler", ItemFragment.class);
        waitFor("the visits", () -> descriptions(page).containsAll(Arrays.asList("soon", "Booking Appointment notes")));

        tapDescribed(page, "soon");
        // 30 minutes ahead is outside the window, which opens 10 minutes before the start.
        message("You will be connected 10 minutes before the call start").findViewById(R.id.tvSingleOk).performClick();
        tapDescribed(page, "Booking Appointment notes");
        // A call whose time has passed is refused as expired.
        message("You don't have access to the call as this session has expired").findViewById(R.id.tvSingleOk).performClick();
        tapDescribed(page, "now");
        waitFor("the call page", () -> page() instanceof Bookingvideo);
        // The call page receives the visit's resident id as an argument.
        assertEquals("501", page().getArguments().getString("residentid"));
    }


    @Test
    public void reminders_keepTheResidentsEventsAndRemindTenMinutesBefore() throws Exception {
        Calendar start = Calendar.getInstance();
        // 11 minutes ahead puts the reminder one minute in the future, 10 minutes before the
        // start.
        start.add(Calendar.MINUTE, 11);
        String name = "Hearing test " + start.getTimeInMillis();
        JsonObject event = task(name, start, new SimpleDateFormat("hh:mm a", Locale.US).format(start.getTime()), "", "301");
        ItemFragment page = open("resident1", "Resident#2026", "My Scheduler", ItemFragment.class);
        waitFor("the events", () -> titles(page).contains(name));

        Context app = MyApplication.getInstance();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Seconds and milliseconds are dropped because the start is stored as hh:mm. A start at
        // 14:11:37 is saved as 02:11 PM, so the alarm is due at 14:01:00.000.
        long at = start.getTimeInMillis() - 10 * 60 * 1000;
        waitFor("the alarm", () -> alarm(alarms, at) != null);
        // The event's id must be kept in the reminder table.
        assertTrue(stored(app).contains(event.get("id").getAsString()));

        // the user has left the app when the alarm goes off
        ActivityManager.RunningAppProcessInfo away = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), Process.myPid(), null);
        away.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(away));
        // The alarm's PendingIntent is fired by hand while the app counts as in the background,
        // and this must post a notification.
        alarm(alarms, at).operation.send();
        NotificationManager notices = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> !shadowOf(notices).getAllNotifications().isEmpty());
        Notification n = shadowOf(notices).getAllNotifications().get(0);
        assertEquals(name, n.extras.getString(Notification.EXTRA_TEXT));

        // a device plays the alert tone it ships with
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Opens the reminder screen with the intent saved in the notification's full-screen
        // PendingIntent.
        ReminderDialogActivity dialog = TestSupport.start(ReminderDialogActivity.class, shadowOf(n.fullScreenIntent).getSavedIntent());
        assertEquals(name, ((TextView) dialog.findViewById(R.id.rm_txtviewname)).getText().toString());
    }


    @Test
    public void family_changesOnlyItsOwnLaterEventsAndIsRemindedOnlyOfVisits() {
        Calendar now = Calendar.getInstance();
        Calendar soon = (Calendar) now.clone();
        soon.add(Calendar.MINUTE, 5);
        String at = new SimpleDateFormat("hh:mm a", Locale.US).format(soon.getTime()), tag = " " + now.getTimeInMillis();
        // An event of the resident's that this family did not make.
        task("Residents' choir" + tag, now, "11:50 PM", "11:59 PM", "301");
        // Events made by the family: one starting five minutes from now, one late tonight, and a
        // visit also five minutes away.
        own("Soon lunch" + tag, now, at);
        own("Late tea" + tag, now, "11:50 PM");
        JsonObject visit = own("Virtual Visit", now, at);
        ItemFragment page = open("family1", "Family#2026", "My Scheduler", ItemFragment.class);
        waitFor("the events", () -> titles(page).containsAll(Arrays.asList("Residents' choir" + tag, "Soon lunch" + tag, "Late tea" + tag)));

        // Edit is offered only for the family's own event that starts late enough. The resident's
        // event and the one five minutes away must hide it.
        String[][] expect = {{"Residents' choir" + tag, "hidden"}, {"Soon lunch" + tag, "hidden"}, {"Late tea" + tag, "shown"}};
        for (String[] e : expect) {
            tap(page, e[0]);
            Dialog details = ShadowDialog.getLatestDialog();
            assertEquals(e[0], e[1].equals("shown") ? View.VISIBLE : View.GONE, details.findViewById(R.id.btnedit).getVisibility());
            // Closes each details dialog so the next tap's dialog is the latest one.
            details.findViewById(R.id.imgclose).performClick();
        }
        String lunch = TestSupport.server().store.find("tasks", "name", "Soon lunch" + tag).get("id").getAsString();
        // Of the family's events, only the visit gets a stored reminder; the lunch five minutes
        // away does not.
        waitFor("the visit's reminder", () -> stored(MyApplication.getInstance()).contains(visit.get("id").getAsString()));
        assertTrue(!stored(MyApplication.getInstance()).contains(lunch));
    }

    @Test
    public void staff_clientsSchedulerRefetchesThatClientInAnotherYear() {
        Calendar other = Calendar.getInstance();
        // Another calendar year, worked out as in the first test.
        other.add(Calendar.MONTH, other.get(Calendar.MONTH) >= 6 ? 11 : -11);
        String name = "Dietician " + other.getTimeInMillis();
        task(name, other, "09:00 AM", "09:30 AM", "501");
        main = TestSupport.signIn("staff1", "Staff#2026");
        TestSupport.tapTile(main, "Clients");
        // Opens the client's details from the clients list, then that client's scheduler tile.
        click(list(R.id.rvFamily), R.id.imgfmname, "Mary Smith", R.id.txt_details);
        click(list(R.id.list_resident_brief), R.id.txttile, "Mary's Scheduler", R.id.maintileslayout);
        waitFor("the client's month", () -> page() instanceof ItemFragment && ((ItemFragment) page()).jsonString != null);
        ItemFragment page = (ItemFragment) page();
        // The header shows the client's name followed by Scheduler.
        assertEquals("Mary Smith Scheduler", MainActivity.textViewHome.getText().toString());
        pick(page, other);
        // Picking the date a year away must list that client's event.
        waitFor("the client's month a year away", () -> titles(page).contains(name));
    }

    // ---- helpers ----

    private static JsonObject task(String name, Calendar day, String start, String end, String residentId) {
        // Builds a task for the given day and times, with resident and family id both set to
        // residentId and site 12. The id is a fresh store id kept as a number, and add returns the
        // stored record.
        JsonObject t = new JsonObject();
        t.addProperty("id", Integer.parseInt(TestSupport.server().store.newId()));
        t.addProperty("name", name);
        t.addProperty("description", name + " notes");
        t.addProperty("startdate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime()));
        t.addProperty("enddate", "");
        t.addProperty("starttime", start);
        t.addProperty("endtime", end);
        t.addProperty("residentid", residentId);
        t.addProperty("familyid", residentId);
        t.addProperty("siteid", 12);
        t.addProperty("updatedRequest", false);
        return TestSupport.server().store.add("tasks", "id", t);
    }

    /**
     * Matches the exact trigger time in milliseconds and returns null when there is none, so
     * waitFor keeps polling.
     */
    private static ShadowAlarmManager.ScheduledAlarm alarm(ShadowAlarmManager alarms, long at) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms.getScheduledAlarms())
            if (a.getTriggerAtMs() == at) return a;
        return null;
    }

    /** The ids of the reminders the app keeps (read off the main thread, as Room wants). */
    private static List<String> stored(Context app) {
        List<String> ids = new ArrayList<>();
        Thread read = new Thread(() -> ids.addAll(ConnectRoomDatabase.getDatabase(app).reminderDao().getMedicineIds()));
        read.start();
        try {
            // join makes the method return only after the read has filled ids.
            read.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        return ids;
    }

    /** Signs in and opens the page from its home tile. */
    private <T extends Fragment> T open(String user, String password, String name, Class<T> type) {
        main = TestSupport.signIn(user, password);
        TestSupport.tapTile(main, name);
        // Waits until the home container holds a fragment of the wanted type whose view has been
        // created.
        waitFor(name, () -> type.isInstance(page()) && page().getView() != null);
        return type.cast(page());
    }

    private Fragment page() {
        // The fragment currently in the home container.
        return main.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
    }

    private static List<String> titles(Fragment page) {
        return texts(page, R.id.title);
    }

    private static List<String> descriptions(Fragment page) {
        return texts(page, R.id.task);
    }

    private static List<String> texts(Fragment page, int id) {
        List<String> out = new ArrayList<>();
        RecyclerView list = page.getView().findViewById(R.id.rcycevents);
        // A list that is not visible, or has no adapter, yields no texts, so conditions built on
        // it simply stay false.
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) return out;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Positions that could not be laid out are skipped.
            if (row != null) out.add(((TextView) row.findViewById(id)).getText().toString());
        }
        return out;
    }

    /** An event family1 made for its resident. */
    private static JsonObject own(String name, Calendar day, String start) {
        JsonObject e = task(name, day, start, "11:59 PM", "501");
        // Family id 201 marks the event as made by family1.
        e.addProperty("familyid", "201");
        return e;
    }

    private static JsonObject visit(String name, Calendar day) {
        JsonObject v = task(name, day, "11:50 PM", "11:59 PM", "501");
        v.addProperty("familyid", "");
        v.addProperty("visitID", "V" + name.replaceAll("\\D", "") + name.charAt(0));
        v.addProperty("isProcuraEditable", true);
        return v;
    }

    /** Whether the listed event of that title shows a change waiting. */
    private static boolean pending(Fragment page, String title) {
        RecyclerView list = page.getView().findViewById(R.id.rcycevents);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // A row counts as pending when its background colour equals colorProcura.
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(title))
                return ((ColorDrawable) row.findViewById(R.id.llevent1).getBackground()).getColor()
                        == row.getContext().getColor(R.color.colorProcura);
        }
        return false;
    }

    /** Taps the listed event of that title. */
    private static void tap(Fragment page, String title) {
        tap(page, R.id.title, title);
    }

    private static void tapDescribed(Fragment page, String description) {
        tap(page, R.id.task, description);
    }

    private static void tap(Fragment page, int id, String text) {
        // Clicks the row's llEvent container, which opens the event.
        click(page.getView().findViewById(R.id.rcycevents), id, text, R.id.llEvent);
    }

    /** Clicks the target view of the list's row whose view id shows text. */
    private static void click(RecyclerView list, int id, String text, int target) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (((TextView) row.findViewById(id)).getText().toString().equals(text)) {
                // Idles the looper after the click so work posted by the click runs before
                // returning.
                row.findViewById(target).performClick();
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        // Fails when no row shows the text.
        throw new AssertionError("no row " + text);
    }

    private RecyclerView list(int id) {
        waitFor("a list", () -> main.findViewById(id) != null && ((RecyclerView) main.findViewById(id)).getChildCount() > 0);
        return main.findViewById(id);
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling lets the layout pass bind the position that was scrolled to.
        ShadowLooper.idleMainLooper();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static View day(Fragment page, Calendar date) {
        // Both page types expose their date strip; the strip's position for the date is the row
        // index in calendarView.
        HorizontalCalendar strip = page instanceof ItemFragment ? ((ItemFragment) page).horizontalCalendar : ((ItemFragmentstaff) page).horizontalCalendar;
        return row(page.getView().findViewById(R.id.calendarView), strip.getPositionOfDate(date));
    }

    /** The marks under a date on the strip. */
    private static int dots(ItemFragment page, Calendar date) {
        // The fourth child of the day view holds one child per mark.
        return ((ViewGroup) ((ViewGroup) day(page, date)).getChildAt(3)).getChildCount();
    }

    private static void pick(Fragment page, Calendar date) {
        day(page, date).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Sets the text directly, bypassing the pickers, so the form's checks see exactly these
     * values.
     */
    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private <T> T picker(String tag) {
        ShadowLooper.idleMainLooper();
        // The date and time pickers are framework fragments, so they are looked up through
        // getFragmentManager after idling lets their show transaction commit.
        return (T) main.getFragmentManager().findFragmentByTag(tag);
    }

    private static boolean shown(View root, int id, String text) {
        TextView v = root.findViewById(id);
        return v.getVisibility() == View.VISIBLE && v.getText().toString().equals(text);
    }

    /**
     * Unlike the booking tests, the whole message must match.
     */
    private static Dialog message(String text) {
        waitFor("the message " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString().equals(text));
        return ShadowDialog.getLatestDialog();
    }
}
