package mycc.cic.jbcconnect.Calendar.NewChanges;

import android.app.Dialog;
import android.os.Bundle;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import mycc.cic.jbcconnect.MainActivity;
import mycc.cic.jbcconnect.R;
import mycc.cic.jbcconnect.TestSupport;

import static mycc.cic.jbcconnect.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The scheduler as residents, families and staff use it: the month, the date strip, events, visit changes. */
@RunWith(RobolectricTestRunner.class)
public class SchedulerTest {

    private MainActivity main;

    @Test
    public void myScheduler_showsTheMonthMarksEventDaysAndListsThePickedDay() {
        Calendar today = Calendar.getInstance();
        task("Chiropody " + today.getTimeInMillis(), today, "11:30 PM", "11:45 PM", "301");
        ItemFragment page = open("resident1", "Resident#2026", "My Scheduler", "btnMyScheduler", new ItemFragment());
        waitFor("this month's events", () -> titles(page).contains("Chiropody " + today.getTimeInMillis()));
        assertTrue(dots(page, today) > 0);

        Calendar other = Calendar.getInstance();
        other.add(Calendar.DATE, today.get(Calendar.DAY_OF_YEAR) > 1 ? -1 : 6);
        pick(page, other);
        waitFor("an empty day", () -> shown(page.getView(), R.id.txtNoEventView, "No events available for selected date"));
        pick(page, today);
        waitFor("the day's event", () -> titles(page).contains("Chiropody " + today.getTimeInMillis()));

        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.MONTH, today.get(Calendar.MONTH) >= 6 ? 11 : -11);
        task("Optician " + today.getTimeInMillis(), nextYear, "10:00 AM", "10:30 AM", "301");
        pick(page, nextYear);
        waitFor("that month's events", () -> titles(page).contains("Optician " + today.getTimeInMillis()));
    }


    @Test
    public void addEvent_savesWhatTheDialogHoldsAndListsIt() {
        ItemFragment page = open("resident1", "Resident#2026", "My Scheduler", "btnMyScheduler", new ItemFragment());
        waitFor("the month", () -> page.jsonString != null);
        page.getView().findViewById(R.id.eventadd).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        type(form, R.id.edtTitle, "Podiatrist");
        type(form, R.id.edtDesc, "Bring slippers");
        Calendar today = Calendar.getInstance();
        form.findViewById(R.id.ivStartDate).performClick();
        DatePickerDialog date = picker("DatePickerDialog");
        date.onDayOfMonthSelected(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE));
        date.notifyOnDateListener();
        form.findViewById(R.id.ivStartTime).performClick();
        TimePickerDialog time = picker("TimePickerDialog");
        ((RadialPickerLayout) time.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_time_picker)).setTime(new Timepoint(23, 58));
        time.notifyOnDateListener();
        type(form, R.id.edtEndTime, "11:59 PM");
        type(form, R.id.labname1, "Clinic");
        type(form, R.id.edtweb, "https://clinic.example/feet");
        form.findViewById(R.id.tvSaveEvent).performClick();
        message("Event added successfully").findViewById(R.id.tvSingleOk).performClick();
        waitFor("the new event", () -> titles(page).contains("Podiatrist"));
        JsonObject saved = TestSupport.server().store.find("tasks", "name", "Podiatrist");
        assertEquals("11:58 PM", saved.get("starttime").getAsString());
        assertEquals("https://clinic.example/feet", saved.get("hyperLinks").getAsString());
        assertEquals("301", saved.get("residentid").getAsString());
    }

    @Test
    public void addEvent_refusesWhatTheDialogChecks() {
        ItemFragment page = open("resident1", "Resident#2026", "My Scheduler", "btnMyScheduler", new ItemFragment());
        waitFor("the month", () -> page.jsonString != null);
        page.getView().findViewById(R.id.eventadd).performClick();
        Dialog form = ShadowDialog.getLatestDialog();
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(Calendar.getInstance().getTime());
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
            assertTrue(form.isShowing());
        }
        assertEquals(null, TestSupport.server().store.find("tasks", "name", "Dentist"));
    }

    // ---- helpers ----

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private static JsonObject task(String name, Calendar day, String start, String end, String residentId) {
        JsonObject t = new JsonObject();
        t.addProperty("id", Integer.parseInt(TestSupport.server().store.newId()));
        t.addProperty("name", name);
        t.addProperty("description", name + " notes");
        t.addProperty("startdate", DAY.format(day.getTime()));
        t.addProperty("enddate", "");
        t.addProperty("starttime", start);
        t.addProperty("endtime", end);
        t.addProperty("residentid", residentId);
        t.addProperty("familyid", residentId);
        t.addProperty("siteid", 12);
        t.addProperty("updatedRequest", false);
        return TestSupport.server().store.add("tasks", "id", t);
    }

    /** Signs in and opens the page as the home tile of that name and refcode does. */
    private <T extends Fragment> T open(String user, String password, String name, String refcode, T page) {
        main = TestSupport.signIn(user, password);
        Bundle tile = new Bundle();
        tile.putString("tag", "");
        tile.putString("pagetitle", name);
        tile.putString("refcode", refcode);
        main.replaceFragment(page, true, false, false, tile);
        waitFor(name, () -> page.getView() != null);
        return page;
    }

    private Fragment page() {
        return main.getSupportFragmentManager().findFragmentById(R.id.homeFragment);
    }

    private static List<String> titles(Fragment page) {
        List<String> out = new ArrayList<>();
        RecyclerView list = page.getView().findViewById(R.id.rcycevents);
        if (list.getVisibility() != View.VISIBLE || list.getAdapter() == null) return out;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (row != null) out.add(((TextView) row.findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static View day(ItemFragment page, Calendar date) {
        RecyclerView strip = page.getView().findViewById(R.id.calendarView);
        int position = page.horizontalCalendar.getPositionOfDate(date);
        return row(strip, position);
    }

    /** The marks under a date on the strip. */
    private static int dots(ItemFragment page, Calendar date) {
        return ((ViewGroup) ((ViewGroup) day(page, date)).getChildAt(3)).getChildCount();
    }

    private static void pick(ItemFragment page, Calendar date) {
        day(page, date).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    private <T> T picker(String tag) {
        ShadowLooper.idleMainLooper();
        return (T) main.getFragmentManager().findFragmentByTag(tag);
    }

    private static boolean shown(View root, int id, String text) {
        TextView v = root.findViewById(id);
        return v.getVisibility() == View.VISIBLE && v.getText().toString().equals(text);
    }

    private static Dialog message(String text) {
        waitFor("the message " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString().equals(text));
        return ShadowDialog.getLatestDialog();
    }
}
